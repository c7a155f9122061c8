/*
 * Handles a task that a ThreadPoolExecutor rejects by putting it straight onto that executor's
 * queue, which blocks the submitting thread until there is room, instead of throwing as the
 * default policy does.
 */
package app.keyboard;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

import kotlin.jvm.internal.Intrinsics;

public final class BlockingRejectedHandler implements RejectedExecutionHandler {
    @Override // java.util.concurrent.RejectedExecutionHandler
    public void rejectedExecution(Runnable runnable, ThreadPoolExecutor threadPoolExecutor) {
        if (runnable == null) {
            Intrinsics.checkNotNullParameter(null, "r");
            throw null;
        } else if (threadPoolExecutor != null) {
            try {
                threadPoolExecutor.getQueue().put(runnable);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } else {
            Intrinsics.checkNotNullParameter(null, "executor");
            throw null;
        }
    }
}
