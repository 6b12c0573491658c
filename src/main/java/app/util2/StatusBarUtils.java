/*
 * Switches status bar icons between dark and light, with separate paths for MIUI, Flyme and other
 * systems. Each system check runs once and is cached in SystemProperties2's flags, where -1 means
 * unchecked. MIUI sets a vendor window flag by reflection and then the standard light-status-bar
 * bit. Flyme toggles a bit in a vendor field of the window attributes. Other systems only set or
 * clear the standard bit. isDarkMode true means dark icons.
 */
package app.util2;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarUtils {
    /**
     * 设置状态栏深色图标，小米和魅族使用各自的接口
     */
    public static void setStatusBarDarkMode(Activity activity, boolean isDarkMode) {
            // hasAnyProperty reads all system properties, starting a getprop process on API 26 and
            // above, so the answer is cached.
            if (SystemProperties2.miuiFlag == -1)
                SystemProperties2.miuiFlag = SystemProperties2.hasAnyProperty("ro.miui.ui.version.code", "ro.miui.ui.version.name", "ro.miui.internal.storage") ? 1 : 0;

            if (SystemProperties2.miuiFlag == 1 || SystemProperties2.miuiFlag == -1) {
                Window window = activity.getWindow();
                if (window != null) {
                    // Runtime class of the window, used to find setExtraFlags by reflection.
                    Class clazz = window.getClass();

                    try {
                        int darkModeFlag;
                        // This class exists only on MIUI; elsewhere the lookup throws and the
                        // empty catch leaves the window unchanged.
                        Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                        Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                        // A static field, so the argument passed to getInt is ignored.
                        darkModeFlag = field.getInt(layoutParams);
                        Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                        if (isDarkMode) {
                            // Passes the flag as both value and mask to set it; the light branch
                            // passes 0 with the same mask to clear it.
                            extraFlagField.invoke(window, darkModeFlag, darkModeFlag);
                        } else {
                            extraFlagField.invoke(window, 0, darkModeFlag);//清除黑色字体
                        }

                        // Inside the same try, so if any reflection step above throws, these
                        // standard flag changes are skipped too.
                        if (isDarkMode) {
                            {
                                // Adds the light status bar flag to the existing system UI
                                // visibility bits, so any other bits set earlier are kept.
                                int flag = window.getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                                window.addFlags(Integer.MIN_VALUE);
                                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                                window.getDecorView().setSystemUiVisibility(flag);
                            }
                        } else {
                            {
                                // Clears only the light status bar bit and keeps every other
                                // visibility bit, as the dark branch does.
                                int flag = window.getDecorView().getSystemUiVisibility();
                                flag &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                                activity.getWindow().getDecorView().setSystemUiVisibility(flag);
                            }
                        }
                    } catch (Exception ignore) {
                    }
                }
            } else {
                // Flyme is checked only after MIUI is ruled out, and only once.
                if (SystemProperties2.flymeFlag == -1) {
                    boolean isFlyme4OrBetter = SystemProperties2.hasAnyProperty("persist.sys.use.flyme.icon", "ro.meizu.setupwizard.flyme", "ro.flyme.published");
                    try {
                        // A second property read: a display id containing Flyme also marks the
                        // system as Flyme, even when none of the three properties exists.
                        SystemProperties2.BuildPropReader e = new SystemProperties2.BuildPropReader();
                        if (e.p.containsKey("ro.build.display.id")) {
                            String line = e.p.getProperty("ro.build.display.id");
                            if (!TextUtils.isEmpty(line) && line.contains("Flyme")) {
                                isFlyme4OrBetter = true;
                            }
                        }
                    } catch (IOException e) {
                        // On read failure, the earlier property check alone decides.
                        e.printStackTrace();
                    }
                    SystemProperties2.flymeFlag = isFlyme4OrBetter ? 1 : 0;
                }

                if (SystemProperties2.flymeFlag == 1) {
                    Window window = activity.getWindow();
                    if (window != null) {
                        try {
                            WindowManager.LayoutParams e = window.getAttributes();
                            // Both fields exist only on Flyme builds; elsewhere this throws and
                            // the attributes stay untouched.
                            Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                            Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                            darkFlag.setAccessible(true);
                            meizuFlags.setAccessible(true);
                            // The bit comes from a static field, read with a null receiver; the
                            // flags value belongs to this window's attributes.
                            int bit = darkFlag.getInt((Object) null);
                            int value = meizuFlags.getInt(e);
                            if (isDarkMode) {
                                value |= bit;
                            } else {
                                // Clearing keeps every other vendor bit.
                                value &= ~bit;
                            }

                            meizuFlags.setInt(e, value);
                            window.setAttributes(e);//需要重新设置一次
                        } catch (Exception ignore) {
                        }
                    }
                } else {
                    // Other systems use only the standard light status bar bit, keeping the other
                    // visibility bits.
                    if (isDarkMode) {
                        {
                            Window window = activity.getWindow();
                            int flag = window.getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                            window.addFlags(Integer.MIN_VALUE);
                            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                            window.getDecorView().setSystemUiVisibility(flag);
                        }
                    } else {
                        {
                            int flag = activity.getWindow().getDecorView().getSystemUiVisibility();
                            flag &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                            activity.getWindow().getDecorView().setSystemUiVisibility(flag);
                        }
                    }
                }
            }
    }
}
