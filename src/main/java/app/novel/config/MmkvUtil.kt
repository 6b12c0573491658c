/*
 * Wraps the default MMKV instance so callers can read and write values with no null checks. The
 * instance is fetched lazily on first use. While it cannot be obtained, getters return their
 * defaults (getString returns null) and putters do nothing.
 */
package app.novel.config

import android.content.Context
import app.util.AppHelper
import app.util.logger.NovelLog
import com.tencent.mmkv.MMKV

object MmkvUtil {
    private var mmkvInstance: MMKV? = null
    @JvmStatic
    fun getMmkv(): MMKV? {
        if (mmkvInstance == null) {
            try {
                mmkvInstance = MMKV.defaultMMKV()
            } catch (e: RuntimeException) {
                val appContext = AppHelper.getSingleton().appContext
                logRootDir(appContext)
            }
        }
        return mmkvInstance
    }

    @JvmStatic
    fun getString(key: String) = getMmkv()?.decodeString(key)

    @JvmStatic
    fun putString(key: String, value: String) {
        getMmkv()?.encode(key, value)
    }

    @JvmStatic
    fun getBoolean(key: String, defaultValue: Boolean): Boolean =
        getMmkv()?.decodeBool(key, defaultValue) ?: defaultValue

    @JvmStatic
    fun putBoolean(key: String, value: Boolean) {
        getMmkv()?.encode(key, value)
    }

    @JvmStatic
    fun getLong(key: String, defaultValue: Long): Long =
        getMmkv()?.decodeLong(key, defaultValue) ?: defaultValue

    @JvmStatic
    fun putLong(key: String, value: Long) {
        getMmkv()?.encode(key, value)
    }

    @JvmStatic
    fun logRootDir(context: Context) {
        try {
            // MMKV.initialize returns the root directory, which is logged here at error level.
            NovelLog.error("MMKVUtil", "rootDir====================" + MMKV.initialize(context))
        } catch (e: UnsatisfiedLinkError) {
            e.printStackTrace()
        }

    }
}
