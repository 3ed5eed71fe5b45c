package charging;

import android.view.View;

import com.altador.batteryanimation.ui.activity.ChargingAnimActivity;

/**
 * A tap anywhere on the charging screen closes it.
 */
public final class RootClickListener implements View.OnClickListener {
    public final ChargingAnimActivity owner;

    public RootClickListener(ChargingAnimActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.finish();
    }
}
