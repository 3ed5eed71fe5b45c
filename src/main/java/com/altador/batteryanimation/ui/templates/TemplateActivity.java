/*
 * Lists the bundled animations in a two-column grid and lets the user open one for preview. When
 * the remote config flag show_banner_templates is true, onCreate also places an adaptive
 * collapsible banner in the container. The items list is built once, with each entry marked
 * selected when its resource id equals the stored animationName preference. The same list object
 * is handed to MediaAdapter, so onResume only has to reset the selected flags and notify the
 * adapter. Clicks come back through onVideoClick, which either hands the position to AdHelper with
 * an ItemAction or opens AnimPreviewActivity directly.
 */
package com.altador.batteryanimation.ui.templates;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.altador.batteryanimation.AppApplication;
import com.altador.batteryanimation.ui.animations.AnimPreviewActivity;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

import actions.ItemAction;

import ads.AdHelper;

import app.gallery.MediaAdapter;

import base.BaseActivity;

import databinding.TemplateActivityBinding;

import prefs.PreferenceHelper;

import listener.OnVideoClickListener;

import model.AnimationItem;

import navigation.NavigationClickListener;

import types.TypeHelper;

public class TemplateActivity extends BaseActivity implements OnVideoClickListener {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Filled in onCreate and shared by reference with the adapter; positions reported by
     * onVideoClick index into it.
     */
    public ArrayList<AnimationItem> items;
    public MediaAdapter adapter;
    /**
     * Null when the banner flag was off, which onDestroy checks before destroying it.
     */
    public AdView bannerAd;
    /**
     * Created in onCreate, which the lifecycle runs before onResume reads from it.
     */
    public PreferenceHelper prefs;

    public TemplateActivity() {
        this.items = new ArrayList();
    }

