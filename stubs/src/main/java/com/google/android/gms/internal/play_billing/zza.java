// Stand-in for Play Billing's internal log helper (com.google.android.gms.internal.play_billing.zza): only the
// warning call the app's billing timeout task makes.
package com.google.android.gms.internal.play_billing;

import android.util.Log;

public final class zza {
    private zza() {
    }

    /** Logs a warning under the given tag. */
    public static void zzk(String tag, String msg) {
        Log.w(tag, msg);
    }
}
