package com.syvitia.libs.statistics.db;

/**
 * Upgrade statements of the events database: row i takes version i+1 to i+2. Version 1 is the
 * only one so far.
 */
public class UpdateDb {
    public static final String[][] SQL = new String[0][];
}
