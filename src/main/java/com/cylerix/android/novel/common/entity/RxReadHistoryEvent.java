package com.cylerix.android.novel.common.entity;

/**
 * The book and chapter position the reader was left at.
 */
public class RxReadHistoryEvent {
    public long bookId;
    public int chapterPos;
}
