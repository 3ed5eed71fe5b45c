/*
 * Lists the MediaStore videos whose relative path contains "Download/BatteryAnimationTrimmer",
 * newest DATE_TAKEN first, in a single-column list, and opens a tapped one in
 * VideoPreviewActivity. All loading happens once in onCreate, with formatDuration turning each
 * millisecond duration into a display string. The RecyclerView is fetched with findViewById
 * because the binding holds only the empty layout and toolbar. onVideoClick indexes videos, which
 * is assigned before the adapter is created.
 */
package com.altador.batteryanimation.ui.video;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import navigation.NavigationClickListener;

import app.gallery.FileAdapter;

import base.BaseActivity;

import databinding.VideoSaveBinding;

import java.util.ArrayList;

import listener.OnVideoClickListener;

import model.VideoItem;

import androidx.viewbinding.ViewBindings;

public class VideoSaveActivity extends BaseActivity implements OnVideoClickListener {

    public static final int DEFAULT_VALUE = 0;
    public ArrayList<VideoItem> videos = new ArrayList<>();
    public RecyclerView recyclerView;

    /**
     * Same arithmetic as the grid screen: 7,384,000 ms is 7384 s, giving 4 seconds, 123 % 60 = 3
     * minutes and 2 hours, so "02:03:04"; 600,000 ms has no hours and gives "10:00".
     */
    public static String formatDuration(long milliseconds) {
        long seconds = (milliseconds / 1000) % 60;
        long minutes = (milliseconds / 60000) % 60;
        long hours = (milliseconds / 3600000) % 24;

        if (hours > 0) {
            return String.format("%02d:%02d:%02d", hours, minutes, seconds);
        } else {
            return String.format("%02d:%02d", minutes, seconds);
        }
    }

    @Override
    public final void onVideoClick(int position) {
        // Passes the content URI string under "filePath", the key VideoPreviewActivity reads in
        // onCreate.
        Intent intent = new Intent(getApplicationContext(), VideoPreviewActivity.class);
        intent.putExtra("filePath", videos.get(position).uri.toString());
        startActivity(intent);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((VideoSaveBinding) binding).toolbar.setNavigationOnClickListener(new NavigationClickListener(5, this));

        // Initialize the RecyclerView
        recyclerView = (RecyclerView) findViewById(2131296741);

        // Retrieve the list of videos from MediaStore
        ArrayList<VideoItem> videoList = new ArrayList<>();
        Uri collection = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.RELATIVE_PATH
        };

        // The "?" placeholder binds the pattern as an argument; with "%" on both sides it matches
        // any relative path containing the folder, which is the destination VideoSettingActivity
        // gives its trimmer.
        String selection = MediaStore.Video.Media.RELATIVE_PATH + " LIKE ?";
        String[] selectionArgs = new String[]{"%Download/BatteryAnimationTrimmer%"};
        // Descending DATE_TAKEN puts the most recent videos at the top of the list.
        String sortOrder = MediaStore.Video.Media.DATE_TAKEN + " DESC";

        ContentResolver resolver = getContentResolver();
        // try-with-resources closes the cursor even if reading throws, and a null resource is
        // simply not closed, so the null check inside is enough.
        try (Cursor cursor = resolver.query(collection, projection, selection, selectionArgs, sortOrder)) {
            if (cursor != null) {
                // RELATIVE_PATH is fetched only for the filter; the loop reads just the ID, name
                // and duration columns.
                int idColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID);
                int nameColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME);
                int durationColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION);

                while (cursor.moveToNext()) {
                    long id = cursor.getLong(idColumn);
                    String title = cursor.getString(nameColumn);
                    long duration = cursor.getLong(durationColumn);

                    Uri contentUri = ContentUris.withAppendedId(
                            MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id);

                    VideoItem videoItem = new VideoItem();
                    videoItem.uri = contentUri;
                    videoItem.name = title;
                    videoItem.duration = formatDuration(duration);
                    videoList.add(videoItem);
                }
            }
        }

        // videos is assigned before the adapter is built, so onVideoClick indexes into the same
        // list the adapter displays.
        videos = videoList;
        if (videoList.isEmpty()) {
            ((VideoSaveBinding) binding).emptyLayout.setVisibility(View.VISIBLE);
        } else {
            ((VideoSaveBinding) binding).emptyLayout.setVisibility(View.GONE);
        }
        // A LinearLayoutManager gives a one-item-per-row list, unlike the two-column grid on the
        // other screen; the final FileAdapter argument is true here and false there.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Set the adapter for the RecyclerView
        FileAdapter adapter = new FileAdapter(this, videos, this, true);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public final ViewBinding inflateBinding(LayoutInflater inflater) {
        // The RecyclerView must exist for the binding to build, though the binding does not keep
        // it; onCreate fetches it separately by the same ID.
        View view = inflater.inflate(2131492898, null, false);
        int id = 2131296511;
        if ((AppCompatImageView) ViewBindings.findChildViewById(view, 2131296511) != null) {
            id = 2131296559;
            RelativeLayout emptyLayout = ViewBindings.findChildViewById(view, 2131296559);
            if (emptyLayout != null) {
                id = 2131296741;
                if ((RecyclerView) ViewBindings.findChildViewById(view, 2131296741) != null) {
                    id = 2131296855;
                    Toolbar toolbar = ViewBindings.findChildViewById(view, 2131296855);
                    if (toolbar != null) {
                        return new VideoSaveBinding((ConstraintLayout) view, emptyLayout, toolbar);
                    }
                }
            }
        }
        // id names the first required child that was not found.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
