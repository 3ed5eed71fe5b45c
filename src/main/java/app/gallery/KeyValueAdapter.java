/*
 * Lists battery and device details as rows of a key and a value, with items assigned from outside
 * before the adapter is used. A key of "processor" gets a special label.
 */
package app.gallery;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.altador.batteryanimation.R;

import java.util.List;

import model.BatteryInfoItem;
import recycler.ItemAdapter;
import recycler.ItemViewHolder;

public final class KeyValueAdapter extends ItemAdapter {
   public List<? extends BatteryInfoItem> items;

   @Override
   public final int getItemCount() {
      return this.items.size();
   }

   @Override
   public final int getItemViewType(int position) {
      // Using the position as the view type gives every row its own type value.
      return position;
   }

   @Override
   public final void onBindViewHolder(ItemViewHolder holder, int position) {
      KeyValueViewHolder viewHolder = (KeyValueViewHolder) holder;
      BatteryInfoItem item = items.get(position);
      // For key "processor" with value "2", the label reads "Processor  core 2 : " and the value
      // text also reads "2"; a key "Voltage" would instead give "Voltage : ".
      if (item.key.equals("processor")) {
         TextView tv = viewHolder.keyView;
         String core = item.value;
         StringBuilder sb = new StringBuilder("Processor  core ");
         sb.append(core);
         sb.append(" : ");
         tv.setText(sb.toString());
      } else {
         TextView tv = viewHolder.keyView;
         String key = item.key;
         StringBuilder sb = new StringBuilder();
         sb.append(key);
         sb.append(" : ");
         tv.setText(sb.toString());
      }

      viewHolder.valueView.setText(item.value);
   }

   @Override
   public final ItemViewHolder onCreateViewHolder(RecyclerView parent) {
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_key_value, parent, false);
      KeyValueViewHolder holder = new KeyValueViewHolder(view);
      // The holder's views are looked up here, not in its constructor.
      holder.keyView = view.findViewById(R.id.tvKey);
      holder.valueView = view.findViewById(R.id.tvValue);
      return holder;
   }
}
