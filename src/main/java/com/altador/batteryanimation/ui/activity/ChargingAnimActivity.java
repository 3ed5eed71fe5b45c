/*
 * Full-screen activity shown over the lock screen that displays the time, the date and a charging
 * animation chosen from stored preferences. onCreate registers a battery-change receiver, then
 * reads preferences to pick an analog or digital clock, the date format, and a video, GIF or
 * Lottie animation, and starts a countdown timer from the screen-timeout setting. onResume
 * registers a power connect and disconnect receiver, replacing any from an earlier resume.
 * onDestroy unregisters both receivers and cancels the timer if one was started.
 */
package com.altador.batteryanimation.ui.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.airbnb.lottie.LottieAnimationView;
import com.altador.batteryanimation.R;
import com.altador.batteryanimation.ui.view.AnalogClock;

import prefs.PreferenceHelper;
import base.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

import pl.droidsonroids.gif.GifImageView;

import charging.ChargingReceiver;
import charging.VideoPreparedListener;
import charging.RootClickListener;
import charging.ScreenTimeoutTimer;

public class ChargingAnimActivity extends BaseActivity {
    public AnalogClock analogClock;
    public LinearLayout digitalClockLayout;
    public PreferenceHelper preferences;
    public VideoView videoView;
    public GifImageView gifView;
    public LottieAnimationView lottieView;
    public RelativeLayout rootLayout;
    public TextView videoClockText, animationClockText, timeText, digitalDateText, analogDateText;
    public RelativeLayout videoLayout;
    /**
     * Set only when a timeout is chosen. It stays null for "No Timeout", which is why onDestroy
     * checks it before cancelling.
     */
    public CountDownTimer screenTimeoutTimer;


    /**
     * Replaced by a new instance on every onResume, so after the first resume it always refers to
     * the registered receiver.
     */
    public ChargingReceiver powerReceiver;

