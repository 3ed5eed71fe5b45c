package wave;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

import com.altador.batteryanimation.ui.view.WaveView;

/**
 * The home wave's motion: the waves run sideways without end while their height swells and
 * ebbs. The screen starts the animator on resume and ends it on pause.
 */
public final class WaveHelper {
    public final WaveView waveView;
    public final AnimatorSet animator = new AnimatorSet();

    public WaveHelper(WaveView waveView) {
        this.waveView = waveView;
        ObjectAnimator shift = ObjectAnimator.ofFloat(waveView, "waveShiftRatio", 0f, 1f);
        shift.setRepeatCount(ValueAnimator.INFINITE);
        shift.setDuration(1000);
        shift.setInterpolator(new LinearInterpolator());
        ObjectAnimator amplitude = ObjectAnimator.ofFloat(waveView, "amplitudeRatio", 0.02f, WaveView.PAINTED_AMPLITUDE);
        amplitude.setRepeatCount(ValueAnimator.INFINITE);
        amplitude.setRepeatMode(ValueAnimator.REVERSE);
        amplitude.setDuration(5000);
        animator.playTogether(shift, amplitude);
    }
}
