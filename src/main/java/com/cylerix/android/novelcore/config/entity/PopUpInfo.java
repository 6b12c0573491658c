package com.cylerix.android.novelcore.config.entity;

import java.util.List;

/** A configured popup: what it shows, where it leads and when it may show (end_time in ms). */
public class PopUpInfo {
    public int popup_id;
    public String popup_name;
    public int popup_type;
    public String popup_image;
    public int popup_show_rule;
    public int popup_interval_time;
    public int popup_target_type;
    public String popup_target_url;
    public String popup_target_h5_title;
    public int popup_target_h5_login;
    public long end_time;
    public ParamInfo param;
    public List<BookSimpleInfo> books;
}
