/*
 * Drawable IDs; HwCardLinearLayout loads the first for scenes 1 and 2 and the dialog one for scene
 * 3.
 */
package com.hihonor.uikit.hwadvancednumberpicker;

public abstract class R$drawable {
    public static int hwcardlinearlayout_card = 0x7f08007b;

    public static int hwcardlinearlayout_card_dialog = 0x7f08007c;

}
