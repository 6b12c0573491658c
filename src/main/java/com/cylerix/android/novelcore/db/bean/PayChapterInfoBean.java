/*
 * Plain holder for a purchased-chapter record, filled either by the full constructor or by the
 * no-argument constructor and setters. It is not Parcelable, and no accessor checks or transforms
 * a value.
 */
package com.cylerix.android.novelcore.db.bean;

/** A purchased chapter stored locally (key userBookChapterId = userId + bookId + chapterId). */
public class PayChapterInfoBean {
    /**
     * The key is not built or checked here; setUserId, setBookId and setChapterId do not update
     * it, so callers must keep it consistent with those three fields.
     */
    public String userBookChapterId;
    public long bookId;
    public long userId;
    /**
     * Unlike bookId and userId, the chapter id is kept as text.
     */
    public String chapterId;
    public String chapterTitle;
    public String chapterUrl;
    /**
     * Stored exactly as given; this bean does no encryption or decryption with it.
     */
    public String encryptKey;
    /**
     * No range check is applied; any int, including a negative one, is kept.
     */
    public int score;
    public long updateTime;

    /**
     * Argument order mirrors the field order above; the key comes first.
     */
    public PayChapterInfoBean(String userBookChapterId, long bookId, long userId, String chapterId, String chapterTitle,
            String chapterUrl, String encryptKey, int score, long updateTime) {
        this.userBookChapterId = userBookChapterId;
        this.bookId = bookId;
        this.userId = userId;
        this.chapterId = chapterId;
        this.chapterTitle = chapterTitle;
        this.chapterUrl = chapterUrl;
        this.encryptKey = encryptKey;
        this.score = score;
        this.updateTime = updateTime;
    }

    /**
     * Leaves numbers at 0 and strings at null until the setters run.
     */
    public PayChapterInfoBean() {
    }

    public String getUserBookChapterId() {
        return this.userBookChapterId;
    }

    public void setUserBookChapterId(String userBookChapterId) {
        this.userBookChapterId = userBookChapterId;
    }

    public long getBookId() {
        return this.bookId;
    }

    public void setBookId(long bookId) {
        this.bookId = bookId;
    }

    public long getUserId() {
        return this.userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getChapterId() {
        return this.chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public String getChapterTitle() {
        return this.chapterTitle;
    }

    public void setChapterTitle(String chapterTitle) {
        this.chapterTitle = chapterTitle;
    }

    public String getChapterUrl() {
        return this.chapterUrl;
    }

    public void setChapterUrl(String chapterUrl) {
        this.chapterUrl = chapterUrl;
    }

    public String getEncryptKey() {
        return this.encryptKey;
    }

    public void setEncryptKey(String encryptKey) {
        this.encryptKey = encryptKey;
    }

    public int getScore() {
        return this.score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public long getUpdateTime() {
        return this.updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
