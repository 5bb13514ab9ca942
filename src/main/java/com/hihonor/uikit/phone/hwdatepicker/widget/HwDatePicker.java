/*
 * Subclass of the base date picker that changes only the widget name it reports, which becomes
 * this subclass's fully qualified class name.
 */
package com.hihonor.uikit.phone.hwdatepicker.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

public class HwDatePicker extends com.hihonor.uikit.hwdatepicker.widget.HwDatePicker {

    @Override
    public String getHonorWidgetName() {
        return HwDatePicker.class.getName();
    }

    public HwDatePicker(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
