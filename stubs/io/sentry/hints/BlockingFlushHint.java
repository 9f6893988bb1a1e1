// Stand-in for Sentry's flush hint.
package io.sentry.hints;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class BlockingFlushHint {
    public final CountDownLatch latch = new CountDownLatch(1);
    public final long timeoutMillis;

    public BlockingFlushHint(long timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }

    public void markFlushed() {
        latch.countDown();
    }

    public boolean waitFlush() {
        try {
            return latch.await(timeoutMillis, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;
        }
    }
}
