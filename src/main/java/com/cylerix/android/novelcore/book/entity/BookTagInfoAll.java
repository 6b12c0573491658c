/*
 * Groups a type code and content text with a list of BookTagInfo.
 */
package com.cylerix.android.novelcore.book.entity;

import java.util.List;

public class BookTagInfoAll {
    public int type;
    public String content;
    public List<BookTagInfo> bookInfos;
}
