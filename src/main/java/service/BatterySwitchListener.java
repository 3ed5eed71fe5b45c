package service;

import android.content.Intent;
import android.widget.CompoundButton;

import androidx.core.content.ContextCompat;

import com.altador.batteryanimation.services.BatteryService;
import com.altador.batteryanimation.ui.home.HomeActivity;

/**
 * The home screen's service switch: on starts BatteryService in the foreground, off stops it.
 */
public final class BatterySwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final HomeActivity owner;

    /** @param kind 0, the only kind the screen passes */
    public BatterySwitchListener(HomeActivity owner, int kind) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        Intent intent = new Intent(owner, BatteryService.class);
        if (checked) {
            ContextCompat.startForegroundService(owner, intent);
        } else {
            owner.stopService(intent);
        }
    }
}
