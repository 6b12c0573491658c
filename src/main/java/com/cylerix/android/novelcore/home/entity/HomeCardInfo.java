/*
 * Carries a discover tab between components as a Parcelable, with Gson field names mapped by
 * SerializedName.
 */
package com.cylerix.android.novelcore.home.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/** One discover page (tab); pageName is a JSON map of its names per language. */
public class HomeCardInfo implements Parcelable {
    /**
     * SerializedName binds the JSON key page_id to this camel-case field; renaming the field keeps
     * the JSON mapping.
     */
    @SerializedName("page_id")
    public int pageId;
    @SerializedName("page_name")
    public String pageName;

    public HomeCardInfo() {
    }

    /**
     * Must read int then string, the order writeToParcel writes them.
     */
    protected HomeCardInfo(Parcel in) {
        pageId = in.readInt();
        pageName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(pageId);
        dest.writeString(pageName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<HomeCardInfo> CREATOR = new Creator<HomeCardInfo>() {
        @Override
        public HomeCardInfo createFromParcel(Parcel in) {
            return new HomeCardInfo(in);
        }

        @Override
        public HomeCardInfo[] newArray(int size) {
            return new HomeCardInfo[size];
        }
    };
}
