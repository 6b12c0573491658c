package com.cylerix.android.novelcore.config.entity;

/** A book named by a popup or floating window, with its picture. */
public class BookSimpleInfo {
    public long book_id;
    public String img1;
}
