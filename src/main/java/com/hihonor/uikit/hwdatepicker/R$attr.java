/*
 * Holds the integer resource id of the date picker's style attribute.
 */
package com.hihonor.uikit.hwdatepicker;

public abstract class R$attr {
    public static int hwDatePickerStyle;

    static {
        R$attr.hwDatePickerStyle = 2130969143;
    }
}

;
