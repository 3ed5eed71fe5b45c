/*
 * Stores a layout's root, its empty-state layout and its toolbar in final fields fixed at
 * construction, with getRoot returning that root per the ViewBinding interface.
 */
package databinding;

import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class VideoSaveBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final RelativeLayout emptyLayout;
    public final Toolbar toolbar;

    public VideoSaveBinding(ConstraintLayout root, RelativeLayout emptyLayout, Toolbar toolbar) {
        this.root = root;
        this.emptyLayout = emptyLayout;
        this.toolbar = toolbar;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
