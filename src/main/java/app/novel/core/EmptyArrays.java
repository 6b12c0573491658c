package app.novel.core;

/**
 * Upgrade SQL per schema version step (index = old version - 1); schema 1 has none.
 */
public class EmptyArrays {
    public static final String[][] EMPTY_STRINGS = new String[0][];
}
