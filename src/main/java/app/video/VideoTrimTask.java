/*
 * Background task that trims a file to the trimmer's current range and reports to the trimmer's
 * listener. The positions, destination and listener are read when execute runs, not when the task
 * is built. Any throwable is passed to this thread's default uncaught-exception handler.
 */
package app.video;

import com.altador.batteryanimation.ui.video.K4LVideoTrimmer;

import java.io.File;

public final class VideoTrimTask extends background.BackgroundTask {
    public final K4LVideoTrimmer trimmer;
    public final File file;

    public VideoTrimTask(K4LVideoTrimmer trimmer, File file) {
        this.trimmer = trimmer;
        this.file = file;
    }

    @Override
    public final void execute() {
        K4LVideoTrimmer t = this.trimmer;
        try {
            media.TrimVideoUtils.startTrim(this.file, t.destinationPath, t.startPosition, t.endPosition, t.listener);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

}
