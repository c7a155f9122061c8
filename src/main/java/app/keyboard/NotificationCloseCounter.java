/*
 * Dismiss listener that adds one to the data manager's stored count each time a dialog closes; it
 * holds no state, so the single INSTANCE can serve any number of dialogs.
 */
package app.keyboard;

import android.content.DialogInterface;

import app.manager.XiaozhiDataManager;

public final class NotificationCloseCounter implements DialogInterface.OnDismissListener {
    public static final NotificationCloseCounter INSTANCE = new NotificationCloseCounter();

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        // Reads, increments and writes back, so a stored 2 becomes 3.
        int count = XiaozhiDataManager.Companion.getGET_INSTANCE().getAppRestartCountsWhenNotificationClose() + 1;
        XiaozhiDataManager.Companion.getGET_INSTANCE().setAppRestartCountsWhenNotificationClose(count);
    }
}
