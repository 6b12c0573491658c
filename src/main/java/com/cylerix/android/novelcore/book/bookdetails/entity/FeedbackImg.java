package com.cylerix.android.novelcore.book.bookdetails.entity;

/** One feedback picture slot: type 1 = an image at imgUrl, 2 = the "add" slot. */
public class FeedbackImg {
    public int type;
    public String imgUrl;

    public FeedbackImg(int type, String imgUrl) {
        this.type = type;
        this.imgUrl = imgUrl;
    }

    public int getType() {
        return type;
    }
}
