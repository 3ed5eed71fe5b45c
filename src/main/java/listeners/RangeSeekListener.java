package listeners;

/**
 * Told about the trimmer's range handles: type 0 is the start handle, 1 the end handle, value
 * the handle's place in percent of the video.
 */
public interface RangeSeekListener {
    void onCreate(int type, float value);

    void onSeek(int type, float value);

    void onSeekStart(int type, float value);

    void onSeekStop(int type, float value);
}
