/*
 * Holds a total count and a list of FirstLevelBean comment replies.
 */
package com.cylerix.android.novelcore.book.entity;

import com.cylerix.android.novelcore.book.bookdetails.entity.FirstLevelBean;

import java.util.List;

public class CommentDetailResultInfo {
    public int total;
    public List<FirstLevelBean> comment_reply_list;
}
