package com.cylerix.android.novelcore.book.booksearch.entity;

import com.cylerix.android.novelcore.book.entity.BookHotTagInfo;
import com.cylerix.android.novelcore.book.entity.BookInfo;

import java.util.List;

/** Search page setup: recommended books and hot words/tags. */
public class SearchConfigResultInfo {
    public List<BookInfo> book_list;
    public List<BookHotTagInfo> text_list;
}
