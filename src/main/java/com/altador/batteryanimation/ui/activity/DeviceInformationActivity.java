package com.altador.batteryanimation.ui.activity;

import D.b_2;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.altador.batteryanimation.R;

import common.ClickListener;
import common.BaseActivity;

public class DeviceInformationActivity extends BaseActivity {

    public TextView manufacturerText, modelText, brandText, hardwareName, deviceIdText;
    public TextView versionNameText, versionText, buildTypeText;
    public final String buildType;
    public final String releaseVersion;

    /**
     * Build values are read once, when the activity object is created.
     */
    public DeviceInformationActivity() {
        buildType = Build.TYPE;
        releaseVersion = Build.VERSION.RELEASE;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setStatusBarColor(b_2.a(this, 2131034147));
        setContentView(2131492895);
        ImageView imageView = findViewById(R.id.back_btn);
        imageView.setOnClickListener(new ClickListener(2, this));
        modelText =findViewById(R.id.modelText);
        brandText =findViewById(R.id.brandText);
        manufacturerText =findViewById(R.id.manufacturerText);
        hardwareName = findViewById(R.id.hardwareNameText);
        deviceIdText = findViewById(R.id.deviceIdTxt);
        TextView deviceIdTitle = findViewById(R.id.deviceIdTitle);
        deviceIdTitle.setText(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O? "Android Id : " : "IMEI Number : ");
        String id;

        // Because of the short-circuit, getDeviceId is never called on API 29 and later, where
        // hardware identifiers are restricted. ANDROID_ID is also used when getDeviceId returns
        // null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId() == null) {
            id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        } else {
            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            // getImei is only available from API 26; earlier releases use getDeviceId.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                id = telephonyManager.getImei();
            } else {
                id = telephonyManager.getDeviceId();
            }
        }

        deviceIdText.setText(id);
        modelText.setText(Build.MODEL);
        brandText.setText(Build.BRAND);
        manufacturerText.setText(Build.MANUFACTURER);
        hardwareName.setText(Build.HARDWARE);


        versionNameText = findViewById(R.id.versionNameText);
        versionText = findViewById(R.id.versionTxt);
        buildTypeText = findViewById(R.id.buildTypeText);
        versionNameText.setText("");
        versionText.setText(releaseVersion);
        buildTypeText.setText(buildType);
        String versionInfo = Build.VERSION_CODES.class.getFields()[Build.VERSION.SDK_INT].getName();
        versionNameText.setText(versionInfo);
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

}
