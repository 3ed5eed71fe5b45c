/*
 * Holds a layout's root, a text view used as a start button and a native ad template view, each
 * fixed by the constructor; getRoot returns the root for the ViewBinding contract.
 */
package databinding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.library.ads.native_ads.TemplateView;

public final class StartActivityBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final TextView startButton;
    public final TemplateView nativeAdView;

    public StartActivityBinding(ConstraintLayout root, TextView startButton, TemplateView nativeAdView) {
        this.root = root;
        this.startButton = startButton;
        this.nativeAdView = nativeAdView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
