/*
 * Runs one action per kind on the owner, which must be the activity type that kind casts to. Kind
 * 3 saves the previewed animation's name and type, sets isrVideo to false and shows a success
 * dialog; kind 4 saves and applies the chosen language code, then starts StartActivity; any kind
 * other than 2 to 6 opens the device information screen.
 */
package common;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.activity.ComponentActivity;

import com.altador.batteryanimation.ui.activity.DeviceInformationActivity;
import com.altador.batteryanimation.ui.animations.AnimPreviewActivity;
import com.altador.batteryanimation.ui.home.HomeActivity;
import com.altador.batteryanimation.ui.language.LanguageActivity;
import com.altador.batteryanimation.ui.splash.StartActivity;
import com.altador.batteryanimation.ui.video.VideoSaveActivity;

import base.BaseApplication;

import dialogs.SuccessDialog;

import prefs.PreferenceHelper;

/**
 * Button actions by kind: 2 goes back, 3 applies the previewed animation, 4 applies the chosen
 * language, 5 opens the home screen, 6 opens the saved videos, 7 opens the device information.
 */
public final class ClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;

    public ClickListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        Activity activity = (Activity) owner;
        switch (kind) {
            case 2:
                ((ComponentActivity) activity).getOnBackPressedDispatcher().onBackPressed();
                break;
            case 3: {
                AnimPreviewActivity preview = (AnimPreviewActivity) activity;
                // Each kind makes its own PreferenceHelper; apply writes the values in the
                // background.
                new PreferenceHelper(preview).editor.putInt("animationName", preview.animationName)
                        .putInt("animationType", preview.animationType)
                        .putBoolean("isrVideo", false).apply();
                new SuccessDialog().show(preview.getSupportFragmentManager(), "success_dialog");
                break;
            }
            case 4: {
                String language = ((LanguageActivity) activity).selectedLanguage.code;
                new PreferenceHelper(activity).editor.putString("languageCode", language).apply();
                // The code is saved and applied before StartActivity is started.
                BaseApplication.applyLanguage(activity, language);
                activity.startActivity(new Intent(activity, StartActivity.class));
                break;
            }
            case 5:
                activity.startActivity(new Intent(activity, HomeActivity.class));
                break;
            case 6:
                activity.startActivity(new Intent(activity, VideoSaveActivity.class));
                break;
            // Catches 7 and every other unmatched kind, including 0 and 1.
            default:
                activity.startActivity(new Intent(activity, DeviceInformationActivity.class));
                break;
        }
    }
}
