package com.cylerix.android.novelcore.book.booksearch.entity;

import com.cylerix.android.novelcore.book.entity.SearchResultLocalInfo;

import java.util.List;

/** Author search answer: the author and the author's books. */
public class SearchAuthorResultInfo {
    public long id;
    public String avatar;
    public int gender;
    public String pen_name;
    public int type;
    public List<SearchResultLocalInfo> book_list;
}
