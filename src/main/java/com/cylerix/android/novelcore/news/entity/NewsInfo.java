/*
 * Carries one news item's ids and text fields so it can be passed between Android components as a
 * Parcelable. writeToParcel writes the seven fields in declaration order, and the Parcel
 * constructor reads them back in exactly that order. Any added or reordered field must therefore
 * be changed in both places, or every later value is read into the wrong field.
 */
package com.cylerix.android.novelcore.news.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class NewsInfo implements Parcelable {
    public long news_id;
    public long category_id;
    public String pic;
    public String title;
    public String source_url;
    public String source_website;
    public String public_time;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.news_id);
        dest.writeLong(this.category_id);
        dest.writeString(this.pic);
        dest.writeString(this.title);
        dest.writeString(this.source_url);
        dest.writeString(this.source_website);
        dest.writeString(this.public_time);
    }

    public NewsInfo() {
    }

    public NewsInfo(Parcel in) {
        this.news_id = in.readLong();
        this.category_id = in.readLong();
        this.pic = in.readString();
        this.title = in.readString();
        this.source_url = in.readString();
        this.source_website = in.readString();
        this.public_time = in.readString();
    }

    /**
     * Android uses CREATOR to rebuild NewsInfo objects and arrays from a Parcel, and it delegates
     * to the Parcel constructor.
     */
    public static final Creator<NewsInfo> CREATOR = new Creator<NewsInfo>() {
        @Override
        public NewsInfo createFromParcel(Parcel source) {
            return new NewsInfo(source);
        }

        @Override
        public NewsInfo[] newArray(int size) {
            return new NewsInfo[size];
        }
    };
}
