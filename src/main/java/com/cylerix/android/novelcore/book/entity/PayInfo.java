/*
 * Holds a wealth amount and a numeric flag coded in the note below.
 */
package com.cylerix.android.novelcore.book.entity;

public class PayInfo {
    public int wealth;
    public int flag;
//    付费标识		0未付费,1付费成功,2财富不足,3代表财富点为负数,4有订阅未付费
}
