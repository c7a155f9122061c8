package app.settings;

import common.util.ToastUtils;

import android.widget.TextView;

import app.base.ApplicationContextHolder;

import com.veldevel.xiaozhi.R;
import com.veldevel.xiaozhi.module.settings.SettingsActivity;

/**
 * Writes ToastUtils.getTotalCacheSize's result for the application context into tvCacheSize. It
 * touches a view, so it must run on the main thread.
 */
public final class CacheSizeUpdater implements Runnable {
    public final SettingsActivity activity;

    public CacheSizeUpdater(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        TextView tvCacheSize = (TextView) activity.findCachedViewById(R.id.tvCacheSize);
        tvCacheSize.setText(ToastUtils.getTotalCacheSize(ApplicationContextHolder.mContext.getApplicationContext()));
    }
}
