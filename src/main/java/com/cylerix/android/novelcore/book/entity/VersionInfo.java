package com.cylerix.android.novelcore.book.entity;

/** Latest app version; force_update and version_under decide whether the update may be skipped. */
public class VersionInfo {
    public int version_number;
    public int force_update;
    public int version_under;
    public String content;
    public String url;

    public int getVersion_number() {
        return version_number;
    }

    public int getForce_update() {
        return force_update;
    }

    public int getVersion_under() {
        return version_under;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }
}
