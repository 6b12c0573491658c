/*
 * Two int fields, award type and rank, are parceled in that order. The Parcel constructor reads
 * them back the same way, and CREATOR rebuilds instances and arrays for the platform.
 */
package com.cylerix.android.novelcore.book.entity;

import android.os.Parcel;
import android.os.Parcelable;

/** A yearly ranking a book won: award type and rank. */
public class BookTopInfo implements Parcelable {
    public int year_act_type;
    public int year_act_rank;

    public BookTopInfo() {
    }

    /**
     * Both fields are ints, so reading rank before type would swap them without any error.
     */
    protected BookTopInfo(Parcel in) {
        year_act_type = in.readInt();
        year_act_rank = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(year_act_type);
        dest.writeInt(year_act_rank);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BookTopInfo> CREATOR = new Creator<BookTopInfo>() {
        @Override
        public BookTopInfo createFromParcel(Parcel in) {
            return new BookTopInfo(in);
        }

        @Override
        public BookTopInfo[] newArray(int size) {
            return new BookTopInfo[size];
        }
    };
}
