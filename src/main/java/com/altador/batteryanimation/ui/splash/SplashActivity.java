/*
 * Splash screen that settles the notification permission first, then starts ad loading and
 * navigation. On Android 13 and later, a missing POST_NOTIFICATIONS grant is requested. The
 * launcher's result, granted or not, leads into initAdsAndLoad; otherwise that method is called
 * directly. It initializes the Mobile Ads SDK and starts an app-open ad load through the
 * application's shared AdsManager when no ad is loaded or already requested. It then passes an
 * ActivityLaunchAction to the application's navigator. openNextScreen chooses the language screen
 * or StartActivity from the FIRST_OPEN preference and closes the splash.
 */
package com.altador.batteryanimation.ui.splash;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBinding;

import com.altador.batteryanimation.AppApplication;
import com.altador.batteryanimation.R;
import com.altador.batteryanimation.ui.language.LanguageActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.concurrent.atomic.AtomicBoolean;

import ads.AdsCallback;
import ads.AdsManager;

import base.BaseActivity;

import binding.ActivityBinding;

import actions.ActivityLaunchAction;

public class SplashActivity extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;

    /**
     * Set by the first initAdsAndLoad call; getAndSet makes the check and the set a single atomic
     * step.
     */
    public final AtomicBoolean adsRequested = new AtomicBoolean(false);
    /**
     * Registered as a field initializer because result launchers must be registered before the
     * activity is started. The callback ignores isGranted, so a denial still continues into ad
     * loading.
     */
    public final ActivityResultLauncher<String> permissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(), isGranted -> initAdsAndLoad());

    @Override
    public final ViewBinding createBinding(LayoutInflater inflater) {
        View view = inflater.inflate(2131492900, null, false);
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        return new ActivityBinding(11, (RelativeLayout) view);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.headingColor));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS)
                    != PackageManager.PERMISSION_GRANTED) {
                permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
            } else {
                initAdsAndLoad();
            }
        } else {
            initAdsAndLoad();
        }
    }

    public final void initAdsAndLoad() {
        // Runs only once, whichever path (permission result or direct) gets here first
        if (adsRequested.getAndSet(true)) return;

        MobileAds.initialize(this);

        AppApplication appApp = (AppApplication) getApplication();
        AdsManager adsManager = ((AppApplication) getApplicationContext()).adsManager;

        // Marking the manager initialized before the load starts stops a later splash instance
        // from starting a second load while the first is pending. An already loaded ad also skips
        // the load.
        if (!adsManager.initialized && adsManager.loadedAd == null) {
            adsManager.initialized = true;
            AdRequest adRequest = new AdRequest.Builder().build();
            AdsCallback adsManagerCallback = new AdsCallback(adsManager);
            AppOpenAd.load(adsManager.context, adsManager.adUnitId, adRequest, adsManagerCallback);
        }

        ActivityLaunchAction target = new ActivityLaunchAction(this, 3, appApp);
        appApp.getNavigator().show(SplashActivity.this, target);
    }

    public final void openNextScreen() {
        // A missing FIRST_OPEN key defaults to true, so a fresh install goes to LanguageActivity.
        // finish keeps the splash off the back stack.
        if (preferences.getBoolean("FIRST_OPEN", true)) {
            startActivity(new Intent(this, LanguageActivity.class));
        } else {
            startActivity(new Intent(this, StartActivity.class));
        }
        finish();
    }
}
