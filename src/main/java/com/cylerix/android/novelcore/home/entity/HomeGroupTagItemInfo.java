/*
 * Gson maps group_name and book_tag_items onto these fields through SerializedName.
 */
package com.cylerix.android.novelcore.home.entity;

import com.cylerix.android.novelcore.book.entity.BookTagInfo;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/** A named group of book tags. */
public class HomeGroupTagItemInfo {
    @SerializedName("group_name")
    public String groupName;
    @SerializedName("book_tag_items")
    public List<BookTagInfo> bookTagItems;
}
