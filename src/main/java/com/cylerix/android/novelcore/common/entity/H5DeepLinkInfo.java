package com.cylerix.android.novelcore.common.entity;

/** Deep link from a web page: action bookDetail/bookRead, data = book id, chapter 1-based. */
public class H5DeepLinkInfo {
    public String action;
    public long data;
    public int chapter;
    public boolean history;
}
