package com.syvitia.common.gcs.model;

/**
 * Reply of /file/token: code 0 with the upload token data.
 */
public class TokenResponse {
    private int code;
    private String msg;
    private TokenResponseData data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public TokenResponseData getData() {
        return data;
    }
}
