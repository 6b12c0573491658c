package com.cylerix.android.novel.book.bookrank.entity;

/**
 * One tab of the rank screen: the rank type it loads and the title it shows.
 */
public class LocalBookRankIndexInfo {
    private int type;
    private String name;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
