/*
 * Holds static integer ids for the text view theme and widget style.
 */
package com.hihonor.uikit.hwtextview;

public abstract class R$style {
    public static int Theme_Magic_HwTextView = 2131886656;
    public static int Widget_Magic_HwTextView = 2131886936;
}
