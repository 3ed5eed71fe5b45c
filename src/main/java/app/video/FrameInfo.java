/*
 * Plain holder for one frame's bitmap and its index, position, size, alpha, scale and offset.
 */
package app.video;

import android.graphics.Bitmap;

public final class FrameInfo {

    public Bitmap bitmap;
    public int index;
    public int left;
    public float width;
    public int alpha;
    public float scale;
    public float offset;

}
