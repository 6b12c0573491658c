package com.syvitia.common.gcs.model;

/**
 * Upload token: exist is 1 when the file is already stored at domain + path; token and its
 * expiry time otherwise allow the upload.
 */
public class TokenResponseData {
    private int exist;
    private String domain;
    private String path;
    private String token;
    private long expire;

    public int getExist() {
        return exist;
    }

    public String getDomain() {
        return domain;
    }

    public String getPath() {
        return path;
    }

    public String getToken() {
        return token;
    }

    public long getExpire() {
        return expire;
    }
}
