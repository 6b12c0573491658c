package com.cylerix.android.novelcore.book.entity;

import java.util.List;

/** Category list answer; img paths of the entries are relative to domain. */
public class BookCategoryInfo {
    public List<BookCategoryListInfo> book_category_list;
    public String domain;
}
