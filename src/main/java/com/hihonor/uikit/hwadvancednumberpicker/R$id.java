/*
 * View ID constants for child views, for lookups such as findViewById.
 */
package com.hihonor.uikit.hwadvancednumberpicker;

public abstract class R$id {
    public static int hwadvancednumberpicker_decrement = 0x7f090182;

    public static int hwadvancednumberpicker_increment = 0x7f090183;

    public static int hwadvancednumberpicker_input = 0x7f090184;

    public static int hwadvancednumberpicker_textview = 0x7f090185;

}
