/*
 * Carries the configured splash screen between Android components as a Parcelable: writeToParcel
 * flattens the fields, and CREATOR rebuilds them through the Parcel constructor.
 */
package com.cylerix.android.novelcore.config.entity;

import android.os.Parcel;
import android.os.Parcelable;

/** The configured splash picture and where a tap on it leads. */
public class SplashInfo implements Parcelable {
    public String splash_name;
    public int splash_target_type;
    public String splash_target_url;
    public ParamInfo param;

    public SplashInfo() {
    }

    /**
     * Reads must follow the order writeToParcel writes (string, int, string, serializable), or
     * every later field is read from the wrong bytes.
     */
    protected SplashInfo(Parcel in) {
        splash_name = in.readString();
        splash_target_type = in.readInt();
        splash_target_url = in.readString();
        // ParamInfo implements Serializable rather than Parcelable, so it travels as a serialized
        // object.
        param = (ParamInfo) in.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(splash_name);
        dest.writeInt(splash_target_type);
        dest.writeString(splash_target_url);
        dest.writeSerializable(param);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SplashInfo> CREATOR = new Creator<SplashInfo>() {
        @Override
        public SplashInfo createFromParcel(Parcel in) {
            return new SplashInfo(in);
        }

        @Override
        public SplashInfo[] newArray(int size) {
            return new SplashInfo[size];
        }
    };
}
