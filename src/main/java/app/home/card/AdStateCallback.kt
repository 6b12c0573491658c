/*
 * Reacts to ad events for a DiscoverFragment. When an ad is closed, skipped or fails, it opens the
 * turntable dialog in the fragment's activity. It does so only if that activity is attached,
 * neither finishing nor destroyed, and reports isStateEnable; shown and rewarded events do
 * nothing.
 */
package app.home.card

import app.novel.turntable.TurntableDialog
import app.ui.base.BaseActivity
import ads.splash.AdShowHelper

class AdStateCallback(private val owner: DiscoverFragment) : AdShowHelper.AdCallback {
    override fun onAdShown(type: AdShowHelper.AdType) {
    }

    override fun onAdRewarded() {
    }

    override fun onAdClosed() {
        // These checks run before requireActivity so it cannot throw for a detached fragment, and
        // no dialog opens on a closing window.
        if ((owner.activity != null) && !owner.activity!!.isFinishing && (owner.activity != null) && !owner.activity!!.isDestroyed()) {
            if ((owner.activity as BaseActivity).isStateEnable()) {
                TurntableDialog.showIn(owner.requireActivity())
            }
        }
    }

    override fun onAdSkipped() {
        if ((owner.activity != null) && !owner.activity!!.isFinishing && (owner.activity != null) && !owner.activity!!.isDestroyed()) {
            if ((owner.activity as BaseActivity).isStateEnable()) {
                TurntableDialog.showIn(owner.requireActivity())
            }
        }
    }

    override fun onAdFail() {
        if ((owner.activity != null) && !owner.activity!!.isFinishing && (owner.activity != null) && !owner.activity!!.isDestroyed()) {
            if ((owner.activity as BaseActivity).isStateEnable()) {
                TurntableDialog.showIn(owner.requireActivity())
            }
        }
    }
}
