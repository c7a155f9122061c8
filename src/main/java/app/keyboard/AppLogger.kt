/*
 * Writes debug and info lines through android.util.Log, under a fixed tag unless the caller passes
 * one.
 */
package app.keyboard

import android.util.Log

/**
 * 调试日志
 */
object AppLogger {
    private const val TAG = "xiaozhi"

    /**
     * Both instance and Companion point at this object, so Java callers reach the same methods
     * through either name.
     */
    @JvmField
    val instance = this

    @JvmField
    val Companion = this

    fun log(msg: String) {
        Log.d(TAG, msg)
    }

    fun log(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    fun info(msg: String) {
        Log.i(TAG, msg)
    }
}
