package com.cylerix.android.novelcore.book.entity;

/** Empty answer object ({}) of calls that return no data. */
public class EmptyInfo {
}
