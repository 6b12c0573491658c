/*
 * Display themes; PrefStore persists them by name, so renaming constants breaks stored values.
 */
package app.novel.config;

public enum  AppShowMode {
    /**
     * 夜间模式
     */
    NIGHT,
    /**
     * 常规/日间模式
     */
    NORMAL,
    /**
     * 跟随系统
     */
    SYSTEM
}
