package com.cylerix.android.novelcore.test.entity;

/** Answer of the debug translate call. */
public class PersonBean {
}