    @Override
    public final ViewBinding createBinding(LayoutInflater inflater) {
        View view = inflater.inflate(2131492902, null, false);
        // id tracks the lookup in progress, so a missing container, list or toolbar produces an
        // exception naming that exact view.
        int id = 2131296326;
        FrameLayout bannerContainer = (FrameLayout) ViewBindings.findChildViewById(view, 2131296326);
        if (bannerContainer != null) {
            id = 2131296727;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, 2131296727);
            if (recyclerView != null) {
                id = 2131296855;
                Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, 2131296855);
                if (toolbar != null) {
                    return new TemplateActivityBinding((ConstraintLayout) view, bannerContainer, recyclerView, toolbar);
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (((AppApplication) getApplication()).remoteConfigManager.getRemoteConfig().getBoolean("show_banner_templates")) {
            // The AdView is kept in bannerAd so onDestroy can release it. It is attached to the
            // container before its size and ad unit are set.
            AdView bannerAdView = new AdView(this);
            this.bannerAd = bannerAdView;
            ((TemplateActivityBinding) binding).bannerContainer.addView(bannerAdView);
            AdView bannerAdView2 = this.bannerAd;
            Display display = getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);
            float widthPixels = (float)outMetrics.widthPixels;
            float density = outMetrics.density;
            float adWidthPixels = (float)((TemplateActivityBinding) binding).bannerContainer.getWidth();
            // Container not laid out yet: fall back to the screen width
            if (adWidthPixels == 0.0f) {
                adWidthPixels = widthPixels;
            }
            // The adaptive size expects a width in density-independent pixels, so the pixel width
            // is divided by density and truncated. For a 1080-pixel width at density 2.75, that
            // gives 392.72, passed as 392.
            bannerAdView2.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this,
                    (int) (adWidthPixels / density)));
            bannerAd.setAdUnitId("YOUR_TEMPLATES_BANNER_AD_UNIT_ID");
            // The collapsible extra with value bottom, sent through the AdMob adapter's network
            // extras, requests a banner that collapses toward the bottom edge.
            Bundle extras = new Bundle();
            extras.putString("collapsible", "bottom");
            AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
            adRequestBuilder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
            bannerAd.loadAd(adRequestBuilder.build());
        }
        this.prefs = new PreferenceHelper((Context) this);
        // The fallback id equals the first list entry's id, so with no stored choice the first
        // animation shows as selected.
        int currentAnimation = ((SharedPreferences) prefs.sharedPreferences).getInt("animationName", 2131165336);

        // The third argument is 1 for the first seventeen entries and 2 for the remaining
        // thirty-eight; onVideoClick turns it into a type name through TypeHelper. Since no id
        // repeats, at most one of the fifty-five entries starts selected.
        this.items.add(new AnimationItem(2131165336, currentAnimation == 2131165336, 1));
        this.items.add(new AnimationItem(2131165345, currentAnimation == 2131165345, 1));
        this.items.add(new AnimationItem(2131165346, currentAnimation == 2131165346, 1));
        this.items.add(new AnimationItem(2131165347, currentAnimation == 2131165347, 1));
        this.items.add(new AnimationItem(2131165348, currentAnimation == 2131165348, 1));
        this.items.add(new AnimationItem(2131165349, currentAnimation == 2131165349, 1));
        this.items.add(new AnimationItem(2131165350, currentAnimation == 2131165350, 1));
        this.items.add(new AnimationItem(2131165351, currentAnimation == 2131165351, 1));
        this.items.add(new AnimationItem(2131165352, currentAnimation == 2131165352, 1));
        this.items.add(new AnimationItem(2131165337, currentAnimation == 2131165337, 1));
        this.items.add(new AnimationItem(2131165338, currentAnimation == 2131165338, 1));
        this.items.add(new AnimationItem(2131165339, currentAnimation == 2131165339, 1));
        this.items.add(new AnimationItem(2131165340, currentAnimation == 2131165340, 1));
        this.items.add(new AnimationItem(2131165341, currentAnimation == 2131165341, 1));
        this.items.add(new AnimationItem(2131165342, currentAnimation == 2131165342, 1));
        this.items.add(new AnimationItem(2131165343, currentAnimation == 2131165343, 1));
        this.items.add(new AnimationItem(2131165538, currentAnimation == 2131165538, 1));
        // List order here is display order, since the adapter indexes this list directly;
        // inserting an entry shifts every later position.
        this.items.add(new AnimationItem(2131755008, currentAnimation == 2131755008, 2));

        this.items.add(new AnimationItem(2131755042, currentAnimation == 2131755042, 2));
        this.items.add(new AnimationItem(2131755045, currentAnimation == 2131755045, 2));
        this.items.add(new AnimationItem(2131755009, currentAnimation == 2131755009, 2));
        this.items.add(new AnimationItem(2131755010, currentAnimation == 2131755010, 2));
        this.items.add(new AnimationItem(2131755011, currentAnimation == 2131755011, 2));
        this.items.add(new AnimationItem(2131755012, currentAnimation == 2131755012, 2));
        this.items.add(new AnimationItem(2131755013, currentAnimation == 2131755013, 2));
        this.items.add(new AnimationItem(2131755014, currentAnimation == 2131755014, 2));
        this.items.add(new AnimationItem(2131755015, currentAnimation == 2131755015, 2));
        this.items.add(new AnimationItem(2131755016, currentAnimation == 2131755016, 2));
        this.items.add(new AnimationItem(2131755017, currentAnimation == 2131755017, 2));
        this.items.add(new AnimationItem(2131755018, currentAnimation == 2131755018, 2));
        this.items.add(new AnimationItem(2131755019, currentAnimation == 2131755019, 2));
        this.items.add(new AnimationItem(2131755020, currentAnimation == 2131755020, 2));
        this.items.add(new AnimationItem(2131755021, currentAnimation == 2131755021, 2));
        this.items.add(new AnimationItem(2131755022, currentAnimation == 2131755022, 2));
        this.items.add(new AnimationItem(2131755023, currentAnimation == 2131755023, 2));
        this.items.add(new AnimationItem(2131755024, currentAnimation == 2131755024, 2));
        this.items.add(new AnimationItem(2131755025, currentAnimation == 2131755025, 2));
        this.items.add(new AnimationItem(2131755026, currentAnimation == 2131755026, 2));
        this.items.add(new AnimationItem(2131755027, currentAnimation == 2131755027, 2));
        this.items.add(new AnimationItem(2131755028, currentAnimation == 2131755028, 2));
        this.items.add(new AnimationItem(2131755029, currentAnimation == 2131755029, 2));
        this.items.add(new AnimationItem(2131755030, currentAnimation == 2131755030, 2));
        this.items.add(new AnimationItem(2131755031, currentAnimation == 2131755031, 2));
        this.items.add(new AnimationItem(2131755032, currentAnimation == 2131755032, 2));
        this.items.add(new AnimationItem(2131755033, currentAnimation == 2131755033, 2));
        this.items.add(new AnimationItem(2131755034, currentAnimation == 2131755034, 2));
        this.items.add(new AnimationItem(2131755035, currentAnimation == 2131755035, 2));
        this.items.add(new AnimationItem(2131755036, currentAnimation == 2131755036, 2));
        this.items.add(new AnimationItem(2131755037, currentAnimation == 2131755037, 2));
        this.items.add(new AnimationItem(2131755041, currentAnimation == 2131755041, 2));
        this.items.add(new AnimationItem(2131755043, currentAnimation == 2131755043, 2));
        this.items.add(new AnimationItem(2131755044, currentAnimation == 2131755044, 2));
        this.items.add(new AnimationItem(2131755047, currentAnimation == 2131755047, 2));
        this.items.add(new AnimationItem(2131755048, currentAnimation == 2131755048, 2));
        this.items.add(new AnimationItem(2131755050, currentAnimation == 2131755050, 2));
        ((TemplateActivityBinding) binding).recyclerView.setHasFixedSize(true);
        ((TemplateActivityBinding) binding).recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, 1));
        // The recycler has just been given a fixed size and a vertical staggered grid of two
        // spans. The adapter receives the activity's own list and the activity itself as its click
        // listener, not copies.
        MediaAdapter mediaAdapter = new MediaAdapter();
        mediaAdapter.items = this.items;
        mediaAdapter.listener = this;
        this.adapter = mediaAdapter;
        ((TemplateActivityBinding) binding).recyclerView.setAdapter(this.adapter);
        ((TemplateActivityBinding) binding).toolbar.setNavigationOnClickListener(new NavigationClickListener(3, this));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Re-mark the currently selected animation
        for (int i = 0; i < this.items.size(); i++) {
            // The preference is reread on each resume, so a selection stored while another screen
            // was in front is reflected. Each item's flag becomes true only when its id matches
            // the stored value.
            this.items.get(i).selected = ((SharedPreferences) prefs.sharedPreferences).getInt("animationName", 2131165336)
                    == this.items.get(i).resourceId;
        }
        // A full refresh is used because the previously and newly selected rows can be anywhere in
        // the list.
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public final void onDestroy() {
        // Releases the banner built in onCreate, if any.
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public final void onVideoClick(int position) {
        // When the remote config says an ad is due, navigation is left to the ItemAction built
        // with this position. The early return keeps the preview from also starting here.
        if (((AppApplication) getApplication()).remoteConfigManager.shouldShowAd()) {
            AdHelper.show(this, new ItemAction(this, position, 0));
            return;
        }
        // Built with the application context; the extras carry the item's resource id and the type
        // name that TypeHelper maps from its numeric type.
        Intent in = new Intent(getApplicationContext(), AnimPreviewActivity.class);
        in.putExtra("animationName", this.items.get(position).resourceId);
        in.putExtra("animationType", TypeHelper.typeName(this.items.get(position).type));
        startActivity(in);
    }
}
