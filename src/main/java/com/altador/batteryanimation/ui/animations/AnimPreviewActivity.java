/*
 * Shows an edge-to-edge preview of one animation resource chosen by the caller, with the current
 * time and date laid over it. The caller passes a resource id and a type flag as intent extras.
 * onCreate reads them and shows the resource either in the GIF view or in the Lottie view, hiding
 * the other one. createBinding inflates the layout and checks that each required child view
 * exists. navigateHome starts HomeActivity with CLEAR_TOP, going through an ad first when remote
 * config asks for one.
 */
package com.altador.batteryanimation.ui.animations;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.altador.batteryanimation.AppApplication;
import com.altador.batteryanimation.R;
import com.altador.batteryanimation.ui.home.HomeActivity;

import actions.ActivityLaunchAction;

import ads.AdHelper;

import common.ClickListener;
import prefs.PreferenceHelper;

import databinding.AnimPreviewBinding;

import java.text.SimpleDateFormat;
import java.util.Date;

import navigation.NavigationClickListener;

import navigation.NavigationHandler;

import pl.droidsonroids.gif.GifImageView;

import base.BaseActivity;

public class AnimPreviewActivity extends BaseActivity implements NavigationHandler {
    /**
     * Holds a resource id, despite its name, read from the "animationName" extra; it is 0 when the
     * extra is absent.
     */
    public int animationName;
    /**
     * Picks the view: 0 shows the GIF view and 1 the Lottie view. Any other value leaves both
     * views as the layout set them and loads nothing.
     */
    public int animationType;
    public PreferenceHelper preferenceHelper;
    /**
     * Patterns indexed by the stored "dateFormat" preference; an index outside 0 to 3 throws
     * ArrayIndexOutOfBoundsException in onCreate.
     */
    public final String[] dateFormats = {
            "EEEE, MMMM dd, yyyy", "EEE, MMMM dd, yyyy", "EEEE, dd MMMM", "dd MMMM yyyy"};

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Lets the content lay out beneath the status bar, and the transparent bar color on the
        // next line lets the preview show through it.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        super.onCreate(savedInstanceState);
        ((AnimPreviewBinding) binding).toolbar.setNavigationOnClickListener(new NavigationClickListener(0, this));
        animationName = getIntent().getIntExtra("animationName", 0);
        animationType = getIntent().getIntExtra("animationType", 0);
        preferenceHelper = new PreferenceHelper(this);
        if (animationType == 0) {
            ((AnimPreviewBinding) binding).gifView.setVisibility(View.VISIBLE);
            ((AnimPreviewBinding) binding).lottieView.setVisibility(View.GONE);
            ((AnimPreviewBinding) binding).gifView.setImageResource(animationName);
        } else if (animationType == 1) {
            ((AnimPreviewBinding) binding).gifView.setVisibility(View.GONE);
            ((AnimPreviewBinding) binding).lottieView.setVisibility(View.VISIBLE);
            ((AnimPreviewBinding) binding).lottieView.setAnimation(animationName);
        }
        ((AnimPreviewBinding) binding).button.setOnClickListener(new ClickListener(3, this));
        ((AnimPreviewBinding) binding).timeText.setText(new SimpleDateFormat("hh:mm").format(new Date()));
        TextView textView = ((AnimPreviewBinding) binding).dateText;
        // Default index 3 gives "dd MMMM yyyy": day, month name and year. The time above uses
        // "hh:mm", a 12-hour clock with no AM or PM marker, so 15:07 reads "03:07". Both texts use
        // the default locale and are set once, so they do not update while the screen stays open.
        String dateFormat = dateFormats[preferenceHelper.sharedPreferences.getInt("dateFormat", 3)];
        textView.setText(new SimpleDateFormat(dateFormat).format(new Date()));
    }

    @Override
    public final ViewBinding createBinding(LayoutInflater inflater) {
        // Inflates with no parent, then looks up each required view in turn. i always holds the id
        // being looked up, so the first null names exactly that view in the exception. root and
        // toolbarTitle must exist but are not passed into the binding.
        View inflate = inflater.inflate(R.layout.anim_preview, null, false);
        int i = R.id.button;
        AppCompatButton button = ViewBindings.findChildViewById(inflate, R.id.button);
        if (button != null) {
            i = R.id.gifView;
            GifImageView gifView = ViewBindings.findChildViewById(inflate, R.id.gifView);
            if (gifView != null) {
                i = R.id.lottieView;
                LottieAnimationView lottieView = ViewBindings.findChildViewById(inflate, R.id.lottieView);
                if (lottieView != null) {
                    i = R.id.root;
                    RelativeLayout root = ViewBindings.findChildViewById(inflate, R.id.root);
                    if (root != null) {
                        i = R.id.toolbar;
                        Toolbar toolbar = ViewBindings.findChildViewById(inflate, R.id.toolbar);
                        if (toolbar != null) {
                            i = R.id.toolbarTitle;
                            TextView toolbarTitle = ViewBindings.findChildViewById(inflate, R.id.toolbarTitle);
                            if (toolbarTitle != null) {
                                i = R.id.timeText;
                                TextView timeText = ViewBindings.findChildViewById(inflate, R.id.timeText);
                                if (timeText != null) {
                                    i = R.id.dateText;
                                    TextView dateText = ViewBindings.findChildViewById(inflate, R.id.dateText);
                                    if (dateText != null) {
                                        return new AnimPreviewBinding((ConstraintLayout) inflate, button, gifView, lottieView, toolbar, timeText, dateText);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = inflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void navigateHome() {
        // CLEAR_TOP finishes the activities above an existing HomeActivity in the task and brings
        // it forward instead of stacking a new one.
        Intent intent = new Intent(this, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        AppApplication application = (AppApplication) getApplication();

        // When remote config asks for an ad, the launch is wrapped in an ActivityLaunchAction and
        // handed to AdHelper instead of starting at once.
        if (application.remoteConfigManager.shouldShowAd()) {
            AdHelper.show(this, new ActivityLaunchAction(this, 1, intent));
        } else {
            startActivity(intent);
        }
    }

    public static final int DEFAULT_VALUE = 0;
}
