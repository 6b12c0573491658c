/*
 * Passes a negative click to the UserBanDialog's listener as onAction(false); if no listener is
 * set, the click is ignored.
 */
package ad.nativead;

import android.view.View;

public final class NegativeClickListener implements View.OnClickListener {
    public final UserBanDialog priceCache;

    public NegativeClickListener(UserBanDialog priceCache) {
        this.priceCache = priceCache;
    }

    @Override
    public final void onClick(View view) {
        UserBanDialog.UserBanDialogListener listener = this.priceCache.listener;
        if (listener != null) {
            listener.onAction(false);
        }
    }
}
