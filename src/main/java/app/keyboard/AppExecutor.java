/*
 * Runs background work on one shared pool: execute passes each non-null Runnable to it,
 * NamedThreadFactory names the pool's threads, and BlockingRejectedHandler takes any task the pool
 * rejects.
 */
package app.keyboard;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

public final class AppExecutor {
    /**
     * The pool adds threads beyond its single core thread only when the queue refuses a task, and
     * a deque built without a capacity holds up to Integer.MAX_VALUE tasks, so in practice tasks
     * run one at a time in submission order.
     */
    public static final ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 3, 0, TimeUnit.MILLISECONDS, new LinkedBlockingDeque(), new NamedThreadFactory(), new BlockingRejectedHandler());
    public static final AppExecutor instance = null;

    public static final void execute(Runnable runnable) {
        if (runnable != null) {
            executor.execute(runnable);
        } else {
            Intrinsics.checkNotNullParameter(null, "runnable");
            throw null;
        }
    }
}
