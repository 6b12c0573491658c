package com.cylerix.android.novelcore.common.entity;

/** Extra data of an H5 payment: the activity and the group (book) it belongs to. */
public class Channeldata {
    public long activityId;
    public long groupId;
}
