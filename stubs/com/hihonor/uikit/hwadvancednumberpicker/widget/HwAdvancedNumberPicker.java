/*
 * Stand-in for com.hihonor.uikit.hwadvancednumberpicker.widget.HwAdvancedNumberPicker, the device
 * maker's number picker widget, which no registry serves. Written from its one caller, the library's
 * own subclass uikit/phone/hwadvancednumberpicker/widget/HwAdvancedNumberPicker.java (constructor
 * (Context, AttributeSet) and the two methods it overrides). It is the platform NumberPicker, which
 * handles touch, wheel and key input itself.
 */
package com.hihonor.uikit.hwadvancednumberpicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;

import com.hihonor.uikit.phone.hwunifiedinteract.widget.HwGenericEventDetector;

public class HwAdvancedNumberPicker extends NumberPicker {
    public HwAdvancedNumberPicker(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The detector for generic motion input; subclasses may supply their own. */
    public HwGenericEventDetector createGenericEventDetector() {
        return new HwGenericEventDetector(getContext());
    }

    /** The widget's class name; subclasses answer their own. */
    public String getHonorWidgetName() {
        return HwAdvancedNumberPicker.class.getName();
    }
}
