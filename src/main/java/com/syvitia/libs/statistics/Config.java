package com.syvitia.libs.statistics;

/**
 * Upload tuning of the event pipeline.
 */
public class Config {
    public static final Config INSTANCE = new Config();

    /** Most events sent in one batch. */
    private int onceReportMaxCount = 20;

    public int getOnceReportMaxCount() {
        return onceReportMaxCount;
    }

    public void setOnceReportMaxCount(int onceReportMaxCount) {
        this.onceReportMaxCount = onceReportMaxCount;
    }

    /** Wait before the next batch when events remain. */
    public int getReportEventDelayMS() {
        return 5000;
    }

    /** Least time between two network-triggered uploads. */
    public long getTriggerInternal() {
        return 30000L;
    }
}
