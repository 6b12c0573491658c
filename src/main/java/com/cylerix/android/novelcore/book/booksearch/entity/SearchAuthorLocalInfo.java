/*
 * Holds an author's id, avatar, gender, pen name and type, and flattens them into a Parcel so the
 * object can travel as an Intent extra. writeToParcel and the Parcel constructor must handle the
 * same fields in the same order with the same types. The platform rebuilds instances through
 * CREATOR.
 */
package com.cylerix.android.novelcore.book.booksearch.entity;

import android.os.Parcel;
import android.os.Parcelable;

/** Author shown in search results; passed to the author screen as the "authorInfo" extra. */
public class SearchAuthorLocalInfo implements Parcelable {
    public long id;
    public String avatar;
    public int gender;
    public String pen_name;
    public int type;

    public SearchAuthorLocalInfo() {
    }

    /**
     * Reads mirror writeToParcel exactly: long, string, int, string, int. A new field must go at
     * the same position in both methods, or every later field reads shifted bytes.
     */
    protected SearchAuthorLocalInfo(Parcel in) {
        id = in.readLong();
        avatar = in.readString();
        gender = in.readInt();
        pen_name = in.readString();
        type = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(avatar);
        dest.writeInt(gender);
        dest.writeString(pen_name);
        dest.writeInt(type);
    }

    @Override
    public int describeContents() {
        // 0 means the contents hold no file descriptors.
        return 0;
    }

    public static final Creator<SearchAuthorLocalInfo> CREATOR = new Creator<SearchAuthorLocalInfo>() {
        @Override
        public SearchAuthorLocalInfo createFromParcel(Parcel in) {
            return new SearchAuthorLocalInfo(in);
        }

        @Override
        public SearchAuthorLocalInfo[] newArray(int size) {
            return new SearchAuthorLocalInfo[size];
        }
    };
}
