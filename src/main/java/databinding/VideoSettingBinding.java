/*
 * Holds a layout's root, a K4LVideoTrimmer view and a toolbar, each passed once to the
 * constructor; getRoot returns the root for the ViewBinding contract.
 */
package databinding;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.altador.batteryanimation.ui.video.K4LVideoTrimmer;

public final class VideoSettingBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final K4LVideoTrimmer trimmer;
    public final Toolbar toolbar;

    public VideoSettingBinding(ConstraintLayout root, K4LVideoTrimmer trimmer, Toolbar toolbar) {
        this.root = root;
        this.trimmer = trimmer;
        this.toolbar = toolbar;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
