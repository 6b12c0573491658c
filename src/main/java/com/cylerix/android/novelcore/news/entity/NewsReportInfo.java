/*
 * Holds only a news id and its category id.
 */
package com.cylerix.android.novelcore.news.entity;

public class NewsReportInfo {
    public long news_id;
    public long category_id;
}
