/*
 * Pairs a total count with a list of InboxReplyInfo entries.
 */
package com.cylerix.android.novelcore.book.entity;

import java.util.List;

public class InboxAllReplyInfo {
    public int total;

    public List<InboxReplyInfo> list;
}
