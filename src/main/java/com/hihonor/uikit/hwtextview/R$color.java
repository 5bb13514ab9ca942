/*
 * Holds static integer ids for five color resources: an accent, three gradient text colors and a
 * blur color.
 */
package com.hihonor.uikit.hwtextview;

public abstract class R$color {
    public static int magic_accent = 2131100158;
    public static int searchview_gradient_text_color_first = 2131101619;
    public static int searchview_gradient_text_color_second = 2131101620;
    public static int searchview_gradient_text_color_three = 2131101621;
    public static int textview_blur_color = 2131101653;
}
