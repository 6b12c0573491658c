/*
 * Load callback for an anythink native ad request. On failure it logs the unit id and the error's
 * fullErrorInfo. On success, if the activity is alive, it swaps the placeholder from ll_palace to
 * ll_native_ad and asks AdManager.getNativeAdWrapper to show the ad there, with a new
 * NativeAdEventListener and NativeAdDislikeListener. The unit id, native source and backup unit id
 * arrive as Ref.ObjectRef holders, so each callback reads their element values as they are at
 * callback time.
 */
package ad.nativead

import android.app.Activity
import android.view.View
import android.widget.LinearLayout
import app.ads.topon.AdManager
import app.ads.topon.NativeSource
import app.util.logger.NovelLog
import com.anythink.core.api.AdError
import com.anythink.nativead.api.ATNativeNetworkListener
import com.cylerix.android.novel.common.view.AdNativeSmallPlaceholderView
import com.cylerix.android.novel.free.R
import kotlin.jvm.internal.Ref

class NativeAdLoadListener(
        private val activity: Activity?,
        private val nativeAdPlaceholderView: AdNativeSmallPlaceholderView,
        private val unitId: Ref.ObjectRef<String>,
        private val nativeSource: Ref.ObjectRef<NativeSource>,
        private val backupUnitId: Ref.ObjectRef<String>
) : ATNativeNetworkListener {

    override fun onNativeAdLoadFail(adError: AdError?) {
        // A null error logs nothing.
        adError?.run {
            NovelLog.e("Novel", "onNativeAdLoadFail=======================${unitId.element}")
            NovelLog.e("Novel", "onNativeAdLoadFail=======================" + this.fullErrorInfo)
        }
    }

    override fun onNativeAdLoaded() {
        if (activity != null && !activity.isDestroyed && !activity.isFinishing) {
            (nativeAdPlaceholderView.findCachedView<LinearLayout>(R.id.ll_palace) as LinearLayout).visibility = View.GONE
            (nativeAdPlaceholderView.findCachedView<LinearLayout>(R.id.ll_native_ad) as LinearLayout).visibility = View.VISIBLE
            // Looks up the wrapper by the current unitId.element, then shows the ad in the same
            // ll_native_ad container that was just made visible.
            AdManager.getNativeAdWrapper(activity, unitId.element)
                    .showAd(
                            nativeAdPlaceholderView.findCachedView<LinearLayout>(R.id.ll_native_ad) as LinearLayout,
                            true,
                            nativeSource.element,
                            backupUnitId.element, NativeAdEventListener(nativeAdPlaceholderView, activity), NativeAdDislikeListener()
                    )

        }
    }


}
