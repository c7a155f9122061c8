/*
 * When a result arrives, opens the system notification settings for this app and marks the home
 * activity to check notifications again.
 */
package app.main.core.ui.home;

import android.content.Intent;
import android.provider.Settings;

import app.listener.ResultListener;

import com.veldevel.xiaozhi.module.home.HomeActivity;

/**
 * 打开系统通知设置，回到首页时再检查一次
 */
public final class OpenNotificationCallback extends ResultListener.NoOpResultListener {
    public final HomeActivity activity;

    public OpenNotificationCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, this.activity.getPackageName());
        this.activity.startActivity(intent);
        // The flag is set right after the settings screen is started.
        HomeActivity.setNeedsNotificationCheck(this.activity, true);
    }
}
