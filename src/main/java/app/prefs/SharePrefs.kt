/*
 * Keeps app settings in a single MMKV store opened lazily under a fixed ID and wrapped in
 * SharePreferWrapper. String reads and writes go through the wrapper, while ints and booleans use
 * its underlying mmkv directly.
 */
package app.prefs

import com.tencent.mmkv.MMKV

object SharePrefs{

    val instance: SharePrefs
        get() = this

    private val sharePrefLazy = lazy {
        // mode 1 = single-process mode
        val instance = MMKV.mmkvWithID("xiaozhi", 1, "MMKV_CRYPT_KEY_PLACEHOLDER")
        SharePreferWrapper(instance)
    }

    /**
     * The store is opened on first use of any accessor, not when the object initializes.
     */
    private val mSharePrefer : SharePreferWrapper by sharePrefLazy

    fun putString(key: String, value: String) {
        mSharePrefer.putString(key, value)
    }

    fun putBoolean(key: String, value: Boolean) {
        mSharePrefer.mmkv.encode(key, value)
    }

    /**
     * This uses the same "SERVER_URL" key that getString and putString would use.
     */
    var serverUrl: String
        get() = mSharePrefer.getString("SERVER_URL", "")
        set(value) {
            mSharePrefer.putString("SERVER_URL", value)
        }

    val sharePreference: SharePreferWrapper
        get() = mSharePrefer

    fun putInt(key: String, value: Int) {
        mSharePrefer.mmkv.encode(key, value)
    }

    fun getInt(key: String): Int {
        // Returns -1 when the key is absent.
        return mSharePrefer.mmkv.decodeInt(key, -1)
    }

    fun getString(key: String): String {
        return mSharePrefer.getString(key, "")
    }

    fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        return mSharePrefer.mmkv.decodeBool(key, defaultValue)
    }
    
}
