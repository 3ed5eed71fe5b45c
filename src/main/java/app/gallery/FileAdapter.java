/*
 * Shows a list of videos. onCreateViewHolder builds each row and onBindViewHolder fills it from
 * the item at the same index, while clicks come back through FileViewHolder to the listener held
 * here. The list is kept by reference, so the row count and row contents follow whatever the
 * caller's list holds.
 */
package app.gallery;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.altador.batteryanimation.R;
import com.bumptech.glide.Glide;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import model.VideoItem;

import listener.OnVideoClickListener;

import recycler.ItemAdapter;
import recycler.ItemViewHolder;

/**
 * Binds a name, a duration and a thumbnail for each video. isGrid only chooses the item layout.
 */
public final class FileAdapter extends ItemAdapter {
    public final List<? extends VideoItem> items;
    public final Context context;
    public final OnVideoClickListener listener;
    public final boolean isGrid;

    public FileAdapter(Context context, List<? extends VideoItem> items, OnVideoClickListener listener, boolean isGrid) {
        this.items = items;
        this.context = context;
        this.listener = listener;
        this.isGrid = isGrid;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(ItemViewHolder holder, int position) {
        FileViewHolder viewHolder = (FileViewHolder) holder;
        viewHolder.nameView.setText(items.get(position).name);

        // The second text view, which is looked up as the path view, receives the duration string.
        viewHolder.pathView.setText(items.get(position).duration);
        Uri uri = items.get(position).uri;
        // Glide loads the thumbnail from the item's URI and sets it into the image view once it is
        // ready, using the context given at construction.
        Glide.with(context).load(uri).into(viewHolder.iconView);
    }

    @Override
    public final ItemViewHolder onCreateViewHolder(RecyclerView parent) {
        int layout;

        if (isGrid) layout = R.layout.grid_video_list_item;
        else layout = R.layout.list_video_item;

        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        // Passing this adapter lets the holder reach listener when its row is clicked.
        return new FileViewHolder(this, view);
    }
}
