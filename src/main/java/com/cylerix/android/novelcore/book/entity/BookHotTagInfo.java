package com.cylerix.android.novelcore.book.entity;

/** Hot search word: type 1 = a book (text_id = book id), 2 = a category (text_id = category id). */
public class BookHotTagInfo {
    public int type;
    public long text_id;
    public String text_name;
}
