/*
 * Runs the hour-minute-second Christmas countdown that LauncherActivity opens for DESIGN 3 or 4,
 * with an animated cycling image, a banner ad and an optional looping song. onCreate sets up the
 * views and the player, computes the milliseconds to Christmas, and starts a one-second
 * CountDownTimer. Each tick rewrites the day and time text, and onFinish stores DESIGN 4 and opens
 * ChristmasActivity. The static player is paused in onPause and restarted in onResume, while
 * onDestroy cancels the timer.
 */
package com.priterio;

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
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import script.christmascountdown.R;

/**
 * Countdown screen showing days, hours, minutes and seconds until Christmas of the current year,
 * or of the next from 31 December.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Static and public, so it is shared across instances; it first holds the milliseconds to
     * Christmas, then each tick overwrites it with the leftover seconds below a minute.
     */
    public static long difference;
    TextView timerText, daysText;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    ImageView santaCycle;
    private AdView mAdView;
    CountDownTimer countDownTimer;
    static MediaPlayer mediaPlayer = new MediaPlayer();
    static int music;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        timerText = findViewById(R.id.timerText);
        prefs = getSharedPreferences("com.scriptlab.christmas",MODE_PRIVATE);
        editor = prefs.edit();
        daysText = findViewById(R.id.daysText);
        santaCycle = findViewById(R.id.santaCycleImage);
        onGifLoad();
        // Only a stored 1 enables music; the previous static player is released before the jingle
        // replaces it.
        music = prefs.getInt("MUSIC",-1);
        if(music ==1){
            mediaPlayer.release();
            mediaPlayer = MediaPlayer.create(MainActivity.this, R.raw.jingle);
            mediaPlayer.setLooping(true);

        }
        Calendar calendar = Calendar.getInstance();
        // A day ahead, so that from 31 December, when the Christmas screen hands back, the count
        // runs to the next Christmas.
        calendar.setTimeInMillis(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(1));
        int year = calendar.get(Calendar.YEAR);

        String targetTime = year + "-12-25T00:00";

        Date date1 = new Date(System.currentTimeMillis());
        Date date2 = parseDate(targetTime);

        // Negative from Christmas until 31 December, making the timer finish immediately and open
        // ChristmasActivity.
        difference = date2.getTime() - date1.getTime();

        mAdView = findViewById(R.id.SantaCycleBanner);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        countDownTimer = new CountDownTimer(difference, 1000) {

            public void onTick(long millisUntilFinished) {
                // For example, 3661000 ms left gives 3661 s, which is 0 days, 1 hour and 1 minute,
                // with 1 second left in difference.
                difference = millisUntilFinished / 1000;
                long daysLeft = TimeUnit.SECONDS.toDays(difference);
                difference -= TimeUnit.DAYS.toSeconds(daysLeft);
                long hoursLeft = TimeUnit.SECONDS.toHours(difference);
                difference -= TimeUnit.HOURS.toSeconds(hoursLeft);
                long minutesLeft = TimeUnit.SECONDS.toMinutes(difference);
                difference -= TimeUnit.MINUTES.toSeconds(minutesLeft);

                // Once less than a day is left, the day label is blanked and the timer text is
                // enlarged to 36 scaled pixels.
                if (daysLeft == 0) {
                    daysText.setText("");
                    timerText.setTextSize(36);
                } else
                    daysText.setText(daysLeft + " DAYS");

                // The three checks pick one format: with hours left the text reads "1 H : 1 M : 1
                // S ", under an hour "1 M : 1 S ", and under a minute "5 Seconds "; the second
                // check overrides the first when minutes are also zero.
                if (hoursLeft == 0) {
                    timerText.setText(minutesLeft + " M : " + difference + " S ");
                }

                if (hoursLeft == 0 && minutesLeft == 0) {
                    timerText.setText(difference + " Seconds ");
                }

                if (hoursLeft != 0) {
                    timerText.setText(hoursLeft + " H : " + minutesLeft + " M : " + difference + " S ");

                }
            }

            public void onFinish() {
                // Commit writes DESIGN 4 synchronously, so a later launch returns to this screen
                // through LauncherActivity.
                editor.putInt("DESIGN", 4);
                editor.commit();
                Intent intent = new Intent(MainActivity.this, ChristmasActivity.class);
                startActivity(intent);
            }
        }.start();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts or resumes the static player each time the screen comes back to the front, as
        // long as music is on.
        if(music == 1){
            mediaPlayer.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(music == 1){
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }}

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the timer, so onFinish cannot run and open ChristmasActivity once this screen is
        // destroyed.
        countDownTimer.cancel();
    }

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


    void onGifLoad(){
        Glide.with(this)
                .asGif()
                .load(R.drawable.santa_on_cycle)
                .into(santaCycle);
    }

    public void onSettingsClick(View view) {
        startActivity(new Intent(this, SettingsActivity.class));
        super.finish();
    }
}
