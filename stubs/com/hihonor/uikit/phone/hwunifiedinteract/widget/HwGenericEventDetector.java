/*
 * Stand-in for com.hihonor.uikit.phone.hwunifiedinteract.widget.HwGenericEventDetector, the device
 * maker's detector of generic motion input (wheel, rotary), which no registry serves. Written from its
 * callers (the HwAdvancedNumberPicker stand-in and the library's phone subclass), which only build it
 * with a context. The platform NumberPicker under the stand-in handles that input itself, so this
 * detector has nothing to do.
 */
package com.hihonor.uikit.phone.hwunifiedinteract.widget;

import android.content.Context;

public class HwGenericEventDetector {
    public HwGenericEventDetector(Context context) {
    }
}
