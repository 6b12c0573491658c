// Stand-in for the IAB Open Measurement SDK's ScriptInjector (com.iab.omid.library.<partner>, bundled in
// ad SDKs, not served): the insertion points for a script tag in an HTML page and the two ways of putting
// the tag at one of them, outside HTML comments.
package com.iab.omid.library;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ScriptInjector {
    public static final Pattern HEAD_CLOSE = Pattern.compile("</head>", Pattern.CASE_INSENSITIVE);
    public static final Pattern HEAD_OPEN = Pattern.compile("<head(?:\\s[^>]*)?>", Pattern.CASE_INSENSITIVE);
    public static final Pattern BODY_OPEN = Pattern.compile("<body(?:\\s[^>]*)?>", Pattern.CASE_INSENSITIVE);
    public static final Pattern HTML_OPEN = Pattern.compile("<html(?:\\s[^>]*)?>", Pattern.CASE_INSENSITIVE);
    public static final Pattern BODY_CLOSE = Pattern.compile("</body>", Pattern.CASE_INSENSITIVE);
    public static final Pattern DOCTYPE = Pattern.compile("<!doctype(?:\\s[^>]*)?>", Pattern.CASE_INSENSITIVE);
    public static final Pattern HTML_CLOSE = Pattern.compile("</html>", Pattern.CASE_INSENSITIVE);

    private ScriptInjector() {
    }

    /** Puts the tag right after the first match outside a comment; false when there is none. */
    public static boolean injectAfter(String html, StringBuilder out, Pattern pattern, String tag, int[][] commentRanges) {
        return inject(html, out, pattern, tag, commentRanges, true);
    }

    /** Puts the tag right before the first match outside a comment; false when there is none. */
    public static boolean injectBefore(String html, StringBuilder out, Pattern pattern, String tag, int[][] commentRanges) {
        return inject(html, out, pattern, tag, commentRanges, false);
    }

    private static boolean inject(String html, StringBuilder out, Pattern pattern, String tag, int[][] commentRanges, boolean after) {
        Matcher matcher = find(html, pattern, commentRanges);
        if (matcher == null) {
            return false;
        }
        int at = after ? matcher.end() : matcher.start();
        out.append(html, 0, at).append(tag).append(html, at, html.length());
        return true;
    }

    private static Matcher find(String html, Pattern pattern, int[][] commentRanges) {
        Matcher matcher = pattern.matcher(html);
        while (matcher.find()) {
            boolean inComment = false;
            for (int[] range : commentRanges) {
                if (matcher.start() >= range[0] && matcher.start() <= range[1]) {
                    inComment = true;
                    break;
                }
            }
            if (!inComment) {
                return matcher;
            }
        }
        return null;
    }
}
