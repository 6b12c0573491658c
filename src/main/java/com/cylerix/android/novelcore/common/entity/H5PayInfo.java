package com.cylerix.android.novelcore.common.entity;

/** Payment request sent by a web page through the JS bridge. */
public class H5PayInfo {
    public String productId;
    public String channel;
    public Channeldata channelData;
}
