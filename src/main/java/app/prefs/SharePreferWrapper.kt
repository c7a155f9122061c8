/*
 * Stores string values in the given MMKV store and reads them back, returning the default when
 * decoding yields null.
 */
package app.prefs

import com.tencent.mmkv.MMKV

/**
 * 对 MMKV 的字符串读写封装
 */
class SharePreferWrapper(val mmkv: MMKV) {

    fun putString(key: String, value: String) {
        mmkv.encode(key, value)
    }

    fun getString(key: String, defaultValue: String): String {
        return mmkv.decodeString(key, defaultValue) ?: defaultValue
    }
}
