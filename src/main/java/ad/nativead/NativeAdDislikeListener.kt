/*
 * Anythink native-ad dislike listener whose close-button callback is empty, so it takes no action
 * on close clicks.
 */
package ad.nativead

import com.anythink.core.api.ATAdInfo
import com.anythink.nativead.api.ATNativeAdView
import com.anythink.nativead.api.ATNativeDislikeListener

class NativeAdDislikeListener : ATNativeDislikeListener() {

    override fun onAdCloseButtonClick(view: ATNativeAdView?, info: ATAdInfo?) {

    }

}
