/*
 * Holds app configuration values as public fields of a BaseEntity subclass: int and String
 * counters and switches, two URLs, nested SplashInfo and PopUpInfo objects, and a WindowInfo list.
 */
package com.cylerix.android.novelcore.config.entity;

import com.xnh.commonlibrary.net.expand.entity.BaseEntity;

import java.util.List;

/**
 * 配置model
 */
public class ConfigInfo extends BaseEntity {
    public int free_read_inter_ad_interval_chapter;
    public int free_read_native_ad_interval_page;
    public int free_inter_ad_interval_time;
    public int free_no_ad_time;
    public String free_terms_service_url;//条约
    public String free_privacy_policy_url;//隐私
    public SplashInfo splash_info;
    public PopUpInfo exit_popup_info;
    public PopUpInfo popup_info;
    public List<WindowInfo> window_list;
    public int free_splash_down_time;
    public String score_guide;
    public int detail_type;
    public int read_detail_type;
    public long free_is_show_comment;
    public String android_creator_url;
    /**
     * Stored as a String rather than a number, so any reader that needs a numeric interval must
     * parse it itself.
     */
    public String freepackage_native_time;//时间间隔
    public int freepackage_unlock_chapter;//章节数
    public String freepackage_vip_recom;//vip推荐
    public String recommend_book_times;//推荐次数
    public int freepackage_intermediary_switch;//开关
}
