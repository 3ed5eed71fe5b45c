/*
 * Looks up every view of the settings screen once, when the holder is built from the inflated
 * root, and keeps them in final fields. The screen code can then set radio images and click
 * listeners without calling findViewById again. getRoot returns the same root that was passed in,
 * as the ViewBinding contract expects.
 */
package views;

import android.view.View;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

import com.altador.batteryanimation.R;

/**
 * Binding of the settings screen (layout battery_setting). Each radio image sits in the row that
 * is clicked to choose it.
 */
public final class SettingsViewHolder implements ViewBinding {
    public final View root;
    public final View backButton;
    public final ImageView clockStyleZeroRadio;
    public final ImageView clockStyleOneRadio;
    public final ImageView soundOnRadio;
    public final ImageView soundOffRadio;
    /** The four date formats, in the order of the "dateFormat" preference. */
    public final ImageView[] dateFormatRadios;
    public final View privacyRow;
    public final View shareRow;
    public final View deviceInfoRow;

    /**
     * Every field is filled here, so the root must already hold the battery_setting layout;
     * findViewById gives null for any id the layout lacks.
     */
    public SettingsViewHolder(View root) {
        this.root = root;
        backButton = root.findViewById(R.id.backButton);
        clockStyleZeroRadio = root.findViewById(R.id.clockStyleZeroRadio);
        clockStyleOneRadio = root.findViewById(R.id.clockStyleOneRadio);
        soundOnRadio = root.findViewById(R.id.soundOnRadio);
        soundOffRadio = root.findViewById(R.id.soundOffRadio);
        // The array index is the stored dateFormat value, so these four lookups must stay in this
        // order.
        dateFormatRadios = new ImageView[]{root.findViewById(R.id.dateFormatZeroRadio),
                root.findViewById(R.id.dateFormatOneRadio), root.findViewById(R.id.dateFormatTwoRadio),
                root.findViewById(R.id.dateFormatThreeRadio)};
        privacyRow = root.findViewById(R.id.privacyRow);
        shareRow = root.findViewById(R.id.shareRow);
        deviceInfoRow = root.findViewById(R.id.deviceInfoRow);
    }

    @Override
    public View getRoot() {
        return root;
    }
}
