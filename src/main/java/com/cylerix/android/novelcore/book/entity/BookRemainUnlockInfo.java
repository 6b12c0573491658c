/*
 * Holds one count, remain_unlock_num, with no behaviour of its own.
 */
package com.cylerix.android.novelcore.book.entity;

public class BookRemainUnlockInfo {
    public int remain_unlock_num;
}
