package com.syvitia.libs.base.constant;

/**
 * SDK-wide switches.
 */
public class Constant {
    /** Extra logcat output of the statistics SDK. */
    public static boolean DebugMode = false;
}
