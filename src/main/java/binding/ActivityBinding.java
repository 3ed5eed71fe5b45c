package binding;

import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Binding of a screen with nothing but its root; kind 11 is the splash screen.
 */
public final class ActivityBinding implements ViewBinding {
    public final int kind;
    public final RelativeLayout root;

    public ActivityBinding(int kind, RelativeLayout root) {
        this.kind = kind;
        this.root = root;
    }

    @Override
    public RelativeLayout getRoot() {
        return root;
    }
}
