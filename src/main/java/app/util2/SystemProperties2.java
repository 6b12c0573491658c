/*
 * Reads system properties so ROM checks can look for vendor keys. BuildPropReader fills a
 * Properties object at construction. On API 26 and above it reads getprop output; below that it
 * reads build.prop in the system directory. hasAnyProperty builds a fresh reader on every call and
 * reports whether any given name is present. The two static flags cache detection results for
 * StatusBarUtils.
 */
package app.util2;

import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 读取系统属性，用于特殊rom判断，像小米、魅族之类的
 */
public class SystemProperties2 {
    /*
     * -1 未赋值
     *  0 非miui
     *  1 miui
     */
    public static int miuiFlag = -1;
    /*
     * -1 未赋值
     *  0 非flyme
     *  1 flyme
     */
    public static int flymeFlag = -1;

    public static final class BuildPropReader {
        public final Properties p;
        public final Pattern pattern;

        public BuildPropReader() throws IOException {
            // Matches getprop lines such as [key.name]: [value], giving key key.name and value
            // value; empty values like [] never match.
            this.pattern = Pattern.compile("\\[(.+)]: \\[(.+)]");

            if (Build.VERSION.SDK_INT >= 26) {
                p = new Properties();
                Process param2 = null;
                BufferedReader param1 = null;
                try {
                    param2 = Runtime.getRuntime().exec("getprop");
                    param1 = new BufferedReader(new InputStreamReader(param2.getInputStream()));
                    while (true) {
                        String line = param1.readLine();
                        // Stops at end of stream or at a literal null line.
                        if (line == null || line.equals("null")) break;
                        this.parseLine(line);
                    }
                    param1.close();
                } catch (IOException iOException) {
                    // A getprop failure is only logged, leaving whatever lines were parsed so far.
                    iOException.printStackTrace();
                } finally {
                    if (param1 != null) {
                        param1.close();
                    }
                    if (param2 != null) {
                        param2.destroy();
                    }
                }
            } else {
                this.p = new Properties();
                // Below API 26, a missing or unreadable file throws out of the constructor, and
                // hasAnyProperty turns that into false.
                FileInputStream in = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"));
                try {
                    this.p.load(in);
                } finally {
                    in.close();
                }
            }
        }

        public final void parseLine(String line) {
            if (!TextUtils.isEmpty(line)) {
                final Matcher m = this.pattern.matcher(line);
                if (m.find()) {
                    // A repeated key overwrites the earlier value.
                    this.p.setProperty(m.group(1), m.group(2));
                }
            }
        }
    }


    public static boolean hasAnyProperty(String... propNames) {
        // No names means false without reading anything.
        if (propNames.length != 0) {
            try {
                BuildPropReader reader = new BuildPropReader();
                String[] names = propNames;
                for (String name : names) {
                    if (reader.p.getProperty(name) != null) {
                        return true;
                    }
                }
            } catch (IOException ignore) {
            }
        }
        return false;
    }
}
