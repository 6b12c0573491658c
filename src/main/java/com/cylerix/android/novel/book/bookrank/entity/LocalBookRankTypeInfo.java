package com.cylerix.android.novel.book.bookrank.entity;

/**
 * One entry of the rank-type list: the rank type it selects, its icon and its title.
 */
public class LocalBookRankTypeInfo {
    public int type;
    public int iconResId;
    public String name;
}
