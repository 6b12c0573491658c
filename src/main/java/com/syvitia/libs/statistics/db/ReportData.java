package com.syvitia.libs.statistics.db;

/**
 * One stored event: its row id (null while only in memory), JSON text and app version.
 */
public class ReportData {
    public String id;
    public String event;
    public int version;
}
