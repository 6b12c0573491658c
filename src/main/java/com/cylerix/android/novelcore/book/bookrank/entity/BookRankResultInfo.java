package com.cylerix.android.novelcore.book.bookrank.entity;

import com.cylerix.android.novelcore.book.entity.BookInfo;

import java.util.List;

/** One page of a rank list as the server sends it. */
public class BookRankResultInfo {
    public List<BookInfo> list;
    public int total_count;
}
