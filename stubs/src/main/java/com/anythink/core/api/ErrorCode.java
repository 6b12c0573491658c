// Stand-in for TopOn/AnyThink ErrorCode: builds AdError values.
package com.anythink.core.api;

public class ErrorCode {
    public static AdError getErrorCode(String code, String platformCode, String platformMsg) {
        return new AdError(code, "", platformCode, platformMsg);
    }
}
