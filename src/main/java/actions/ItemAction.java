/*
 * Starts the screen for the item at a list position from the screen that owns it. The kind decides
 * both the cast of owner and which list is read, so owner must be the screen that matches the
 * kind.
 */
package actions;

import android.content.Intent;

import com.altador.batteryanimation.ui.animations.AnimPreviewActivity;
import com.altador.batteryanimation.ui.templates.TemplateActivity;
import com.altador.batteryanimation.ui.video.VideoActivity;
import com.altador.batteryanimation.ui.video.VideoSettingActivity;

import model.AnimationItem;

import types.TypeHelper;

/**
 * Opens the item at a position, after an ad: kind 0 previews a template's animation, kind 1 trims
 * a gallery video.
 */
public final class ItemAction implements Runnable {
    public final Object owner;
    public final int position;
    public final int kind;

    public ItemAction(Object owner, int position, int kind) {
        this.owner = owner;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Every kind except 0 takes the video branch, so owner must then be a VideoActivity or the
        // cast throws.
        if (kind == 0) {
            TemplateActivity activity = (TemplateActivity) owner;
            AnimationItem item = activity.items.get(position);
            Intent intent = new Intent(activity.getApplicationContext(), AnimPreviewActivity.class);
            intent.putExtra("animationName", item.resourceId);
            // The type is passed as the name TypeHelper gives it, not as its number.
            intent.putExtra("animationType", TypeHelper.typeName(item.type));
            activity.startActivity(intent);
        } else {
            VideoActivity activity = (VideoActivity) owner;
            Intent intent = new Intent(activity.getApplicationContext(), VideoSettingActivity.class);
            // The video's uri goes as a string extra, so the receiving screen gets a string rather
            // than a Uri.
            intent.putExtra("filePath", activity.videos.get(position).uri.toString());
            activity.startActivity(intent);
        }
    }
}
