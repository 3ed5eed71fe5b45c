/*
 * Keeps final references to a screen's action layout, empty-state layout, list and toolbar, plus
 * the root ConstraintLayout that getRoot returns for the ViewBinding contract.
 */
package databinding;

import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class VideoActivityBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final RelativeLayout actionLayout;
    public final RelativeLayout emptyLayout;
    public final RecyclerView recyclerView;
    public final Toolbar toolbar;

    /**
     * Both RelativeLayout parameters share a type, so only their order (action layout first, then
     * empty layout) keeps them apart.
     */
    public VideoActivityBinding(ConstraintLayout root, RelativeLayout actionLayout, RelativeLayout emptyLayout, RecyclerView recyclerView, Toolbar toolbar) {
        this.root = root;
        this.actionLayout = actionLayout;
        this.emptyLayout = emptyLayout;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
