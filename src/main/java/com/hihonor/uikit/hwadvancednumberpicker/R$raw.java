/*
 * Raw resource ID, held in a static field that is not final.
 */
package com.hihonor.uikit.hwadvancednumberpicker;

public abstract class R$raw {
    public static int hwadvancednumberpicker = 0x7f100001;

}
