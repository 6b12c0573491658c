/*
 * Treats null and whitespace-only strings as empty by trimming first.
 */
package app.util2;

public class StringUtils {
    /**
     * 判断是否为空
     */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().equals("");
    }
}
