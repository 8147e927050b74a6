/*
 * setConfiguration keeps only the debug flag and drops its other arguments, and onCreate only
 * fetches the app controller; nothing here assigns the container fields.
 */
package com.telbero.android.lib.view;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.telbero.android.lib.controller.AppController;
import com.telbero.android.lib.controller.ErrorReporter;
import com.telbero.android.lib.view.custom.container.SGPushOverlayContainer;
import com.telbero.android.lib.view.custom.container.SGSplashScreenContainer;

/**
 * Stand-in for the framework's base activity: it keeps the debug flag and the containers the
 * app binds, reads preferences, and gets the app controller when it is created.
 */
public abstract class SGActivityAbstract extends FragmentActivity
{
    protected String logTag = this.getClass().getSimpleName();
    protected ErrorReporter errorReporter;
    protected Thread.UncaughtExceptionHandler crashHandler;
    protected AppController appController;

    protected FrameLayout mainContentContainer;
    protected FrameLayout navigationBarContainer;
    protected FrameLayout menuBarContainer;
    protected ViewGroup navigationBarAndContentContainer;
    protected SGSplashScreenContainer splashScreenContainer;
    protected SGPushOverlayContainer pushOverlayContainer;

    private boolean debugMode;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.appController = AppController.getInstance(this);
    }

    protected void setConfiguration(String serverApiKey, String authority, String codeBase, boolean debugMode, boolean tabletApp, String appIdentifier, String apiUrl)
    {
        this.debugMode = debugMode;
    }

    public boolean isDebugMode()
    {
        return this.debugMode;
    }

    protected boolean isLargeScreen()
    {
        return (this.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    protected boolean isHoneycomb()
    {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    protected int getIntPreference(String key, int defaultValue)
    {
        return PreferenceManager.getDefaultSharedPreferences(this).getInt(key, defaultValue);
    }

    protected String getStringPreference(String key)
    {
        return PreferenceManager.getDefaultSharedPreferences(this).getString(key, null);
    }
}
