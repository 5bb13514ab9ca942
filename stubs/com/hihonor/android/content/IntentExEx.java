/*
 * Stand-in for com.hihonor.android.content.IntentExEx, the device maker's system extension of Intent,
 * which no registry serves. Written from its caller (view/PopupMenu.kt). The maker-specific intent
 * flags mean nothing to a plain Android system, so addHwFlags leaves the intent unchanged.
 */
package com.hihonor.android.content;

import android.content.Intent;

public final class IntentExEx {
    private IntentExEx() {
    }

    public static void addHwFlags(Intent intent, int flags) {
    }
}
