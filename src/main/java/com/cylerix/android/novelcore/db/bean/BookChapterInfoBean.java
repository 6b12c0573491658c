/*
 * Holds one chapter record of a book for a user, keyed by the string userBookChapterId, and moves
 * two ways. Through an Android Parcel, the Parcel constructor reads fields back in exactly the
 * order writeToParcel writes them. Through BookChapterInfoBeanDao, instances are built with the
 * eleven-argument constructor or refilled through setters, and written through getters. Some
 * fields are public and some private, and the DAO goes through the accessors for all of them.
 */
package com.cylerix.android.novelcore.db.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 书籍的章节信息
 */
public class BookChapterInfoBean implements Parcelable{
    /**
     * Primary key of the BOOK_CHAPTER_INFO_BEAN table; the DAO treats a null value as having no
     * key.
     */
    public String userBookChapterId;//用户书籍章节id
    public long bookId;				// 书籍id
    public long userId;				// 用户id
    private String chapterId;			// 章节id
    private String chapterTitle;		// 章节标题
    private String chapterPart;		// 章节部分
    private int sort;				//序号
    private int paid;				//是否需要付费
    public int recommendType;//推荐类型
    public long updateTime;//更新时间
    public String authorWord;//作者留言
    /**
     * Reads in the same sequence writeToParcel writes: String, long, long, three Strings, three
     * ints, long, String. Reordering either side without the other shifts every later value into
     * the wrong field.
     */
    public BookChapterInfoBean(Parcel in) {
        userBookChapterId = in.readString();
        bookId = in.readLong();
        userId = in.readLong();
        chapterId = in.readString();
        chapterTitle = in.readString();
        chapterPart = in.readString();
        sort = in.readInt();
        paid = in.readInt();
        recommendType = in.readInt();
        updateTime = in.readLong();
        authorWord = in.readString();
    }

    /**
     * Required by Parcelable so the framework can rebuild single instances and arrays from a
     * Parcel; createFromParcel delegates to the Parcel constructor.
     */
    public static final Creator<BookChapterInfoBean> CREATOR = new Creator<BookChapterInfoBean>() {
        @Override
        public BookChapterInfoBean createFromParcel(Parcel in) {
            return new BookChapterInfoBean(in);
        }

        @Override
        public BookChapterInfoBean[] newArray(int size) {
            return new BookChapterInfoBean[size];
        }
    };

    public String getAuthorWord() {
        return authorWord;
    }

    public long getBookId() {
        return bookId;
    }

    public String getChapterId() {
        return chapterId;
    }

    public String getChapterPart() {
        return chapterPart;
    }

    public String getChapterTitle() {
        return chapterTitle;
    }

    public int getPaid() {
        return paid;
    }

    public int getRecommendType() {
        return recommendType;
    }

    public int getSort() {
        return sort;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public String getUserBookChapterId() {
        return userBookChapterId;
    }

    public long getUserId() {
        return userId;
    }

    public void setAuthorWord(String authorWord) {
        this.authorWord = authorWord;
    }

    public void setBookId(long bookId) {
        this.bookId = bookId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public void setChapterPart(String chapterPart) {
        this.chapterPart = chapterPart;
    }

    public void setChapterTitle(String chapterTitle) {
        this.chapterTitle = chapterTitle;
    }

    public void setPaid(int paid) {
        this.paid = paid;
    }

    public void setRecommendType(int recommendType) {
        this.recommendType = recommendType;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserBookChapterId(String userBookChapterId) {
        this.userBookChapterId = userBookChapterId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * Argument order follows the table's column order, which lets the DAO's readEntity pass cursor
     * columns 0 to 10 straight through.
     */
    public BookChapterInfoBean(String userBookChapterId, long bookId, long userId, String chapterId, String chapterTitle,
            String chapterPart, int sort, int paid, int recommendType, long updateTime,
            String authorWord) {
        this.userBookChapterId = userBookChapterId;
        this.bookId = bookId;
        this.userId = userId;
        this.chapterId = chapterId;
        this.chapterTitle = chapterTitle;
        this.chapterPart = chapterPart;
        this.sort = sort;
        this.paid = paid;
        this.recommendType = recommendType;
        this.updateTime = updateTime;
        this.authorWord = authorWord;
    }

    /**
     * Leaves strings null and numbers zero, for callers that fill the fields through setters.
     */
    public BookChapterInfoBean() {
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order is a contract with the Parcel constructor; a new field must go at the same
     * position in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userBookChapterId);
        dest.writeLong(bookId);
        dest.writeLong(userId);
        dest.writeString(chapterId);
        dest.writeString(chapterTitle);
        dest.writeString(chapterPart);
        dest.writeInt(sort);
        dest.writeInt(paid);
        dest.writeInt(recommendType);
        dest.writeLong(updateTime);
        dest.writeString(authorWord);
    }
}
