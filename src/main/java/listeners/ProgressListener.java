package listeners;

/**
 * Told the playback position while the trimmer plays: percent of the video and milliseconds.
 */
public interface ProgressListener {
    void onProgressUpdate(float percent, int position);
}
