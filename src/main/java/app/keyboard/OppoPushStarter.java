/*
 * A single shared instance registers the app with HeyTap push and acts as its own result callback.
 * register sets isInitPush before registering, so repeated calls do nothing until onRegister
 * clears the flag on failure. A success uploads the id labelled OPPO.
 */
package app.keyboard;

import android.content.Context;
import android.text.TextUtils;

import com.heytap.msp.push.HeytapPushManager;
import com.heytap.msp.push.callback.ICallBackResultService;

import app.manager.StatusSubscriber;
import app.manager.XiaozhiDataManager;

/**
 * OPPO (HeyTap) push: registers once and uploads the registration id.
 */
public final class OppoPushStarter implements ICallBackResultService {
    public static final OppoPushStarter instance = new OppoPushStarter();

    public boolean isInitPush;

    public Context context;

    public final void setIsInitPush(boolean isInitPush) {
        this.isInitPush = isInitPush;
    }

    public final void register(Context context) {
        if (isInitPush) {
            return;
        }
        isInitPush = true;
        // Only the application context is stored, so the later callback holds no reference to the
        // caller's activity.
        this.context = context.getApplicationContext();
        HeytapPushManager.init(this.context, false);
        HeytapPushManager.register(this.context, "YOUR_OPPO_APP_KEY", "YOUR_OPPO_APP_SECRET", this);
    }

    @Override
    public void onRegister(int code, String registerId) {
        // A non-zero code or an empty id counts as failure. Clearing the flag lets a later
        // register call try again.
        if (code != 0 || TextUtils.isEmpty(registerId)) {
            isInitPush = false;
            return;
        }
        XiaozhiDataManager manager = XiaozhiDataManager.Companion.getGET_INSTANCE();
        manager.uploadDeviceInfo(registerId, "OPPO", new StatusSubscriber(manager, context, false, false));
    }
}
