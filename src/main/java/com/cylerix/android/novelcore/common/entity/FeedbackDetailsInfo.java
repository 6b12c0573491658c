package com.cylerix.android.novelcore.common.entity;

/** A feedback message with its answer; attach is a comma list of image urls. */
public class FeedbackDetailsInfo {
    public long id;
    public int status;
    public String content;
    public long add_time;
    public String attach;
    public String answer_content;
    public long answer_time;
}
