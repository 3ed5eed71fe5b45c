/*
 * Plain holder for a key text view and a value text view, which KeyValueAdapter fills in right
 * after constructing it.
 */
package app.gallery;

import android.view.View;
import android.widget.TextView;

import recycler.ItemViewHolder;

public final class KeyValueViewHolder extends ItemViewHolder {
   public TextView keyView;
   public TextView valueView;

   public KeyValueViewHolder(View view) {
      super(view);
   }
}
