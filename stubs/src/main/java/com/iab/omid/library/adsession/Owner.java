// Stand-in for the IAB Open Measurement SDK's Owner (bundled in ad SDKs, not served): the native layer as
// the owner of an event.
package com.iab.omid.library.adsession;

public enum Owner {
    NATIVE
}
