package com.cylerix.android.novelcore.userinfo.entity;

/** A reading preference the user can pick (title) and the page it opens. */
public class PreferenceConfigInfo {
    public int page_id;
    public String title;
}
