/*
 * Shows a days-until-Christmas screen with an animated image, a circular progress bar and an
 * optional looping song, and hands over to ChristmasActivity when the count runs out. onCreate
 * reads the MUSIC preference, builds the target date with parseDate, and starts a one-second
 * CountDownTimer. Each tick updates the day count and the bar, and onFinish stores DESIGN 4 in the
 * same preferences file that LauncherActivity reads. The lifecycle methods pause and resume the
 * static player and cancel the timer.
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
import com.dinuscxj.progressbar.CircleProgressBar;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import script.christmascountdown.R;

public class DearActivity extends AppCompatActivity {
    ImageView dearGif;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    CircleProgressBar progressBar;
    private AdView mAdView;
    CountDownTimer countDownTimer;
    TextView daysText;
    long difference;
    /**
     * Static, so the player outlives the activity; a new one replaces it on each create when music
     * is on, and the previous one is released.
     */
    static MediaPlayer mediaPlayer = new MediaPlayer();
    static int music;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dear);
        dearGif = findViewById(R.id.dearImage);
        onGifLoad();
        prefs = getSharedPreferences("com.scriptlab.christmas",MODE_PRIVATE);
        editor = prefs.edit();
        progressBar = findViewById(R.id.line_progress);
        progressBar.setProgressFormatter(new MyProgressFormatter(365)); // set the formatter
        daysText = findViewById(R.id.circleDaysText);
        // Only 1 turns music on; a missing key reads as -1, so the player is then neither replaced
        // here, nor started in onResume, nor paused in onPause.
        music = prefs.getInt("MUSIC",-1);
        if(music ==1){
            mediaPlayer.release();
            mediaPlayer = MediaPlayer.create(DearActivity.this, R.raw.santa);
            mediaPlayer.setLooping(true);

        }

        Calendar calendar = Calendar.getInstance();
        // A day ahead, so that from 31 December, when the Christmas screen hands back, the count
        // runs to the next Christmas.
        calendar.setTimeInMillis(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(1));
        int year = calendar.get(Calendar.YEAR);

        // This is midnight at the start of 25 December, parsed in the default time zone; the
        // string matches parseDate's pattern, so date2 is not null here.
        String targetTime = year + "-12-25T00:00";

        Date date1 = new Date(System.currentTimeMillis());
        Date date2 = parseDate(targetTime);

        mAdView = findViewById(R.id.adViewDear);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Milliseconds until Christmas. From Christmas until 31 December this is negative, and the
        // timer then finishes at once, moving straight to ChristmasActivity.
        difference = date2.getTime() - date1.getTime();

// calculate the number of days left
        countDownTimer = new CountDownTimer(difference, 1000) {

            @Override
            public void onTick(long millis) {
                // Splits the remaining time into whole days, hours and minutes, leaving the
                // seconds in difference: 90061000 ms gives 90061 s, which is 1 day, 1 hour, 1
                // minute and 1 second.
                difference = millis / 1000;
                long daysLeft = TimeUnit.SECONDS.toDays(difference);
                difference -= TimeUnit.DAYS.toSeconds(daysLeft);
                long hoursLeft = TimeUnit.SECONDS.toHours(difference);
                difference -= TimeUnit.HOURS.toSeconds(hoursLeft);
                long minutesLeft = TimeUnit.SECONDS.toMinutes(difference);
                difference -= TimeUnit.MINUTES.toSeconds(minutesLeft);


                // With under a day left, the bar and the text keep their last values. Progress is
                // the share of a 365-day year: 100 days gives (int)(0.27397 * 100) = 27.
                if (daysLeft != 0 ){
                    progressBar.setProgress((int) ( (daysLeft / 365.0f) * 100));
                    daysText.setText(""+daysLeft);}

            }

            @Override
            public void onFinish() {
                // DESIGN 4 sends the next launch to MainActivity; commit writes it synchronously
                // before the next screen opens.
                editor.putInt("DESIGN", 4);
                editor.commit();
                Intent intent = new Intent(DearActivity.this, ChristmasActivity.class);
                startActivity(intent);
            }
        }.start();

    }

    /**
     * Parses text in the form yyyy-MM-dd'T'HH:mm in the default time zone, and returns null after
     * printing the stack trace when the text does not match.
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
        // Stops pending ticks, so onFinish cannot write the preference and start ChristmasActivity
        // after this screen is gone.
        countDownTimer.cancel();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(music == 1 ){
            if (!mediaPlayer.isPlaying()){
                mediaPlayer.start();
            }
        }
    }

    void onGifLoad(){
        Glide.with(DearActivity.this)
                .asGif()
                .load(R.drawable.dear)
                .into(dearGif);
    }





    @Override
    public void onBackPressed() {
        super.onBackPressed();
        super.finish();

    }

    public void onSettingsClick(View view) {
        startActivity(new Intent(this, SettingsActivity.class));
        super.finish();
    }

}
