/*
 * Starts the app from its launcher intent under Robolectric and follows each activity the current
 * one starts until one starts no other. It then prints the view tree of the last activity and of
 * any dialog still showing, and saves a PNG of whichever of the two is on top. With -Dlarge=true
 * the large qualifier is added first, so resources and screen size checks see a large device.
 */
package com.telbero.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

/**
 * The README's start command: starts the app as Android's launcher does (-Dlarge=true for a large
 * screen), prints what shows and saves a picture of it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart
{
    @Test
    public void start() throws Exception
    {
        // Boolean.getBoolean reads a JVM system property rather than an environment variable, so
        // the flag must be passed as -Dlarge=true.
        if (Boolean.getBoolean("large"))
        {
            // The leading plus adds large to the current qualifiers instead of replacing them all.
            RuntimeEnvironment.setQualifiers("+large");
        }
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = null;
        // Each pass takes one activity through create, start and resume, then drains the main
        // looper so any posted redirect runs, then takes the intent it started. For example, a
        // launcher page that opens the main activity gives two passes, ending when the main
        // activity starts nothing. The manifest must name a launcher activity for this package, or
        // activity is still null below.
        while (intent != null)
        {
            System.out.println("starting " + intent.getComponent().getClassName());
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(type, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            intent = shadowOf(activity).getNextStartedActivity();
        }

        System.out.println("on screen: " + activity.getClass().getName());
        View window = activity.getWindow().getDecorView();
        // For the activity only the content subtree is printed, while a showing dialog prints its
        // whole decor view.
        print(window.findViewById(android.R.id.content), "  ");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing())
        {
            System.out.println("dialog showing:");
            // window now points at the dialog's decor, so the picture below shows the dialog
            // instead of the activity.
            window = dialog.getWindow().getDecorView();
            print(window, "  ");
        }

        // The bitmap takes the laid-out size of the view, and native graphics mode makes draw
        // produce real pixels; the target folder must already exist, since FileOutputStream does
        // not create it.
        Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/app-start.png"))
        {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture saved: target/app-start.png");
    }

    /**
     * Prints one line per view with its class, its resource entry name when it has an id, and its
     * width x height, then recurses into ViewGroup children with two more spaces, so indent shows
     * depth.
     */
    private static void print(View view, String indent)
    {
        String id = view.getId() == View.NO_ID ? "" : " " + view.getResources().getResourceEntryName(view.getId());
        System.out.println(indent + view.getClass().getSimpleName() + id + " " + view.getWidth() + "x" + view.getHeight());
        if (view instanceof ViewGroup)
        {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
            {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
