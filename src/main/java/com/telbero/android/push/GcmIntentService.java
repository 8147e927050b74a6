/*
 * Turns incoming push messages into status-bar notifications that open the app's main activity.
 * onHandleIntent runs on the IntentService worker thread and asks the messaging library for the
 * message type. Only regular messages with non-empty extras go on: they refresh the tabletMode
 * flag and are passed to showNotification. showNotification builds a PendingIntent for the tablet
 * or smartphone activity that carries the notification id extra, which
 * SGActivityMain.checkPushMessage later reads. Each handled intent ends by releasing the wake lock
 * held by the broadcast receiver, whatever its type.
 */
package com.telbero.android.push;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.telbero.android.app14441.R;
import com.telbero.android.lib.push.PushServiceInterface;
import com.telbero.android.view.SGActivitySmartphone;
import com.telbero.android.view.SGActivityTablet;

public class GcmIntentService extends IntentService implements PushServiceInterface
{
	protected String logTag = this.getClass().getSimpleName();
	private NotificationManager notificationManager;
	/**
	 * Set by updateTabletFlag just before showNotification runs, and read there to choose which
	 * activity the notification opens.
	 */
	private boolean tabletMode;

	public GcmIntentService()
	{
		// The name passed here names the service's worker thread.
		super("GcmIntentService");
	}

	private void updateTabletFlag()
	{
		// Uses the same three-part test as SGStartupPage.onCreate, so a tapped notification opens
		// the activity the launcher would pick: a large screen, API level 11 or newer, and the
		// isTabletApp resource true. If any part is false, smartphone mode is chosen.
		if (isLargeScreen() && isHoneycomb() && getResources().getBoolean(R.bool.isTabletApp))
		{
			this.tabletMode = true;
		}
		else
		{
			this.tabletMode = false;
		}
	}

	/**
	 * Put the message into a notification and post it.
	 * This is a simple notification without any unread counts.
	 */
	@SuppressWarnings("deprecation")
	private void showNotification(Bundle extras)
	{
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

		// get notification data from intent
		String notificationId = extras.getString("telbero");
		// Messages without this id are logged and dropped, because the id is needed below for the
		// extra, the request code and the notification tag.
		if (notificationId != null)
		{
			String title = extras.getString("title");
			String message = extras.getString("text");

			// Only the id is forwarded to the activity; the title and text appear in the
			// notification alone.
			Bundle intentData = new Bundle();
			intentData.putString("telbero", notificationId);

			Log.i(logTag, "building notification with notificationId: " + notificationId);

			Intent intent;
			if (this.tabletMode)
			{
				intent = new Intent(this, SGActivityTablet.class);
			}
			else
			{
				intent = new Intent(this, SGActivitySmartphone.class);
			}

			intent.putExtras(intentData);
			// With CLEAR_TOP and SINGLE_TOP, a running instance of the target activity is reused
			// and receives the intent through onNewIntent instead of being created again.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			// The id's hash as request code keeps pending intents for different ids apart. The
			// same id reuses its pending intent with updated extras, and the intent can fire once.
			PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId.hashCode(), intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

			NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
					.setSmallIcon(R.drawable.telbero_icon)
					.setContentTitle(title)
					.setContentText(message)
					.setDefaults(Notification.DEFAULT_ALL)
					.setAutoCancel(true);

			notificationBuilder.setContentIntent(pendingIntent);
			Notification notification = notificationBuilder.build();
			// Tag plus id identify the notification, so a second message with the same id replaces
			// the shown one instead of adding another.
			notificationManager.notify(notificationId, notificationId.hashCode(), notification);
		}
		else
		{
			Log.w(logTag, "can not perform sendNotificationTest() => notificationId is null.");
		}
	}

	private static boolean sdkAtLeast(int sdkVersion)
	{
		return Build.VERSION.SDK_INT >= sdkVersion;
	}

	private static boolean isHoneycomb()
	{
		return sdkAtLeast(Build.VERSION_CODES.HONEYCOMB);
	}

	private boolean screenSizeAtLeast(int screenSize)
	{
		// Masking screenLayout yields the size class; the size constants rise from small to
		// xlarge, so a test of at least large also accepts xlarge.
		return (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= screenSize;
	}

	private boolean isLargeScreen()
	{
		return screenSizeAtLeast(Configuration.SCREENLAYOUT_SIZE_LARGE);
	}

	@Override
	protected void onHandleIntent(Intent intent)
	{
		Log.i(logTag, "GCMIntentService - onHandleIntent");

		Bundle extras = intent.getExtras();
		GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);

		// The getMessageType() intent parameter must be the intent you received in your BroadcastReceiver.
		String messageType = gcm.getMessageType(intent);

		// Other message types, and intents with empty extras, skip the notification and go
		// straight to the wake lock release.
		if (!extras.isEmpty())
		{
			/*
			 * Possible messageTypes:
			 * - GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR
			 * - GoogleCloudMessaging.MESSAGE_TYPE_DELETED
			 * - GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE
			 */
			if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType))
			{
				Log.e(logTag, "PushMessageType : Error");
			}
			else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED.equals(messageType))
			{
				Log.i(logTag, "PushMessageType : Deleted");
			}
			else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType))
			{
				Log.i(logTag, "It is regular message type. Send notification...");
				// Refreshed for every message, so the activity choice follows the configuration at
				// the time of delivery.
				updateTabletFlag();
				showNotification(extras);
			}
		}

		// Release the wake lock provided by the WakefulBroadcastReceiver.
		GcmBroadcastReceiver.completeWakefulIntent(intent);
	}
}
