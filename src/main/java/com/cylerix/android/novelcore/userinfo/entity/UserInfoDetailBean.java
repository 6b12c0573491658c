/*
 * Holds a user's profile as public fields, with int constants for the codes stored in type and in
 * gender. gender is a boxed Integer and may be null, unlike the primitive int type. user_group_id
 * starts at -1, so an unset value differs from 0 (not joined) and from 1 or more (joined).
 */
package com.cylerix.android.novelcore.userinfo.entity;

import com.xnh.commonlibrary.net.expand.entity.BaseEntity;

public class UserInfoDetailBean extends BaseEntity {

    /**
     * 游客
     */
    public static final int USER_TYPE_TOURIST = 0;
    /**
     * Non-tourist account types take 1 to 4, one distinct code per sign-in kind.
     */
    public static final int USER_TYPE_EMAIL = 1;
    public static final int USER_TYPE_FACEBOOK = 2;
    public static final int USER_TYPE_GOOGLE = 3;
    public static final int USER_TYPE_APPLE = 4;


    /**
     * 男性
     */
    public static final int GENDER_MALE = 1;
    /**
     * 女性
     */
    public static final int GENDER_FEMALE = 2;
    /**
     * 保密
     */
    public static final int GENDER_SECRET = 3;
    public static final int GENDER_NON_TWO_YUAN = 4;


    /**
     * 类型 = USER_TYPE_
     */
    public int type;

    /**
     * 昵称
     */
    public String nickname;

    /**
     * 用户邮箱
     */
    public String email;

    /**
     * 性别=GENDER_
     */
    public Integer gender;

    // yyyy-MM-dd
    public String birthday;

    /**
     * 头像路径
     */
    public String avatar;
    /**
     * 注册国家
     */
    public String reg_country;

    /**
     * 用户类型
     * 0 普通用户
     * 1 作者
     */
    public int is_author;

    /**
     * 是否用户组 0 未加入 >=1 已加入
     */
    public long user_group_id = -1;

    public long register_time;// 注册用户时间

    /**
     * 1.没参我的礼券活动
     * 2.摇一摇，但未领取
     * 3.摇一摇，并摇到标签
     */
    public int year_act_type;

    public int year_act_rank;


    public long user_id;// 用户id

    /**
     * 是否显示阅读记录
     * 0不显示 1=显示
     */
    public int show_read_history_switch;

    /**
     * 是否显示评论
     * 0不显示 1=显示
     */
    public int show_comment_switch;

}
