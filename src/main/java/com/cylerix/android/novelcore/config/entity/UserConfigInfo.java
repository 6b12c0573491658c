package com.cylerix.android.novelcore.config.entity;

/** Answer of saving the user's config. */
public class UserConfigInfo {
}
