// Stand-in for AdMob ResponseInfo: there is no mediation adapter behind the stand-in.
package com.google.android.gms.ads;

import java.util.UUID;

public class ResponseInfo {
    private final String responseId = UUID.randomUUID().toString();

    public String getResponseId() { return responseId; }
    public String getMediationAdapterClassName() { return null; }
}
