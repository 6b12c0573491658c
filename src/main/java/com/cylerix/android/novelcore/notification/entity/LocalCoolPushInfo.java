/*
 * Parcelable holder of one push entry (book id, image and text), rebuilt from a Parcel through
 * CREATOR.
 */
package com.cylerix.android.novelcore.notification.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class LocalCoolPushInfo implements Parcelable {
    public long book_id;// 书籍ID
    public String img;// 图片
    public String cool_text;// 内容

    /**
     * Reads fields in the same order writeToParcel writes them (a long, then two strings);
     * changing one order without the other misreads the parcel.
     */
    public LocalCoolPushInfo(Parcel in) {
        this.book_id = in.readLong();
        this.img = in.readString();
        this.cool_text = in.readString();
    }

    /**
     * Android uses this to rebuild single instances and arrays from a Parcel.
     */
    public static final Creator<LocalCoolPushInfo> CREATOR = new Creator<LocalCoolPushInfo>() {
        @Override
        public LocalCoolPushInfo createFromParcel(Parcel in) {
            return new LocalCoolPushInfo(in);
        }

        @Override
        public LocalCoolPushInfo[] newArray(int size) {
            return new LocalCoolPushInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // No special contents such as file descriptors are flagged.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(this.book_id);
        parcel.writeString(this.img);
        parcel.writeString(this.cool_text);
    }
}
