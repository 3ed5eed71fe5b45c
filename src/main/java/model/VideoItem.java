/*
 * A video entry whose Uri, name and duration text are all settable.
 */
package model;

import android.net.Uri;

public final class VideoItem {
    public Uri uri;
    public String name;
    public String duration;
}
