package com.cylerix.android.novelcore.book.entity;

/** A user on a book's gift ranking. */
public class GiftRankInfo {
    public long user_id;
    public String nickname;
    public String email;
    public String avatar;
}
