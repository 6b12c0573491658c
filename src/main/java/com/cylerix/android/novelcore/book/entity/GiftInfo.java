package com.cylerix.android.novelcore.book.entity;

/** A gift that can be sent to a book, priced in coins. */
public class GiftInfo {
    public long id;
    public String name;
    public int price;
    public String icon_url;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getPrice() {
        return price;
    }

    public String getIcon_url() {
        return icon_url;
    }
}
