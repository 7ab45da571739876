/*
 * Drives SettingsActivity under Robolectric and checks what it writes to the shared preferences
 * and what it starts. The music switch stores 1 or 0 in "MUSIC" with a toast, and the three design
 * cards store 1 to 3 in "DESIGN" and move the tick and raised elevation to the chosen card. Done
 * starts that design's screen and finishes, Remove Ads opens the store page, and back only shows a
 * hint.
 */
package com.priterio;

import static com.priterio.TestApp.click;
import static com.priterio.TestApp.nextScreen;
import static com.priterio.TestApp.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Switch;

import androidx.cardview.widget.CardView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import script.christmascountdown.R;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    /**
     * Card and tick ids pair by index: the tick at index i belongs to the card at index i, which
     * stands for design i + 1.
     */
    private static final int[] CARDS = {R.id.card1, R.id.card2, R.id.card3};
    private static final int[] TICKS = {R.id.card1Tick, R.id.card1Tick2, R.id.card1Tick3};

    private static SettingsActivity open() {
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    @Test
    public void musicSwitchSavesItsValueWithAToast() {
        // With no saved value the switch starts off, so the first click turns music on.
        Switch music = open().findViewById(R.id.MusicSwitch);

        music.performClick();
        assertEquals(1, prefs().getInt("MUSIC", -1));
        assertEquals("Music : on", ShadowToast.getTextOfLatestToast());

        music.performClick();
        assertEquals(0, prefs().getInt("MUSIC", -1));
        assertEquals("Music : off", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void savedValuesShowOnOpening() {
        prefs().edit().putInt("MUSIC", 1).putInt("DESIGN", 2).commit();
        SettingsActivity activity = open();

        assertTrue(((Switch) activity.findViewById(R.id.MusicSwitch)).isChecked());
        // Design 2 leaves the first card's tick hidden and shows the second card's tick.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.card1Tick).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.card1Tick2).getVisibility());
    }

    @Test
    public void eachCardSavesItsDesignAndTakesTheTick() {
        SettingsActivity activity = open();
        for (int design = 1; design <= 3; design++) {
            // Clicking the cards in turn on one screen also checks that the previously chosen card
            // loses its tick and elevation.
            activity.findViewById(CARDS[design - 1]).performClick();
            assertEquals(design, prefs().getInt("DESIGN", -1));
            for (int card = 0; card < 3; card++) {
                boolean chosen = card == design - 1;
                assertEquals(chosen ? View.VISIBLE : View.INVISIBLE, activity.findViewById(TICKS[card]).getVisibility());
                // The chosen card is raised to 30 and the others lie flat at 0.
                assertEquals(chosen ? 30f : 0f, ((CardView) activity.findViewById(CARDS[card])).getCardElevation(), 0);
            }
        }
    }

    @Test
    public void doneOpensTheChosenDesignAndCloses() {
        SettingsActivity activity = open();
        // Card 2 is design 2, which opens SnowManActivity as in LauncherActivityTest.
        activity.findViewById(R.id.card2).performClick();
        click(activity, "Done");

        assertEquals(SnowManActivity.class.getName(), nextScreen(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void removeAdsOpensTheStorePage() {
        SettingsActivity activity = open();
        click(activity, "Remove Ads");

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=script.christmas.pro"), intent.getData());
    }

    @Test
    public void backStaysWithAHint() {
        SettingsActivity activity = open();
        // The method is called directly rather than through a key event.
        activity.onBackPressed();

        assertFalse(activity.isFinishing());
        assertEquals("Press Done to finish", ShadowToast.getTextOfLatestToast());
    }
}
