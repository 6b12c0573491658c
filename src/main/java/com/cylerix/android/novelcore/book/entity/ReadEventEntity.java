package com.cylerix.android.novelcore.book.entity;

/** One reading session of a chapter, reported to the server. */
public class ReadEventEntity {
    public long book_id;
    public String chapter_id;
    public long start_time;
    public long length;
}
