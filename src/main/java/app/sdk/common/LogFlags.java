package app.sdk.common;

/** Set log value. */
public class LogFlags {
    /** 是否打印调试日志 true打印 false不打印. */
    public static boolean traceEnabled = false;
    /**
     * Logger2 checks only traceEnabled and never this flag.
     */
    public static boolean debugEnabled = false;
}
