package charging;

import android.os.CountDownTimer;

import com.altador.batteryanimation.ui.activity.ChargingAnimActivity;

/**
 * Closes the charging screen once the chosen screen timeout has passed.
 */
public final class ScreenTimeoutTimer extends CountDownTimer {
    public final ChargingAnimActivity owner;

    public ScreenTimeoutTimer(ChargingAnimActivity owner, long millis) {
        super(millis, 1000L);
        this.owner = owner;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Only the end of the countdown matters.
    }

    @Override
    public void onFinish() {
        owner.finish();
    }
}
