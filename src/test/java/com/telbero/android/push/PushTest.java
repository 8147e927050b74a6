/*
 * Drives the GCM path end to end. An intent with the c2dm RECEIVE action goes out as an ordered
 * broadcast, the receiver starts GcmIntentService, and the test runs the service's onHandleIntent
 * by hand on the started intent. A message with a telbero id plus title and text must post one
 * notification whose tap opens the smartphone activity, or the tablet activity on a large screen,
 * carrying that id. A message without the id or of the deleted type must post nothing.
 */
package com.telbero.android.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.telbero.android.view.SGActivitySmartphone;
import com.telbero.android.view.SGActivityTablet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPowerManager;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushTest
{
    @Test
    public void regularMessagePostsNotificationOpeningSmartphoneActivity()
    {
        this.assertNotificationOpens(SGActivitySmartphone.class);
    }

    @Test
    @Config(qualifiers = "large")
    public void regularMessageOnLargeScreenOpensTabletActivity()
    {
        this.assertNotificationOpens(SGActivityTablet.class);
    }

    @Test
    public void messageWithoutIdOrDeletedPostsNothing()
    {
        // The message has no telbero extra, so no notification is posted.
        assertTrue(this.receive(message("title", "Hello")).isEmpty());
        // The message_type extra marks it as deleted, so nothing is posted even though it carries
        // an id.
        assertTrue(this.receive(message("telbero", "push-7").putExtra("message_type", "deleted_messages")).isEmpty());
    }

    private void assertNotificationOpens(Class<?> activity)
    {
        List<Notification> posted = this.receive(message("telbero", "push-7").putExtra("title", "Hello").putExtra("text", "World"));

        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals("Hello", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("World", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The shadow of the PendingIntent returns the intent it wraps, so its target and extras
        // can be checked without firing it.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(activity.getName(), tap.getComponent().getClassName());
        assertEquals("push-7", tap.getStringExtra("telbero"));
    }

    private static Intent message(String key, String value)
    {
        return new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra(key, value);
    }

    private List<Notification> receive(Intent message)
    {
        Application application = RuntimeEnvironment.getApplication();
        // Sending with no permission lets the manifest receiver get it once the looper is idled;
        // the receiver only queues the service start, which is then read back from the shadow
        // application.
        application.sendOrderedBroadcast(message, null);
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(application).getNextStartedService();

        // Robolectric builds the IntentService but does not run its worker thread, so
        // onHandleIntent is called directly on the same intent.
        GcmIntentService service = Robolectric.buildIntentService(GcmIntentService.class, started).create().get();
        service.onHandleIntent(started);

        // The wake lock taken when the receiver started the service must be released once the
        // message is handled.
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        NotificationManager manager = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        // Clearing the notifications lets a second receive in the same test, as in
        // messageWithoutIdOrDeletedPostsNothing, see only its own.
        manager.cancelAll();
        return posted;
    }
}
