/*
 * Detects the device's ROM once, when the class loads, and stores the result in name. The is
 * methods then compare against that stored value.
 */
package app.keyboard;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * Tells the phone maker's ROM apart from Build and the ROM's system properties.
 */
public final class RomUtils {
    /**
     * The ROM's name, or null when it is none of the known ones.
     */
    public static String name = detect();

    public static boolean isHuawei() {
        return "EMUI".equals(name);
    }

    public static boolean isXiaomi() {
        return "MIUI".equals(name);
    }

    public static boolean isOppo() {
        return "OPPO".equals(name);
    }

    public static boolean isVivo() {
        return "VIVO".equals(name);
    }

    /**
     * ROM system properties are checked first, in a fixed order. The manufacturer string decides
     * only when none of them is set. For example, a device whose maker is HONOR and which has no
     * ROM property is named EMUI.
     */
    private static String detect() {
        if (!TextUtils.isEmpty(getProp("ro.build.version.emui"))) {
            return "EMUI";
        } else if (!TextUtils.isEmpty(getProp("ro.miui.ui.version.name"))) {
            return "MIUI";
        } else if (!TextUtils.isEmpty(getProp("ro.build.version.opporom"))) {
            return "OPPO";
        } else if (!TextUtils.isEmpty(getProp("ro.vivo.os.version"))) {
            return "VIVO";
        }
        // Upper-casing lets any capitalisation of the maker match. contains also matches maker
        // strings that carry extra text.
        String maker = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toUpperCase();
        if (maker.contains("HUAWEI") || maker.contains("HONOR")) {
            return "EMUI";
        } else if (maker.contains("XIAOMI")) {
            return "MIUI";
        } else if (maker.contains("OPPO")) {
            return "OPPO";
        } else if (maker.contains("VIVO")) {
            return "VIVO";
        }
        return null;
    }

    private static String getProp(String key) {
        try {
            // SystemProperties is hidden from the public SDK, so it is reached by reflection. Any
            // failure counts as an unset property.
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class);
            return (String) get.invoke(null, key);
        } catch (Throwable e) {
            return null;
        }
    }
}
