/*
 * Holds the integer ids of one theme and three widget styles for the date picker, its dialog and
 * the dialog's animation.
 */
package com.hihonor.uikit.hwdatepicker;

public abstract class R$style {
    public static int Theme_Magic_HwDatePicker;
    public static int Widget_Magic_HwDatePicker;
    public static int Widget_Magic_HwDatePickerDialogAnim;
    public static int Widget_Magic_HwDatePickerDialogStyle;

    static {
        // The static block sets each value once, on first use of the class.
        R$style.Theme_Magic_HwDatePicker = 2131886654;
        R$style.Widget_Magic_HwDatePicker = 2131886927;
        R$style.Widget_Magic_HwDatePickerDialogAnim = 2131886928;
        R$style.Widget_Magic_HwDatePickerDialogStyle = 2131886929;
    }
}

;
