/*
 * Runs the three countdown screens under Robolectric, with "now" moved relative to Christmas by
 * TestApp.setNowFromChristmas and the main looper idled so their timers fire. It checks the text,
 * ring progress and GIF each screen shows, and whether each screen's static mediaPlayer plays
 * under the "MUSIC" preference across pause, resume and recreate. It also checks that when the
 * count reaches zero every screen saves design 4 and starts ChristmasActivity, unless its settings
 * button closed it first. Preferences go through TestApp.prefs, and started screens are read back
 * with nextScreen.
 */
package com.priterio;

import static com.priterio.TestApp.DAY;
import static com.priterio.TestApp.HOUR;
import static com.priterio.TestApp.MINUTE;
import static com.priterio.TestApp.click;
import static com.priterio.TestApp.nextScreen;
import static com.priterio.TestApp.prefs;
import static com.priterio.TestApp.setNowFromChristmas;
import static com.priterio.TestApp.showsGif;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.TextView;

import com.dinuscxj.progressbar.CircleProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import script.christmascountdown.R;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.priterio")
public class CountdownScreensTest {
    /**
     * These are designs 1 to 3, in the order LauncherActivityTest maps them to screens.
     */
    private static final List<Class<? extends Activity>> SCREENS =
            List.of(DearActivity.class, SnowManActivity.class, MainActivity.class);

    @Test
    public void daysRingShowsWholeDaysLeftAndTheDeer() throws Exception {
        // With 73 days 5 hours left, the days text drops the hours and shows 73.
        setNowFromChristmas(-(73 * DAY + 5 * HOUR));
        DearActivity activity = Robolectric.buildActivity(DearActivity.class).setup().get();

        assertEquals("73", text(activity, R.id.circleDaysText));
        assertEquals(20, ((CircleProgressBar) activity.findViewById(R.id.line_progress)).getProgress());
        assertTrue(showsGif(activity.findViewById(R.id.dearImage)));
    }

    @Test
    public void snowmanShowsSecondsAndTimeLeftAndTheSnowman() throws Exception {
        // With 2 days 3 hours 4 minutes left, setup lets a few milliseconds pass, so the first
        // tick reads 3 minutes 59 seconds; hence "3MIN" and "59 SECS".
        setNowFromChristmas(-(2 * DAY + 3 * HOUR + 4 * MINUTE));
        SnowManActivity activity = Robolectric.buildActivity(SnowManActivity.class).setup().get();

        assertEquals("59 SECS", text(activity, R.id.secondsText));
        assertEquals("2D | 3HR | 3MIN", text(activity, R.id.timeText));
        assertEquals(98, ((CircleProgressBar) activity.findViewById(R.id.line_progress)).getProgress());
        assertTrue(showsGif(activity.findViewById(R.id.snowmanImage)));
    }

    @Test
    public void fullTimerShowsDaysAndTimeLeftAndSanta() throws Exception {
        // The same trace as above applies: 9 days 5 hours 6 minutes shows as "5 M : 59 S" after
        // the first tick, and the timer text keeps a trailing space.
        setNowFromChristmas(-(9 * DAY + 5 * HOUR + 6 * MINUTE));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals("9 DAYS", text(activity, R.id.daysText));
        assertEquals("5 H : 5 M : 59 S ", text(activity, R.id.timerText));
        assertTrue(showsGif(activity.findViewById(R.id.santaCycleImage)));
    }

    /** setup() lets a few milliseconds pass before the first tick, so it shows a second less. */
    @Test
    public void fullTimerShortensItsTextOnTheLastDay() {
        setNowFromChristmas(-(5 * HOUR + MINUTE));
        MainActivity hoursLeft = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("", text(hoursLeft, R.id.daysText));
        assertEquals("5 H : 0 M : 59 S ", text(hoursLeft, R.id.timerText));

        setNowFromChristmas(-30 * MINUTE);
        MainActivity underAnHour = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("29 M : 59 S ", text(underAnHour, R.id.timerText));

        setNowFromChristmas(-MINUTE);
        MainActivity underAMinute = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("59 Seconds ", text(underAMinute, R.id.timerText));
    }

