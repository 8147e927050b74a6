package com.telbero.android.lib.push;

/**
 * Stand-in for the framework's marker of push services.
 */
public interface PushServiceInterface
{
}
