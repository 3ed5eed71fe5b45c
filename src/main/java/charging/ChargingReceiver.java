package charging;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.altador.batteryanimation.ui.activity.ChargingAnimActivity;

/**
 * Receiver of the charging screen by kind: 0 shows the battery level from ACTION_BATTERY_CHANGED,
 * 1 closes the screen when the power is disconnected.
 */
public final class ChargingReceiver extends BroadcastReceiver {
    public final ChargingAnimActivity owner;
    public final int kind;

    public ChargingReceiver(ChargingAnimActivity owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (kind == 0) {
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            String percent = level * 100 / scale + "%";
            // One of the two is visible: the video layout's or the animation's.
            owner.videoClockText.setText(percent);
            owner.animationClockText.setText(percent);
        } else if (Intent.ACTION_POWER_DISCONNECTED.equals(intent.getAction())) {
            owner.finish();
        }
    }
}
