/*
 * Holds integer style ids; the three widget styles are the keys of
 * SwitchContrastUtils.colorSchemes.
 */
package com.hihonor.uikit.hwswitch;

public abstract class R$style {
    public static int Theme_Magic_HwSwitch = 2131886655;
    public static int Widget_Magic_HwSwitch = 2131886933;
    public static int Widget_Magic_HwSwitch_Dark = 2131886934;
    public static int Widget_Magic_HwSwitch_Translucent = 2131886935;
}
