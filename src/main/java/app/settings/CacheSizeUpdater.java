package app.settings;

import a.v.G;

import android.widget.TextView;

import app.base.ApplicationContextHolder;

import com.veldevel.xiaozhi.R;
import com.veldevel.xiaozhi.module.settings.SettingsActivity;

/**
 * Writes G.e's result for the application context into tvCacheSize. It touches a view, so it must
 * run on the main thread.
 */
public final class CacheSizeUpdater implements Runnable {
    public final SettingsActivity activity;

    public CacheSizeUpdater(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        TextView tvCacheSize = (TextView) activity.findCachedViewById(R.id.tvCacheSize);
        tvCacheSize.setText(G.e(ApplicationContextHolder.application.getApplicationContext()));
    }
}
