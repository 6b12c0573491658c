package com.cylerix.android.novelcore.common.entity;

/** One of the user's feedback messages in the list; status 1 = answered. */
public class FeedbackBriefInfo {
    public long id;
    public int status;
    public String content;
    public long add_time;
}
