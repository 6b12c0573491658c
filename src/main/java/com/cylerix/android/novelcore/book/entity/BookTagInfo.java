/*
 * A parcelable tag whose identity is tag_id alone, since equals and hashCode both use only that
 * field. Two tags with the same id but a different tag_name or is_point therefore count as one
 * entry in a set. The parcel order is long, string, int.
 */
package com.cylerix.android.novelcore.book.entity;

import android.os.Parcel;
import android.os.Parcelable;

/** A book tag; is_point 1 = highlighted. Equal by tag_id (kept in sets of selected tags). */
public class BookTagInfo implements Parcelable {
    public long tag_id;
    public String tag_name;
    public int is_point;

    public BookTagInfo() {
    }

    protected BookTagInfo(Parcel in) {
        tag_id = in.readLong();
        tag_name = in.readString();
        is_point = in.readInt();
    }

    @Override
    public boolean equals(Object o) {
        // instanceof also rejects null. tag_name and is_point take no part in the comparison.
        return o instanceof BookTagInfo && ((BookTagInfo) o).tag_id == tag_id;
    }

    @Override
    public int hashCode() {
        // Long.hashCode XORs the high and low 32 bits, so tag_id 5 hashes to 5. Because it uses
        // the same field as equals, equal tags always share a hash.
        return Long.hashCode(tag_id);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(tag_id);
        dest.writeString(tag_name);
        dest.writeInt(is_point);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BookTagInfo> CREATOR = new Creator<BookTagInfo>() {
        @Override
        public BookTagInfo createFromParcel(Parcel in) {
            return new BookTagInfo(in);
        }

        @Override
        public BookTagInfo[] newArray(int size) {
            return new BookTagInfo[size];
        }
    };
}
