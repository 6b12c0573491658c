/*
 * Holds one reply with its author, text, likes and time, the book and comment it belongs to, plus
 * reply_reply_id and reply_user_id. Because reply_reply_id is a String, the greater-than-zero rule
 * in its note needs parsing before comparing.
 */
package com.cylerix.android.novelcore.book.entity;

public class PersonCenterReviewReplyInfo {
    public String reply_id;
    public long user_id;
    public String nickname;
    public String avatar;
    //    回复的内容
    public String content;
    public int like_count;//点赞数量
    public long create_time;//评论时间
    public long book_id;//书籍id
    public String book_name;
    public String reply_reply_id;//大于0 表示被回复过 0表示没有被回复过
    public long reply_user_id;
    public String comment_id;
    public String book_cover;//书籍封面图
    public float score;
}
