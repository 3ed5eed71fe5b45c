/*
 * Robolectric tests for the templates grid and the animation preview screen. The grid holds GIF
 * items followed by Lottie items, and bind creates and binds a view holder for any position
 * directly, regardless of what is on screen. The chosen template is kept in shared preferences
 * under animationName, which the grid reads again on resume to move its badge. The preview's apply
 * button writes animationName and animationType and clears isrVideo, and ChargingAnimActivity then
 * shows the GIF view rather than the video. navigateUp is also used by VideoTest.
 */
package com.altador.batteryanimation.ui.templates;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.altador.batteryanimation.AppApplication;
import com.altador.batteryanimation.ui.activity.ChargingAnimActivity;
import com.altador.batteryanimation.ui.animations.AnimPreviewActivity;
import com.altador.batteryanimation.ui.home.HomeActivity;
import com.google.android.gms.ads.AdView;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.gallery.MediaViewHolder;
import databinding.AnimPreviewBinding;
import databinding.TemplateActivityBinding;

/** The templates grid and the animation preview. */
@RunWith(RobolectricTestRunner.class)
public class TemplateTest {
    /**
     * The bounds the items list is checked against: items 0 and 16 hold the first and last GIF
     * ids, and items 17 and 54 hold the first and last Lottie ids.
     */
    private static final int FIRST_GIF = 0x7f070098, LAST_GIF = 0x7f070162, FIRST_LOTTIE = 0x7f100000, LAST_LOTTIE = 0x7f10002a;
    private final AppApplication app = (AppApplication) RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    /**
     * Clicks every ImageButton child of the toolbar, and the navigation button is one such child.
     */
    public static void navigateUp(Toolbar toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
    }

    private static MediaViewHolder bind(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // getItemViewType picks the layout for the position, so a GIF position gets the holder
        // with the GIF view shown.
        MediaViewHolder holder = (MediaViewHolder) adapter.onCreateViewHolder(list, adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        return holder;
    }

    @Test
    public void gridShowsTemplatesBadgesTheSavedOneAndOpensPreview() {
        ActivityController<TemplateActivity> controller = Robolectric.buildActivity(TemplateActivity.class).setup();
        TemplateActivity activity = controller.get();
        TemplateActivityBinding binding = (TemplateActivityBinding) activity.binding;
        RecyclerView list = binding.recyclerView;
        // 55 items: 17 GIFs at positions 0 to 16 and 38 Lottie files at positions 17 to 54.
        assertEquals(55, list.getAdapter().getItemCount());
        assertEquals(FIRST_GIF, activity.items.get(0).resourceId);
        assertEquals(LAST_GIF, activity.items.get(16).resourceId);
        assertEquals(FIRST_LOTTIE, activity.items.get(17).resourceId);
        assertEquals(LAST_LOTTIE, activity.items.get(54).resourceId);
        // With the banner flag off, no ad view is added.
        assertEquals(0, binding.bannerContainer.getChildCount());

        MediaViewHolder gif = bind(list, 0), lottie = bind(list, 17);
        assertEquals(View.VISIBLE, gif.gifView.getVisibility());
        assertEquals(View.GONE, gif.lottieView.getVisibility());
        assertEquals(View.VISIBLE, lottie.lottieView.getVisibility());
        assertEquals(View.GONE, lottie.gifView.getVisibility());
        // With no saved choice, the badge is on item 0.
        assertEquals(View.VISIBLE, gif.badge.getVisibility());
        assertEquals(View.GONE, lottie.badge.getVisibility());

        // Saving FIRST_LOTTIE and then pausing and resuming makes the activity reread the choice,
        // so the badge moves to position 17 and only one item is selected.
        prefs.edit().putInt("animationName", FIRST_LOTTIE).apply();
        controller.pause().resume();
        assertEquals(View.GONE, bind(list, 0).badge.getVisibility());
        assertEquals(View.VISIBLE, bind(list, 17).badge.getVisibility());
        assertEquals(1, activity.items.stream().filter(item -> item.selected).count());

        // Idling lets the RecyclerView lay out its rows before one is looked up.
        shadowOf(getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(AnimPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(activity.items.get(1).resourceId, preview.getIntExtra("animationName", 0));
        // animationType 0 marks a GIF; the Lottie test below passes 1.
        assertEquals(0, preview.getIntExtra("animationType", -1));

        navigateUp(binding.toolbar);
        // Up from the grid finishes the screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bannerIsAddedWhenItsFlagIsOn() {
        app.remoteConfigManager.getRemoteConfig().values.put("show_banner_templates", true);
        TemplateActivity activity = Robolectric.buildActivity(TemplateActivity.class).setup().get();
        ViewGroup container = ((TemplateActivityBinding) activity.binding).bannerContainer;
        // With show_banner_templates on, exactly one child is added, an AdView.
        assertEquals(1, container.getChildCount());
        assertTrue(container.getChildAt(0) instanceof AdView);
    }

    @Test
    public void previewShowsTheAnimationAndApplyChoosesIt() {
        // isrVideo starts true so that the test can show apply clearing it.
        prefs.edit().putInt("dateFormat", 0).putBoolean("isrVideo", true).apply();
        Intent intent = new Intent(app, AnimPreviewActivity.class).putExtra("animationName", LAST_GIF).putExtra("animationType", 0);
        AnimPreviewActivity activity = Robolectric.buildActivity(AnimPreviewActivity.class, intent).setup().get();
        AnimPreviewBinding binding = (AnimPreviewBinding) activity.binding;
        assertEquals(View.VISIBLE, binding.gifView.getVisibility());
        assertEquals(View.GONE, binding.lottieView.getVisibility());
        assertEquals(new SimpleDateFormat("hh:mm").format(new Date()), binding.timeText.getText().toString());
        assertEquals(new SimpleDateFormat("EEEE, MMMM dd, yyyy").format(new Date()), binding.dateText.getText().toString());

        // Idling lets the success dialog fragment commit before it is looked up.
        binding.button.performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(LAST_GIF, prefs.getInt("animationName", 0));
        assertEquals(0, prefs.getInt("animationType", -1));
        // Applying a GIF clears isrVideo, so a charging screen built afterwards shows the GIF view
        // and hides the video view.
        assertFalse(prefs.getBoolean("isrVideo", true));
        assertTrue(((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("success_dialog")).getDialog().isShowing());
        ChargingAnimActivity charging = Robolectric.buildActivity(ChargingAnimActivity.class).setup().get();
        assertEquals(View.VISIBLE, charging.gifView.getVisibility());
        assertEquals(View.GONE, charging.videoView.getVisibility());

        // Up from the preview starts Home with FLAG_ACTIVITY_CLEAR_TOP rather than just finishing.
        navigateUp(binding.toolbar);
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void previewOfLottieShowsTheLottieView() {
        // Type 1 with a Lottie id shows the Lottie view and hides the GIF view.
        Intent intent = new Intent(app, AnimPreviewActivity.class).putExtra("animationName", FIRST_LOTTIE).putExtra("animationType", 1);
        AnimPreviewBinding binding = (AnimPreviewBinding) Robolectric.buildActivity(AnimPreviewActivity.class, intent).setup().get().binding;
        assertEquals(View.GONE, binding.gifView.getVisibility());
        assertEquals(View.VISIBLE, binding.lottieView.getVisibility());
    }
}
