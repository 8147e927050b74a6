/*
 * Shared base for the smartphone and tablet activities. It configures the framework from app
 * resources, installs error and crash reporting, and opens the content behind a tapped push
 * notification. onCreate does its setup before calling the superclass onCreate, so everything is
 * in place before the base activity initializes. Subclasses call checkPushMessage once their
 * layout is set, and onNewIntent calls it again when a notification reaches an instance that is
 * already running. The static lastNotificationId is shared across instances, so each id is opened
 * only once per process.
 */
package com.telbero.android.view;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.telbero.android.app14441.R;
import com.telbero.android.controller.provider.SGClientContentProvider;
import com.telbero.android.lib.controller.ActivityLifecycleHandler;
import com.telbero.android.lib.controller.AppController;
import com.telbero.android.lib.controller.CrashReporter;
import com.telbero.android.lib.controller.ErrorReporter;
import com.telbero.android.lib.view.SGActivityAbstract;
import com.telbero.android.lib.view.custom.dialog.ServerConfigDialog;
import com.telbero.android.lib.view.custom.dialog.ServerConfigDialogListener;
import com.telbero.android.main.MainActivityInterface;

public class SGActivityMain extends SGActivityAbstract implements MainActivityInterface, ServerConfigDialogListener
{
    /**
     * Static, so it outlives recreation of the activity (for example on rotation) while the
     * process lives. This stops getIntent(), which still holds the old extras, from reopening the
     * same notification.
     */
    private static String lastNotificationId;

    /**
     * Created and registered by the subclasses in onCreate, and unregistered in onDestroy.
     */
    protected ActivityLifecycleHandler activityLifecycleHandler;

    /**
     * Returns true only when a new notification id was found and passed to openNotification.
     * Example: a tap with id A opens A; when the activity is recreated with the same intent, A
     * equals lastNotificationId, so the call only logs and returns false.
     */
    protected boolean checkPushMessage()
    {
        boolean result = false;

        // check if notification was clicked
        Bundle extras = this.getIntent().getExtras();
        if (extras != null)
        {
            //  try to get notification id from bundle
            String notificationId = extras.getString("telbero");
            if (notificationId != null)
            {
                // open notification id, if it was not opened before
                if (lastNotificationId == null || !notificationId.equals(lastNotificationId))
                {
                    // show message in debug mode
                    if (isDebugMode())
                    {
                        Toast.makeText(this, "checkPushMessage => open push notification with notificationId: " + notificationId, Toast.LENGTH_LONG).show();
                    }

                    Log.d(logTag, "checkPushMessage => open push notification with notificationId: " + notificationId);
                    // Recorded before opening, so later checks of the same intent skip it.
                    lastNotificationId = notificationId;
                    this.openNotification(notificationId);
                    result = true;
                }
                else
                {
                    Log.i(logTag, "checkPushMessage => notification with id: " + notificationId + " was already opened.");
                }
            }
            else
            {
                Log.w(logTag, "checkPushMessage => no notification found with id: " + notificationId);
            }
        }
        else
        {
            Log.i(logTag, "checkPushMessage => no notification found.");
        }

        return result;
    }

    private void setupErrorReporting()
    {
        // Set up in both debug and release modes, unlike crash reporting.
        errorReporter = ErrorReporter.getInstance(this);
        errorReporter.setReportUrl("https://api.vendor.example/applog/error");
        errorReporter.setLogLevel(Log.ERROR);
    }

    private void setupCrashReporting()
    {
        // The crash reporter replaces the default uncaught exception handler for the whole
        // process, so outside debug mode crashes go to the report endpoint. In debug mode they
        // keep their default handling. onCreate runs loadConfiguration first, which passes the
        // debug resource to setConfiguration.
        if (!this.isDebugMode())
        {
            crashHandler = CrashReporter.getInstance(this);
            ((CrashReporter) crashHandler).setReportUrl("https://api.vendor.example/applog/crash");
            Thread.setDefaultUncaughtExceptionHandler(crashHandler);
        }
    }

    /**
     * Load the framework configuration from the app resources.
     */
    private void loadConfiguration()
    {
        // Same tablet test as SGStartupPage and GcmIntentService, so the configured mode matches
        // the activity that was actually started.
        boolean isTabletApp = isLargeScreen() && isHoneycomb() && this.getResources().getBoolean(R.bool.isTabletApp);
        boolean debugmode = this.getResources().getBoolean(R.bool.debug);
        String codeBase = this.getResources().getString(R.string.codeBase);

        String serverApiKey = this.getResources().getString(R.string.serverApiKey);
        String appIdentifier = this.getResources().getString(R.string.appIdentifier);
        String apiUrl = this.getResources().getString(R.string.apiUrl);

        // The content provider authority comes from the client provider class; all other values
        // are read from resources.
        this.setConfiguration(serverApiKey, SGClientContentProvider.getAuthority(), codeBase, debugmode, isTabletApp, appIdentifier, apiUrl);
    }

    protected void updateAppVersion()
    {
        // update app version
        String packageVersion = null;
        try
        {
            // Flag 0 asks for no extra package details; only versionName is used. If the lookup
            // fails, packageVersion stays null and is still passed to setAppVersion.
            packageVersion = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }

        // create the app controller on first use
        if (this.appController == null)
        {
            // Obtained lazily on the first call; later calls only update the version.
            this.appController = AppController.getInstance(this);
        }

        if (this.appController != null)
        {
            this.appController.setAppVersion(packageVersion);
        }
    }

    /**
     * Called when the server config dialog is confirmed.
     *
     * @param dialog
     */
    @Override
    public void onServerConfigConfirmed(ServerConfigDialog dialog)
    {
        // In debug mode, when the subclasses show this dialog, they leave the version update and
        // controller creation until it is confirmed.
        this.updateAppVersion();
    }


    public void openNotification(String notificationId)
    {
        // Requires appController to be non-null.
        this.appController.openNotification(notificationId);
    }

    /**
     * Called when the server config dialog is cancelled.
     *
     * @param dialog
     */
    @Override
    public void onServerConfigCancelled(ServerConfigDialog dialog)
    {
        // leave the activity when the dialog is cancelled
        this.onBackPressed();
    }


    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Configuration and reporters are set before super.onCreate, so the base activity starts
        // with them already in place.
        this.loadConfiguration();
        this.setupCrashReporting();
        this.setupErrorReporting();

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy()
    {
        // Pairs with the registration in the subclasses' onCreate, so the Application stops
        // holding the handler once this activity is destroyed.
        this.getApplication().unregisterActivityLifecycleCallbacks(this.activityLifecycleHandler);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        Log.i(logTag, "call onNewIntent with intent: " + intent);

        // pass new intent to base activity
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent, which checkPushMessage reads; without
        // it the old extras would be checked again.
        this.setIntent(intent);

        // and try to open notification in onNewIntent
        this.checkPushMessage();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    public void onStart()
    {
        super.onStart();
    }

    @Override
    public void onStop()
    {
        super.onStop();
    }
}
