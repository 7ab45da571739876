/*
 * Checks the launcher activity named in the manifest: it reads the "DESIGN" preference, starts the
 * matching screen and finishes. Designs 1 to 3 open DearActivity, SnowManActivity and
 * MainActivity, and design 4 opens MainActivity as well.
 */
package com.priterio;

import static com.priterio.TestApp.nextScreen;
import static com.priterio.TestApp.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

    /** Starts the manifest's launcher activity and returns the name of the screen that it opens. */
    private static String launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The activity is looked up through the package manager rather than named directly, so the
        // test follows whichever class the manifest marks as launcher.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // asSubclass throws ClassCastException if that class is not a LauncherActivity.
        LauncherActivity launcher = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(LauncherActivity.class), intent)
                .setup().get();
        assertTrue(launcher.isFinishing());
        return nextScreen(launcher);
    }

    @Test
    public void savedDesignOpensItsScreen() throws Exception {
        List<Class<?>> screens = List.of(DearActivity.class, SnowManActivity.class, MainActivity.class, MainActivity.class);
        for (int design = 1; design <= 4; design++) {
            prefs().edit().putInt("DESIGN", design).commit();
            assertEquals(screens.get(design - 1).getName(), launch());
        }
    }

    @Test
    public void noSavedDesignOpensOneOfTheThreeScreens() throws Exception {
        // No preference is written here, and Robolectric starts each test with empty preferences,
        // so any of the three screens may open.
        String screen = launch();
        assertTrue(screen, List.of(DearActivity.class.getName(), SnowManActivity.class.getName(),
                MainActivity.class.getName()).contains(screen));
    }
}
