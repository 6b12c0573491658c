/*
 * Holds a single reply_id string and has no behaviour of its own.
 */
package com.cylerix.android.novelcore.book.entity;

public class ReplySuccessInfo {
    public String reply_id;
}
