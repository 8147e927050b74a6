/*
 * Starts the smartphone activity and, with the large qualifier, the tablet activity, and checks
 * what their start leaves. Each of the six container fields of the base activity must be bound to
 * the view id from that layout, a CrashReporter must be the default handler, and the app version
 * must reach the app controller once. No lifecycle callback may stay registered after destroy.
 * Other tests check that a tapped push id is opened only when it differs from the last one, and
 * what OK and Cancel of the server settings dialog do. App controller calls are read from log
 * lines under the AppController tag.
 */
package com.telbero.android.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.telbero.android.app14441.R;
import com.telbero.android.lib.controller.CrashReporter;
import com.telbero.android.lib.view.SGActivityAbstract;
import com.telbero.android.lib.view.custom.dialog.ServerConfigDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
    /**
     * Each name must match a field declared in SGActivityAbstract, in the same order as the ids
     * that assertContainers receives.
     */
    private static final String[] CONTAINERS = {"mainContentContainer", "navigationBarContainer", "menuBarContainer",
            "navigationBarAndContentContainer", "splashScreenContainer", "pushOverlayContainer"};

    @After
    public void removeCrashReporter()
    {
        // Start installs a CrashReporter as the process-wide default handler, and clearing it
        // keeps it from catching exceptions in later tests in the same JVM.
        Thread.setDefaultUncaughtExceptionHandler(null);
    }

    @Test
    public void smartphoneReleaseStartBindsItsLayoutAndReports() throws Exception
    {
        // setup runs create, start, post-create, resume and makes the activity visible, so
        // everything done at start has happened.
        ActivityController<SGActivitySmartphone> controller = Robolectric.buildActivity(SGActivitySmartphone.class).setup();

        assertContainers(controller.get(), R.id.flMainContentSmartphone, R.id.flNavigationBarSmartphone, R.id.flMenuBarSmartphone,
                R.id.navigationBarAndContentContainerSmartphone, R.id.sgSplashScreenContainerSmartphone, R.id.sgPushOverlayContainerSmartphone);
        assertReleaseStart(controller);
    }

    @Test
    @Config(qualifiers = "large")
    public void tabletReleaseStartBindsItsLayoutAndReports() throws Exception
    {
        ActivityController<SGActivityTablet> controller = Robolectric.buildActivity(SGActivityTablet.class).setup();

        assertContainers(controller.get(), R.id.flMainContentTablet, R.id.flNavigationBarTablet, R.id.flMenuBarTablet,
                R.id.navigationBarAndContentContainerTablet, R.id.sgSplashScreenContainerTablet, R.id.sgPushOverlayContainerTablet);
        assertReleaseStart(controller);
    }

    @Test
    public void tappedPushIdIsOpenedOnceUntilAnotherComes()
    {
        Intent tapped = new Intent(Intent.ACTION_MAIN).putExtra("telbero", "push-a");
        ActivityController<SGActivitySmartphone> controller = Robolectric.buildActivity(SGActivitySmartphone.class, tapped).setup();

        // The same id arriving again in a new intent must log no second openNotification, while a
        // different id does, so exactly two lines are expected.
        controller.newIntent(new Intent(tapped));
        controller.newIntent(new Intent(Intent.ACTION_MAIN).putExtra("telbero", "push-b"));

        assertEquals(Arrays.asList("openNotification: push-a", "openNotification: push-b"), appControllerLogs("openNotification"));
    }

    @Test
    public void confirmedServerConfigIsStoredAndStartGoesOn()
    {
        SGActivitySmartphone activity = Robolectric.buildActivity(SGActivitySmartphone.class).setup().get();
        // The test shows the dialog itself rather than waiting for the activity to show it at
        // start.
        AlertDialog dialog = showServerConfigDialog(activity);
        List<View> fields = new ArrayList<View>();
        // Fields come back in layout order: server URL, app identifier, then the
        // show-at-next-start checkbox.
        collectFields(dialog.getWindow().getDecorView(), fields);
        ((EditText) fields.get(0)).setText("http://localhost:8080/api");
        ((EditText) fields.get(1)).setText("app-under-test");
        ((CheckBox) fields.get(2)).setChecked(false);
        // The log is reset so the check below counts only the setAppVersion made after confirming,
        // not the one from the activity's own start.
        ShadowLog.reset();

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        assertEquals("http://localhost:8080/api", preferences.getString("sg_api_server_url", null));
        assertEquals("app-under-test", preferences.getString("sg_app_identifier", null));
        // Unchecking the box must store 0; the default of 1 makes a missing key fail.
        assertEquals(0, preferences.getInt("show_server_config_dialog", 1));
        assertEquals(Arrays.asList("setAppVersion: 1.0"), appControllerLogs("setAppVersion"));
    }

    @Test
    public void cancelledServerConfigLeavesTheActivity()
    {
        SGActivitySmartphone activity = Robolectric.buildActivity(SGActivitySmartphone.class).setup().get();
        AlertDialog dialog = showServerConfigDialog(activity);

        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Cancelling the settings must make the activity finish.
        assertTrue(activity.isFinishing());
    }

    /**
     * Reads each protected field by reflection from SGActivityAbstract, where it is declared, and
     * compares its view id with ids[i]; the assertion message names the field that failed. ids
     * needs one entry per CONTAINERS name.
     */
    private static void assertContainers(SGActivityMain activity, int... ids) throws Exception
    {
        for (int i = 0; i < CONTAINERS.length; i++)
        {
            Field field = SGActivityAbstract.class.getDeclaredField(CONTAINERS[i]);
            field.setAccessible(true);
            View container = (View) field.get(activity);
            assertNotNull(CONTAINERS[i], container);
            assertEquals(CONTAINERS[i], ids[i], container.getId());
        }
    }

    private static void assertReleaseStart(ActivityController<?> controller)
    {
        // Start must have replaced the default uncaught exception handler with a CrashReporter.
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashReporter);
        assertEquals(Arrays.asList("setAppVersion: 1.0"), appControllerLogs("setAppVersion"));
        controller.destroy();
        // Reads the Application's private callback list, so whatever the activity registered at
        // start must be unregistered by destroy.
        assertEquals(0, ((List<?>) ReflectionHelpers.getField(controller.get().getApplication(), "mActivityLifecycleCallbacks")).size());
    }

    private static AlertDialog showServerConfigDialog(SGActivitySmartphone activity)
    {
        new ServerConfigDialog().show(activity.getSupportFragmentManager(), "SGServerConfigDialog");
        shadowOf(Looper.getMainLooper()).idle();
        // Idling the looper runs the fragment transaction, after which the latest dialog is the
        // one the fragment created.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Searches depth first and collects EditText and CheckBox views in layout order; a matched
     * view is not searched further.
     */
    private static void collectFields(View view, List<View> fields)
    {
        if (view instanceof EditText || view instanceof CheckBox)
        {
            fields.add(view);
        }
        else if (view instanceof ViewGroup)
        {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
            {
                collectFields(((ViewGroup) view).getChildAt(i), fields);
            }
        }
    }

    /**
     * Keeps AppController log messages that start with the method name, for example
     * "setAppVersion: 1.0" for setAppVersion; ShadowLog keeps earlier lines of the test unless
     * reset.
     */
    private static List<String> appControllerLogs(String method)
    {
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AppController"))
        {
            if (item.msg.startsWith(method))
            {
                messages.add(item.msg);
            }
        }
        return messages;
    }
}
