/*
 * Feeds a RecyclerView from a list of language items, binding each row's flag, name and a
 * radio-style mark. On a tap, the adapter saves the old selected position, takes the tapped one,
 * rebinds only those two rows so the mark moves, and passes the chosen item to the listener. There
 * is no constructor, so items, context and listener must be set before the list is bound, or the
 * calls on them fail.
 */
package languagepicker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.altador.batteryanimation.R;

import java.util.ArrayList;

import model.LanguageItem;

/**
 * Rows of languages with their flags; one row at a time carries the selected mark, and tapping a
 * row moves the mark there and tells the listener.
 */
public final class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.Holder> {
    public ArrayList<LanguageItem> items;
    public Context context;
    public LanguageSelectListener listener;
    public LanguageItem selectedItem;
    /**
     * Starts at 0, the int default, so the first row shows as selected until a tap changes it.
     */
    public int selectedPosition;
    public int previousPosition;

    public static final class Holder extends RecyclerView.ViewHolder {
        public final ImageView flag;
        public final TextView name;
        public final ImageView mark;

        public Holder(View view) {
            super(view);
            flag = view.findViewById(R.id.languageFlag);
            name = view.findViewById(R.id.languageName);
            mark = view.findViewById(R.id.languageMark);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_language, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        LanguageItem item = items.get(position);
        holder.flag.setImageResource(item.flag);
        holder.name.setText(item.name);
        holder.mark.setImageResource(position == selectedPosition ? R.drawable.radio_checked : R.drawable.radio_unchecked);
        holder.itemView.setOnClickListener(v -> {
            previousPosition = selectedPosition;
            // Reads the holder's position at tap time rather than the bound position, because rows
            // can move after binding.
            selectedPosition = holder.getAdapterPosition();
            selectedItem = items.get(selectedPosition);
            notifyItemChanged(previousPosition);
            notifyItemChanged(selectedPosition);
            listener.onLanguageSelected(selectedItem);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
