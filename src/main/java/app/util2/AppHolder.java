/*
 * Provides one public static slot for a shared instance, null until assigned.
 */
package app.util2;

public class AppHolder {
    public static AppHolder instance;
}
