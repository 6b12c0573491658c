/*
 * Holds one reading-position record and can pass between Android components as a Parcelable. The
 * 13-argument constructor assigns every field, and the Parcel constructor reuses it by feeding it
 * the parcel's values. writeToParcel writes the fields in that same argument order. The getters
 * and setters only read and write fields, with no checks.
 */
package com.cylerix.android.novelcore.db.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** Reading position of one user in one book (key userBookId = userId + bookId as text). */
public class BookHistoryRecordBean implements Parcelable {
    public int chapterPos;
    public int pagePos;
    public String recentContent;
    public String chapterTitle;
    public long updateTime;
    public int chapterCount;
    /**
     * The bean neither builds nor checks this key: setUserId and setBookId leave it unchanged, so
     * whoever changes those must keep the key in step.
     */
    public String userBookId;
    public long userId;
    public long bookId;
    public String bookName;
    public String bookDesc;
    public String bookCover;
    public String bookCoverThumb;

    /**
     * The parameter order here is the order the Parcel constructor reads values in, so reordering
     * parameters also reorders what is read from a parcel.
     */
    public BookHistoryRecordBean(int chapterPos, int pagePos, String recentContent, String chapterTitle, long updateTime,
            int chapterCount, String userBookId, long userId, long bookId, String bookName, String bookDesc,
            String bookCover, String bookCoverThumb) {
        this.chapterPos = chapterPos;
        this.pagePos = pagePos;
        this.recentContent = recentContent;
        this.chapterTitle = chapterTitle;
        this.updateTime = updateTime;
        this.chapterCount = chapterCount;
        this.userBookId = userBookId;
        this.userId = userId;
        this.bookId = bookId;
        this.bookName = bookName;
        this.bookDesc = bookDesc;
        this.bookCover = bookCover;
        this.bookCoverThumb = bookCoverThumb;
    }

    /**
     * Leaves numbers at 0 and strings at null; fields are then filled by the setters or by direct
     * access.
     */
    public BookHistoryRecordBean() {
    }

    protected BookHistoryRecordBean(Parcel in) {
        // Java evaluates arguments left to right, so the reads run in exactly the written order:
        // int, int, string, string, long, int, string, long, long, then four strings. Any field
        // added to writeToParcel must be added here in the same position and to the constructor.
        this(in.readInt(), in.readInt(), in.readString(), in.readString(), in.readLong(), in.readInt(), in.readString(),
                in.readLong(), in.readLong(), in.readString(), in.readString(), in.readString(), in.readString());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor field for field;
        // swapping two ints, such as chapterPos and pagePos, would compile and silently swap the
        // values on the receiving side.
        dest.writeInt(chapterPos);
        dest.writeInt(pagePos);
        dest.writeString(recentContent);
        dest.writeString(chapterTitle);
        dest.writeLong(updateTime);
        dest.writeInt(chapterCount);
        dest.writeString(userBookId);
        dest.writeLong(userId);
        dest.writeLong(bookId);
        dest.writeString(bookName);
        dest.writeString(bookDesc);
        dest.writeString(bookCover);
        dest.writeString(bookCoverThumb);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BookHistoryRecordBean> CREATOR = new Creator<BookHistoryRecordBean>() {
        @Override
        public BookHistoryRecordBean createFromParcel(Parcel in) {
            return new BookHistoryRecordBean(in);
        }

        @Override
        public BookHistoryRecordBean[] newArray(int size) {
            return new BookHistoryRecordBean[size];
        }
    };

    /**
     * None of the accessors below validate input, so negative positions or a null key are stored
     * as given.
     */
    public int getChapterPos() {
        return this.chapterPos;
    }

    public void setChapterPos(int chapterPos) {
        this.chapterPos = chapterPos;
    }

    public int getPagePos() {
        return this.pagePos;
    }

    public void setPagePos(int pagePos) {
        this.pagePos = pagePos;
    }

    public String getRecentContent() {
        return this.recentContent;
    }

    public void setRecentContent(String recentContent) {
        this.recentContent = recentContent;
    }

    public String getChapterTitle() {
        return this.chapterTitle;
    }

    public void setChapterTitle(String chapterTitle) {
        this.chapterTitle = chapterTitle;
    }

    public long getUpdateTime() {
        return this.updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public int getChapterCount() {
        return this.chapterCount;
    }

    public void setChapterCount(int chapterCount) {
        this.chapterCount = chapterCount;
    }

    public String getUserBookId() {
        return this.userBookId;
    }

    public void setUserBookId(String userBookId) {
        this.userBookId = userBookId;
    }

    public long getUserId() {
        return this.userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getBookId() {
        return this.bookId;
    }

    public void setBookId(long bookId) {
        this.bookId = bookId;
    }

    public String getBookName() {
        return this.bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getBookDesc() {
        return this.bookDesc;
    }

    public void setBookDesc(String bookDesc) {
        this.bookDesc = bookDesc;
    }

    public String getBookCover() {
        return this.bookCover;
    }

    public void setBookCover(String bookCover) {
        this.bookCover = bookCover;
    }

    public String getBookCoverThumb() {
        return this.bookCoverThumb;
    }

    public void setBookCoverThumb(String bookCoverThumb) {
        this.bookCoverThumb = bookCoverThumb;
    }
}
