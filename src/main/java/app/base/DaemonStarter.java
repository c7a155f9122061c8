package app.base;

import app.manager.UpdateManager;

/**
 * Stateless Runnable singleton, so it can be posted repeatedly; each run deletes the cached APK.
 */
public final class DaemonStarter  implements Runnable {
    public static final DaemonStarter INSTANCE = new DaemonStarter();

    @Override
    public final void  run() {
        UpdateManager.Companion.getGetInstance().deleteCachedApk();
    }
}
