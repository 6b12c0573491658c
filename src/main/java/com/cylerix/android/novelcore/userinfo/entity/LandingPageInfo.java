package com.cylerix.android.novelcore.userinfo.entity;

/** The page an ad-landing user should be sent to. */
public class LandingPageInfo {
    public int page_id;
}
