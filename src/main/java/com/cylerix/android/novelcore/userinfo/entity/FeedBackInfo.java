package com.cylerix.android.novelcore.userinfo.entity;

/** Answer of a feedback submission. */
public class FeedBackInfo {
}
