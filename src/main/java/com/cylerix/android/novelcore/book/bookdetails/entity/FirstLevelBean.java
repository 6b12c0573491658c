/*
 * Carries one top-level comment with its author, counters and flags, and can be passed between
 * Android components as a Parcelable. writeToParcel flattens every field into a Parcel. The Parcel
 * constructor, reached through CREATOR, reads them back. Both walk one fixed field sequence that
 * differs from the declaration order, so the two lists must always be edited together.
 */
package com.cylerix.android.novelcore.book.bookdetails.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class FirstLevelBean implements Parcelable {
    public String comment_id;
    public long user_id;
    public String nickname;
    public String avatar;
    public int reply_count;
    public int like_count;
    public int is_like;
    public int position;
    public String chapter_title;
    public int year_act_type;
    public int year_act_rank;
    public String content;
    public int level;
    public float score;
    public long create_time;
    /**
     * Private with no accessor here, yet still written and read through the Parcel, so its value
     * survives a round trip between components.
     */
    private int is_top;

    public FirstLevelBean() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes content before score, create_time and is_top, and writes chapter_title last. The
     * Parcel constructor reads the same slots by position, so inserting a field here without the
     * matching read at the same spot shifts every later value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.comment_id);
        dest.writeLong(this.user_id);
        dest.writeString(this.nickname);
        dest.writeString(this.avatar);
        dest.writeString(this.content);
        dest.writeFloat(this.score);
        dest.writeLong(this.create_time);
        dest.writeInt(this.is_top);
        dest.writeInt(this.position);
        dest.writeInt(this.reply_count);
        dest.writeInt(this.like_count);
        dest.writeInt(this.is_like);
        dest.writeInt(this.year_act_type);
        dest.writeInt(this.year_act_rank);
        dest.writeInt(this.level);
        dest.writeString(this.chapter_title);
    }

    public FirstLevelBean(Parcel in) {
        this.comment_id = in.readString();
        this.user_id = in.readLong();
        this.nickname = in.readString();
        this.avatar = in.readString();
        this.content = in.readString();
        this.score = in.readFloat();
        this.create_time = in.readLong();
        this.is_top = in.readInt();
        this.position = in.readInt();
        this.reply_count = in.readInt();
        this.like_count = in.readInt();
        this.is_like = in.readInt();
        this.year_act_type = in.readInt();
        this.year_act_rank = in.readInt();
        this.level = in.readInt();
        this.chapter_title = in.readString();
    }

    public static final Creator<FirstLevelBean> CREATOR = new Creator<FirstLevelBean>() {
        @Override
        public FirstLevelBean createFromParcel(Parcel source) {
            return new FirstLevelBean(source);
        }

        @Override
        public FirstLevelBean[] newArray(int size) {
            return new FirstLevelBean[size];
        }
    };
}
