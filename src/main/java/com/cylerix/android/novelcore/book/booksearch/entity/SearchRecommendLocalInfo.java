package com.cylerix.android.novelcore.book.booksearch.entity;

import com.cylerix.android.novelcore.book.entity.BookInfo;

import java.util.List;

/** "Guess you like" row inserted among search results. */
public class SearchRecommendLocalInfo {
    public List<BookInfo> recommendList;
}
