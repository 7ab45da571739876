/*
 * Routes start-up to one of the countdown screens and then finishes, so it does not stay in the
 * back stack behind them. It first initialises the Mobile Ads SDK, then reads the DESIGN value
 * that the countdown and Christmas screens store in the shared preferences file.
 */
package com.priterio;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Random;

public class LauncherActivity extends AppCompatActivity {
    SharedPreferences prefs;
    SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        prefs = getSharedPreferences("com.scriptlab.christmas",MODE_PRIVATE);
        editor = prefs.edit();
        int design = prefs.getInt("DESIGN",-1);

        // Called before the screen is chosen; the completion callback does nothing, so routing
        // does not wait for initialisation to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
        // -1 means no design has been stored yet. A stored 1 opens DearActivity, 2 opens
        // SnowManActivity, and both 3 and 4 open MainActivity; any other value starts nothing, and
        // only the finish below runs.
        if (design!=-1) {
            switch (design) {
                case 1: {
                    Intent intent = new Intent(this, DearActivity.class);
                    startActivity(intent);
                    break;
                }
                case 2: {
                    Intent intent = new Intent(this, SnowManActivity.class);
                    startActivity(intent);
                    break;
                }
                case 3: {
                    Intent intent = new Intent(this, MainActivity.class);
                    startActivity(intent);

                    break;
                }
                case 4: {
                    Intent intent = new Intent(this, MainActivity.class);
                    startActivity(intent);

                    break;
                }
            }
        }else{
            Random rand = new Random();
            // nextInt(3) yields 0, 1 or 2 with equal chance, picking MainActivity, DearActivity or
            // SnowManActivity; the choice is not saved, so the next launch picks again.
            int randomDesign = rand.nextInt(3);
            switch (randomDesign){
                case 0:{
                    Intent intent = new Intent(this, MainActivity.class);
                    startActivity(intent);
                    break;
                }
                case 1:{
                    Intent intent = new Intent(this, DearActivity.class);
                    startActivity(intent);
                    break;
                }
                case 2:{
                    Intent intent = new Intent(this, SnowManActivity.class);
                    startActivity(intent);
                    break;
                }
            }
        }
        super.finish();

    }
}
