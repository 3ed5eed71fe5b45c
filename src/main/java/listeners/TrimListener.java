/*
 * Callback that receives the Uri of a trimmed video.
 */
package listeners;

import android.net.Uri;

public interface TrimListener {
    void onTrimVideo(Uri uri);
}
