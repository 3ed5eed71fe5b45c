/*
 * Start screen that shows an optional native ad, wires the start button and asks for runtime
 * permissions not yet granted. createBinding binds the layout and throws an exception naming the
 * first required child view that is absent. In onCreate, the remote config flag show_native_intro
 * decides between loading a native ad into the template and hiding it. The permission set is
 * picked by API level, filtered to the missing ones and requested with code 10, the only code
 * onRequestPermissionsResult handles. onDestroy releases the native ad held by the template.
 */
package com.altador.batteryanimation.ui.splash;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.altador.batteryanimation.AppApplication;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAd;
import com.library.ads.native_ads.TemplateView;

import java.util.ArrayList;

import base.BaseActivity;

import callbacks.AdLoadListener;

import databinding.StartActivityBinding;

import common.ClickListener;

import languagepicker.NativeAdsListener;

public class StartActivity extends BaseActivity {
    /**
     * Used on Android 13 and later, where READ_MEDIA_VIDEO and POST_NOTIFICATIONS are runtime
     * permissions.
     */
    public final String[] mediaPermissions = new String[]{
            Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.POST_NOTIFICATIONS
    };

    public final String[] legacyPermissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    @Override
    public final ViewBinding createBinding(LayoutInflater inflater) {
        View view = inflater.inflate(2131492901, null, false);
        // id always holds the view being looked up, so a failed lookup names that view. For
        // example, a found button with a missing image leaves id at 2131296524. The image and the
        // last text view are only checked for presence and are not kept in the binding.
        int id = 2131296378;
        TextView startButton = (TextView) ViewBindings.findChildViewById(view, 2131296378);
        if (startButton != null) {
            id = 2131296524;
            if ((ImageView) ViewBindings.findChildViewById(view, 2131296524) != null) {
                id = 2131296658;
                TemplateView nativeAdView = (TemplateView) ViewBindings.findChildViewById(view, 2131296658);
                if (nativeAdView != null) {
                    id = 2131296847;
                    if ((TextView) ViewBindings.findChildViewById(view, 2131296847) != null) {
                        return new StartActivityBinding((ConstraintLayout) view, startButton, nativeAdView);
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The flag is read once per creation; when false, the template is set to GONE so it takes
        // no layout space.
        if (((AppApplication) getApplication()).remoteConfigManager.getRemoteConfig().getBoolean("show_native_intro")) {
            TemplateView template = ((StartActivityBinding) binding).nativeAdView;
            AdLoader adLoader = new AdLoader.Builder(this, "YOUR_NATIVE_INTRO_AD_UNIT_ID")
                    .forNativeAd(new AdLoadListener(this, template, 18))
                    .withAdListener(new NativeAdsListener())
                    .build();
            adLoader.loadAd(new AdRequest.Builder().build());
        } else {
            ((StartActivityBinding) binding).nativeAdView.setVisibility(View.GONE);
        }

        ((StartActivityBinding) binding).startButton.setOnClickListener(new ClickListener(5, this));

        String[] permissions;
        // Android 13 (TIRAMISU) and newer use mediaPermissions; older versions use the legacy
        // storage pair.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions = mediaPermissions;
        } else {
            permissions = legacyPermissions;
        }

        // Only permissions not yet granted are collected, so when all are held no system dialog
        // appears.
        ArrayList<String> askPermissions = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission
                    (getApplicationContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                askPermissions.add(permission);
            }
        }

        if (false == askPermissions.isEmpty()) {
            // The request code 10 must match the check in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, askPermissions.toArray(new String[askPermissions.size()]), 10);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Results for other request codes are ignored, as is an empty grant array, which the
        // platform delivers when the request is interrupted.
        if (requestCode != 10 || grantResults.length <= 0) return;

        String detail = "";
        // grantResults runs parallel to permissions. Each denied name is appended after a newline,
        // so denying only READ_MEDIA_VIDEO yields a newline followed by that name.
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                detail = detail + "\n" + permissions[i];
            }
        }
    }

    @Override
    public final void onDestroy() {
        // Release the loaded native ad, if any
        TemplateView template = ((StartActivityBinding) binding).nativeAdView;
        // Both the template and its nativeAd may be null, so each is checked; destroy runs before
        // super.onDestroy.
        if (template != null) {
            NativeAd nativeAd = template.nativeAd;
            if (nativeAd != null) {
                nativeAd.destroy();
            }
        }
        super.onDestroy();
    }
}
