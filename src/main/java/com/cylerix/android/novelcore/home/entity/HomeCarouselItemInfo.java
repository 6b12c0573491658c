package com.cylerix.android.novelcore.home.entity;

import com.cylerix.android.novelcore.config.entity.ParamInfo;
import com.google.gson.annotations.SerializedName;

/** One banner of a home carousel card and where a tap on it leads. */
public class HomeCarouselItemInfo {
    @SerializedName("carousel_id")
    public int carouselId;
    @SerializedName("carousel_name")
    public String carouselName;
    @SerializedName("carousel_url")
    public String carouselUrl;
    @SerializedName("carousel_target")
    public String carouselTarget;
    @SerializedName("carousel_target_type")
    public int carouselTargetType;
    @SerializedName("carousel_target_h5_title")
    public String carouselTargetH5Title;
    @SerializedName("param")
    public ParamInfo param;
}
