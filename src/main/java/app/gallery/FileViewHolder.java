/*
 * Holds one video row's views and forwards taps on its container to the adapter's click listener.
 */
package app.gallery;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.altador.batteryanimation.R;

import recycler.ItemViewHolder;

public final class FileViewHolder extends ItemViewHolder implements View.OnClickListener {
    public final FileAdapter adapter;
    public final TextView nameView;
    public final TextView pathView;
    public final ImageView iconView;

    public FileViewHolder(FileAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.nameView = view.findViewById(R.id.tvName);
        this.pathView = view.findViewById(R.id.tvPath);
        this.iconView = view.findViewById(R.id.ivThumbnail);
        // The container view is the single click target wired here.
        RelativeLayout container = view.findViewById(R.id.file_container);
        container.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        // Reports the holder's current adapter position rather than a stored index, so the index
        // matches the list at the moment of the click.
        adapter.listener.onVideoClick(getAdapterPosition());
    }
}
