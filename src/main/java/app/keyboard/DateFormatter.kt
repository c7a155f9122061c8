/*
 * Formats millisecond timestamps with a caller-given pattern in the device's default locale.
 * formatTime and formatDate simply call format.
 */
package app.keyboard

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 时间格式化（毫秒时间戳）
 */
class DateFormatter {
    companion object {
        val FORMAT_YMDHMS = "yyyy-MM-dd HH:mm:ss"
        val FORMAT_YMDHM_CN_1 = "yyyy年MM月dd日 HH:mm"
        val FORMAT_YMDHM_CN_2 = "MM月dd日 HH:mm"
        val FORMAT_YMD = "yyyy-MM-dd"
        val FORMAT_YMD_CN = "yyyy年MM月dd日"
        val FORMAT_YMD_1 = "yyyy.MM.dd"

        @JvmStatic
        fun format(time: Long, pattern: String): String {
            // A new SimpleDateFormat is built on each call, so no instance is shared between
            // threads. For example, 0 with FORMAT_YMD gives 1970-01-01 in a UTC time zone.
            return SimpleDateFormat(pattern, Locale.getDefault()).format(Date(time))
        }

        @JvmStatic
        fun formatTime(time: Long, pattern: String): String {
            return format(time, pattern)
        }

        @JvmStatic
        fun formatDate(time: Long, pattern: String): String {
            return format(time, pattern)
        }
    }
}
