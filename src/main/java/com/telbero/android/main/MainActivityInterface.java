package com.telbero.android.main;

/**
 * Marks the app's main activities.
 */
public interface MainActivityInterface
{
}
