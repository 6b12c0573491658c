/*
 * Gathers a table name and WHERE parts, then runs a query or delete on a given SQLiteDatabase with
 * the joined selection and its arguments. table should be set before query or delete. where may be
 * called any number of times, and each call adds one part.
 */
package com.syvitia.libs.statistics.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Builds a WHERE clause from parts joined with AND; the values stay bound parameters.
 */
public class SelectionBuilder {
    private String table;
    private final StringBuilder selection = new StringBuilder();
    private final List<String> args = new ArrayList<>();

    public SelectionBuilder table(String table) {
        this.table = table;
        return this;
    }

    /** An empty selection adds nothing. */
    public SelectionBuilder where(String sel, String... selArgs) {
        if (TextUtils.isEmpty(sel)) {
            return this;
        }
        if (selection.length() > 0) {
            selection.append(" AND ");
        }
        // The parentheses keep an OR inside one part from binding across the AND: where("a=? OR
        // b=?", x, y) then where("v=?", z) gives (a=? OR b=?) AND (v=?) with args x, y, z.
        selection.append("(").append(sel).append(")");
        if (selArgs != null) {
            args.addAll(Arrays.asList(selArgs));
        }
        return this;
    }

    private String selection() {
        // With no parts the selection is null, which makes query return every row of the table and
        // delete remove every row.
        return selection.length() == 0 ? null : selection.toString();
    }

    private String[] args() {
        return args.toArray(new String[0]);
    }

    public Cursor query(SQLiteDatabase db, String[] columns, String orderBy) {
        return query(db, columns, null, null, orderBy, null);
    }

    public Cursor query(SQLiteDatabase db, String[] columns, String groupBy, String having, String orderBy, String limit) {
        return db.query(table, columns, selection(), args(), groupBy, having, orderBy, limit);
    }

    public int delete(SQLiteDatabase db) {
        return db.delete(table, selection(), args());
    }
}
