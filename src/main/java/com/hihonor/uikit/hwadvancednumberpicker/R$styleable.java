/*
 * Holds attribute ID arrays to pass to obtainStyledAttributes, plus index constants that name
 * positions within those arrays for reading values from the returned TypedArray. Entries mix
 * framework android.R.attr IDs with app attribute IDs. Each index constant is only meaningful with
 * the array named in its prefix.
 */
package com.hihonor.uikit.hwadvancednumberpicker;

public abstract class R$styleable {
    public static int[] ColorStateListItem = {android.R.attr.color, android.R.attr.alpha, android.R.attr.lStar, 0x7f040033, 0x7f040299};

    public static int[] CurvatureRoundStyle = {0x7f0403d3};

    public static int[] FontFamily = {0x7f0401e2, 0x7f0401e3, 0x7f0401e4, 0x7f0401e5, 0x7f0401e6, 0x7f0401e7, 0x7f0401e8};

    public static int[] FontFamilyFont = {android.R.attr.font, android.R.attr.fontWeight, android.R.attr.fontStyle, android.R.attr.ttcIndex, android.R.attr.fontVariationSettings, 0x7f0401e0, 0x7f0401e9, 0x7f0401ea, 0x7f0401eb, 0x7f0404ea};

    public static int[] GradientColor = {android.R.attr.startColor, android.R.attr.endColor, android.R.attr.type, android.R.attr.centerX, android.R.attr.centerY, android.R.attr.gradientRadius, android.R.attr.tileMode, android.R.attr.centerColor, android.R.attr.startX, android.R.attr.startY, android.R.attr.endX, android.R.attr.endY};

    public static int[] GradientColorItem = {android.R.attr.color, android.R.attr.offset};

    public static int[] HnPickerDialogLayout = {0x7f040207, 0x7f040208, 0x7f040209};

    public static int[] HwAdvancedNumberPicker = {0x7f040206, 0x7f040223, 0x7f04023b, 0x7f040240, 0x7f040241, 0x7f040242, 0x7f040243, 0x7f040244, 0x7f040246, 0x7f040247, 0x7f040248, 0x7f040249, 0x7f04024a, 0x7f04024b, 0x7f04024c, 0x7f04024d, 0x7f04024e, 0x7f04024f, 0x7f040250, 0x7f040256, 0x7f040257, 0x7f040258};

    public static int[] HwCardLinearLayout = {0x7f040206, 0x7f040245};

    public static int[] HwClickEffect = {0x7f04022d, 0x7f04022f, 0x7f040230, 0x7f040231, 0x7f040232, 0x7f040233, 0x7f040234};

    public static int[] HwTranslateAnimation = {0x7f04023d, 0x7f04023e, 0x7f040254, 0x7f040255};

    /**
     * Index 0 of the HwAdvancedNumberPicker array. The named indexes here skip some positions (for
     * example 2, 4 to 7 and 11 to 14), so not every entry of that 22-element array has a constant.
     */
    public static int HwAdvancedNumberPicker_hnItemCount = 0;

    public static int HwAdvancedNumberPicker_hw3DStyle = 1;

    public static int HwAdvancedNumberPicker_hwMasterTextColor = 3;

    public static int HwAdvancedNumberPicker_hwNumberPickerSelectionDivider = 8;

    public static int HwAdvancedNumberPicker_hwNumberPickerSelectionDividerDistance = 9;

    public static int HwAdvancedNumberPicker_hwNumberPickerSelectionDividerHeight = 10;

    public static int HwAdvancedNumberPicker_hwSensitivityMode = 15;

    public static int HwAdvancedNumberPicker_hwSlaverTextColor = 17;

    public static int HwAdvancedNumberPicker_hwSolidColor = 18;

    public static int HwAdvancedNumberPicker_hwVibrationType = 21;

    /**
     * Index 0 of HwCardLinearLayout. Both this array and HwAdvancedNumberPicker begin with the
     * same attribute ID, so the two item-count indexes read one attribute.
     */
    public static int HwCardLinearLayout_hnItemCount = 0;

    /**
     * Index 1 of HwCardLinearLayout; HwCardLinearLayout.loadAttributes reads the selection card
     * drawable from it.
     */
    public static int HwCardLinearLayout_hwNumberPickerSelectionCard = 1;

}
