/*
 * Keeps one process-wide Context in a static field. setApplicationContext must run before
 * getApplicationContext, which throws through Kotlin's Intrinsics if nothing has been stored.
 */
package app.base;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

public final class ApplicationContextHolder {
    /** @noinspection ALL*/
    public static final ApplicationContextHolder INSTANCE = new ApplicationContextHolder();

    public static Context mContext;


    /**
     * Returns the registered application context.
     */
    public final Context getApplicationContext() {
        Context context = mContext;
        if (context != null) {
            return context;
        }
        // This call always throws, so the following throw null never runs; it only gives the
        // method a path that ends without a return.
        Intrinsics.throwUninitializedPropertyAccessException("mContext");
        throw null;
    }

    /**
     * Register 'context'
     *
     * @param context
     */
    public final void setApplicationContext(Context context) {
        if (context != null) {
            mContext = context;
        } else {
            Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        }
    }
}
