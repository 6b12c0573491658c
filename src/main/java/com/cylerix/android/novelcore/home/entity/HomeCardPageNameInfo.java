package com.cylerix.android.novelcore.home.entity;

/** A page name per language code. */
public class HomeCardPageNameInfo {
    public String en;
    public String id;
    public String tl;
}
