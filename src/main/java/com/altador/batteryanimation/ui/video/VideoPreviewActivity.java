/*
 * Plays the video whose URI string arrives in the "filePath" extra and offers a way back to the
 * home screen. onCreate hands that string to the VideoView, starts playback with a
 * LoopingPreparedListener attached, and gives the toolbar and the action button
 * PreviewClickListener instances that differ only in their int argument. navigateHome builds a
 * HomeActivity intent and, when the remote config enables ads, passes it to ActivityLaunchAction
 * through AdHelper instead of starting it directly.
 */
package com.altador.batteryanimation.ui.video;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.VideoView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ads.AdHelper;

import base.BaseActivity;

import com.altador.batteryanimation.AppApplication;
import com.altador.batteryanimation.ui.home.HomeActivity;

import databinding.VideoPreviewBinding;

import prefs.PreferenceHelper;

import navigation.NavigationHandler;

import app.video.LoopingPreparedListener;
import app.video.PreviewClickListener;

import actions.ActivityLaunchAction;

import androidx.viewbinding.ViewBindings;

public class VideoPreviewActivity extends BaseActivity implements NavigationHandler {

    public static final int DEFAULT_VALUE = 0;
    public String filePath;
    public PreferenceHelper preferenceHelper;

    @Override
    public final void navigateHome() {
        Intent intent = new Intent(this, HomeActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP makes an existing HomeActivity in the task come forward with the
        // activities above it finished, instead of stacking a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // With ads enabled, the intent goes to ActivityLaunchAction to be started; otherwise it starts
        // at once.
        if (((AppApplication) getApplication()).remoteConfigManager.shouldShowAd()) {
            AdHelper.show(this, new ActivityLaunchAction(this, 4, intent));
        } else {
            startActivity(intent);
        }
    }

    @Override
    public final ViewBinding inflateBinding(LayoutInflater inflater) {
        // The action button, toolbar and VideoView are checked in that order; id ends on the first
        // one missing so the exception below can name it.
        View view = inflater.inflate(2131492904, null, false);
        int id = 2131296374;
        AppCompatButton actionButton = ViewBindings.findChildViewById(view, 2131296374);
        if (actionButton != null) {
            id = 2131296855;
            Toolbar toolbar = ViewBindings.findChildViewById(view, 2131296855);
            if (toolbar != null) {
                id = 2131296888;
                VideoView videoView = ViewBindings.findChildViewById(view, 2131296888);
                if (videoView != null) {
                    return new VideoPreviewBinding((ConstraintLayout) view, actionButton, toolbar, videoView);
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((VideoPreviewBinding) binding).toolbar.setNavigationOnClickListener(new PreviewClickListener(this, 0));

        preferenceHelper = new PreferenceHelper((Context) this);

        // Uri.parse needs a non-null string, so this activity must be started with the extra set,
        // as VideoSaveActivity and VideoSettingActivity both do.
        filePath = getIntent().getStringExtra("filePath");
        ((VideoPreviewBinding) binding).videoView.setVideoURI(Uri.parse(filePath));
        ((VideoPreviewBinding) binding).videoView.start();
        ((VideoPreviewBinding) binding).videoView.setOnPreparedListener(new LoopingPreparedListener());

        ((VideoPreviewBinding) binding).actionButton.setOnClickListener(new PreviewClickListener(this, 1));
    }
}
