/*
 * String resource IDs, resolved through calls such as Context.getString.
 */
package com.hihonor.uikit.hwadvancednumberpicker;

public abstract class R$string {
    public static int hwadvancednumberpicker_increment_scroll_action = 0x7f110153;

    public static int hwnumberpicker_selected = 0x7f11015b;

}
