/*
 * Stand-in for com.hihonor.android.fsm.HwFoldScreenManagerEx, the device maker's system fold-screen
 * API, which no registry serves. Written from its caller (utils/DevicesUtil.kt). A plain Android
 * device is treated as not foldable, with display mode 0 (unknown: never "expanded", which is 1).
 */
package com.hihonor.android.fsm;

public final class HwFoldScreenManagerEx {
    private HwFoldScreenManagerEx() {
    }

    public static boolean isFoldable() {
        return false;
    }

    public static int getDisplayMode() {
        return 0;
    }
}
