// Stand-in for the IAB Open Measurement SDK's ad session (bundled in ad SDKs, not served): whether it was
// started and finished, and its configuration.
package com.iab.omid.library.adsession;

public class AdSession {
    public boolean isStarted;
    public boolean isFinished;
    public AdSessionConfiguration configuration;
}
