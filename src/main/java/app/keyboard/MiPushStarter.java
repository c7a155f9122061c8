/*
 * Registers with Xiaomi push, reads back the reg id and, if there is one, uploads it labelled
 * Xiaomi through the shared data manager. The context is kept as given and used for the
 * registration, the reg id lookup and the subscriber.
 */
package app.keyboard;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.mipush.sdk.MiPushClient;

import app.manager.StatusSubscriber;
import app.manager.XiaozhiDataManager;

/**
 * Registers with Xiaomi push and uploads the reg id; registration blocks, so run it off the main
 * thread.
 */
public final class MiPushStarter implements Runnable {
    /**
     * Static, so every instance reads and writes the same flag. run only ever clears it.
     */
    public static boolean initPush;

    public final Context context;

    public static boolean getInitPush() {
        return initPush;
    }

    public static void setInitPush(boolean initPush) {
        MiPushStarter.initPush = initPush;
    }

    @Override
    public void run() {
        MiPushClient.registerPush(context, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
        String regId = MiPushClient.getRegId(context);
        // A null or empty reg id clears initPush and skips the upload.
        if (TextUtils.isEmpty(regId)) {
            initPush = false;
            return;
        }
        XiaozhiDataManager manager = XiaozhiDataManager.Companion.getGET_INSTANCE();
        manager.uploadDeviceInfo(regId, "Xiaomi", new StatusSubscriber(manager, context, false, false));
    }

    public MiPushStarter(Context context) {
        this.context = context;
    }
}
