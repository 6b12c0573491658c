/*
 * Carries the hint word and its book between components as a Parcelable; Gson fills it by the
 * SerializedName keys.
 */
package com.cylerix.android.novelcore.home.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/** The search box's hint word and the book it opens. */
public class HomeHotWord implements Parcelable {
    @SerializedName("book_id")
    public long bookId;
    @SerializedName("hot_word")
    public String hotWord;

    public HomeHotWord() {
    }

    /**
     * Reads long then string, the same order writeToParcel writes, so both methods change
     * together.
     */
    protected HomeHotWord(Parcel in) {
        bookId = in.readLong();
        hotWord = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(bookId);
        dest.writeString(hotWord);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<HomeHotWord> CREATOR = new Creator<HomeHotWord>() {
        @Override
        public HomeHotWord createFromParcel(Parcel in) {
            return new HomeHotWord(in);
        }

        @Override
        public HomeHotWord[] newArray(int size) {
            return new HomeHotWord[size];
        }
    };
}