    @Test
    public void musicOnPlaysTheScreensTuneWhileTheScreenIsShown() {
        // Christmas is ten days out, so no screen's count reaches zero and opens the Christmas
        // screen during the checks.
        setNowFromChristmas(-10 * DAY);
        prefs().edit().putInt("MUSIC", 1).commit();
        playsWithTheScreen(DearActivity.class, R.raw.santa, () -> DearActivity.mediaPlayer);
        playsWithTheScreen(SnowManActivity.class, R.raw.frosty, () -> SnowManActivity.mediaPlayer);
        playsWithTheScreen(MainActivity.class, R.raw.jingle, () -> MainActivity.mediaPlayer);
    }

    /**
     * The supplier rereads the screen's static field on each call, since recreate puts a new
     * player in it.
     */
    private static void playsWithTheScreen(Class<? extends Activity> screen, int tune, Supplier<MediaPlayer> player) {
        // ShadowMediaPlayer needs media info registered for a data source before it can prepare
        // it; here the tune lasts 1000 ms with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://script.christmascountdown/" + tune),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
        MediaPlayer first = player.get();
        assertEquals(tune, shadowOf(first).getSourceResId());
        assertTrue(first.isPlaying());
        controller.pause();
        assertFalse(first.isPlaying());
        controller.resume();
        assertTrue(first.isPlaying());
        controller.recreate(); // as on rotation: the new screen's player takes over, the old one is released
        // END is the shadow's state after release, so the old screen has let go of its player.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertTrue(player.get().isPlaying());
        // Pausing the recreated screen stops its player before the next screen is checked.
        controller.pause();
    }

    @Test
    public void musicOffPlaysNoTune() {
        setNowFromChristmas(-10 * DAY);
        prefs().edit().putInt("MUSIC", 0).commit();
        for (Class<? extends Activity> screen : SCREENS) {
            Robolectric.buildActivity(screen).setup();
        }
        // The fields are read directly, so every screen must create its player even with music
        // off.
        assertFalse(DearActivity.mediaPlayer.isPlaying());
        assertFalse(SnowManActivity.mediaPlayer.isPlaying());
        assertFalse(MainActivity.mediaPlayer.isPlaying());
    }

    /** The closed screen's countdown ends with it: it neither saves design 4 nor opens the Christmas screen. */
    @Test
    public void settingsButtonOpensSettingsAndClosesTheScreen() {
        // One minute is left, so idling 61 seconds below carries each countdown past zero.
        setNowFromChristmas(-MINUTE);
        prefs().edit().putInt("DESIGN", 2).commit();
        List<Activity> screens = new ArrayList<>();
        for (Class<? extends Activity> screen : SCREENS) {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
            click(controller.get(), "Settings");
            assertTrue(controller.get().isFinishing());
            // The closed screen is taken through pause, stop and destroy as a device would, so its
            // timer ends with it.
            controller.pause().stop().destroy();
            screens.add(controller.get());
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));

        // Design 2 is untouched, so none of the closed screens' countdowns reached its end.
        assertEquals(2, prefs().getInt("DESIGN", -1));
        for (Activity activity : screens) {
            assertEquals(SettingsActivity.class.getName(), nextScreen(activity));
        }
    }

    @Test
    public void countdownEndSavesDesign4AndOpensTheChristmasScreen() {
        setNowFromChristmas(-MINUTE);
        prefs().edit().putInt("DESIGN", 2).commit();
        // All three screens run at once, each with its own countdown over the same clock.
        List<Activity> screens = SCREENS.stream()
                .map(screen -> (Activity) Robolectric.buildActivity(screen).setup().get()).toList();
        // Idling 61 seconds from one minute before Christmas passes zero by about a second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));

        assertEquals(4, prefs().getInt("DESIGN", -1));
        for (Activity activity : screens) {
            assertEquals(ChristmasActivity.class.getName(), nextScreen(activity));
        }
    }

    /** The Christmas screen hands back six days after Christmas; from then on the count runs to the next one. */
    @Test
    public void fromDecember31TheScreensCountToTheNextChristmas() {
        // This is one hour after the Christmas screen's last open moment, so each screen counts to
        // next year and starts nothing.
        setNowFromChristmas(6 * DAY + HOUR);
        prefs().edit().putInt("DESIGN", 1).commit();
        for (Class<? extends Activity> screen : SCREENS) {
            assertNull(shadowOf(Robolectric.buildActivity(screen).setup().get()).getNextStartedActivity());
        }
        assertEquals(1, prefs().getInt("DESIGN", -1));
    }

    /**
     * The view is cast to TextView, so the id must name a text view.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
