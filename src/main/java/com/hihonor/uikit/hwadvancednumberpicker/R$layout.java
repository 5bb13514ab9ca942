/*
 * Layout resource ID, held in a static field that is not final.
 */
package com.hihonor.uikit.hwadvancednumberpicker;

public abstract class R$layout {
    public static int hwadvancednumberpicker = 0x7f0c0044;

}
