package app.core;

/**
 * The hook object handed to the crypto box after each login.
 */
public final class BoxLoginHook {
    public static final BoxLoginHook INSTANCE = new BoxLoginHook();
}
