package com.cylerix.android.novelcore.config.entity;

import java.util.List;

/** A floating window configured for a screen (location); show_rule 2 = hide after first click. */
public class WindowInfo {
    public int id;
    public String name;
    public int location;
    public String image;
    public int show_rule;
    public int target_type;
    public String target_url;
    public long end_time;
    public Param param;
    public List<BookSimpleInfo> books;
}
