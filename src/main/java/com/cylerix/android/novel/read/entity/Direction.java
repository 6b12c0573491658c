package com.cylerix.android.novel.read.entity;

/**
 * Page turn direction.
 */
public enum Direction {
    NEXT, PRE
}
