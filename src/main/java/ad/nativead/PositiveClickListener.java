/*
 * Passes a positive click to the UserBanDialog's listener as onAction(true); if no listener is
 * set, the click is ignored.
 */
package ad.nativead;

import android.view.View;

public final class PositiveClickListener implements View.OnClickListener {
    public final UserBanDialog priceCache;

    public PositiveClickListener(UserBanDialog priceCache) {
        this.priceCache = priceCache;
    }

    @Override
    public final void onClick(View view) {
        UserBanDialog.UserBanDialogListener listener = this.priceCache.listener;
        if (listener != null) {
            listener.onAction(true);
        }
    }
}
