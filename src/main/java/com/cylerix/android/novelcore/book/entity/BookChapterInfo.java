/*
 * Holds one chapter's id, title, part, text, sort position, paid and recommend values, update time
 * and author note, and is Parcelable. Every field is public and also has a getter and setter.
 * writeToParcel and the Parcel constructor move all nine fields in declaration order, so reads
 * line up with writes only while both sequences stay identical.
 */
package com.cylerix.android.novelcore.book.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class BookChapterInfo implements Parcelable {
    public String chapter_id;
    public String chapter_title;
    public String chapter_part;
    public String chapter_content;
    public int sort;
    public int paid;
    public int recommend_type;
    public long update_time;
    public String author_word;

    /**
     * No-argument constructor leaving every String null and every number zero, for code that fills
     * the fields afterwards.
     */
    public BookChapterInfo() {

    }

    public String getAuthor_word() {
        return author_word;
    }

    public String getChapter_content() {
        return chapter_content;
    }

    public String getChapter_id() {
        return chapter_id;
    }

    public String getChapter_part() {
        return chapter_part;
    }

    public String getChapter_title() {
        return chapter_title;
    }

    public int getPaid() {
        return paid;
    }

    public int getRecommend_type() {
        return recommend_type;
    }

    public int getSort() {
        return sort;
    }

    public long getUpdate_time() {
        return update_time;
    }

    public void setAuthor_word(String author_word) {
        this.author_word = author_word;
    }

    public void setChapter_content(String chapter_content) {
        this.chapter_content = chapter_content;
    }

    public void setChapter_id(String chapter_id) {
        this.chapter_id = chapter_id;
    }

    public void setChapter_part(String chapter_part) {
        this.chapter_part = chapter_part;
    }

    public void setChapter_title(String chapter_title) {
        this.chapter_title = chapter_title;
    }

    public void setPaid(int paid) {
        this.paid = paid;
    }

    public void setRecommend_type(int recommend_type) {
        this.recommend_type = recommend_type;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setUpdate_time(long update_time) {
        this.update_time = update_time;
    }

    @Override
    public int describeContents() {
        return 0;
    }
    /**
     * Writes strings and numbers in declaration order; a null String is written with a null marker
     * and comes back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.chapter_id);
        dest.writeString(this.chapter_title);
        dest.writeString(this.chapter_part);
        dest.writeString(this.chapter_content);
        dest.writeInt(this.sort);
        dest.writeInt(this.paid);
        dest.writeInt(this.recommend_type);
        dest.writeLong(this.update_time);
        dest.writeString(this.author_word);
    }
    /**
     * Reads the nine values in exactly the order writeToParcel wrote them. The Parcel carries no
     * field names, so a mismatch silently puts, for example, the paid value into sort.
     */
    public BookChapterInfo(Parcel in) {
        this.chapter_id = in.readString();
        this.chapter_title = in.readString();
        this.chapter_part = in.readString();
        this.chapter_content = in.readString();
        this.sort = in.readInt();
        this.paid = in.readInt();
        this.recommend_type = in.readInt();
        this.update_time = in.readLong();
        this.author_word = in.readString();
    }
    /**
     * Lets the Android framework rebuild instances from a Parcel; newArray returns an array of the
     * given size whose slots are all null.
     */
    public static final Creator<BookChapterInfo> CREATOR = new Creator<BookChapterInfo>() {
        @Override
        public BookChapterInfo createFromParcel(Parcel source) {
            return new BookChapterInfo(source);
        }

        @Override
        public BookChapterInfo[] newArray(int size) {
            return new BookChapterInfo[size];
        }
    };
}
