/*
 * Bundles the views of a preview layout: a button, a GIF view, a Lottie animation view, a toolbar
 * and two text views for time and date. Each is stored once by the constructor and, since every
 * field is final, never reassigned.
 */
package databinding;

import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

import pl.droidsonroids.gif.GifImageView;

public final class AnimPreviewBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final AppCompatButton button;
    public final GifImageView gifView;
    public final LottieAnimationView lottieView;
    public final Toolbar toolbar;
    public final TextView timeText;
    public final TextView dateText;

    public AnimPreviewBinding(ConstraintLayout root, AppCompatButton button, GifImageView gifView, LottieAnimationView lottieView, Toolbar toolbar, TextView timeText, TextView dateText) {
        this.root = root;
        this.button = button;
        this.gifView = gifView;
        this.lottieView = lottieView;
        this.toolbar = toolbar;
        this.timeText = timeText;
        this.dateText = dateText;
    }

    @Override
    public ConstraintLayout getRoot() {
        // getRoot gives back the ConstraintLayout passed as root, as the ViewBinding interface
        // requires.
        return root;
    }
}
