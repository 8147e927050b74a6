/*
 * Every callback here is empty and the stored listener is never called, so no lifecycle event
 * reaches it.
 */
package com.telbero.android.lib.controller;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.telbero.android.lib.controller.Interface.ActivityLifecycleListener;

/**
 * Stand-in for the framework's lifecycle handler: it is registered with the application and
 * keeps its listener.
 */
public class ActivityLifecycleHandler implements Application.ActivityLifecycleCallbacks
{
    private final ActivityLifecycleListener listener;

    public ActivityLifecycleHandler(ActivityLifecycleListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState)
    {
    }

    @Override
    public void onActivityStarted(Activity activity)
    {
    }

    @Override
    public void onActivityResumed(Activity activity)
    {
    }

    @Override
    public void onActivityPaused(Activity activity)
    {
    }

    @Override
    public void onActivityStopped(Activity activity)
    {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState)
    {
    }

    @Override
    public void onActivityDestroyed(Activity activity)
    {
    }
}
