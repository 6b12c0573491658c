/*
 * Plain holder for the user's notification flags and id.
 */
package com.cylerix.android.novelcore.userinfo.entity;

/** The user's notification switches (1 = on). */
public class UserSettingInfo {
    public long user_id;
    public int comment_switch_flag;
    public int chapter_update_switch_flag;
    public int reward_switch_flag;
}
