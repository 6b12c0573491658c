/*
 * Holds one reply to a comment: author, text, like count, time, reply_user_id and reply_reply_id,
 * and yearly ranking values. is_like is coded as in the note that follows it.
 */
package com.cylerix.android.novelcore.book.entity;

public class ReplyInfo {
    public String reply_id;
    public long user_id;
    public String nickname;
    public String avatar;
    //    回复的内容
    public String content;
    public int  like_count;//点赞数量
    public long create_time;//评论时间
    public long reply_user_id;
    public String reply_reply_id;
    public String comment_id;
    public int year_act_type;
    public int year_act_rank;
    public int is_like;
//   点赞标识 (1-没有赞,2-有赞)
}
