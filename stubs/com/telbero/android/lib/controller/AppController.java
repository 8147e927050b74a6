package com.telbero.android.lib.controller;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the framework's app controller, one per process: it keeps and logs what the app
 * hands it.
 */
public class AppController
{
    private static final String TAG = "AppController";
    private static AppController instance;

    private String appVersion;
    private String openedNotificationId;

    public static synchronized AppController getInstance(Context context)
    {
        if (instance == null)
        {
            instance = new AppController();
        }
        return instance;
    }

    public void setAppVersion(String appVersion)
    {
        this.appVersion = appVersion;
        Log.i(TAG, "setAppVersion: " + appVersion);
    }

    public void openNotification(String notificationId)
    {
        this.openedNotificationId = notificationId;
        Log.i(TAG, "openNotification: " + notificationId);
    }
}
