package com.cylerix.android.novelcore.book.bookrank.entity;

import com.cylerix.android.novelcore.book.entity.BookInfo;

import java.util.List;

/** Rank pages loaded so far for one rank type; totalCount -1 = not known yet. */
public class LocalRankResultInfo {
    public List<BookInfo> list;
    public int totalCount = -1;
    public int index;
    public int type;
    public boolean isNewData;
    public int lastDay;
}
