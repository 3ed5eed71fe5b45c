package media;

import android.media.MediaScannerConnection;
import android.net.Uri;

import java.io.File;

/**
 * Scans one file into the media store once the connection is up, then disconnects.
 */
public final class MediaScanCallback implements MediaScannerConnection.MediaScannerConnectionClient {
    public File file;
    public MediaScannerConnection connection;

    @Override
    public void onMediaScannerConnected() {
        connection.scanFile(file.getAbsolutePath(), null);
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        connection.disconnect();
    }
}
