package dialogs;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.altador.batteryanimation.ui.home.HomeActivity;

/**
 * OK button of the overlay-permission dialog: closes the dialog and opens the system setting that
 * lets this app draw over other apps. HomeActivity checks again when it returns with 1010101.
 */
public final class OverlayPermissionListener implements View.OnClickListener {
    public final HomeActivity owner;
    public final Dialog dialog;

    /** @param kind 2, the only kind the screen passes */
    public OverlayPermissionListener(HomeActivity owner, Dialog dialog, int kind) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + owner.getPackageName()));
        owner.startActivityForResult(intent, 1010101);
    }
}
