/*
 * Runs the home screen: an animated wave, four cards that open other screens, a switch tied to
 * BatteryService and an optional adaptive banner ad. onCreate registers a battery receiver and
 * builds the banner only when the remote flag "show_banner_home" is set. It then styles the wave,
 * wires the click listeners and starts BatteryService if no instance is running. Last, it asks for
 * overlay permission and, once that is granted, for storage permission. onResume and onPause start
 * and end the wave animator held by WaveHelper. onActivityResult repeats the permission chain when
 * request code 1010101 comes back, and onDestroy unregisters the receiver and destroys the banner.
 */
package com.altador.batteryanimation.ui.home;

import androidx.core.app.ActivityCompat;

import androidx.core.content.ContextCompat;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.animation.AnimatorSet;
import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.altador.batteryanimation.AppApplication;
import com.altador.batteryanimation.R;
import com.altador.batteryanimation.services.BatteryService;
import com.altador.batteryanimation.ui.battery_info.BatteryInfoActivity;
import com.altador.batteryanimation.ui.settings.BatterySettingActivity;
import com.altador.batteryanimation.ui.templates.TemplateActivity;
import com.altador.batteryanimation.ui.video.VideoActivity;
import com.altador.batteryanimation.ui.view.WaveView;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.kyleduo.switchbutton.SwitchButton;

import actions.ActivityLaunchAction;

import common.BatteryStateReceiver;

import databinding.HomeBinding;

import dialogs.OverlayPermissionListener;

import wave.WaveHelper;

import base.BaseActivity;

import ads.AdHelper;

