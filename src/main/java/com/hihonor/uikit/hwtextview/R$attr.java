/*
 * Holds one static integer id for the text view style attribute.
 */
package com.hihonor.uikit.hwtextview;

public abstract class R$attr {
    public static int hwTextViewStyle = 2130969171;
}
