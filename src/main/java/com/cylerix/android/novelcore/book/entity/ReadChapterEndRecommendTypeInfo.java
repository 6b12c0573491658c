package com.cylerix.android.novelcore.book.entity;

/** How the reader recommends books at a book's end (recommend_type). */
public class ReadChapterEndRecommendTypeInfo {
    public int recommend_type;
}
