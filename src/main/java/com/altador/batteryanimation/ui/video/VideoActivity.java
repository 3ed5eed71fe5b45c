/*
 * Lists the videos MediaStore returns for its external video collection in a two-column grid and
 * sends a tapped one on toward VideoSettingActivity. onCreate checks the read permission and
 * either calls loadVideos at once or asks for it, in which case onRequestPermissionsResult calls
 * loadVideos after a grant. loadVideos builds VideoItem objects holding content URIs, names and
 * formatted durations, stores them in videos and binds a FileAdapter that reports taps back
 * through onVideoClick. onVideoClick reads videos by position, so it relies on loadVideos having
 * filled the same list the adapter shows.
 */
package com.altador.batteryanimation.ui.video;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.altador.batteryanimation.AppApplication;

import navigation.NavigationClickListener;

import app.gallery.FileAdapter;

import ads.AdHelper;

import base.BaseActivity;

import actions.ItemAction;

import databinding.VideoActivityBinding;

import common.ClickListener;

import java.util.ArrayList;

import listener.OnVideoClickListener;

import model.VideoItem;

import androidx.viewbinding.ViewBindings;

public class VideoActivity extends BaseActivity implements OnVideoClickListener {

    public static final int DEFAULT_VALUE = 0;
    /**
     * Starts empty and is replaced as a whole by loadVideos; if loading never runs (permission
     * denied) it stays empty.
     */
    public ArrayList<VideoItem> videos = new ArrayList<>();

    @Override
    public final void onVideoClick(final int position) {
        // With ads enabled, navigation is handed to ItemAction along with the position. Only
        // the other branch starts VideoSettingActivity directly here.
        if (((AppApplication) getApplication()).remoteConfigManager.shouldShowAd()) {
            AdHelper.show(this, new ItemAction(this, position, 1));
        } else {
            // The "filePath" extra carries the content URI string built in loadVideos, not a
            // filesystem path; VideoSettingActivity reads the same key and turns it back into a
            // Uri with Uri.parse.
            Intent intent = new Intent(getApplicationContext(), VideoSettingActivity.class);
            intent.putExtra("filePath", videos.get(position).uri.toString());
            startActivity(intent);
        }
    }

