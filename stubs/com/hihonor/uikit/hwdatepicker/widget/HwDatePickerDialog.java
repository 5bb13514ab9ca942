/*
 * Stand-in for com.hihonor.uikit.hwdatepicker.widget.HwDatePickerDialog, the device maker's date
 * picker dialog, which no registry serves. Written from its caller
 * (dialogs/UikitDatePickerDialogFragment.kt): an AlertDialog holding an HwDatePicker whose OK and
 * Cancel buttons hand the picker to the callback and close the dialog. setDateLimit bounds the
 * picker; the lunar, western-calendar, all-years, title-style and colour settings have no
 * counterpart on the platform picker and change nothing.
 */
package com.hihonor.uikit.hwdatepicker.widget;

import android.app.AlertDialog;
import android.content.Context;

import java.util.GregorianCalendar;

public class HwDatePickerDialog extends AlertDialog {
    public interface OnButtonClickCallback {
        void onPositiveButtonClick(HwDatePicker hwDatePicker);

        void onNegativeButtonClick(HwDatePicker hwDatePicker);
    }

    private final HwDatePicker picker;

    /**
     * The caller passes null as the last argument; nothing here uses it.
     */
    public HwDatePickerDialog(Context context, int themeResId, OnButtonClickCallback callback, Object unused) {
        super(context, themeResId);
        picker = new HwDatePicker(getContext());
        setView(picker);
        setButton(BUTTON_POSITIVE, getContext().getText(android.R.string.ok), (dialog, which) -> {
            if (callback != null) {
                callback.onPositiveButtonClick(picker);
            }
        });
        setButton(BUTTON_NEGATIVE, getContext().getText(android.R.string.cancel), (dialog, which) -> {
            if (callback != null) {
                callback.onNegativeButtonClick(picker);
            }
        });
    }

    public void setLunarSwitch(boolean lunar) {
    }

    public void setWestern(boolean western) {
    }

    public void setShowAllYears(boolean showAllYears) {
    }

    public void setTitleStyle(boolean show, String title) {
    }

    public void setModuleColor(int color) {
    }

    /**
     * month is 0-based, as on the platform picker.
     */
    public void updateDate(int year, int month, int dayOfMonth) {
        picker.updateDate(year, month, dayOfMonth);
    }

    public void setDateLimit(GregorianCalendar min, GregorianCalendar max) {
        picker.setMinDate(min.getTimeInMillis());
        picker.setMaxDate(max.getTimeInMillis());
    }
}
