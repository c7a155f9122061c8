/*
 * Stores the app's unread count in SharePrefs and broadcasts it as a badge update that names this
 * package and its launch activity.
 */
package app.keyboard

import android.content.Context
import android.content.Intent
import app.prefs.SharePrefs

/**
 * 应用图标上的未读数角标
 */
class UnreadManager {
    companion object UnreadBadge {
        private const val KEY_UNREAD = "unread_count"

        @JvmStatic
        fun setUnreadCount(context: Context, count: Int) {
            // Negative counts are stored and sent as 0.
            val value = if (count < 0) 0 else count
            SharePrefs.putInt(KEY_UNREAD, value)
            val launcher = context.packageManager.getLaunchIntentForPackage(context.packageName)
            val intent = Intent("android.intent.action.BADGE_COUNT_UPDATE")
            intent.putExtra("badge_count", value)
            intent.putExtra("badge_count_package_name", context.packageName)
            // Without a launch intent, the class name extra is null.
            intent.putExtra("badge_count_class_name", launcher?.component?.className)
            context.sendBroadcast(intent)
        }

        @JvmStatic
        fun update(context: Context, count: Int) {
            setUnreadCount(context, count)
        }

        /** 读过一张卡片，未读数减一 */
        @JvmStatic
        fun update(context: Context) {
            // A stored count above 0 drops by one, so 3 becomes 2. At 0, nothing is stored or
            // broadcast.
            val count = SharePrefs.getInt(KEY_UNREAD)
            if (count > 0) {
                setUnreadCount(context, count - 1)
            }
        }
    }
}
