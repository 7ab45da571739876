/*
 * Shows a countdown to 25 December with a circular seconds gauge, a days, hours and minutes label,
 * an animated snowman, a banner ad and optional looping music. onCreate computes the milliseconds
 * left and drives a one-second CountDownTimer whose ticks split the remainder into units. When it
 * ends, DESIGN is set to 4 and ChristmasActivity is opened. The music player is static and shared
 * across instances, and onResume and onPause start and pause it only when MUSIC was 1 at creation.
 */
package com.priterio;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.dinuscxj.progressbar.CircleProgressBar;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import script.christmascountdown.R;

public class SnowManActivity extends AppCompatActivity {
    CircleProgressBar seconds;
    CircleProgressBar minutes;
    CircleProgressBar hours;
    CircleProgressBar days;
    ImageView snowman;
    TextView secondsText;
    TextView timeText;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    long difference;
    private AdView mAdView;
    CountDownTimer countDownTimer;
    /**
     * Static, so one player outlives each instance; when music is on, onCreate releases the
     * previous player before creating a new one.
     */
    static MediaPlayer mediaPlayer = new MediaPlayer();
    int music;
    @Override
    protected void onCreate (Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_snow_man);
        prefs = getSharedPreferences(
                "com.scriptlab.christmas", Context.MODE_PRIVATE);
        editor = prefs.edit();
        seconds = findViewById(R.id.line_progress);
        snowman = findViewById(R.id.snowmanImage);
        onGifLoad();
        // Read once here, and onResume and onPause rely on this cached value, so a settings change
        // takes effect only in a new instance.
        music = prefs.getInt("MUSIC", -1);
        if (music == 1) {
            mediaPlayer.release();
            mediaPlayer = MediaPlayer.create(this, R.raw.frosty);
            mediaPlayer.setLooping(true);

        }
        secondsText = findViewById(R.id.secondsText);
        timeText = findViewById(R.id.timeText);
        seconds.setProgressFormatter(new MyProgressFormatter(365));


        // A day ahead, so that from 31 December, when the Christmas screen hands back, the count
        // runs to the next Christmas.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(1));
        int year = calendar.get(Calendar.YEAR);

        Date date1 = new Date(System.currentTimeMillis());
        // Targets 25 December 00:00 of that year. From that moment until 31 December the difference
        // is zero or negative, and CountDownTimer calls onFinish at once.
        Date date2 = parseDate(year + "-12-25T00:00");

        // Milliseconds from now to the target; onTick later reuses this field for the leftover
        // seconds.
        difference = date2.getTime() - date1.getTime();

        mAdView = findViewById(R.id.santaStANDING);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        countDownTimer = new CountDownTimer(difference, 1000) {

            public void onTick(long millisUntilFinished) {

                // Worked example: 90061000 ms gives 90061 s, which is 1 day leaving 3661 s, then 1
                // hour leaving 61 s, then 1 minute leaving 1 second.
                difference = (millisUntilFinished / 1000);
                long days = TimeUnit.SECONDS.toDays(difference);
                difference = difference - TimeUnit.DAYS.toSeconds(days);
                long hours = TimeUnit.SECONDS.toHours(difference);
                difference = difference - TimeUnit.HOURS.toSeconds(hours);
                long minutes = TimeUnit.SECONDS.toMinutes(difference);
                difference = difference - TimeUnit.MINUTES.toSeconds(minutes);

                // The seconds are shown as a percentage of a minute, truncated to int: 30 s gives
                // 50 and 1 s gives 1.
                seconds.setProgress((int)(difference / 60f * 100));
                secondsText.setText(difference + " SECS");

                timeText.setText(days + "D" + " | " + hours + "HR" + " | " + minutes + "MIN");
                // In the final minute the unit label is cleared, so only the seconds text shows.
                if(days==0 && minutes==0 && hours==0){

                    timeText.setText("");

                }
            }

            public void onFinish() {
                // DESIGN 4 records that the countdown has finished; this screen is not finished
                // and stays on the back stack.
                editor.putInt("DESIGN", 4);// value to store
                editor.commit();
                Intent intent = new Intent(SnowManActivity.this, ChristmasActivity.class);
                startActivity(intent);
            }
        }.start();


    }
    /**
     * Parses in the default time zone and locale, and on a malformed string logs the stack trace
     * and returns null.
     */
    public static Date parseDate(String date) {

        String inputFormat = "yyyy-MM-dd'T'HH:mm";
        SimpleDateFormat inputParser = new SimpleDateFormat(inputFormat);
        try {
            return inputParser.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        if(music == 1) {
            mediaPlayer.start(); // no need to call prepare(); create() does that for you
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        if(music == 1) {
            // Checking isPlaying first means pause is called only on a player that is actually
            // playing.
            if(mediaPlayer.isPlaying())
            mediaPlayer.pause();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks and onFinish from updating views or opening ChristmasActivity
        // after this activity is gone.
        countDownTimer.cancel();
    }

    void onGifLoad() {
        Glide.with(this).asGif().load
                (R.drawable.snowman).
                into(snowman);

    }

    public void onSettingsClick(View view) {
        startActivity(new Intent(this, SettingsActivity.class));
        // Finishing here means the settings Done button starts a fresh countdown screen that reads
        // MUSIC and the date again.
        super.finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        super.finish();
    }
}
