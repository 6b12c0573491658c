/*
 * Collects the stored events of a single app version for one batch upload. addReportEvent rejects
 * null rows and rows of any other version, so every row in the list has the group's versionCode.
 */
package com.syvitia.libs.statistics.bean;

import com.syvitia.libs.statistics.db.ReportData;

import java.util.ArrayList;
import java.util.List;

/**
 * Events of one app version that go up in one batch.
 */
public class ReportEventGroup {
    private final int versionCode;
    private final List<ReportData> reportDatas = new ArrayList<>();

    public ReportEventGroup(int versionCode) {
        this.versionCode = versionCode;
    }

    /**
     * Null counts as empty, so callers can test a group they may never have built.
     */
    public static boolean isEmpty(ReportEventGroup group) {
        return group == null || group.reportDatas.isEmpty();
    }

    public int size() {
        return reportDatas.size();
    }

    /** Takes only events of the group's version. */
    public boolean addReportEvent(ReportData data) {
        if (data == null || data.version != versionCode) return false;
        return reportDatas.add(data);
    }

    public int getVersionCode() {
        return versionCode;
    }

    public List<ReportData> getReportDatas() {
        return reportDatas;
    }
}
