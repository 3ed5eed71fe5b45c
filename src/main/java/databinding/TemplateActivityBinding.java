/*
 * Wraps a layout with a banner container, a list and a toolbar under a ConstraintLayout root. The
 * constructor stores each reference once, and getRoot hands back the root as ViewBinding needs.
 */
package databinding;

import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class TemplateActivityBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final FrameLayout bannerContainer;
    public final RecyclerView recyclerView;
    public final Toolbar toolbar;

    public TemplateActivityBinding(ConstraintLayout root, FrameLayout bannerContainer, RecyclerView recyclerView, Toolbar toolbar) {
        this.root = root;
        this.bannerContainer = bannerContainer;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
