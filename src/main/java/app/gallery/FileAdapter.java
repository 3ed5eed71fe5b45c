package app.gallery;

import imaging.RequestBuilder;
import imaging.RequestManager;

import transition.TransitionOptions;

import checks.ViewUtils;

import app.backend.CenterCrop;
import app.backend.CenterInside;
import app.backend.DownsampleStrategies;
import app.backend.FitCenter;

import key.Key;

import request.BaseRequestOptions;

import target.ImageViewTarget;

import signature.AppVersionSignature;
import signature.NightModeKey;
import signature.VersionKey;

import util.Util;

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

import com.bumptech.glide.Glide;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import model.VideoItem;

import listener.OnVideoClickListener;

import recycler.ItemAdapter;
import recycler.ItemViewHolder;

/**
 * Binds a name, a path and a thumbnail for each video. isGrid only chooses the item layout.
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

        viewHolder.pathView.setText(items.get(position).path);
        // The context must be non-null before any load starts, or this throws with the message
        // below.
        ViewUtils.checkNotNull(context,
                "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
        RequestManager requestManager = Glide.get(context).requestManagerRetriever.get(context);
        Uri uri = items.get(position).uri;
        RequestBuilder drawableBuilder = new RequestBuilder(requestManager.glide, requestManager, Drawable.class, requestManager.context);
        BaseRequestOptions options = drawableBuilder.loadGeneric(uri);
        // A null or non-resource URI skips the theme and signature and loads with the plain
        // options.
        if (uri != null && "android.resource".equals(uri.getScheme())) {
            // Resource URIs are keyed by the theme, the app version and the night mode.
            Context builderContext = drawableBuilder.context;
            BaseRequestOptions themed = (RequestBuilder) options.theme(builderContext.getTheme());
            String packageName = builderContext.getPackageName();
            ConcurrentHashMap keys = AppVersionSignature.PACKAGE_NAME_TO_KEY;
            Key versionKey = (Key) keys.get(packageName);
            // On a cache miss the key comes from versionCode. If the package cannot be resolved, a
            // random UUID is used, so that key differs on every process start.
            if (versionKey == null) {
                PackageInfo packageInfo;
                try {
                    packageInfo = builderContext.getPackageManager().getPackageInfo(builderContext.getPackageName(), 0);
                } catch (PackageManager.NameNotFoundException exception) {
                    Log.e("AppVersionSignature", "Cannot resolve info for" + builderContext.getPackageName(), exception);
                    packageInfo = null;
                }
                String version = packageInfo != null ? String.valueOf(packageInfo.versionCode) : UUID.randomUUID().toString();
                VersionKey newKey = new VersionKey(version);
                // putIfAbsent keeps a key another thread stored first. A null result means our new
                // key was the one stored.
                versionKey = (Key) keys.putIfAbsent(packageName, newKey);
                if (versionKey == null) {
                    versionKey = newKey;
                }
            }
            // 0x30 is Configuration.UI_MODE_NIGHT_MASK, so day and night loads of the same
            // resource get different keys.
            int nightMode = builderContext.getResources().getConfiguration().uiMode & 0x30;
            options = (RequestBuilder) themed.signature(new NightModeKey(nightMode, versionKey));
        }
        RequestBuilder builder = (RequestBuilder) options.transition(TransitionOptions.DEFAULT);
        // into has to run on the main thread. onBindViewHolder already runs there.
        Util.assertMainThread();
        ImageView imageView = viewHolder.iconView;
        ViewUtils.checkNotNull(imageView);

        // Without an explicit transformation, derive one from the view's scale type.
        BaseRequestOptions requestOptions = builder;
        // Each case transforms a clone, so the options on builder itself stay unchanged.
        if (!BaseRequestOptions.isSet(builder.fields, 2048) && builder.transformationAllowed && imageView.getScaleType() != null) {
            switch (imageView.getScaleType()) {
                case CENTER_CROP:
                    requestOptions = builder.clone().optionalTransform(DownsampleStrategies.CENTER_OUTSIDE, new CenterCrop());
                    break;
                case CENTER_INSIDE:
                    requestOptions = builder.clone().optionalTransform(DownsampleStrategies.CENTER_INSIDE, new CenterInside());
                    requestOptions.scaleOnlyOrNoTransform = true;
                    break;
                case FIT_CENTER:
                case FIT_START:
                case FIT_END:
                    requestOptions = builder.clone().optionalTransform(DownsampleStrategies.FIT_CENTER, new FitCenter());
                    requestOptions.scaleOnlyOrNoTransform = true;
                    break;
                // FIT_XY also downsamples with CENTER_INSIDE, so the image is not cropped before
                // the view stretches it.
                case FIT_XY:
                    requestOptions = builder.clone().optionalTransform(DownsampleStrategies.CENTER_INSIDE, new CenterInside());
                    requestOptions.scaleOnlyOrNoTransform = true;
                    break;
                default:
                    break;
            }
        }

        Class<Bitmap> bitmapClass = Bitmap.class;
        Class transcodeClass = builder.transcodeClass;
        ImageViewTarget target;
        // Bitmap gets target kind 0 and any Drawable subtype gets kind 1. Any other transcode
        // class throws.
        if (bitmapClass.equals(transcodeClass)) {
            target = new ImageViewTarget(imageView, 0);
        } else {
            if (!Drawable.class.isAssignableFrom(transcodeClass)) {
                throw new IllegalArgumentException("Unhandled class: " + transcodeClass
                        + ", try .as*(Class).transcode(ResourceTranscoder)");
            }
            target = new ImageViewTarget(imageView, 1);
        }
        builder.into(target, requestOptions);
    }

    @Override
    public final ItemViewHolder onCreateViewHolder(RecyclerView parent) {
        int layout;

        // This only picks the layout. Both layouts must contain the ids that FileViewHolder looks
        // up.
        if (isGrid) layout = R.layout.grid_video_list_item;
        else layout = R.layout.list_video_item;

        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return new FileViewHolder(this, view);
    }
}
