/*
 * Holds one comment to push: the book's id, its name and the comment text.
 */
package com.cylerix.android.novelcore.notification.entity;

import com.xnh.commonlibrary.net.expand.entity.BaseEntity;

public class LocalCommentPushInfo extends BaseEntity {
    public long book_id;// 书籍ID
    public String book_name;// 书名
    public String comment;// 评论
}
