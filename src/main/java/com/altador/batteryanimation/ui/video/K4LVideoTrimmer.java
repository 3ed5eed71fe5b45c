package com.altador.batteryanimation.ui.video;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.VideoView;

import app.video.TouchForwardListener;
import app.video.TrimmerClickListener;
import app.video.TrimmerErrorListener;
import app.video.TrimmerGestureListener;
import app.video.TrimmerPositionListener;
import app.video.TrimmerSeekBarListener;
import app.video.TrimmerSliderListener;
import app.video.VideoCompletionListener;

import com.altador.batteryanimation.R;

import java.util.ArrayList;
import java.util.List;

import listeners.ProgressListener;
import listeners.TrimListener;

/**
 * Video trimmer: plays the video, shows its thumbnails with two handles that pick the range to
 * keep (at most the maximum duration), a seek bar for the position and Cancel/Save buttons.
 * Positions are in milliseconds. While playing, handler message 2 polls the position.
 */
public class K4LVideoTrimmer extends RelativeLayout {
    public final VideoView videoView;
    public final View playButton;
    public Handler handler;
    public TrimListener listener;
    public Uri videoUri;
    public int duration;
    public int startPosition;
    public int endPosition;
    public int interval;
    public boolean resumeFromStart;
    public final TimeLineView timeLine;
    public final RangeSeekBarView rangeBar;
    public final ProgressBarView progressBar;
    public final SeekBar seekBar;
    public final List<ProgressListener> progressListeners = new ArrayList<>();
    public int maxDuration;
    public String destinationPath;

    public K4LVideoTrimmer(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_time_line, this, true);
        videoView = findViewById(R.id.trimmerVideo);
        playButton = findViewById(R.id.trimmerPlay);
        timeLine = findViewById(R.id.trimmerTimeLine);
        rangeBar = findViewById(R.id.trimmerRange);
        progressBar = findViewById(R.id.trimmerProgress);
        seekBar = findViewById(R.id.trimmerSeekBar);
        handler = new Handler(Looper.getMainLooper(), message -> {
            updateProgress(true);
            if (videoView.isPlaying()) {
                handler.sendEmptyMessageDelayed(2, 10);
            }
            return true;
        });
        progressListeners.add(new TrimmerPositionListener(this));
        progressListeners.add(progressBar);
        rangeBar.listeners.add(new TrimmerSliderListener(this));
        rangeBar.listeners.add(progressBar);
        seekBar.setOnSeekBarChangeListener(new TrimmerSeekBarListener(this));
        findViewById(R.id.trimmerCancel).setOnClickListener(new TrimmerClickListener(this, 0));
        findViewById(R.id.trimmerSave).setOnClickListener(new TrimmerClickListener(this, 1));
        videoView.setOnTouchListener(new TouchForwardListener(new GestureDetector(context, new TrimmerGestureListener(this))));
        videoView.setOnErrorListener(new TrimmerErrorListener(this));
        videoView.setOnCompletionListener(new VideoCompletionListener(this));
        videoView.setOnPreparedListener(player -> onVideoPrepared());
    }

    /**
     * A media store content URI is resolved to its file (the DATA column), which the trim reads;
     * any other URI is kept as it is.
     */
    public void setVideoURI(Uri uri) {
        try (Cursor cursor = getContext().getContentResolver().query(uri, new String[]{MediaStore.Video.Media.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                uri = Uri.parse(cursor.getString(0));
            }
        }
        videoUri = uri;
        timeLine.videoUri = uri;
        videoView.setVideoURI(uri);
        videoView.requestFocus();
    }

    public void setMaxDuration(int seconds) {
        maxDuration = seconds * 1000;
    }

    public void setOnTrimVideoListener(TrimListener listener) {
        this.listener = listener;
    }

    public void setDestinationPath(String path) {
        destinationPath = path;
    }

    /**
     * Selects the whole video, or its middle maxDuration when it is longer, and shows its start.
     */
    public void onVideoPrepared() {
        duration = videoView.getDuration();
        if (duration > maxDuration) {
            startPosition = duration / 2 - maxDuration / 2;
            endPosition = startPosition + maxDuration;
        } else {
            startPosition = 0;
            endPosition = duration;
        }
        interval = endPosition - startPosition;
        rangeBar.setRange(startPosition * 100f / duration, endPosition * 100f / duration);
        setSeekBarPosition(startPosition);
        videoView.seekTo(startPosition);
    }

    /**
     * Tells the playing position to every progress listener, or with false only to the progress
     * line.
     */
    public void updateProgress(boolean all) {
        if (duration == 0) {
            return;
        }
        int position = videoView.getCurrentPosition();
        float percent = position * 100f / duration;
        if (all) {
            for (ProgressListener progressListener : progressListeners) {
                progressListener.onProgressUpdate(percent, position);
            }
        } else {
            progressBar.onProgressUpdate(percent, position);
        }
    }

    /**
     * Playback reaching the end of the range pauses, and the next play starts over from the start.
     */
    public static void updateVideoProgress(K4LVideoTrimmer t, int position) {
        if (position >= t.endPosition) {
            t.handler.removeMessages(2);
            t.videoView.pause();
            t.playButton.setVisibility(View.VISIBLE);
            t.resumeFromStart = true;
            return;
        }
        t.setSeekBarPosition(position);
    }

    /**
     * Keeps a position the user picks on the seek bar inside the range.
     */
    public static void onSeekBarProgressChanged(K4LVideoTrimmer t, int progress, boolean fromUser) {
        int position = (int) ((long) t.duration * progress / 1000);
        if (fromUser && (position < t.startPosition || position > t.endPosition)) {
            t.setSeekBarPosition(Math.max(t.startPosition, Math.min(t.endPosition, position)));
        }
    }

    /**
     * Letting go of the seek bar pauses there.
     */
    public static void onSeekBarStopTracking(K4LVideoTrimmer t, SeekBar seekBar) {
        t.handler.removeMessages(2);
        t.videoView.pause();
        t.playButton.setVisibility(View.VISIBLE);
        t.videoView.seekTo((int) ((long) t.duration * seekBar.getProgress() / 1000));
        t.updateProgress(false);
    }

    /**
     * A dropped handle (type 0 start, 1 end; value in percent) sets that end of the range.
     */
    public static void onRangeSeekStop(K4LVideoTrimmer t, int type, float value) {
        int position = (int) (t.duration * (double) value / 100);
        if (type == 0) {
            t.startPosition = position;
            t.videoView.seekTo(position);
        } else {
            t.endPosition = position;
        }
        t.interval = t.endPosition - t.startPosition;
        t.setSeekBarPosition(t.startPosition);
    }

    public void setSeekBarPosition(int position) {
        if (duration > 0) {
            seekBar.setProgress((int) (1000L * position / duration));
        }
    }
}
