/*
 * Holds one final reference per view of a layout (a back button, a divider view, a native ad
 * template and a list), all handed in by the constructor. Callers reach these views through fields
 * instead of looking them up by id.
 */
package databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.library.ads.native_ads.TemplateView;

public final class ActivityLanguageBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final AppCompatImageButton btnBack;
    public final View line;
    public final TemplateView nativeAdView;
    public final RecyclerView rvLanguage;

    public ActivityLanguageBinding(ConstraintLayout root, AppCompatImageButton btnBack, View line, TemplateView nativeAdView, RecyclerView rvLanguage) {
        this.root = root;
        this.btnBack = btnBack;
        this.line = line;
        this.nativeAdView = nativeAdView;
        this.rvLanguage = rvLanguage;
    }

    @Override
    public ConstraintLayout getRoot() {
        // Meets the ViewBinding contract by returning the root layout given to the constructor.
        return root;
    }
}
