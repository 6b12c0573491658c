/*
 * Pairs a category id with the books loaded for it, and parcels both. The book list goes out as a
 * typed list and comes back through BookInfo.CREATOR, so BookInfo must itself be Parcelable.
 */
package com.cylerix.android.novelcore.book.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/** The books loaded for one category page. */
public class CategoryBookInfo implements Parcelable {
    public int category_id;
    public List<BookInfo> bookInfos;

    public CategoryBookInfo() {
    }

    protected CategoryBookInfo(Parcel in) {
        category_id = in.readInt();
        // createTypedArrayList builds a new ArrayList from the creator. A list written as null
        // comes back null, not empty.
        bookInfos = in.createTypedArrayList(BookInfo.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(category_id);
        // This must follow writeInt so the order matches the constructor's reads: id first, then
        // the list.
        dest.writeTypedList(bookInfos);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CategoryBookInfo> CREATOR = new Creator<CategoryBookInfo>() {
        @Override
        public CategoryBookInfo createFromParcel(Parcel in) {
            return new CategoryBookInfo(in);
        }

        @Override
        public CategoryBookInfo[] newArray(int size) {
            return new CategoryBookInfo[size];
        }
    };
}
