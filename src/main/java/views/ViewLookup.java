package views;

import android.view.View;

public final class ViewLookup {
    public static View findChild(View root, int id) {
        return androidx.viewbinding.ViewBindings.findChildViewById(root, id);
    }
}
