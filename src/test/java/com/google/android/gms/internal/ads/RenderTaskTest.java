/*
 * Runs l1 on the Robolectric main looper with a stub web view that counts stopLoading and a
 * callback that records each result code. The checks cover which code each way of ending delivers,
 * that only the first end counts, the timeout, and the thread check in a().
 */
package com.google.android.gms.internal.ads;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RenderTaskTest {
    /**
     * Codes in delivery order, for every task built within one test.
     */
    private final List<Integer> results = new ArrayList<>();
    private int renders;
    private int stops;

    /** b() stands for the ad service's render. */
    private l1 task() {
        u9 requestInfo = new u9();
        requestInfo.a = new u9.Request();
        requestInfo.b = new v4(-2, 0L);
        uh webView = new uh() {
            public void u() {
            }

            public void stopLoading() {
                stops++;
            }
        };
        return new l1(RuntimeEnvironment.getApplication(), requestInfo, webView, result -> results.add(result.resultCode)) {
            @Override
            protected void b() {
                renders++;
            }
        };
    }

    @Test
    public void eachEndDeliversOneResultWithItsCode() {
        l1 loaded = task();
        loaded.a();
        assertEquals(1, renders);
        loaded.a(true);
        loaded.a(false);
        loaded.cancel();
        shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(5));
        // After the first result, -2, the later a(false), cancel() and five idle minutes add
        // nothing.
        assertEquals(Collections.singletonList(-2), results);

        task().a(false);
        l1 cancelled = task();
        cancelled.a();
        cancelled.cancel();
        // A task ended by a(false) without a() adds 0, and one cancelled after a() adds -1.
        assertEquals(Arrays.asList(-2, 0, -1), results);
        // The only stopLoading call is the second cancel; the late cancel of the finished task did
        // not stop the web view.
        assertEquals(1, stops);
    }

    @Test
    public void theTimeoutCancelsOnce() {
        l1 slow = task();
        slow.a();
        long timeout = (Long) m70.e().a(gb0.a1);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(timeout - 1000));
        assertEquals(Collections.emptyList(), results);
        // Nothing arrives 1000 ms before the timeout; 2000 ms more passes it, and the a(true) that
        // follows adds nothing to its -1.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2000));
        slow.a(true);
        assertEquals(Collections.singletonList(-1), results);
        assertEquals(1, stops);
    }

    @Test
    public void runningOffTheUiThreadThrows() throws Exception {
        AtomicReference<Throwable> thrown = new AtomicReference<>();
        Thread worker = new Thread(() -> {
            try {
                task().a();
            } catch (Throwable e) {
                thrown.set(e);
            }
        });
        worker.start();
        worker.join();
        assertTrue(thrown.get() instanceof IllegalStateException);
        assertEquals(0, renders);
    }
}
