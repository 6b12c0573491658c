package app.novel.core;

/**
 * Holds the single CoreModule that AppHelper.getSingleton() creates.
 */
public class CoreHolder {
    public static CoreModule instance;
}
