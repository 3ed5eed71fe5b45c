package com.altador.batteryanimation.ui.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.altador.batteryanimation.R;
import com.coremedia.iso.boxes.SampleDescriptionBox;
import com.coremedia.iso.boxes.sampleentry.VisualSampleEntry;
import com.googlecode.mp4parser.authoring.AbstractTrack;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Sample;
import com.googlecode.mp4parser.authoring.SampleImpl;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.TrackMetaData;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class VideoTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Rows of the media provider stand-in: _id, display name, duration (ms), relative path. */
    static final List<Object[]> ROWS = new ArrayList<>();

    /**
     * Robolectric has no MediaStore: this provider stands in for the device's under the "media"
     * authority and answers every query from ROWS, built from the test's MP4 files.
     */
    public static class MediaProviderStandIn extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "_display_name", "duration", "relative_path"});
            ROWS.forEach(cursor::addRow);
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "video/mp4";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Writes a real MP4 holding one 16x16 video track of the given number of 100 ms frames, a key
     * frame every second (the frames' bytes are not decodable; no codec runs here).
     */
    static File mp4(File file, int frames) throws Exception {
        Movie movie = new Movie();
        movie.addTrack(new AbstractTrack("video") {
            final TrackMetaData meta = new TrackMetaData();

            {
                meta.setTimescale(1000);
                meta.setWidth(16);
                meta.setHeight(16);
            }

            public SampleDescriptionBox getSampleDescriptionBox() {
                SampleDescriptionBox box = new SampleDescriptionBox();
                VisualSampleEntry entry = new VisualSampleEntry("avc1");
                entry.setWidth(16);
                entry.setHeight(16);
                box.addBox(entry);
                return box;
            }

            public long[] getSampleDurations() {
                long[] durations = new long[frames];
                Arrays.fill(durations, 100);
                return durations;
            }

            public long[] getSyncSamples() {
                long[] sync = new long[(frames + 9) / 10];
                Arrays.setAll(sync, i -> i * 10 + 1);
                return sync;
            }

            public TrackMetaData getTrackMetaData() {
                return meta;
            }

            public String getHandler() {
                return "vide";
            }

            public List<Sample> getSamples() {
                List<Sample> samples = new ArrayList<>();
                for (int i = 0; i < frames; i++) {
                    samples.add(new SampleImpl(ByteBuffer.wrap(new byte[]{(byte) i})));
                }
                return samples;
            }

            public void close() {
            }
        });
        try (FileOutputStream out = new FileOutputStream(file)) {
            new DefaultMp4Builder().build(movie).writeContainer(out.getChannel());
        }
        return file;
    }

    static long durationMs(String path) throws Exception {
        Track track = MovieCreator.build(path).getTracks().get(0);
        return track.getDuration() * 1000 / track.getTrackMetaData().getTimescale();
    }

    /** Drags on a view from one point to another, in percent of its width. */
    static void drag(View view, float from, float to) {
        long now = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, from * view.getWidth() / 100, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, to * view.getWidth() / 100, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, to * view.getWidth() / 100, y, 0));
    }

    /**
     * Opens the trimmer on a 10 s clip with a key frame each second, drags the handles to the
     * given places (percent), saves and returns the file the preview is opened with.
     */
    File trim(float start, float end) throws Exception {
        Uri uri = Uri.fromFile(mp4(tmp.newFile(), 100));
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(RuntimeEnvironment.getApplication(), uri),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "10000");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoSettingActivity.class).putExtra("filePath", uri.toString());
        VideoSettingActivity activity = Robolectric.buildActivity(VideoSettingActivity.class, intent).setup().get();
        K4LVideoTrimmer trimmer = activity.findViewById(R.id.videoTrimmer);
        File folder = tmp.newFolder();
        trimmer.setDestinationPath(folder.getPath() + "/");
        ShadowVideoView video = shadowOf(trimmer.videoView);
        video.setDuration(10000);
        video.getOnPreparedListener().onPrepared(null);

        drag(trimmer.findViewById(R.id.trimmerRange), 0, start);
        drag(trimmer.findViewById(R.id.trimmerRange), 100, end);
        trimmer.findViewById(R.id.trimmerSave).performClick();
        Intent next = null;
        for (int i = 0; i < 500 && next == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(VideoPreviewActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        File out = new File(next.getStringExtra("filePath"));
        assertEquals(folder, out.getParentFile());
        return out;
    }

    @Test
    public void saveWritesTheRangeFromTheKeyFrameAtOrBeforeItsStart() throws Exception {
        // 2.55 s..6 s: the cut starts at the key frame at 2 s.
        assertEquals(4000, durationMs(trim(25.5f, 60).getPath()));
    }

    @Test
    public void aRangeUnderOneSecondIsPaddedToOneSecond() throws Exception {
        // 2 s..2.5 s: the end moves out to 3 s; the cut holds a single key frame.
        assertEquals(1000, durationMs(trim(20, 25).getPath()));
    }

    @Test
    public void galleryListsTheProvidersVideosWithTheirDurations() throws Exception {
        ROWS.clear();
        String[] names = {"long.mp4", "short.mp4"};
        int[] frames = {650, 30};
        for (int i = 0; i < 2; i++) {
            String path = mp4(tmp.newFile(names[i]), frames[i]).getPath();
            ROWS.add(new Object[]{i + 1, names[i], durationMs(path), "Movies/"});
        }
        ProviderInfo info = new ProviderInfo();
        info.authority = "media";
        Robolectric.buildContentProvider(MediaProviderStandIn.class).create(info);

        VideoActivity activity = Robolectric.buildActivity(VideoActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rvVideos);
        assertEquals(2, list.getChildCount());
        assertEquals("long.mp4", ((TextView) list.getChildAt(0).findViewById(R.id.tvName)).getText().toString());
        assertEquals("01:05", ((TextView) list.getChildAt(0).findViewById(R.id.tvPath)).getText().toString());
        assertEquals("00:03", ((TextView) list.getChildAt(1).findViewById(R.id.tvPath)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.emptyLayout).getVisibility());

        list.getChildAt(1).findViewById(R.id.file_container).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoSettingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("content://media/external/video/media/2", next.getStringExtra("filePath"));
    }
}
