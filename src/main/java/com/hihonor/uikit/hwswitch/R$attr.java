/*
 * Holds static integer ids for switch color attributes and the switch style;
 * SwitchContrastUtils.resolveColor compares an incoming attrId against the seven color ids.
 */
package com.hihonor.uikit.hwswitch;

public abstract class R$attr {
    public static int hnSwitchOffPaintColor = 2130969099;
    public static int hnSwitchOffPaintDisableColor = 2130969101;
    public static int hnSwitchPaintColor = 2130969103;
    public static int hnSwitchTrackColor = 2130969107;
    public static int hnSwitchTrackDisableColor = 2130969109;
    public static int hnSwitchTrackOffColor = 2130969112;
    public static int hnSwitchTrackOffDisableColor = 2130969114;
    public static int hwSwitchStyle = 2130969169;
}
