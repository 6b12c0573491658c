/*
 * Describes the book and next chapter for a next-chapter push; LocalNextChapterPushEntity.makeTime
 * tests readTime, in milliseconds, against yesterday and shifts it by 24 hours.
 */
package com.cylerix.android.novelcore.notification.entity;

import com.xnh.commonlibrary.net.expand.entity.BaseEntity;

public class LocalNextChapterPushInfo extends BaseEntity {


    /** 书籍ID */
    public long bookId;

    /** 书籍封面缩略图 */
    public String bookCoverThumb;

    /** 书名 */
    public String bookName;

    /** 下一章节内容 */
    public String nextChapterContent;

    /** 下一章节名 */
    public String nextChapterName;

    /** 下一章节位置 */
    public int nextChapterPos;

    /** 上次阅读时间 */
    public long readTime;
}
