/*
 * Groups integer id arrays with index constants into them, so each constant names one position of
 * the HwSwitch array.
 */
package com.hihonor.uikit.hwswitch;

public abstract class R$styleable {
    /**
     * Each HwSwitch_ constant is a position in the HwSwitch array: index 1 picks 2130969099, the
     * same value as R$attr.hnSwitchOffPaintColor, and index 5 picks the value of
     * R$attr.hnSwitchPaintColor.
     */
    public static int HwSwitch_hnSwitchOffPaintColor = 1;
    public static int HwSwitch_hnSwitchOffPaintColorContrast = 2;
    public static int HwSwitch_hnSwitchOffPaintDisableColor = 3;
    public static int HwSwitch_hnSwitchOffPaintDisableColorContrast = 4;
    public static int HwSwitch_hnSwitchPaintColor = 5;
    public static int HwSwitch_hnSwitchPaintColorContrast = 6;
    public static int HwSwitch_hnSwitchPaintDisableFirstColor = 7;
    public static int HwSwitch_hnSwitchPaintDisableSecondColor = 8;
    public static int HwSwitch_hnSwitchTrackColor = 9;
    public static int HwSwitch_hnSwitchTrackColorContrast = 10;
    public static int HwSwitch_hnSwitchTrackDisableColor = 11;
    public static int HwSwitch_hnSwitchTrackDisableColorAlpha = 12;
    public static int HwSwitch_hnSwitchTrackDisableColorContrast = 13;
    public static int HwSwitch_hnSwitchTrackOffColor = 14;
    public static int HwSwitch_hnSwitchTrackOffColorContrast = 15;
    public static int HwSwitch_hnSwitchTrackOffDisableColor = 16;
    public static int HwSwitch_hnSwitchTrackOffDisableColorAlpha = 17;
    public static int HwSwitch_hnSwitchTrackOffDisableColorContrast = 18;
    public static int HwSwitch_hnThumbHeight = 19;
    /**
     * Index 0 sits out of name order; with it and index 20 the constants cover every position from
     * 0 to 20 exactly once.
     */
    public static int HwSwitch_hnRoundLayoutPadding = 0;
    public static int HwSwitch_hwLayoutPadding = 20;
    /**
     * Twenty-one ids in ascending order; changing the order or length shifts what every HwSwitch_
     * index above points to.
     */
    public static int[] HwSwitch = {
        2130969098, 2130969099, 2130969100, 2130969101, 2130969102, 2130969103, 2130969104,
        2130969105, 2130969106, 2130969107, 2130969108, 2130969109, 2130969110, 2130969111, 2130969112, 2130969113,
        2130969114, 2130969115, 2130969116, 2130969117, 2130969151
    };
    /**
     * These three arrays have no index constants in this class.
     */
    public static int[] HnPickerDialogLayout = { 2130969095, 2130969096, 2130969097 };
    public static int[] HwClickEffect = { 2130969133, 2130969135, 2130969136, 2130969137, 2130969138, 2130969139, 2130969140 };
    public static int[] HwTranslateAnimation = { 2130969149, 2130969150, 2130969172, 2130969173 };
}
