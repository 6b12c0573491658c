/*
 * Holds a like count, stored as a String rather than a number.
 */
package com.cylerix.android.novelcore.book.entity;

public class LikeInfo {
    public String like_count;//点赞数量
}
