package com.telbero.android.lib.controller.Interface;

/**
 * Stand-in for the framework's listener of activity lifecycle events.
 */
public interface ActivityLifecycleListener
{
}
