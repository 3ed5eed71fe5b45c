/*
 * Runs one of three actions for settings screen buttons, chosen by the action id fixed when the
 * listener is built. Id 0 leaves the screen, possibly showing an ad first. Id 1 opens a document
 * link when the device reports a connection. Any other id opens a share chooser with an invite
 * text and store link.
 */
package app.settings.listeners;

import ads.AdHelper;
import callbacks.ActionCallback;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.altador.batteryanimation.AppApplication;
import com.altador.batteryanimation.R;
import com.altador.batteryanimation.ui.settings.BatterySettingActivity;

public final class SettingsActionListener implements View.OnClickListener {
    public final BatterySettingActivity activity;
    public final int actionId;

    public SettingsActionListener(BatterySettingActivity activity, int actionId) {
        this.activity = activity;
        this.actionId = actionId;
    }

    @Override
    public void onClick(View view) {
        switch (actionId) {
            case 0:
                // The remote config decides whether the back action shows an ad; when it does,
                // only the ad helper and its callback run here and no back press is dispatched
                // directly.
                if (((AppApplication) activity.getApplication()).remoteConfigManager.shouldShowAd()) {
                    AdHelper.show(activity, new ActionCallback(6, activity));
                } else {
                    activity.getOnBackPressedDispatcher().onBackPressed();
                }
                break;
            case 1:
                ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
                // getActiveNetworkInfo returns null when no network is active, so the null check
                // must come before isConnected.
                NetworkInfo networkInfo = cm.getActiveNetworkInfo();
                if (networkInfo != null && networkInfo.isConnected()) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://docs.google.com/document/d/EXAMPLE_DOCUMENT_ID/edit?usp=sharing")
                    ));
                } else {
                    Toast.makeText(activity.getApplicationContext(), "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
                }
                break;
            // Any action id other than 0 or 1, including a negative one, shares the app.
            default:
                try {
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
                    shareIntent.putExtra(Intent.EXTRA_TEXT,
                            activity.getString(R.string.invite_friends_body) + "https://play.google.com/store/apps/details?id=com.example.batteryanimation");
                    activity.startActivity(Intent.createChooser(shareIntent, activity.getString(R.string.share)));
                } catch (Exception e) {
                    // Any exception while building or launching the share is printed, and the
                    // click otherwise does nothing.
                    e.printStackTrace();
                }
                break;
        }
    }
}
