/*
 * A category entry that can be parceled. Its six fields are written and read back in one fixed
 * order through the Parcel constructor and writeToParcel, and CREATOR lets the platform rebuild
 * single instances and arrays.
 */
package com.cylerix.android.novelcore.book.entity;

import android.os.Parcel;
import android.os.Parcelable;

/** One book category; category_name is a JSON map language -> name. */
public class BookCategoryListInfo implements Parcelable {
    public int category_id;
    public String category_name;
    public String category_name_en;
    public String category;
    public String img;
    public int is_point;

    public BookCategoryListInfo() {
    }

    /**
     * The order is int, four strings, int. Swapping any two of the strings here would not fail. It
     * would silently exchange their values, for example name and img.
     */
    protected BookCategoryListInfo(Parcel in) {
        category_id = in.readInt();
        category_name = in.readString();
        category_name_en = in.readString();
        category = in.readString();
        img = in.readString();
        is_point = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the contract the Parcel constructor reads back. Change both
        // together.
        dest.writeInt(category_id);
        dest.writeString(category_name);
        dest.writeString(category_name_en);
        dest.writeString(category);
        dest.writeString(img);
        dest.writeInt(is_point);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BookCategoryListInfo> CREATOR = new Creator<BookCategoryListInfo>() {
        @Override
        public BookCategoryListInfo createFromParcel(Parcel in) {
            return new BookCategoryListInfo(in);
        }

        @Override
        public BookCategoryListInfo[] newArray(int size) {
            // The array is only allocated with size slots of null. The platform fills it by
            // calling createFromParcel.
            return new BookCategoryListInfo[size];
        }
    };
}
