/*
 * Opens ChristmasActivity under Robolectric with "now" set relative to this year's Christmas and
 * design 4 saved in the "DESIGN" preference. At six days after Christmas the screen stays open,
 * starts nothing and keeps design 4. A minute later, or far before Christmas, it finishes, saves
 * design 1 and starts LauncherActivity.
 */
package com.priterio;

import static com.priterio.TestApp.DAY;
import static com.priterio.TestApp.MINUTE;
import static com.priterio.TestApp.nextScreen;
import static com.priterio.TestApp.prefs;
import static com.priterio.TestApp.setNowFromChristmas;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.priterio")
public class ChristmasActivityTest {

    @Test
    public void staysUpUntilSixDaysAfterChristmas() {
        // Design 4 is saved first so the last assertion can show that the screen left it alone.
        prefs().edit().putInt("DESIGN", 4).commit();
        setNowFromChristmas(6 * DAY);
        ChristmasActivity activity = Robolectric.buildActivity(ChristmasActivity.class).setup().get();

        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(4, prefs().getInt("DESIGN", -1));
    }

    /** Also when opened once the new year has begun, before that year's Christmas. */
    @Test
    public void laterSavesDesign1AndGoesBackToTheLauncher() {
        // The offsets rise because the test clock, per TestApp, only moves forward; six days plus
        // a minute lies just past the moment the test above keeps open.
        for (long offset : new long[] {-300 * DAY, 6 * DAY + MINUTE}) {
            prefs().edit().putInt("DESIGN", 4).commit();
            setNowFromChristmas(offset);
            ChristmasActivity activity = Robolectric.buildActivity(ChristmasActivity.class).setup().get();

            assertTrue(activity.isFinishing());
            assertEquals(LauncherActivity.class.getName(), nextScreen(activity));
            assertEquals(1, prefs().getInt("DESIGN", -1));
        }
    }
}
