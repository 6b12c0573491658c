/*
 * Holds one unlocked-chapter record as a plain data object: a text key plus a user id, a book id
 * and a chapter id. DaoSession registers it with UnlockChapterBeanDao. The fields are public, so
 * code can read and write them directly as well as through the accessors, which add no checks.
 */
package com.cylerix.android.novelcore.db.bean;

public class UnlockChapterBean {
    public String userBookChapterId;
    public long userId;
    public long bookId;
    public String chapterId;
    public UnlockChapterBean(String userBookChapterId, long userId, long bookId, String chapterId) {
        this.userBookChapterId = userBookChapterId;
        this.userId = userId;
        this.bookId = bookId;
        this.chapterId = chapterId;
    }

    /**
     * The no-argument constructor leaves both strings null and both numeric ids zero.
     */
    public UnlockChapterBean() {
    }


    public long getBookId() {
        return this.bookId;
    }


    public String getChapterId() {
        return this.chapterId;
    }


    public String getUserBookChapterId() {
        return this.userBookChapterId;
    }


    public long getUserId() {
        return this.userId;
    }


    public void setBookId(long bookId) {
        this.bookId = bookId;
    }


    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }


    public void setUserBookChapterId(String userBookChapterId) {
        this.userBookChapterId = userBookChapterId;
    }


    public void setUserId(long userId) {
        this.userId = userId;
    }
}
