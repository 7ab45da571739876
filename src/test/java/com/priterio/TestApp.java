package com.priterio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Test helpers. With {@code @Config(instrumentedPackages = "com.priterio")} the app's clock is
 * Robolectric's, which only moves forward; Calendar still gives the real year.
 */
final class TestApp {
    static final long MINUTE = 60_000L, HOUR = 60 * MINUTE, DAY = 24 * HOUR;

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication()
                .getSharedPreferences("com.scriptlab.christmas", Context.MODE_PRIVATE);
    }

    /** Moves "now" to Christmas of the current year plus {@code offset} (negative: before it). */
    static void setNowFromChristmas(long offset) {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        long christmas = new GregorianCalendar(year, Calendar.DECEMBER, 25).getTimeInMillis();
        ShadowSystemClock.advanceBy(Duration.ofMillis(christmas + offset - ShadowSystem.currentTimeMillis()));
    }

    /** Glide decodes on its own threads: lets the main looper take its result. */
    static boolean showsGif(ImageView view) throws InterruptedException {
        for (int i = 0; i < 500 && !(view.getDrawable() instanceof GifDrawable); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return view.getDrawable() instanceof GifDrawable;
    }

    /** Clicks the view that shows {@code text}, as a user would. */
    static void click(Activity activity, String text) {
        ArrayList<View> views = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        views.get(0).performClick();
    }

    /** The class name of the screen that {@code activity} started last. */
    static String nextScreen(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }
}
