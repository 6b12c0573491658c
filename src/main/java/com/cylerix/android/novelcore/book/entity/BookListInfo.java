package com.cylerix.android.novelcore.book.entity;

import java.util.List;

/** A window of a book list plus the position of the chosen book in it. */
public class BookListInfo {
    public int position;
    public List<BookInfo> bookInfos;
}
