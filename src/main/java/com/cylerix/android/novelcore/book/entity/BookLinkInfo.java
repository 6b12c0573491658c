package com.cylerix.android.novelcore.book.entity;

/** The book linked to the end of another book. */
public class BookLinkInfo {
    public long book_id;
}
