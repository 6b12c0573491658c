/*
 * Holds one inbox reply: who replied, the text and time, the book and comment it targets, and the
 * replied-to comment as a nested FirstLevelBean. It also holds a local read flag, and it has no
 * methods.
 */
package com.cylerix.android.novelcore.book.entity;

import com.cylerix.android.novelcore.book.bookdetails.entity.FirstLevelBean;

public class InboxReplyInfo {
    public String reply_id;
    public long user_id;
    public String nickname;
    public String avatar;
    public String content;
    public long create_time;
    public long book_id;
    public String book_name;
    public String book_cover;
    public String comment_id;
    public String comment_content;
    public long author_user_id;
    public FirstLevelBean book_comment;
//  是否是已读消息（在客户端点过进入书籍详情页的）
    public boolean isRead;
    private int is_author;
}
