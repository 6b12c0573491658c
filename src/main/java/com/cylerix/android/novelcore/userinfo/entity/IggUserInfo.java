package com.cylerix.android.novelcore.userinfo.entity;

/** The signed-in user: session token, profile, wealth and settings. */
public class IggUserInfo {
    public String token;
    public UserInfoDetailBean user_info;
    public UserWealthBean user_wealth;
    public UserSettingInfo user_setting;
}
