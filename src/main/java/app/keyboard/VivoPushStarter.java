/*
 * run initialises the vivo push client and turns push on, with this object as the listener.
 * onStateChanged then reads the reg id and uploads it labelled vivo.
 */
package app.keyboard;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;

import app.manager.StatusSubscriber;
import app.manager.XiaozhiDataManager;

/**
 * Turns on vivo push and uploads the reg id once the push is on.
 */
public final class VivoPushStarter implements Runnable, IPushActionListener {
    /**
     * Static, so all instances share the flag. onStateChanged only ever clears it.
     */
    public static boolean initPush;

    public final Context context;

    public static boolean getInitPush() {
        return initPush;
    }

    public static void setInitPush(boolean initPush) {
        VivoPushStarter.initPush = initPush;
    }

    @Override
    public void run() {
        PushClient.getInstance(context).initialize();
        PushClient.getInstance(context).turnOnPush(this);
    }

    @Override
    public void onStateChanged(int state) {
        String regId = PushClient.getInstance(context).getRegId();
        // A non-zero state or a missing reg id clears initPush and skips the upload.
        if (state != 0 || TextUtils.isEmpty(regId)) {
            initPush = false;
            return;
        }
        XiaozhiDataManager manager = XiaozhiDataManager.Companion.getGET_INSTANCE();
        manager.uploadDeviceInfo(regId, "vivo", new StatusSubscriber(manager, context, false, false));
    }

    public VivoPushStarter(Context context) {
        this.context = context;
    }
}
