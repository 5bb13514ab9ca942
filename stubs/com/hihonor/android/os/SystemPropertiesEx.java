/*
 * Stand-in for com.hihonor.android.os.SystemPropertiesEx, the device maker's system-properties API,
 * which no registry serves. Written from its callers (utils/DevicesUtil.kt, view/PopupMenu.kt, and by
 * name through reflection in the uikit HnLogger / HnCurvatureRoundUtils). The maker's properties do
 * not exist here, so every read returns the caller's default ("" when none is given).
 */
package com.hihonor.android.os;

public final class SystemPropertiesEx {
    private SystemPropertiesEx() {
    }

    public static String get(String key) {
        return "";
    }

    public static String get(String key, String def) {
        return def;
    }

    public static boolean getBoolean(String key, boolean def) {
        return def;
    }
}
