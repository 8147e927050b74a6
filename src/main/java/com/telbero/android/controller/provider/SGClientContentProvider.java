package com.telbero.android.controller.provider;

/**
 * Names the authority of the app's client content.
 */
public class SGClientContentProvider
{
    private static final String AUTHORITY = "com.telbero.android.app14441.provider";

    public static String getAuthority()
    {
        return AUTHORITY;
    }
}
