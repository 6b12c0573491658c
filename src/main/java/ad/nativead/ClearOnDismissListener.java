package ad.nativead;

import android.content.DialogInterface;

import app.sdk.common.Logger2;

public final class ClearOnDismissListener implements DialogInterface.OnDismissListener {
    public static final ClearOnDismissListener INSTANCE = new ClearOnDismissListener();

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // Dismissing any dialog using this listener empties the shared static UserBanDialog.activities.
        UserBanDialog.activities.clear();
        Logger2.logDebug("dismiss2");
    }
}
