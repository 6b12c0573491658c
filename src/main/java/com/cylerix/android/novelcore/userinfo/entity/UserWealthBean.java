/*
 * User VIP data: is_pay is 1 or 0; is_free_expire and server_current_time are boxed, so they may
 * be null.
 */
package com.cylerix.android.novelcore.userinfo.entity;

import com.xnh.commonlibrary.net.expand.entity.BaseEntity;

public class UserWealthBean extends BaseEntity {

    public long user_id;

    //激活时间
    public long free_expire_time;// 激活时间
    //激活状态
    public Integer is_free_expire;

    public Long server_current_time;

    /**
     * 1.vip用户
     * 0.非vip用户
     */
    public int is_pay;

}
