package viewutil;

import android.view.View;

public final class ViewBindings {
    public static View findView(View root, int id) {
        return androidx.viewbinding.ViewBindings.findChildViewById(root, id);
    }
}
