/*
 * Holds one review with its author, text, score and counters, the book and chapter it belongs to,
 * and a nested FirstLevelBean comment. It has no methods, so every field is filled directly by
 * whatever builds it.
 */
package com.cylerix.android.novelcore.book.entity;

import com.cylerix.android.novelcore.book.bookdetails.entity.FirstLevelBean;

public class PersonCenterReviewInfo {
    public String comment_id;
    public long user_id;
    public String nickname;
    public String avatar;
    public String content;
    public int like_count;//点赞数量
    // 置顶： 1 置顶，0 正常
    public int is_top;
    public float score;
    public long create_time;
    public long book_id;
    public String book_name;
    public String chapter_id;
    public String chapter_title;
    public int reply_count;
    public String book_cover;//书籍封面图
    public FirstLevelBean book_comment;
}
