// Stand-in for the IAB Open Measurement SDK's debug switch (bundled in ad SDKs, not served): 0 is off.
package com.iab.omid.library;

public final class OmidDebug {
    public static int enabled;

    private OmidDebug() {
    }
}
