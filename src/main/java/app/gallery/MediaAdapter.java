/*
 * Shows a list of animations, each drawn as either a GIF or a Lottie animation, with a badge
 * marking selected items. Taps come back through MediaViewHolder to listener. Both items and
 * listener are public and start unset, so they must be assigned before the list is shown or
 * clicked.
 */
package app.gallery;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.altador.batteryanimation.R;

import java.util.List;

import pl.droidsonroids.gif.GifImageView;

import listener.OnVideoClickListener;
import model.AnimationItem;
import recycler.ItemAdapter;
import recycler.ItemViewHolder;

public final class MediaAdapter extends ItemAdapter {
   public OnVideoClickListener listener;
   public List<? extends AnimationItem> items;

   @Override
   public final int getItemCount() {
      return this.items.size();
   }

   @Override
   public final int getItemViewType(int position) {
      return position;
   }

   @Override
   public final void onBindViewHolder(ItemViewHolder holder, int position) {
      MediaViewHolder viewHolder = (MediaViewHolder) holder;
      AnimationItem item = this.items.get(position);
      if (item.selected) viewHolder.badge.setVisibility(View.VISIBLE);
      else viewHolder.badge.setVisibility(View.GONE);

      // A type other than 1 or 2 changes neither view, so both keep their earlier visibility and
      // content.
      int resId = item.resourceId;
      int type = item.type;
      // Type 1 is shown as a GIF, type 2 as a Lottie animation.
      if (type == 1) {
         // The unused view is hidden so only one animation shows per row.
         viewHolder.lottieView.setVisibility(View.GONE);
         GifImageView imageView = viewHolder.gifView;
         imageView.setVisibility(View.VISIBLE);
         imageView.setImageResource(resId);
      } else if (type == 2) {
         viewHolder.lottieView.setVisibility(View.VISIBLE);
         viewHolder.gifView.setVisibility(View.GONE);
         viewHolder.lottieView.setAnimation(resId);
      }
   }

   @Override
   public final ItemViewHolder onCreateViewHolder(RecyclerView parent) {
      View inflated = LayoutInflater.from(parent.getContext()).inflate(R.layout.lolipop_video_list_item, parent, false);
      return new MediaViewHolder(this, inflated);
   }
}
