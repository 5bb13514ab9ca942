/*
 * Theme attribute ID that HwCardLinearLayout passes as its default style attribute.
 */
package com.hihonor.uikit.hwadvancednumberpicker;

public abstract class R$attr {
    public static int hwAdvancedNumberPickerStyle = 0x7f040224;

}
