/*
 * Stand-in for com.hihonor.uikit.hwdatepicker.widget.HwDatePicker, the device maker's date picker
 * widget, which no registry serves. Written from its caller (dialogs/UikitDatePickerDialogFragment.kt,
 * which reads getYear, getMonth (0-based) and getDayOfMonth): the platform DatePicker already has them.
 */
package com.hihonor.uikit.hwdatepicker.widget;

import android.content.Context;
import android.widget.DatePicker;

public class HwDatePicker extends DatePicker {
    public HwDatePicker(Context context) {
        super(context);
    }
}