    /**
     * Registered in onCreate for ACTION_BATTERY_CHANGED and unregistered in onDestroy.
     */
    public final ChargingReceiver batteryReceiver = new ChargingReceiver(this, 0);
    /**
     * Indexed by the stored "dateFormat" preference, which must be 0 to 3. The default of 3
     * selects "dd MMMM yyyy", while 0 spells out both the weekday and the month.
     */
    public final String[] dateFormats = {"EEEE, MMMM dd, yyyy", "EEE, MMMM dd, yyyy", "EEEE, dd MMMM", "dd MMMM yyyy"};

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must be called before setContentView, so these window changes come
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Immersive sticky mode keeps the navigation bar hidden, and a swipe only shows it
        // briefly.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        // From API 27 setters are used; older releases set the equivalent window flags directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true);
            setTurnScreenOn(true);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        }
        setContentView(2131492894);
        preferences = new PreferenceHelper(this);
        IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        registerReceiver(batteryReceiver, filter);
        videoView = findViewById(R.id.videoView);
        gifView = findViewById(R.id.gifView);
        lottieView = findViewById(R.id.animationView);
        rootLayout = findViewById(R.id.rootLayout);
        videoClockText = findViewById(R.id.videoClockText);
        animationClockText = findViewById(R.id.animClockText);
        timeText = findViewById(R.id.timeText);
        digitalDateText = findViewById(R.id.digitalDateText);
        analogDateText = findViewById(R.id.analogDateText);
        videoLayout = findViewById(R.id.videoLayout);
        analogClock = findViewById(R.id.analogClock);
        digitalClockLayout = findViewById(R.id.digitalClockLayout);

        // "hh" is a 12-hour field with no AM/PM marker, so 14:05 is shown as "02:05". The text is
        // set once here and is not refreshed by this method.
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm");
        String currentDate = sdf.format(new Date());
        timeText.setText(currentDate);

        sdf = new SimpleDateFormat(dateFormats[((SharedPreferences) preferences.sharedPreferences).getInt("dateFormat", 3)]);
        currentDate = sdf.format(new Date());
        digitalDateText.setText(currentDate);
        // The analog date text reads the same preference, so both date texts always use the same
        // format.
        sdf = new SimpleDateFormat(dateFormats[((SharedPreferences) preferences.sharedPreferences).getInt("dateFormat", 3)]);
        currentDate = sdf.format(new Date());
        analogDateText.setText(currentDate);
        // Only a stored value of 0 selects the analog clock. Any other value, including the
        // default of 1, shows the digital clock.
        if (((SharedPreferences) preferences.sharedPreferences).getInt("clockStyle", 1) == 0) {
            analogClock.setVisibility(View.VISIBLE);
            digitalClockLayout.setVisibility(View.INVISIBLE);
            analogDateText.setVisibility(View.VISIBLE);
            digitalDateText.setVisibility(View.INVISIBLE);
        } else {
            analogClock.setVisibility(View.INVISIBLE);
            analogDateText.setVisibility(View.INVISIBLE);
            digitalDateText.setVisibility(View.VISIBLE);
            digitalClockLayout.setVisibility(View.VISIBLE);
        }

        // When true, the stored "videoPath" string is parsed as a URI and played. Its default is
        // an empty string.
        if (((SharedPreferences) preferences.sharedPreferences).getBoolean("isrVideo", false)) {
            gifView.setVisibility(View.GONE);
            lottieView.setVisibility(View.GONE);
            videoClockText.setVisibility(View.VISIBLE);
            animationClockText.setVisibility(View.INVISIBLE);
            videoView.setVideoURI(Uri.parse(((SharedPreferences) preferences.sharedPreferences).getString("videoPath", "")));
            videoView.start();
            // The prepared listener is attached after start() has been called, and it receives
            // this activity.
            videoView.setOnPreparedListener(new VideoPreparedListener(this, 0));
        } else {
            videoClockText.setVisibility(View.INVISIBLE);
            animationClockText.setVisibility(View.VISIBLE);
            videoView.setVisibility(View.GONE);
            videoLayout.setVisibility(View.GONE);
            // Type 0 shows a GIF and type 1 shows a Lottie animation. Any other value changes the
            // visibility of neither view. "animationName" holds a resource id, which is used as an
            // image resource for the GIF and as an animation resource for Lottie.
            int animationType = ((SharedPreferences) preferences.sharedPreferences).getInt("animationType", 0);
            int animationName = ((SharedPreferences) preferences.sharedPreferences).getInt("animationName", 2131165336);
            if (animationType == 0) {
                gifView.setVisibility(View.VISIBLE);
                lottieView.setVisibility(View.GONE);
                gifView.setImageResource(animationName);
            } else if (animationType == 1) {
                gifView.setVisibility(View.GONE);
                lottieView.setVisibility(View.VISIBLE);
                lottieView.setAnimation(animationName);
            }
        }

        rootLayout.setOnClickListener(new RootClickListener(this));
        // "10 Second" maps to 10000 ms, "30 Second" (the default) to 30000 ms, and any other
        // string except "No Timeout" to 60000 ms.
        String str = ((SharedPreferences) preferences.sharedPreferences).getString("screenTimeOut", "30 Second");
        if (str.equals("No Timeout")) {
            // Returning here means no timer is created, so the field stays null.
            return;
        }
        ScreenTimeoutTimer screenTimeoutTimer;
        if (str.equals("10 Second")) {
            screenTimeoutTimer = new ScreenTimeoutTimer(this, 10000L);
        } else     if (str.equals("30 Second")) {
            screenTimeoutTimer = new ScreenTimeoutTimer(this, 30000L);
        } else {
            screenTimeoutTimer = new ScreenTimeoutTimer(this, 60000L);
        }
        // The started timer is kept so that onDestroy can cancel it.
        this.screenTimeoutTimer = screenTimeoutTimer.start();
    }



    @Override
    public final void onDestroy() {
        super.onDestroy();
        unregisterReceiver(batteryReceiver);
        // The receiver was registered in onResume, which runs before the activity can be destroyed
        // after a normal start.
        unregisterReceiver(this.powerReceiver);
        CountDownTimer countDownTimer = this.screenTimeoutTimer;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Drop the receiver of an earlier resume so only one stays registered
        if (this.powerReceiver != null) {
            unregisterReceiver(this.powerReceiver);
        }
        // A fresh receiver instance is registered with a filter for both connection and
        // disconnection broadcasts.
        this.powerReceiver = new ChargingReceiver(this, 1);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_POWER_CONNECTED);
        intentFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        registerReceiver(this.powerReceiver, intentFilter);
    }
}
