/*
 * Integer resource ID; HwCardLinearLayout compares its value with 2 and 8 to set its device flags.
 */
package com.hihonor.uikit.hwadvancednumberpicker;

public abstract class R$integer {
    public static int magic_device_type = 0x7f0a0043;

}
