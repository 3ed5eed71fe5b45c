/*
 * Screen that shows a device identifier, the model, brand, manufacturer and hardware name, the
 * Android release, the build type, and the name of the API-level constant. The build type and
 * release are captured in the constructor. onCreate wires the back button, picks an IMEI or the
 * Android ID depending on API level, permission and availability, and fills the text views.
 */
package com.altador.batteryanimation.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.altador.batteryanimation.R;

import common.ClickListener;
import base.BaseActivity;

public class DeviceInformationActivity extends BaseActivity {

    public TextView manufacturerText, modelText, brandText, hardwareName, deviceIdText;
    public TextView versionNameText, versionText, buildTypeText;
    /**
     * Build.TYPE and Build.VERSION.RELEASE are read at construction; they are fixed for the
     * running system.
     */
    public final String buildType;
    public final String releaseVersion;

    public DeviceInformationActivity() {
        buildType = Build.TYPE;
        releaseVersion = Build.VERSION.RELEASE;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar colour is taken from a color resource by its numeric id.
        getWindow().setStatusBarColor(ContextCompat.getColor(this, 2131034147));
        setContentView(2131492895);
        ImageView imageView = findViewById(R.id.back_btn);
        imageView.setOnClickListener(new ClickListener(2, this));
        modelText =findViewById(R.id.modelText);
        brandText =findViewById(R.id.brandText);
        manufacturerText =findViewById(R.id.manufacturerText);
        hardwareName = findViewById(R.id.hardwareNameText);
        deviceIdText = findViewById(R.id.deviceIdTxt);
        TextView deviceIdTitle = findViewById(R.id.deviceIdTitle);
        String id;

        // Because of the short-circuit, getDeviceId is never called on API 29 and later, where
        // hardware identifiers are restricted, nor without READ_PHONE_STATE, where it throws.
        // ANDROID_ID is also used when getDeviceId returns null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED || ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId() == null) {
            id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            deviceIdTitle.setText("Android Id : ");
        } else {
            // This branch is reached only below API 29, with READ_PHONE_STATE granted and a
            // non-null getDeviceId, so the label is set to IMEI.
            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            deviceIdTitle.setText("IMEI Number : ");
            // getImei exists from API 26, and older releases fall back to getDeviceId.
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
        // Left blank until the reflection loop below finds the constant's name.
        versionNameText.setText("");
        versionText.setText(releaseVersion);
        buildTypeText.setText(buildType);
        // The int constant whose value is this API level: getFields() returns the fields in no fixed
        // order.
        String versionInfo = "";
        try {
            for (java.lang.reflect.Field field : Build.VERSION_CODES.class.getFields()) {
                // Only int fields are compared. For example, on API 29 the field Q equals 29, so
                // versionInfo becomes "Q".
                boolean match = field.getType() == int.class && field.getInt(null) == Build.VERSION.SDK_INT;
                // If several constants match, the last one seen wins. If none matches, the text
                // stays empty.
                versionInfo = match ? field.getName() : versionInfo;
            }
        } catch (IllegalAccessException e) {
            // The constants are public, so they can always be read.
        }
        versionNameText.setText(versionInfo);
    }

    /**
     * Does nothing beyond the inherited resume behaviour.
     */
    @Override
    public final void onResume() {
        super.onResume();
    }

}
