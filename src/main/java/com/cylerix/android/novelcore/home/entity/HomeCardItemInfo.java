/*
 * Holds one home-page card as Gson parses it: each @SerializedName field is filled from the
 * matching snake_case JSON key, and keys absent from the response leave the field null or 0.
 * bookInfo and bookInfoExtra carry no annotation, so Gson would bind them by their Java field
 * names.
 */
package com.cylerix.android.novelcore.home.entity;

import com.cylerix.android.novelcore.book.entity.BookCategoryInfo;
import com.cylerix.android.novelcore.book.entity.BookInfo;
import com.cylerix.android.novelcore.news.entity.NewsInfo;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class HomeCardItemInfo {

  @SerializedName("card_type")
  public int cardType;
  @SerializedName("card_style")
  public int cardStyle;
  @SerializedName("card_name")
  public String cardName;
  @SerializedName("subhead_name")
  public String subheadName;
  @SerializedName("card_id")
  public int cardId;
  @SerializedName("book_items")
  public List<BookInfo> bookItems;
  @SerializedName("book_categories")
  public BookCategoryInfo bookCategoryInfo;
  @SerializedName("carousel_items")
  public ArrayList<HomeCarouselItemInfo> carouselItems;
  @SerializedName("news_list")
  public List<NewsInfo> newsInfoList;
  @SerializedName("group_tag_items")
  public List<HomeGroupTagItemInfo> groupTagItems;
  @SerializedName("hour_hide")
  public int hour_hide;

  // 主书籍信息
  public BookInfo bookInfo;
  // 额外的书籍信息
  public List<BookInfo> bookInfoExtra;
}
