/*
 * Creates plain threads for AppExecutor's pool, each named "AppExecutor" followed by a running
 * number.
 */
package app.keyboard;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.jvm.internal.Intrinsics;

public final class NamedThreadFactory implements ThreadFactory {
    public final AtomicInteger counter = new AtomicInteger(0);

    @Override // java.util.concurrent.ThreadFactory
    public Thread newThread(Runnable runnable) {
        if (runnable != null) {
            Thread thread = new Thread(runnable);
            // addAndGet increments before it returns, so the first thread is "AppExecutor1" and
            // the second "AppExecutor2"; the atomic counter keeps names distinct even when threads
            // are created concurrently.
            thread.setName(AppExecutor.class.getSimpleName() + this.counter.addAndGet(1));
            return thread;
        }
        Intrinsics.checkNotNullParameter(null, "r");
        throw null;
    }
}
