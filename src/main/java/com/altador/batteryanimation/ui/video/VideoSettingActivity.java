/*
 * Hosts a K4LVideoTrimmer for the video whose URI string arrives in "filePath" and acts as its
 * TrimListener. onCreate points the trimmer at that video, sets a maximum duration of 50,
 * registers this activity as listener and sets a destination under
 * Download/BatteryAnimationTrimmer, the folder VideoSaveActivity queries. When onTrimVideo
 * receives the result URI it starts a media scan on it, opens VideoPreviewActivity on that URI and
 * finishes, so going back from the preview skips the trimmer.
 */
package com.altador.batteryanimation.ui.video;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import navigation.NavigationClickListener;

import base.BaseActivity;

import databinding.VideoSettingBinding;

import java.io.File;

import media.MediaScanCallback;

import listeners.TrimListener;

import androidx.viewbinding.ViewBindings;

public class VideoSettingActivity extends BaseActivity implements TrimListener {

    public static final int DEFAULT_VALUE = 0;

    @Override
    public final ViewBinding inflateBinding(LayoutInflater inflater) {
        View view = inflater.inflate(2131492905, null, false);
        int id = 2131296717;
        K4LVideoTrimmer trimmer = ViewBindings.findChildViewById(view, 2131296717);
        if (trimmer != null) {
            id = 2131296855;
            Toolbar toolbar = ViewBindings.findChildViewById(view, 2131296855);
            if (toolbar != null) {
                return new VideoSettingBinding((ConstraintLayout) view, trimmer, toolbar);
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public final void onTrimVideo(Uri uri) {
        String path = uri.toString();
        // The URI's string form is used directly as the path of the file to scan.
        File file = new File(path);
        MediaScanCallback callback = new MediaScanCallback();
        // The callback gets the file and its own connection before connect, since it is both the
        // connection's client and the holder of what to scan.
        callback.file = file;
        callback.connection = new MediaScannerConnection(this, callback);
        // connect only begins binding to the scanner service; the callback's methods run later,
        // after this method has already started the preview.
        callback.connection.connect();

        Context context = getApplicationContext();
        Intent intent = new Intent(context, VideoPreviewActivity.class);
        intent.putExtra("filePath", uri.toString());

        startActivity(intent);

        // Finishing removes the trimmer from the back stack once the preview is launched.
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((VideoSettingBinding) binding).toolbar.setNavigationOnClickListener(new NavigationClickListener(6, this));

        Intent intent = getIntent();
        // The content URI string that VideoActivity put under the same key.
        String filePath = intent.getStringExtra("filePath");

        K4LVideoTrimmer trimmer = ((VideoSettingBinding) binding).trimmer;
        if (trimmer != null) {
            trimmer.setVideoURI(Uri.parse(filePath));
        }

        ((VideoSettingBinding) binding).trimmer.setMaxDuration(50);
        ((VideoSettingBinding) binding).trimmer.setOnTrimVideoListener(this);
        ((VideoSettingBinding) binding).trimmer.setDestinationPath("/storage/emulated/0/Download/BatteryAnimationTrimmer/");
    }
}
