package com.cylerix.android.novelcore.book.entity;

/** A purchased chapter: where to download it and the key to decrypt it. */
public class PayChapterInfo {
    public long book_id;
    public String chapter_id;
    public String chapter_title;
    public String chapter_url;
    public String encrypt_key;
    public int score;
    public long update_time;
}
