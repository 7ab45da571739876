/*
 * Lets the user turn background music on or off and pick one of three countdown designs, saving
 * each choice at once to the preferences file the countdown screens also read. onCreate restores
 * the saved MUSIC and DESIGN values into the switch and tick marks, requests an interstitial ad
 * and wires the switch listener. The three card handlers keep one tick visible and one card
 * raised. onDone shows the ad if it is ready, opens the screen matching the saved design and
 * finishes, while back presses are intercepted so Done is the way out.
 */
package com.priterio;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import script.christmascountdown.R;

public class SettingsActivity extends AppCompatActivity {
    Switch musicSwitch;
    CardView card1;
    CardView card2;
    CardView card3;
    ImageView tick1;
    ImageView tick2;
    ImageView tick3;
    SharedPreferences prefs;
    /**
     * One editor is reused by every handler, and each change is written with commit, which saves
     * before returning.
     */
    SharedPreferences.Editor editor;
    /**
     * Saved values read once in onCreate, where -1 means nothing has been stored yet.
     */
    int music;
    int design;
    private InterstitialAd mInterstitialAd;



    @Override
    protected void onCreate (Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        musicSwitch = findViewById(R.id.MusicSwitch);
        prefs = getSharedPreferences(
                "com.scriptlab.christmas", Context.MODE_PRIVATE);
        editor = prefs.edit();
        music = prefs.getInt("MUSIC", -1);
        design = prefs.getInt("DESIGN", -1);
              MobileAds.initialize(this, new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) {
                    }
                });

        // The ad is requested here so it has time to load before onDone checks isLoaded.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.settingsIndustry));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());


        // Only 1 and 0 are handled, so the default -1 leaves the switch as the layout sets it.
        switch (music) {
            case 1: musicSwitch.setChecked(true);
                break;
            case 0: musicSwitch.setChecked(false);
                break;
        }
        card1 = findViewById(R.id.card1);
        card2 = findViewById(R.id.card2);
        card3 = findViewById(R.id.card3);

        tick1 = findViewById(R.id.card1Tick);
        tick2 = findViewById(R.id.card1Tick2);
        tick3 = findViewById(R.id.card1Tick3);

        // Design 1, 2 or 3 shows the matching tick, and any other value, such as -1, shows none.
        switch (design) {
            case 1: tick1.setVisibility(View.VISIBLE);
                break;
            case 2: tick2.setVisibility(View.VISIBLE);
                break;
            case 3: tick3.setVisibility(View.VISIBLE);
                break;
        }




        musicSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    editor.putInt("MUSIC", 1);// value to store
                    Toast.makeText(SettingsActivity.this, "Music : on", Toast.LENGTH_SHORT).show();

                } else {
                    editor.putInt("MUSIC", 0);// value to store
                    Toast.makeText(SettingsActivity.this, "Music : off", Toast.LENGTH_SHORT).show();

                }
                // Because commit writes synchronously, the countdown screen sees the new MUSIC
                // value the next time its onCreate reads it.
                editor.commit();
            }

        });

    }

    /**
     * The three card handlers mirror each other: store the design number, show its tick, hide the
     * other two and give only the chosen card an elevation of 30.
     */
    public void onCard1Click(View view) {
        editor.putInt("DESIGN", 1);// value to store
       card1.setCardElevation(30);
        tick1.setVisibility(View.VISIBLE);
        tick2.setVisibility(View.INVISIBLE);
        tick3.setVisibility(View.INVISIBLE);
        card2.setCardElevation(0);
        card3.setCardElevation(0);
        editor.commit();
    }
    public void onCardClick2(View view) {
        editor.putInt("DESIGN", 2);// value to store
        editor.commit();
        tick2.setVisibility(View.VISIBLE);
        card2.setCardElevation(30);
        tick3.setVisibility(View.INVISIBLE);
        tick1.setVisibility(View.INVISIBLE);
        card1.setCardElevation(0);
        card3.setCardElevation(0);
    }
    public void onCardClick3(View view) {
        editor.putInt("DESIGN", 3);// value to store
        editor.commit();
        tick3.setVisibility(View.VISIBLE);
        card3.setCardElevation(30);
        tick2.setVisibility(View.INVISIBLE);
        tick1.setVisibility(View.INVISIBLE);
        card1.setCardElevation(0);
        card2.setCardElevation(0);
    }

    /**
     * Opens the store page in whatever app handles ACTION_VIEW for the link, and this activity
     * stays open.
     */
    public void onRemoveAds(View view) {

         Uri storeUri = Uri
                .parse("https://play.google.com/store/apps/details?id=script.christmas.pro");
         Intent i = new Intent(Intent.ACTION_VIEW, storeUri);
         startActivity(i);

    }

    public void onDone(View view) {
        // The default of 1 means that if no design was ever saved, DearActivity opens.
        int chosenDesign = prefs.getInt("DESIGN", 1);
        // The ad is optional: if it has not loaded, only a debug log is written and navigation
        // goes ahead.
        if(mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();

        }
        else {
            Log.d("TAG", "The interstitial wasn't loaded yet.");
        }

        // A value with no case, such as the 4 the snowman screen stores when its countdown ends,
        // starts nothing and the activity simply finishes.
        switch (chosenDesign){
            case -1: Toast.makeText(this, "Choose design", Toast.LENGTH_SHORT).show();
                break;
            case 1: startActivity(new Intent(this, DearActivity.class));
                break;
            case 2: startActivity(new Intent(this, SnowManActivity.class));
                break;
            case 3:startActivity(new Intent(this, MainActivity.class));
                break;

        }
        super.finish();

    }

    /**
     * Not calling super swallows the back press, so onDone is what closes this screen.
     */
    @Override
    public void onBackPressed() {
        Toast.makeText(this, "Press Done to finish", Toast.LENGTH_SHORT).show();
    }

}
