package com.cylerix.android.novelcore.book.entity;

import com.cylerix.android.novelcore.book.booksearch.entity.SearchAuthorLocalInfo;

/** A book in search results, with the author header/line flags the list shows. */
public class SearchResultLocalInfo extends BookInfo {
    public boolean isLiteShowAuthor;
    public boolean isAuthorSearchType;
    public boolean isLineShow;
    public SearchAuthorLocalInfo authorLocalInfoTemp;
}
