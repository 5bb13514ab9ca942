/*
 * Holds one static integer id for the switch's interpolator animation resource.
 */
package com.hihonor.uikit.hwswitch;

public abstract class R$anim {
    public static int hwswitch_cubic_bezier_interpolator_type_33_33 = 2130772001;
}
