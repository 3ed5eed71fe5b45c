/*
 * Checks that the watchdog thread calls its target exactly once when its wait ends without the
 * latch being released, whether by timeout or by interruption. It also checks that the target is
 * not called at all when the latch is counted down first. Each test joins the thread before
 * asserting, so the watchdog must already be running once constructed.
 */
package app.timeout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TimeoutWatchdogTest {
    private final AtomicInteger calls = new AtomicInteger();
    private final TimeoutTarget target = calls::incrementAndGet;

    @Test
    public void firesOnceWhenLatchNotReleasedOrWaitInterrupted() throws Exception {
        TimeoutWatchdog watchdog = new TimeoutWatchdog(target, 50);
        watchdog.join();
        assertEquals(1, calls.get());
        assertTrue(watchdog.fired);
        // The long timeout ensures the second call comes from the interrupt, not from the clock.
        watchdog = new TimeoutWatchdog(target, 60_000);
        watchdog.interrupt();
        watchdog.join();
        assertEquals(2, calls.get());
    }

    @Test
    public void staysQuietWhenLatchReleased() throws Exception {
        TimeoutWatchdog watchdog = new TimeoutWatchdog(target, 60_000);
        watchdog.latch.countDown();
        watchdog.join();
        assertEquals(0, calls.get());
        assertFalse(watchdog.fired);
    }
}
