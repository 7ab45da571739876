package com.priterio;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import script.christmascountdown.R;

/**
 * Shown once the countdown reaches Christmas; stays up until six days after it, then hands back to
 * the launcher with a fresh design.
 */
public class ChristmasActivity extends AppCompatActivity {
    private AdView mAdView;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_christmas);

        prefs = getSharedPreferences("com.scriptlab.christmas",MODE_PRIVATE);
        editor = prefs.edit();
        String currentDateandTime = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm").format(System.currentTimeMillis());

        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);

        String targetTime = year + "-12-25T00:00";

        Date date1 = parseDate(currentDateandTime);
        Date date2 = parseDate(targetTime);

        mAdView = findViewById(R.id.adViewChristmas);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        difference = date1.getTime() - date2.getTime();
        Log.e("ChristmasActivty", "dif" + difference);

        // The difference is now in seconds since midnight of Christmas of the current year; 518400
        // seconds is six days (6 * 86400). Once the new year has begun the value is negative until
        // that year's Christmas, and the countdown takes over again.
        difference = difference / 1000;

        // more than six days past Christmas, or a new year begun
        if (difference > 518400 || difference < 0) {
            // Design 1 makes the launcher open DearActivity next time, so the countdown to the
            // following Christmas starts.
            editor.putInt("DESIGN", 1);
            editor.commit();
            Intent intent = new Intent(this, LauncherActivity.class);
            startActivity(intent);
            super.finish();
        }
    }


    /**
     * Returns null when the text does not match the pattern, so callers dereferencing the result
     * fail on bad input.
     */
    public static Date parseDate(String date) {

        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm");

        Date d = null;

        try {

            d = sdf.parse(date);

        } catch (ParseException e) {

            e.printStackTrace();

        }

        return d;

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        super.finish();

    }
    long difference ;

}
