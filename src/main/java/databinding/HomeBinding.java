/*
 * Gathers the views of a screen layout into final fields: an ad container, four RelativeLayout
 * cards, a switch button, a status text and a wave view. The constructor sets each field once
 * without checks, so whatever the caller passes, null included, is stored as is.
 */
package databinding;

import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.altador.batteryanimation.ui.view.WaveView;
import com.kyleduo.switchbutton.SwitchButton;

public final class HomeBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final FrameLayout adContainer;
    public final RelativeLayout templateCard;
    public final RelativeLayout batteryInfoCard;
    public final RelativeLayout settingsCard;
    public final SwitchButton switchButton;
    public final AppCompatTextView statusText;
    public final RelativeLayout videoCard;
    public final WaveView waveView;

    /**
     * Arguments follow the order of the field declarations. The four cards share one type, so
     * swapping two of them would still compile but would wire the wrong views.
     */
    public HomeBinding(ConstraintLayout root, FrameLayout adContainer, RelativeLayout templateCard, RelativeLayout batteryInfoCard, RelativeLayout settingsCard, SwitchButton switchButton, AppCompatTextView statusText, RelativeLayout videoCard, WaveView waveView) {
        this.root = root;
        this.adContainer = adContainer;
        this.templateCard = templateCard;
        this.batteryInfoCard = batteryInfoCard;
        this.settingsCard = settingsCard;
        this.switchButton = switchButton;
        this.statusText = statusText;
        this.videoCard = videoCard;
        this.waveView = waveView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
