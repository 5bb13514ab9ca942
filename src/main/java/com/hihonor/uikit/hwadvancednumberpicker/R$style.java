/*
 * Theme style ID that HwCardLinearLayout wraps around its context before calling super.
 */
package com.hihonor.uikit.hwadvancednumberpicker;

public abstract class R$style {
    public static int Theme_Magic_HwAdvancedNumberPicker = 0x7f12023d;

}
