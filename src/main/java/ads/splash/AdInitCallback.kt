/*
 * Passes the ad SDK's init result on to an optional AdManager.InitListener. Failures are also
 * printed and logged, and exceptions thrown by the success listener are caught and printed.
 */
package ads.splash

import app.util.logger.NovelLog
import ad.AdSdkConfig

class AdInitCallback(private val initListener: AdManager.InitListener?) : AdSdkConfig.InitListener {
	override fun onInitFail(e: Throwable) {
		e.printStackTrace()
		if (null != initListener) {
			initListener.onInitFail(e)
		}
		NovelLog.error("Novel", "广告初始化失败了")
	}

	override fun onInitSuccess() {
		try {
			if (null != initListener) {
				initListener.onInitSuccess()
			}
		} catch (e: Exception) {
			e.printStackTrace()
		}
	}
}
