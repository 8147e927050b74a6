/*
 * Launcher entry that chooses between the tablet and smartphone activities, using the same
 * large-screen, API level and isTabletApp test as the other classes. It starts the chosen activity
 * and finishes itself right away, so Back does not return to it.
 */
package com.telbero.android.view;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;

import com.telbero.android.app14441.R;

/**
 * Startup activity that forwards to the tablet or smartphone activity.
 */
public class SGStartupPage extends Activity
{
    private static boolean sdkAtLeast(int sdkVersion)
    {
        return Build.VERSION.SDK_INT >= sdkVersion;
    }

    private boolean screenSizeAtLeast(final int screenSize)
    {
        // Masks the size class out of screenLayout; the size constants grow with screen size, so a
        // test of at least large also accepts xlarge.
        return (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= screenSize;
    }

    private boolean isLargeScreen()
    {
        return screenSizeAtLeast(Configuration.SCREENLAYOUT_SIZE_LARGE);
    }

    private static boolean isHoneycomb()
    {
        return sdkAtLeast(Build.VERSION_CODES.HONEYCOMB);
    }

    public void startTabletActivity()
    {
        Intent intent = new Intent(this.getBaseContext(), SGActivityTablet.class);
        startActivityAndFinish(intent, null);
    }

    protected void startActivityAndFinish(Intent intent, Bundle notificationBundle)
    {
        if (intent != null)
        {
            // Both callers here pass null, so this path adds no extras.
            if (notificationBundle != null)
            {
                intent.putExtras(notificationBundle);
            }

            // start activity with requestCode = 0
            this.startActivityForResult(intent, 0);

            // close the startup page
            this.finish();
        }
    }

    public void startSmartphoneActivity()
    {
        Intent intent = new Intent(this.getBaseContext(), SGActivitySmartphone.class);
        startActivityAndFinish(intent, null);
    }

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // decides which view should be used: tablet or smartphone
        if (this.isLargeScreen() && isHoneycomb() && this.getResources().getBoolean(R.bool.isTabletApp))
        {
            this.startTabletActivity();
        }
        else
        {
            this.startSmartphoneActivity();
        }
    }
}
