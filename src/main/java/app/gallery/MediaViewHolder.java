/*
 * Holds one animation row's badge, GIF and Lottie views and forwards taps on its container to the
 * adapter's listener, which must be set by then.
 */
package app.gallery;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.altador.batteryanimation.R;

import pl.droidsonroids.gif.GifImageView;

import recycler.ItemViewHolder;

public final class MediaViewHolder extends ItemViewHolder implements View.OnClickListener {
   public final MediaAdapter adapter;
   public final ImageView badge;
   public final LottieAnimationView lottieView;
   public final GifImageView gifView;

   public MediaViewHolder(MediaAdapter adapter, View view) {
      super(view);
      this.adapter = adapter;
      this.badge = view.findViewById(R.id.image_view_badge);
      GifImageView gif = view.findViewById(R.id.gif);
      this.lottieView = view.findViewById(R.id.animation_view);
      // The container is looked up as a ConstraintLayout but only needs to be a View to take the
      // click listener.
      View layout = (ConstraintLayout) view.findViewById(R.id.container);
      this.gifView = gif;
      layout.setOnClickListener(this);
   }

   @Override
   public final void onClick(View view) {
      // The position passed on is the one the adapter reports at click time.
      this.adapter.listener.onVideoClick(this.getAdapterPosition());
   }
}
