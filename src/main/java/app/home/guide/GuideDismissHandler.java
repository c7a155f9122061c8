package app.home.guide;

import app.listener.ResultListener;
import app.manager.XiaozhiDataManager;

public final class GuideDismissHandler extends ResultListener.NoOpResultListener {
    @Override
    public void onDismiss() {
        // The upgrade check is deferred until the guide is dismissed, not run at startup.
        XiaozhiDataManager.Companion.getGET_INSTANCE().checkUpgrade();
    }
}
