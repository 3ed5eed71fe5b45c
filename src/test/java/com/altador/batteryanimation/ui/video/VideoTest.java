/*
 * Robolectric tests for the video gallery, the trimmer (a K4LVideoTrimmer inside
 * VideoSettingActivity), the preview screen and the saved-videos list, run against real MP4 files
 * written into a temporary folder. MediaProviderStandIn is registered under the authority "media"
 * and answers the app's media queries from the static ROWS table. add appends a row and registers
 * the same length with the metadata reader, so queries and length reads agree. mp4 writes files
 * with exact frame timing, which lets tests check trim results by their length. The helpers drag,
 * tap, state, shown and next turn screen state into strings that each test compares.
 */
package com.altador.batteryanimation.ui.video;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.*;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import com.altador.batteryanimation.R;
import com.altador.batteryanimation.ui.activity.ChargingAnimActivity;
import com.altador.batteryanimation.ui.templates.TemplateTest;
import com.coremedia.iso.boxes.SampleDescriptionBox;
import com.coremedia.iso.boxes.sampleentry.VisualSampleEntry;
import com.googlecode.mp4parser.authoring.*;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class VideoTest {
    /**
     * Gives each test a fresh root folder, deleted afterwards.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The column order of every ROWS entry: index 0 is the id, 2 the length in ms, 4 the date and
     * 5 the file path.
     */
    static final List<String> COLS = Arrays.asList("_id", "_display_name", "duration", "relative_path", "datetaken", "_data");
    /**
     * ROWS is static because the provider instance reads it; the copy-on-write list lets trim poll
     * its size while a row may be added from another thread.
     */
    static final List<Object[]> ROWS = new CopyOnWriteArrayList<>();
    /**
     * Prefix of every path add indexes; relative_path is the part after it.
     */
    static String root;

    /**
     * Robolectric has no MediaStore: this stands in (storage: root). It answers from ROWS (the test's
     * MP4s) as SQLite would: a URI's id, "col LIKE ?", "col ASC|DESC"; scanFile's call adds a row.
     */
    public static class MediaProviderStandIn extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Filtering works on a copy, so ROWS itself is never changed by a query.
            List<Object[]> rows = new ArrayList<>(ROWS);
            String id = uri.getLastPathSegment();
            // A numeric last segment, as in .../media/2, is an item URI and keeps only the row
            // with that id; a collection URI ends in "media" and keeps all rows.
            rows.removeIf(r -> id.matches("\\d+") && !id.equals(r[0].toString()));
            if (selection != null) {
                // Turns the SQL LIKE argument into a case-insensitive regex with literal text
                // quoted: for "Download/BatteryAnimationTrimmer/%" the % becomes .* and the rest
                // stays literal. Only the first argument and the column named by the selection's
                // first word are used.
                String like = "(?i)\\Q" + args[0].replace("%", "\\E.*\\Q").replace("_", "\\E.\\Q") + "\\E";
                int c = COLS.indexOf(selection.split(" ")[0]);
                rows.removeIf(r -> !r[c].toString().matches(like));
            }
            if (sort != null) {
                int c = COLS.indexOf(sort.split(" ")[0]);
                // Values are cast to Long, so only numeric columns such as datetaken can be
                // sorted; a " DESC" suffix flips the comparison.
                rows.sort((a, b) -> Long.compare((Long) a[c], (Long) b[c]) * (sort.endsWith(" DESC") ? -1 : 1));
            }
            MatrixCursor cursor = new MatrixCursor(projection);
            // Each row is reduced to the requested columns, in the order the projection asks for
            // them.
            rows.forEach(r -> cursor.addRow(Arrays.stream(projection).map(c -> r[COLS.indexOf(c)]).toArray()));
            return cursor;
        }

        @Override
        public Bundle call(String method, String path, Bundle extras) {
            // A path already in ROWS is not added again, so a second scan keeps one row; a new
            // file is dated now, so it sorts as the newest.
            if (ROWS.stream().noneMatch(r -> path.equals(r[5]))) {
                add(new File(path), System.currentTimeMillis());
            }
            return new Bundle();
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri u) { return "video/mp4"; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void setUp() throws Exception {
        // ROWS is static and would keep rows across tests without this.
        ROWS.clear();
        // The canonical form is used because add strips root by its length from paths built on it.
        root = tmp.getRoot().getCanonicalPath();
        ProviderInfo info = new ProviderInfo();
        info.authority = "media";
        Robolectric.buildContentProvider(MediaProviderStandIn.class).create(info);
    }

    /** Indexes a video: a row, and its length for the metadata reader. */
    static Uri add(File file, long date) {
        long ms;
        try {
            var track = MovieCreator.build(file.getPath()).getTracks().get(0);
            // Length in ms is the track's duration in timescale units times 1000, divided by the
            // timescale: 100 frames of 100 units at timescale 1000 give 10000 ms.
            ms = track.getDuration() * 1000 / track.getTrackMetaData().getTimescale();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // The id is the new list size, so ids run 1, 2, 3 in the order rows are added;
        // root/DCIM/clip.mp4 gets relative_path "DCIM/".
        ROWS.add(new Object[]{ROWS.size() + 1L, file.getName(), ms, file.getParent().substring(root.length() + 1) + "/", date, file.getPath()});
        // The same length is registered for this path with the metadata reader under key 9, so a
        // length read from the file matches the row.
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(), 9, "" + ms);
        // The URI's id equals the id of the row just added.
        return Uri.parse("content://media/external/video/media/" + ROWS.size());
    }

    /** Writes at root/path an MP4 of one video track: frames of 100 ms, a key frame each second. */
    static File mp4(String path, int frames) throws Exception {
        // There are (frames + 9) / 10 key frames, numbered from 1 as 1, 11, 21 and so on; 100
        // frames give 10 key frames, one at the start of each second.
        long[] durations = new long[frames], sync = new long[(frames + 9) / 10];
        Arrays.fill(durations, 100);
        Arrays.setAll(sync, i -> i * 10 + 1);
        TrackMetaData meta = new TrackMetaData();
        // With timescale 1000, each 100-unit sample lasts 100 ms.
        meta.setTimescale(1000);
        SampleDescriptionBox box = new SampleDescriptionBox();
        box.addBox(new VisualSampleEntry("avc1"));
        Movie movie = new Movie(List.of(new AbstractTrack("video") {
            public SampleDescriptionBox getSampleDescriptionBox() { return box; }
            public long[] getSampleDurations() { return durations; }
            public long[] getSyncSamples() { return sync; }
            public TrackMetaData getTrackMetaData() { return meta; }
            public String getHandler() { return "vide"; }
            // Each sample is a single zero byte; only the timing matters to these tests.
            public List<Sample> getSamples() { return Collections.nCopies(frames, new SampleImpl(ByteBuffer.allocate(1))); }
            public void close() { }
        }));
        File file = new File(root, path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            new DefaultMp4Builder().build(movie).writeContainer(out.getChannel());
        }
        return file;
    }

    /** Drags on a view, in percent of its width. */
    static void drag(View view, float from, float to) {
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            // DOWN is sent at from percent and MOVE and UP at to percent, all with one timestamp
            // and at half height: on a view 1000 px wide, 25.5 maps to x = 255.
            float x = (action == MotionEvent.ACTION_DOWN ? from : to) * view.getWidth() / 100;
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, view.getHeight() / 2f, 0));
        }
    }

    static void idle(long ms) {
        // Advances the clock by ms, then runs the main-looper tasks that are due by then.
        SystemClock.sleep(ms);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String tap(K4LVideoTrimmer t) {
        // A drag that starts and ends at the centre is a tap; the 400 ms wait lets delayed
        // handling run.
        drag(t.videoView, 50, 50);
        idle(400);
        return state(t);
    }

    static String state(K4LVideoTrimmer t) {
        boolean playing = t.videoView.isPlaying();
        // The play button must be hidden exactly while the video plays; the result reads like
        // "paused at 7500".
        assertEquals(playing, t.playButton.getVisibility() == View.GONE);
        return (playing ? "playing at " : "paused at ") + t.videoView.getCurrentPosition();
    }

    /** Back by the toolbar's arrow closes the screen. */
    static void back(Activity activity) {
        TemplateTest.navigateUp(activity.findViewById(R.id.toolbar));
        assertTrue(activity.isFinishing());
    }

    static String next(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next.getComponent().getClassName().replaceAll(".*\\.", "") + " " + next.getStringExtra("filePath");
    }

    /** "empty" if the empty layout shows, then each row's name and duration; taps row tap. */
    static String shown(Activity activity, int list, int tap) {
        ViewGroup rows = activity.findViewById(list);
        // "empty" is added only while the empty layout is visible, followed by "name length;" for
        // each row.
        String shown = activity.findViewById(R.id.emptyLayout).isShown() ? "empty" : "";
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView name = rows.getChildAt(i).findViewById(R.id.tvName), time = rows.getChildAt(i).findViewById(R.id.tvPath);
            shown += name.getText() + " " + time.getText() + ";";
        }
        // A tap of -1 clicks nothing.
        if (tap >= 0) {
            rows.getChildAt(tap).findViewById(R.id.file_container).performClick();
        }
        return shown;
    }

    static <T extends Activity> T start(Class<T> screen, Object filePath) {
        // String.valueOf turns a Uri into its text and null into "null".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("filePath", String.valueOf(filePath));
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Opens the trimmer on a video; if duration > 0 the player prepares with it. */
    static K4LVideoTrimmer open(Uri uri, int duration) {
        K4LVideoTrimmer trimmer = start(VideoSettingActivity.class, uri).findViewById(R.id.videoTrimmer);
        // Output goes under root, so trimmed files land in the temporary folder where add can
        // index them.
        trimmer.setDestinationPath(root + "/Download/BatteryAnimationTrimmer/");
        ShadowVideoView video = shadowOf(trimmer.videoView);
        video.setDuration(duration);
        // Setting the duration and calling onPrepared acts as a loaded player; with 0 the player
        // stays unprepared, as it would for a broken file.
        if (duration > 0) {
            video.getOnPreparedListener().onPrepared(null);
        }
        return trimmer;
    }

    /** Trims the gallery's 10 s clip to the handles' places (%): the new file's length. */
    static long trim(float start, float end) throws Exception {
        // 100 frames make a 10 s clip, indexed as id 1 with length 10000 ms.
        K4LVideoTrimmer trimmer = open(add(mp4("DCIM/clip.mp4", 100), 1), 10000);
        Activity activity = (Activity) trimmer.listener;
        // The left handle is dragged from 0 to start percent, and the right one from 100 to end
        // percent.
        drag(trimmer.findViewById(R.id.trimmerRange), 0, start);
        drag(trimmer.findViewById(R.id.trimmerRange), 100, end);
        trimmer.findViewById(R.id.trimmerSave).performClick();
        // The save finishes only after the scan adds row 2; this polls up to 500 times at 10 ms
        // each, about 5 s.
        for (int i = 0; i < 500 && ROWS.size() < 2; i++) {
            Thread.sleep(10);
            idle(0);
        }
        File out = new File((String) ROWS.get(1)[5]);
        assertEquals("VideoPreviewActivity " + out, next(activity));
        assertEquals(root + "/Download/BatteryAnimationTrimmer", out.getParent());
        assertTrue(activity.isFinishing());
        // Returns the trimmed file's length in ms, as add measured it.
        return (Long) ROWS.get(1)[2];
    }

    @Test
    public void galleryListsVideosAndOpensTrimmerOrSavedVideos() throws Exception {
        // 650 frames last 65 s and 30 frames last 3 s; the dates are 1 and 2.
        add(mp4("Movies/long.mp4", 650), 1);
        add(mp4("DCIM/short.mp4", 30), 2);
        Activity activity = start(VideoActivity.class, null);
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertArrayEquals(new String[]{"android.permission.READ_MEDIA_VIDEO"}, asked);
        activity.onRequestPermissionsResult(123, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        idle(0);
        // Lengths show as mm:ss, so 65 s is 01:05; tapping row 1 opens the trimmer on id 2.
        assertEquals("long.mp4 01:05;short.mp4 00:03;", shown(activity, R.id.rvVideos, 1));
        assertEquals("VideoSettingActivity content://media/external/video/media/2", next(activity));
        // The action layout opens the saved-videos screen without a filePath extra.
        activity.findViewById(R.id.actionLayout).performClick();
        assertEquals("VideoSaveActivity null", next(activity));
        back(activity);
    }

    @Test
    public void belowApi33GalleryListsOnceStorageIsGranted() {
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is forced only while the activity is built, so the request made during setup is
        // the legacy storage one.
        VideoActivity activity;
        try {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.S_V2);
            activity = start(VideoActivity.class, null);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertEquals("android.permission.READ_EXTERNAL_STORAGE", asked[0]);
        activity.onRequestPermissionsResult(123, asked, new int[]{PackageManager.PERMISSION_DENIED});
        // Denied: the screen stays as inflated (loadVideos would show the empty layout).
        assertEquals("", shown(activity, R.id.rvVideos, -1));
        // Once granted, the list loads, and with no rows the empty layout shows.
        activity.onRequestPermissionsResult(123, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("empty", shown(activity, R.id.rvVideos, -1));
    }

    @Test
    public void saveCutsFromTheKeyFrameAtOrBeforeTheStart() throws Exception {
        // 2.55 s..6 s: the cut starts at the key frame at 2 s.
        assertEquals(4000, trim(25.5f, 60));
    }

    @Test
    public void wholeVideoPassesOnCancelClosesBrokenFileToasts() throws Exception {
        Uri uri = add(mp4("DCIM/clip.mp4", 100), 1);
        K4LVideoTrimmer trimmer = open(uri, 10000);
        // With the handles untouched, saving passes the original file to the preview and writes no
        // new file.
        trimmer.findViewById(R.id.trimmerSave).performClick();
        assertEquals("VideoPreviewActivity " + ROWS.get(0)[5], next((Activity) trimmer.listener));

        trimmer = open(uri, 10000);
        // Cancel stops playback and closes the screen.
        trimmer.findViewById(R.id.trimmerCancel).performClick();
        assertEquals(ShadowVideoView.STOP, shadowOf(trimmer.videoView).getCurrentVideoState());
        assertTrue(((Activity) trimmer.listener).isFinishing());

        // An empty file never prepares; the player reports an error.
        trimmer = open(Uri.fromFile(tmp.newFile("broken.mp4")), 0);
        // The error listener is invoked directly, and the screen answers with a toast.
        shadowOf(trimmer.videoView).getOnErrorListener().onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        assertEquals("Something Wrong", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rangeIsAtMost50sAndTapsPlayUpToItsEnd() throws Exception {
        K4LVideoTrimmer trimmer = open(add(mp4("Movies/long.mp4", 650), 1), 65000);
        // 650 frames give a 65 s video.
        assertEquals("paused at 7500", state(trimmer));
        View range = trimmer.findViewById(R.id.trimmerRange);
        // Dragging both handles to the edges still leaves a range of 50 s, within 10 ms.
        drag(range, 0, 0);
        drag(range, 100, 100);
        assertEquals(50000, trimmer.endPosition - trimmer.startPosition, 10);

        String start = " at " + trimmer.startPosition;
        // A tap plays from the range's start.
        assertEquals("playing" + start, tap(trimmer));
        // Reaching the end position pauses playback there; the next tap restarts from the start,
        // and the tap after that pauses.
        trimmer.videoView.seekTo(trimmer.endPosition);
        idle(20);
        assertEquals("paused at " + trimmer.endPosition, state(trimmer));
        assertEquals("playing" + start, tap(trimmer));
        assertEquals("paused" + start, tap(trimmer));
    }

    @Test
    public void previewLoopsAndApplyMakesItTheChargingVideo() throws Exception {
        // A 2 s clip in the trimmer's folder; the preview starts playing that path at once.
        String path = mp4("Download/BatteryAnimationTrimmer/a.mp4", 20).getPath();
        VideoPreviewActivity activity = start(VideoPreviewActivity.class, path);
        ShadowVideoView video = shadowOf((VideoView) activity.findViewById(R.id.videoView));
        assertEquals(path + " " + ShadowVideoView.START, video.getVideoURIString() + " " + video.getCurrentVideoState());
        // A MediaPlayer is passed to onPrepared so that the test can see the preview turn on
        // looping.
        MediaPlayer player = new MediaPlayer();
        video.getOnPreparedListener().onPrepared(player);
        assertTrue(player.isLooping());
        activity.findViewById(R.id.actionButton).performClick();
        // Idling lets the success dialog fragment be added.
        idle(0);
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("success_dialog").isAdded());
        ChargingAnimActivity charging = Robolectric.buildActivity(ChargingAnimActivity.class).setup().get();
        assertEquals(View.VISIBLE, charging.videoView.getVisibility());
        // GONE is 8 and VISIBLE is 0, so the AND equals GONE only when both the GIF and Lottie
        // views are GONE.
        assertEquals(View.GONE, charging.gifView.getVisibility() & charging.lottieView.getVisibility());
        // The charging screen plays the applied path.
        assertEquals(path, shadowOf(charging.videoView).getVideoURIString());
        back(activity);
    }

    @Test
    public void savedVideosListTheTrimmersFolderNewestFirst() throws Exception {
        add(mp4("Movies/other.mp4", 20), 3);
        // A video outside the trimmer's folder is not listed, so the screen shows empty.
        assertEquals("empty", shown(start(VideoSaveActivity.class, null), R.id.rvSavedVideos, -1));
        add(mp4("Download/BatteryAnimationTrimmer/old.mp4", 20), 1);
        add(mp4("Download/BatteryAnimationTrimmer/new.mp4", 40), 2);
        Activity activity = start(VideoSaveActivity.class, null);
        // Dates 2 and 1 put new.mp4 first; 40 and 20 frames give 00:04 and 00:02; tapping row 1
        // (old.mp4, id 2) opens its preview.
        assertEquals("new.mp4 00:04;old.mp4 00:02;", shown(activity, R.id.rvSavedVideos, 1));
        assertEquals("VideoPreviewActivity content://media/external/video/media/2", next(activity));
        back(activity);
    }
}
