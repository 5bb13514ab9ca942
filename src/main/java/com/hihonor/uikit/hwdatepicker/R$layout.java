/*
 * Holds the integer ids of two layouts: the date picker itself and its dialog.
 */
package com.hihonor.uikit.hwdatepicker;

public abstract class R$layout {
    public static int hwdatepicker;
    public static int hwdatepicker_dialog;

    static {
        R$layout.hwdatepicker = 2131492933;
        R$layout.hwdatepicker_dialog = 2131492934;
    }
}

;
