package app.backend;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

/** Called by a bitmap decode: once the bounds are read and once the bitmap is decoded. */
public interface DecodeCallbacks {
    void deliverBitmap(Bitmap bitmap, BitmapPool pool);

    void markFull();
}
