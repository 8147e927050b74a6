/*
 * Checks that the startup page picks the main activity by screen size, SGActivitySmartphone
 * normally and SGActivityTablet with the large qualifier, and that it starts that activity and
 * finishes itself during setup.
 */
package com.telbero.android.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class StartupPageTest
{
    @Test
    public void normalScreenOpensSmartphoneActivityAndFinishes()
    {
        this.assertStartsAndFinishes(SGActivitySmartphone.class);
    }

    @Test
    @Config(qualifiers = "large")
    public void largeScreenOpensTabletActivityAndFinishes()
    {
        this.assertStartsAndFinishes(SGActivityTablet.class);
    }

    private void assertStartsAndFinishes(Class<?> expected)
    {
        SGStartupPage page = Robolectric.buildActivity(SGStartupPage.class).setup().get();

        // getNextStartedActivity takes the oldest started intent off the queue, so this is the
        // first activity the page started.
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(expected.getName(), started.getComponent().getClassName());
        assertTrue(page.isFinishing());
    }
}
