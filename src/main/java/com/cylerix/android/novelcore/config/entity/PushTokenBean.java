package com.cylerix.android.novelcore.config.entity;

/** Answer of the push token upload. */
public class PushTokenBean {
}
