package com.cylerix.android.novelcore.book.entity;

/** An avatar frame offered to VIP users. */
public class VipHeaderInfo {
    public String name;
    public int headerResId;
    public int position;
}
