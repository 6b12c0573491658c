// Stand-in for the IAB Open Measurement SDK's AdSessionConfiguration (bundled in ad SDKs, not served): who
// reports the impression.
package com.iab.omid.library.adsession;

public class AdSessionConfiguration {
    public Owner impressionOwner;
}
