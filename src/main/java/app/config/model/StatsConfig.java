/*
 * Statistics settings mapped by Gson. Each field is read from the JSON key named in its
 * @SerializedName, and a missing key leaves the Java default of false, null or zero. The nested
 * ViewLimit holds three integer limits.
 */
package app.config.model;

import com.google.gson.annotations.SerializedName;

/**
 * 统计配置
 */
public class StatsConfig {

    public static class ViewLimit {
        @SerializedName("device")
        public int device;
        @SerializedName("wifi")
        public int wifi;
        @SerializedName("mobile")
        public int mobile;
    }

    @SerializedName("enabled")
    public boolean enabled;

    @SerializedName("aggregation_filters")
    public String[] aggregationFilters;

    @SerializedName("aggregation_time_windows")
    public int[] aggregationTimeWindows;

    @SerializedName("view_limit")
    public ViewLimit viewLimit;
}
