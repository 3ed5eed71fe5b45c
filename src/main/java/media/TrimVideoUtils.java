package media;

import android.net.Uri;

import background.UiThreadExecutor;

import com.coremedia.iso.boxes.Container;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultFragmenterImpl;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.CroppedTrack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import listeners.TrimListener;

/**
 * Cuts a time range out of an MP4 without re-encoding.
 */
public final class TrimVideoUtils {
    /**
     * Writes startMs..endMs of src as a new MP4 into the folder dst (a path ending in a separator)
     * and hands the new file's path, as a Uri, to the listener on the UI thread. The start moves
     * back to the key frame at or before it, so the cut starts with a decodable frame.
     */
    public static void startTrim(File src, String dst, int startMs, int endMs, TrimListener listener) throws IOException {
        File out = new File(dst + "MP4_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".mp4");
        out.getParentFile().mkdirs();
        Movie movie = MovieCreator.build(src.getAbsolutePath());
        double start = startMs / 1000.0;
        double end = endMs / 1000.0;
        for (Track track : movie.getTracks()) {
            long[] sync = track.getSyncSamples();
            if (sync != null && sync.length > 0) {
                double[] times = sampleTimes(track);
                double keyTime = 0;
                for (long sample : sync) {
                    if (times[(int) sample - 1] <= start + 1e-9) {
                        keyTime = times[(int) sample - 1];
                    }
                }
                start = keyTime;
                break;
            }
        }
        List<Track> cropped = new ArrayList<>();
        for (Track track : movie.getTracks()) {
            double[] times = sampleTimes(track);
            cropped.add(new CroppedTrack(track, firstSampleAt(times, start), firstSampleAt(times, end)));
        }
        movie.setTracks(cropped);
        DefaultMp4Builder builder = new DefaultMp4Builder();
        // The builder's default fragmenter writes no chunk for a cut holding a single key frame.
        builder.setFragmenter(new DefaultFragmenterImpl(2));
        Container container = builder.build(movie);
        try (FileOutputStream stream = new FileOutputStream(out)) {
            container.writeContainer(stream.getChannel());
        }
        for (Track track : cropped) {
            track.close();
        }
        Uri uri = Uri.parse(out.getPath());
        UiThreadExecutor.handler.post(() -> listener.onTrimVideo(uri));
    }

    /**
     * The start time in seconds of each sample of the track.
     */
    public static double[] sampleTimes(Track track) {
        long[] durations = track.getSampleDurations();
        double[] times = new double[durations.length];
        long ticks = 0;
        for (int i = 0; i < durations.length; i++) {
            times[i] = ticks / (double) track.getTrackMetaData().getTimescale();
            ticks += durations[i];
        }
        return times;
    }

    /**
     * The index of the first sample that starts at or after time (the sample count if none does).
     */
    public static int firstSampleAt(double[] times, double time) {
        int i = 0;
        while (i < times.length && times[i] < time - 1e-9) {
            i++;
        }
        return i;
    }
}
