/*
 * Holds only a comment_id string, with no behaviour of its own.
 */
package com.cylerix.android.novelcore.book.entity;

public class CommentInfo {
    public String comment_id;
}