public class HomeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Asks for the permissions of one group in one request (a second request while one is pending
     * is dropped); the first of them stands for the group in the checks.
     * Acts only when the permission is not granted (a non-zero check result). The request is sent
     * if no rationale should be shown, or on API below 33 for POST_NOTIFICATIONS. In every other
     * case nothing happens. ActivityCompat picks the rationale check that fits the API level.
     */
    public static void requestPermission(Activity activity, String[] strs, int i) {
        // strs needs at least one entry; an empty array throws ArrayIndexOutOfBoundsException
        // here.
        String str = strs[0];
        if (ContextCompat.checkSelfPermission(activity, str) != PackageManager.PERMISSION_GRANTED) {
            int sdkInt = Build.VERSION.SDK_INT;
            if (sdkInt < Build.VERSION_CODES.TIRAMISU && TextUtils.equals(Manifest.permission.POST_NOTIFICATIONS, str)
                    || !ActivityCompat.shouldShowRequestPermissionRationale(activity, str)) {
                ActivityCompat.requestPermissions(activity, strs, i);
            }
        }
    }

    /**
     * Looks up the required views one by one, keeping the id being looked up in i so the exception
     * names the first missing one. Each result is cast to its declared class, so a view of another
     * class throws ClassCastException. Only the ad container, the template, battery info, settings
     * and video cards, the switch, the status text and the wave view go into HomeBinding. The rest
     * are checked for presence only.
     */
    @Override
    public final ViewBinding createBinding(LayoutInflater inflater) {
        View inflate = inflater.inflate(R.layout.home, null, false);
        int i = R.id.adContainer;
        FrameLayout adContainer = ViewBindings.findChildViewById(inflate, R.id.adContainer);
        if (adContainer != null) {
            i = R.id.templateCard;
            RelativeLayout templateCard = ViewBindings.findChildViewById(inflate, R.id.templateCard);
            if (templateCard != null) {
                i = R.id.batteryInfoCard;
                RelativeLayout batteryInfoCard = ViewBindings.findChildViewById(inflate, R.id.batteryInfoCard);
                if (batteryInfoCard != null) {
                    i = R.id.leftCol;
                    LinearLayout leftCol = ViewBindings.findChildViewById(inflate, R.id.leftCol);
                    if (leftCol != null) {
                        i = R.id.leftColCard;
                        LinearLayout leftColCard = ViewBindings.findChildViewById(inflate, R.id.leftColCard);
                        if (leftColCard != null) {
                            i = R.id.bellCard;
                            AppCompatImageView bellCard = ViewBindings.findChildViewById(inflate, R.id.bellCard);
                            if (bellCard != null) {
                                i = R.id.bellIcon;
                                AppCompatImageView bellIcon = ViewBindings.findChildViewById(inflate, R.id.bellIcon);
                                if (bellIcon != null) {
                                    i = R.id.battery;
                                    AppCompatImageView battery = ViewBindings.findChildViewById(inflate, R.id.battery);
                                    if (battery != null) {
                                        i = R.id.batterySettings;
                                        AppCompatImageView batterySettings = ViewBindings.findChildViewById(inflate, R.id.batterySettings);
                                        if (batterySettings != null) {
                                            i = R.id.rightCol;
                                            RelativeLayout rightCol = ViewBindings.findChildViewById(inflate, R.id.rightCol);
                                            if (rightCol != null) {
                                                i = R.id.settingsCard;
                                                RelativeLayout settingsCard = ViewBindings.findChildViewById(inflate, R.id.settingsCard);
                                                if (settingsCard != null) {
                                                    i = R.id.switchButton;
                                                    SwitchButton switchButton = ViewBindings.findChildViewById(inflate, R.id.switchButton);
                                                    if (switchButton != null) {
                                                        i = R.id.text0;
                                                        AppCompatTextView text0 = ViewBindings.findChildViewById(inflate, R.id.text0);
                                                        if (text0 != null) {
                                                            i = R.id.text1;
                                                            AppCompatTextView text1 = ViewBindings.findChildViewById(inflate, R.id.text1);
                                                            if (text1 != null) {
                                                                i = R.id.text2;
                                                                AppCompatTextView text2 = ViewBindings.findChildViewById(inflate, R.id.text2);
                                                                if (text2 != null) {
                                                                    i = R.id.text3;
                                                                    AppCompatTextView text3 = ViewBindings.findChildViewById(inflate, R.id.text3);
                                                                    if (text3 != null) {
                                                                        i = R.id.toolbar;
                                                                        AppCompatTextView toolbar = ViewBindings.findChildViewById(inflate, R.id.toolbar);
                                                                        if (toolbar != null) {
                                                                            i = R.id.statusText;
                                                                            AppCompatTextView statusText = ViewBindings.findChildViewById(inflate, R.id.statusText);
                                                                            if (statusText != null) {
                                                                                i = R.id.videoCard;
                                                                                RelativeLayout videoCard = ViewBindings.findChildViewById(inflate, R.id.videoCard);
                                                                                if (videoCard != null) {
                                                                                    i = R.id.waveView;
                                                                                    WaveView waveView = ViewBindings.findChildViewById(inflate, R.id.waveView);
                                                                                    if (waveView != null) {
                                                                                        return new HomeBinding((ConstraintLayout) inflate, adContainer, templateCard, batteryInfoCard, settingsCard, switchButton, statusText, videoCard, waveView);
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = inflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Scans the running services for one whose class name equals BatteryService's. It returns true
     * at the first match and false if none matches. From API 26 the platform lists only the
     * caller's own services here, which still covers BatteryService because this activity starts
     * it by class.
     */
    public static boolean isServiceRunning(Context context) {
        for (ActivityManager.RunningServiceInfo runningServiceInfo : ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningServices(Integer.MAX_VALUE)) {
            if (BatteryService.class.getName().equals(runningServiceInfo.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered first in onCreate and unregistered in onDestroy, so it is live for the whole
        // lifetime of the activity.
        registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // The banner is built only when the remote flag is true; otherwise adView stays null for
        // the life of the activity.
        if (((AppApplication) getApplication()).remoteConfigManager.getRemoteConfig().getBoolean("show_banner_home")) {
            AdView bannerAdView = new AdView(this);
            adView = bannerAdView;
            ((HomeBinding) binding).adContainer.addView(bannerAdView);
            Display defaultDisplay = getWindowManager().getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            defaultDisplay.getMetrics(metrics);
            float density = metrics.density;
            // Before the first layout pass, as here in onCreate, getWidth returns 0, so the screen
            // width in pixels is used instead. Dividing by density gives dp: 1080 px at density
            // 2.75 gives 392 dp after the int cast.
            float width = ((HomeBinding) binding).adContainer.getWidth();
            adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) ((width == 0.0f ? metrics.widthPixels : width) / density)));
            adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
            Bundle bundle = new Bundle();
            // The "collapsible" extra set to "bottom" asks AdMob for a collapsible banner with
            // bottom placement.
            bundle.putString("collapsible", "bottom");
            adView.loadAd(new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, bundle).build());
        }
        // Clears the first-open flag each time this screen is created; apply writes it
        // asynchronously.
        preferences.edit().putBoolean("FIRST_OPEN", false).apply();
        WaveView waveView = ((HomeBinding) binding).waveView;
        int parseColor = Color.parseColor("#409590d3");
        int parseColor2 = Color.parseColor("#80847ed4");
        // Setting the two colors does not rebuild the shader by itself. The shader is dropped and
        // rebuilt only when the view already has a width and height; otherwise nothing is rebuilt
        // here.
        waveView.startColor = parseColor;
        waveView.endColor = parseColor2;
        if (waveView.getWidth() > 0 && waveView.getHeight() > 0) {
            waveView.shader = null;
            waveView.buildShader();
            waveView.invalidate();
        }
        WaveView waveView2 = ((HomeBinding) binding).waveView;
        int parseColor3 = Color.parseColor("#80847ed4");
        // Creates the stroke paint on first use, antialiased and in STROKE style. The color and
        // the 5 px width are then set whether or not the paint was just created, and invalidate
        // schedules a redraw.
        if (waveView2.strokePaint == null) {
            Paint paint = new Paint();
            waveView2.strokePaint = paint;
            paint.setAntiAlias(true);
            waveView2.strokePaint.setStyle(Paint.Style.STROKE);
        }
        waveView2.strokePaint.setColor(parseColor3);
        waveView2.strokePaint.setStrokeWidth(5);
        waveView2.invalidate();
        // WaveHelper keeps the wave view and an animator that onResume starts and onPause ends.
        // Both callers skip the animator when it is null.
        waveHelper = new WaveHelper(((HomeBinding) binding).waveView);
        ((HomeBinding) binding).templateCard.setOnClickListener(this);
        ((HomeBinding) binding).batteryInfoCard.setOnClickListener(this);
        ((HomeBinding) binding).videoCard.setOnClickListener(this);
        ((HomeBinding) binding).settingsCard.setOnClickListener(this);
        ((HomeBinding) binding).switchButton.setOnCheckedChangeListener(new service.BatterySwitchListener(this, 0));
        // The switch is shown on, without animation, in both branches. The service is started only
        // when no running instance is found.
        if (isServiceRunning(this)) {
            ((HomeBinding) binding).switchButton.setCheckedImmediately(true);
        } else {
            ((HomeBinding) binding).switchButton.setCheckedImmediately(true);
            Intent intent = new Intent(this, BatteryService.class);
            // From API 26 (O) the service is started as a foreground service, and the platform
            // then expects it to call startForeground within a few seconds.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ContextCompat.startForegroundService(this, intent);
            } else {
                startService(intent);
            }
        }
        // Overlay permission comes first. Storage is requested only once overlay is granted, and
        // only when read and write are both denied. onActivityResult runs the same chain again.
        if (!Settings.canDrawOverlays(this)) {
            showOverlayPermissionDialog();
        } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermission(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        AnimatorSet animatorSet = waveHelper.animator;
        if (animatorSet != null) {
            // end() jumps each animation to its final value, unlike cancel(); a null animator is
            // skipped.
            animatorSet.end();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The wave is made visible before the animator restarts.
        waveHelper.waveView.setShowWave(true);
        AnimatorSet animatorSet = waveHelper.animator;
        if (animatorSet != null) {
            animatorSet.start();
        }
    }

    public final BatteryStateReceiver batteryReceiver = new BatteryStateReceiver(5, this);
    public WaveHelper waveHelper;

    @Override
    public void onClick(View view) {
        android.content.Intent intent;
        // onCreate sets this listener on the four cards, so the final else serves the settings
        // card; any other id would also open BatterySettingActivity.
        int id = view.getId();
        if (id == R.id.templateCard) {
            intent = new android.content.Intent(getApplicationContext(), TemplateActivity.class);
        } else if (id == R.id.videoCard) {
            intent = new android.content.Intent(getApplicationContext(), VideoActivity.class);
        } else if (id == R.id.batteryInfoCard) {
            intent = new android.content.Intent(getApplicationContext(), BatteryInfoActivity.class);
        } else {
            intent = new android.content.Intent(getApplicationContext(), BatterySettingActivity.class);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        AppApplication application = (AppApplication) getApplication();
        // When an ad is due, the launch is wrapped in an ActivityLaunchAction and handed to
        // AdHelper; otherwise the screen starts at once.
        if (application.remoteConfigManager.shouldShowAd()) {
            AdHelper.show(this, new ActivityLaunchAction(this, 2, intent));
        } else {
            startActivity(intent);
        }
    }

    /**
     * Builds a title-less dialog that back presses and outside taps cannot close, because
     * setCancelable is false. The OK button's listener is given both this activity and the dialog.
     * The transparent window background lets the layout's own shape show.
     */
    public final void showOverlayPermissionDialog() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.overlay_permission_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.findViewById(R.id.okButton).setOnClickListener(new OverlayPermissionListener(this, dialog, 2));
        dialog.show();
    }

    public static final int DEFAULT_VALUE = 0;
    /**
     * Null unless the banner flag was on in onCreate, which is why onDestroy checks it first.
     */
    public AdView adView;
    /**
     * Sent with the storage request and matched again in onRequestPermissionsResult.
     */
    public final int permissionRequestCode = 1001;

    @Override
    public final void onActivityResult(int i, int i2, android.content.Intent intent) {
        super.onActivityResult(i, i2, intent);
        // Only request code 1010101 is handled here; other codes, the result code and the data are
        // ignored.
        if (i != 1010101) {
            return;
        }
        // Rechecks overlay permission. While it is still denied, the dialog comes back each time
        // this result arrives.
        if (!Settings.canDrawOverlays(this)) {
            showOverlayPermissionDialog();
        } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermission(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
        }
    }

    @Override
    public final void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        super.onRequestPermissionsResult(i, strArr, iArr);
        if (i == permissionRequestCode) {
            int length = iArr.length;
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate. The banner is destroyed only if it was created.
        unregisterReceiver(batteryReceiver);
        if (adView != null) {
            adView.destroy();
        }
    }
}
