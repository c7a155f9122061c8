/*
 * Deletes the image disk cache folder under the activity's cache directory. It then resets the
 * settings screen's clearing flag and asks the screen to refresh the cache size it shows.
 */
package app.settings;

import common.util.ToastUtils;

import com.veldevel.xiaozhi.module.settings.SettingsActivity;

import java.io.File;

public final class ClearCacheRunnable implements Runnable {
    public final SettingsActivity activity;

    public ClearCacheRunnable(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // 删除图片缓存目录
        ToastUtils.deleteFolderFile(
                new File(activity.getCacheDir().toString() + "/" + "image_manager_disk_cache").getAbsolutePath(), false);
        SettingsActivity.setClearingCache(activity, false);
        SettingsActivity.triggerRefreshCache(activity);
    }
}
