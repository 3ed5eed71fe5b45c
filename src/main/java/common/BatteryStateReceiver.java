package common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.altador.batteryanimation.ui.battery_info.BatteryInfoActivity;
import com.altador.batteryanimation.ui.home.HomeActivity;

import databinding.HomeBinding;

/**
 * Battery broadcasts by kind: 4 rebuilds the battery info list, 5 shows the level on the home
 * screen as a percentage and as the wave's water level.
 */
public final class BatteryStateReceiver extends BroadcastReceiver {
    public final int kind;
    public final Object owner;

    public BatteryStateReceiver(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (kind == 4) {
            ((BatteryInfoActivity) owner).loadBatteryInfo(context);
            return;
        }
        HomeBinding binding = (HomeBinding) ((HomeActivity) owner).binding;
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        binding.statusText.setText(level * 100 / scale + "%");
        binding.waveView.setWaterLevelRatio((float) level / scale);
    }
}
