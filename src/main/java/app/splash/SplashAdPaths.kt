/*
 * Builds the directory path for cached splash ad videos on first use and keeps it in cachePath.
 * With external storage mounted, it uses the app's external files directory igg_splash_ad_video.
 * It falls back to the same subfolder under the internal files path when that lookup fails or
 * storage is not mounted. The result always ends with a separator.
 */
package app.splash

import android.os.Environment
import android.text.TextUtils
import app.device.util.DeviceUtils
import app.novel.core.CoreModule
import java.io.File

object SplashAdPaths {
    /**
     * Empty means the path has not been computed yet.
     */
    private var cachePath: String = ""
    val getCachePath: String
        get() {
            if (TextUtils.isEmpty(cachePath)) {
                val sb = StringBuilder()
                sb.append(
                    if (Environment.getExternalStorageState() == "mounted") {
                        try {
                            // The !! turns a null from getExternalFilesDir into an exception,
                            // which the catch turns into the internal fallback.
                            CoreModule.appContext.getExternalFilesDir("igg_splash_ad_video")!!.absolutePath
                        } catch (e: Exception) {
                            DeviceUtils.getFilesDirPath(CoreModule.appContext) + File.separator.toString() + "igg_splash_ad_video"
                        }
                    } else {
                        DeviceUtils.getFilesDirPath(CoreModule.appContext) + File.separator.toString() + "igg_splash_ad_video"
                    }
                )
                sb.append(File.separator)
                cachePath = sb.toString()
            }
            return cachePath
        }
}
