/*
 * Stand-in for com.hihonor.uikit.hwdatepicker.widget.HwDatePicker, the device maker's date picker
 * widget, which no registry serves. Written from its caller (dialogs/UikitDatePickerDialogFragment.kt,
 * which reads getYear, getMonth (0-based) and getDayOfMonth): the platform DatePicker already has them;
 * and from the library's own subclass uikit/phone/hwdatepicker/widget/HwDatePicker.java (constructor
 * (Context, AttributeSet), getHonorWidgetName).
 */
package com.hihonor.uikit.hwdatepicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.DatePicker;

public class HwDatePicker extends DatePicker {
    public HwDatePicker(Context context) {
        super(context);
    }

    public HwDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The widget's class name; subclasses answer their own. */
    public String getHonorWidgetName() {
        return HwDatePicker.class.getName();
    }
}
