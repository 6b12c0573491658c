package com.cylerix.android.novelcore.userinfo.entity;

/** The user's profile, wealth and settings without a token. */
public class SimpleUserInfo {
    public UserInfoDetailBean user_info;
    public UserWealthBean user_wealth;
    public UserSettingInfo user_setting;
}
