package app.backend;

import android.graphics.drawable.AnimatedImageDrawable;

/** A decoded animated image; kind 2 is an AnimatedImageDrawable from ImageDecoder. */
public final class AnimatedDrawableResource {
    public final int kind;
    public final AnimatedImageDrawable drawable;

    public AnimatedDrawableResource(int kind, AnimatedImageDrawable drawable) {
        this.kind = kind;
        this.drawable = drawable;
    }
}