    @Override
    public final ViewBinding inflateBinding(LayoutInflater inflater) {
        // Each required child is looked up in turn and id is set before each lookup, so if any is
        // absent the method falls through with id naming the first missing view. Every looked-up
        // child must exist, including the ones not handed to the binding.
        View view = inflater.inflate(2131492903, null, false);
        int id = 2131296377;
        RelativeLayout actionLayout = ViewBindings.findChildViewById(view, 2131296377);
        if (actionLayout != null) {
            id = 2131296501;
            if ((RelativeLayout) ViewBindings.findChildViewById(view, 2131296501) != null) {
                id = 2131296511;
                if ((AppCompatImageView) ViewBindings.findChildViewById(view, 2131296511) != null) {
                    id = 2131296538;
                    if ((ImageView) ViewBindings.findChildViewById(view, 2131296538) != null) {
                        id = 2131296559;
                        RelativeLayout emptyLayout = ViewBindings.findChildViewById(view, 2131296559);
                        if (emptyLayout != null) {
                            id = 2131296726;
                            RecyclerView recyclerView = ViewBindings.findChildViewById(view, 2131296726);
                            if (recyclerView != null) {
                                id = 2131296855;
                                Toolbar toolbar = ViewBindings.findChildViewById(view, 2131296855);
                                if (toolbar != null) {
                                    return new VideoActivityBinding((ConstraintLayout) view, actionLayout, emptyLayout, recyclerView, toolbar);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; id then holds that view's ID, and its resource
        // name goes into the exception message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public final void loadVideos() {
        ArrayList<VideoItem> videoList = new ArrayList<>();
        // Only these three columns are fetched; their indexes are resolved once before the loop,
        // and getColumnIndexOrThrow throws IllegalArgumentException if the provider lacks one.
        String[] projection = {MediaStore.Video.Media._ID, MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.DURATION};
        Uri collection = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;

        ContentResolver resolver = getContentResolver();
        // Null selection, arguments and sort order ask for every row of the collection in the
        // provider's default order; a null cursor skips the loop and leaves the list empty.
        Cursor cursor = resolver.query(collection, projection, null, null, null);

        if (cursor != null) {
            int idColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID);
            int nameColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME);
            int durationColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION);

            while (cursor.moveToNext()) {
                long id = cursor.getLong(idColumn);
                String title = cursor.getString(nameColumn);
                long duration = cursor.getLong(durationColumn);

                // The row's _ID is appended to the collection URI, giving the content URI that
                // onVideoClick later passes on as the file path.
                Uri contentUri = ContentUris.withAppendedId(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id);

                VideoItem videoItem = new VideoItem();
                videoItem.uri = contentUri;
                videoItem.name = title;

                // Example: 3,725,000 ms gives 3725 % 60 = 5 seconds, 62 % 60 = 2 minutes and 1
                // hour, formatted as "01:02:05"; 95,000 ms has zero hours and becomes "01:35".
                long seconds = (duration / 1000) % 60;
                long minutes = (duration / (1000 * 60)) % 60;
                long hours = (duration / (1000 * 60 * 60)) % 24;

                String durationString;
                if (hours > 0) {
                    durationString = String.format("%02d:%02d:%02d", hours, minutes, seconds);
                } else {
                    durationString = String.format("%02d:%02d", minutes, seconds);
                }

                videoItem.duration = durationString;

                videoList.add(videoItem);

                // Writes each row's URI, name and raw millisecond duration to standard output.
                System.out.println(contentUri + " || " + title + " || " + duration);
            }
            cursor.close();
        }

        // The empty-state layout is shown only when no row was read, including when the cursor was
        // null.
        if (videoList.isEmpty()) {
            ((VideoActivityBinding) binding).emptyLayout.setVisibility(View.VISIBLE);
        } else {
            ((VideoActivityBinding) binding).emptyLayout.setVisibility(View.GONE);
        }

        // The list is replaced, not appended to, so loading again never duplicates items.
        // onVideoClick indexes into this same list that the adapter shows.
        videos = videoList;
        ((VideoActivityBinding) binding).recyclerView.setHasFixedSize(true);
        ((VideoActivityBinding) binding).recyclerView.setLayoutManager(new GridLayoutManager(this, 2));

        // Set the adapter for the RecyclerView
        FileAdapter adapter = new FileAdapter(this, videos, this, false);
        ((VideoActivityBinding) binding).recyclerView.setAdapter(adapter);

        ((VideoActivityBinding) binding).actionLayout.setOnClickListener(new ClickListener(6, this));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // binding is read right after this call, so it must already be set once super.onCreate
        // returns.
        super.onCreate(savedInstanceState);

        ((VideoActivityBinding) binding).toolbar.setNavigationOnClickListener(new NavigationClickListener(4, this));

        // The read permission is requested at runtime before querying: READ_MEDIA_VIDEO from
        // Android 13, READ_EXTERNAL_STORAGE before it. Without it the query sees only the app's
        // own files.
        String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_MEDIA_VIDEO : Manifest.permission.READ_EXTERNAL_STORAGE;
        // Request code 123 is the value onRequestPermissionsResult matches to tell this request
        // apart.
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            // Request permission
            ActivityCompat.requestPermissions(this, new String[]{permission}, 123);
        } else {
            // Permission is granted, you can access external storage
            loadVideos();
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only one permission is requested, so only the first result is checked; an empty result
        // array or a denial leaves loadVideos uncalled and the grid without an adapter.
        if (requestCode == 123) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission granted, load videos
                loadVideos();
            }
        }
    }
}
