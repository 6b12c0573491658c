package com.cylerix.android.novelcore.config.entity;

/** Jump parameter of a floating window. */
public class Param {
    public String param_1;
}
