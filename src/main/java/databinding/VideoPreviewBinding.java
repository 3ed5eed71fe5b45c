/*
 * Binds a preview layout's action button, toolbar and VideoView to final fields set in the
 * constructor; getRoot returns the ConstraintLayout root that the ViewBinding interface asks for.
 */
package databinding;

import android.widget.VideoView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class VideoPreviewBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final AppCompatButton actionButton;
    public final Toolbar toolbar;
    public final VideoView videoView;

    public VideoPreviewBinding(ConstraintLayout root, AppCompatButton actionButton, Toolbar toolbar, VideoView videoView) {
        this.root = root;
        this.actionButton = actionButton;
        this.toolbar = toolbar;
        this.videoView = videoView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
