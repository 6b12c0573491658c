/*
 * Holds three int switch values, open, insert and first, each 0 until assigned.
 */
package com.cylerix.android.novelcore.config.entity;

public class AdSwitchInfo {
    public int open;
    public int insert;
    public int first;
}
