/*
 * Integer IDs of dimension resources, held in public static fields that are not final, and
 * resolved through Resources calls such as getDimension.
 */
package com.hihonor.uikit.hwadvancednumberpicker;

public abstract class R$dimen {
    public static int hwadvancednumberpicker_adjust_height = 0x7f070140;

    public static int hwadvancednumberpicker_inner_text_padding = 0x7f070141;

    public static int hwadvancednumberpicker_input_high = 0x7f070142;

    public static int hwadvancednumberpicker_magic_primary_subtitle = 0x7f070147;

    public static int hwadvancednumberpicker_magic_primary_subtitle_min = 0x7f070148;

    public static int hwadvancednumberpicker_magic_primary_title_1 = 0x7f070149;

    public static int hwadvancednumberpicker_magic_primary_title_1_min = 0x7f07014a;

    public static int hwadvancednumberpicker_padding_3dp = 0x7f07014b;

    public static int hwadvancednumberpicker_padding_xs = 0x7f07014c;

    public static int hwadvancednumberpicker_select_bottom_offset = 0x7f07014d;

    public static int hwadvancednumberpicker_select_divider = 0x7f07014e;

    public static int hwadvancednumberpicker_select_top_offset = 0x7f07014f;

    public static int hwadvancednumberpicker_text_size_selected = 0x7f070152;

    public static int hwadvancednumberpicker_text_size_selected_min_auto_size = 0x7f070153;

    public static int hwadvancednumberpicker_text_size_unselected_max = 0x7f070154;

    public static int hwadvancednumberpicker_text_size_unselected_min = 0x7f070155;

    public static int hwadvancednumberpicker_text_size_unselected_min_auto_size = 0x7f070156;

    public static int hwadvancednumberpicker_text_step = 0x7f070157;

    /**
     * HwCardLinearLayout reads this once in its constructor as the left and right padding for
     * scene type 3; it never changes after that.
     */
    public static int hwcardlinearlayout_dialog_padding_horizon = 0x7f070158;

}
