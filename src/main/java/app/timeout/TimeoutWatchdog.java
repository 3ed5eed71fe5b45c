/*
 * Runs a background timer that calls a target's timeout hook unless the latch is counted down
 * within the given milliseconds.
 */
package app.timeout;

import java.lang.ref.WeakReference;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class TimeoutWatchdog extends Thread {
    /**
     * Held weakly so the pending wait does not keep the target alive; if it has been collected, no
     * hook runs and fired stays false.
     */
    public final WeakReference<TimeoutTarget> targetRef;
    public final long timeoutMillis;
    public final CountDownLatch latch;
    public boolean fired;

    public TimeoutWatchdog(TimeoutTarget target, long timeoutMillis) {
        this.targetRef = new WeakReference<>(target);
        this.timeoutMillis = timeoutMillis;
        this.latch = new CountDownLatch(1);
        this.fired = false;
        // The thread starts here, so the countdown begins at construction; a zero or negative
        // timeout fires at once unless the latch is already released.
        start();
    }

    // Notifies the target if the latch is not released in time or the wait is interrupted.
    @Override
    public void run() {
        try {
            if (!latch.await(timeoutMillis, TimeUnit.MILLISECONDS)) {
                TimeoutTarget target = targetRef.get();
                if (target != null) {
                    target.onTimeout();
                    fired = true;
                }
            }
        } catch (InterruptedException e) {
            TimeoutTarget target = targetRef.get();
            if (target != null) {
                target.onTimeout();
                fired = true;
            }
        }
    }
}
