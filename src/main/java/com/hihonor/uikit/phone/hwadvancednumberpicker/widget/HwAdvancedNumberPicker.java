/*
 * Subclasses the base advanced number picker so that it builds its own generic event detector and
 * reports this subclass's class name as its widget name.
 */
package com.hihonor.uikit.phone.hwadvancednumberpicker.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import com.hihonor.uikit.phone.hwunifiedinteract.widget.HwGenericEventDetector;

/**
 * HwAdvancedNumberPicker uikit for Honor.
 *
 */
public class HwAdvancedNumberPicker extends com.hihonor.uikit.hwadvancednumberpicker.widget.HwAdvancedNumberPicker {

    @Override
    public HwGenericEventDetector createGenericEventDetector() {
        // A new detector is made from the view's context on each call.
        return new HwGenericEventDetector(getContext());
    }

    @Override
    public String getHonorWidgetName() {
        return HwAdvancedNumberPicker.class.getName();
    }

    public HwAdvancedNumberPicker(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
