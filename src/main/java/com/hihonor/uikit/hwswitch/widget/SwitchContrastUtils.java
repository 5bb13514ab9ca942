/*
 * Checks whether a resolved switch color equals the built-in spec color for a style. A static
 * block fills colorSchemes with one ContrastColors per widget style, each holding seven hex
 * strings. isAttrColorMatch picks a scheme by style and swaps in the dark scheme under night mode.
 * It then asks that scheme's resolveColor to parse the string for the given attribute id and
 * compares the result channel by channel.
 */
package com.hihonor.uikit.hwswitch.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.Log;

import com.hihonor.uikit.hwswitch.R$attr;
import com.hihonor.uikit.hwswitch.R$style;

import java.util.HashMap;

public abstract class SwitchContrastUtils {
    /**
     * Raw map keyed by autoboxed style ids; because it is public and mutable, any entry put later
     * changes what isAttrColorMatch finds.
     */
    public static HashMap colorSchemes = new HashMap();

    static {
        // Six-digit strings such as "#E5E5E5" parse with alpha 0xFF, while eight-digit ones like
        // "#33256FFF" carry their leading alpha byte, here 0x33.
        ContrastColors light = new ContrastColors().setPaintColor2("#33256FFF")
            .setPaintColor("#E5E5E5")
            .setTrackColor("#256FFF")
            .setTrackOffColor("#E5E5E5")
            .setOffPaintDisableColor("#0C000000")
            .setTrackDisableColor("#33256FFF")
            .setTrackOffDisableColor("#7FE5E5E5");
        colorSchemes.put(R$style.Widget_Magic_HwSwitch, light);
        ContrastColors dark = new ContrastColors().setPaintColor2("#333D7FFF")
            .setPaintColor("#26000000")
            .setTrackColor("#3D7FFF")
            .setTrackOffColor("#616161")
            .setOffPaintDisableColor("#26000000")
            .setTrackDisableColor("#4C3D7FFF")
            .setTrackOffDisableColor("#4C616161");
        colorSchemes.put(R$style.Widget_Magic_HwSwitch_Dark, dark);
        ContrastColors translucent = new ContrastColors().setPaintColor2("#333D7FFF")
            .setPaintColor("#19000000")
            .setTrackColor("#3D7FFF")
            .setTrackOffColor("#60FFFFFF")
            .setOffPaintDisableColor("#0C000000")
            .setTrackDisableColor("#4C3D7FFF")
            .setTrackOffDisableColor("#33FFFFFF");
        colorSchemes.put(R$style.Widget_Magic_HwSwitch_Translucent, translucent);
    }

    /**
     * Returns true only when attrColor equals the scheme color in alpha, red, green and blue,
     * which amounts to comparing the two ints. Example: with the default style in day mode, attrId
     * hnSwitchTrackColor and attrColor 0xFF256FFF, the spec string "#256FFF" gives 0xFF256FFF and
     * the check matches. In night mode the dark string "#3D7FFF" fails on red, 0x25 against 0x3D.
     */
    public static boolean isAttrColorMatch(int attrColor, int attrId, int style, Context context) {
        int resolvedStyle = style;
        // The default style uses the dark scheme while night mode is on
        if (resolvedStyle == R$style.Widget_Magic_HwSwitch) {
            // Only the default style is remapped; Dark and Translucent are looked up as passed.
            Configuration config = context.getResources().getConfiguration();
            if ((config.uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
                resolvedStyle = R$style.Widget_Magic_HwSwitch_Dark;
            }
        }
        // Any style outside the three keyed schemes, including the theme style, yields false.
        if (!colorSchemes.containsKey(resolvedStyle)) {
            return false;
        }
        ContrastColors buildColors = (ContrastColors)colorSchemes.get(resolvedStyle);
        if (buildColors == null) {
            return false;
        }
        // An attrId that resolveColor does not recognise gives 0, so it matches only an attrColor
        // of 0.
        int specColor = buildColors.resolveColor(attrId);
        if (Color.alpha(attrColor) != Color.alpha(specColor)) {
            return false;
        }
        if (Color.red(attrColor) != Color.red(specColor)) {
            return false;
        }
        if (Color.green(attrColor) != Color.green(specColor)) {
            return false;
        }
        if (Color.blue(attrColor) != Color.blue(specColor)) {
            return false;
        }
        return true;
    }

    public static class ContrastColors {
        /**
         * Hex color strings in forms Color.parseColor accepts; every resolveColor call parses them
         * again rather than caching.
         */
        public String paintColor;
        public String offPaintColor;
        public String trackColor;
        public String trackOffColor;
        public String offPaintDisableColor;
        public String trackDisableColor;
        public String trackOffDisableColor;

        public ContrastColors() {
        }

        /**
         * The checks are separate ifs, not else-if. Since the seven attribute ids are distinct, at
         * most one runs, and color keeps 0 when none does.
         */
        public int resolveColor(int attrId) {
            int color = 0;

            try {
                if (attrId == R$attr.hnSwitchPaintColor) {
                    color = Color.parseColor(paintColor);
                }
                if (attrId == R$attr.hnSwitchOffPaintColor) {
                    color = Color.parseColor(offPaintColor);
                }
                if (attrId == R$attr.hnSwitchTrackColor) {
                    color = Color.parseColor(trackColor);
                }
                if (attrId == R$attr.hnSwitchTrackOffColor) {
                    color = Color.parseColor(trackOffColor);
                }
                if (attrId == R$attr.hnSwitchOffPaintDisableColor) {
                    color = Color.parseColor(offPaintDisableColor);
                }
                if (attrId == R$attr.hnSwitchTrackDisableColor) {
                    color = Color.parseColor(trackDisableColor);
                }
                if (attrId == R$attr.hnSwitchTrackOffDisableColor) {
                    color = Color.parseColor(trackOffDisableColor);
                }
            } catch (IllegalArgumentException e) {
                // A malformed string is logged and color stays 0, so isAttrColorMatch compares
                // against 0 instead of failing.
                Log.e("HwContrastUtils", "getAttrColor" + e.getMessage());
            }
            return color;
        }

        /**
         * Fills offPaintColor, the string resolveColor reads for hnSwitchOffPaintColor; like every
         * setter here it returns this for chaining.
         */
        public ContrastColors setPaintColor(String paintColor) {
            this.offPaintColor = paintColor;
            return this;
        }

        /**
         * Fills paintColor, which resolveColor reads for hnSwitchPaintColor.
         */
        public ContrastColors setPaintColor2(String paintColor2) {
            this.paintColor = paintColor2;
            return this;
        }

        public ContrastColors setTrackColor(String trackColor) {
            this.trackColor = trackColor;
            return this;
        }

        public ContrastColors setTrackOffColor(String trackOffColor) {
            this.trackOffColor = trackOffColor;
            return this;
        }

        public ContrastColors setOffPaintDisableColor(String offPaintDisableColor) {
            this.offPaintDisableColor = offPaintDisableColor;
            return this;
        }

        public ContrastColors setTrackDisableColor(String trackDisableColor) {
            this.trackDisableColor = trackDisableColor;
            return this;
        }

        public ContrastColors setTrackOffDisableColor(String trackOffDisableColor) {
            this.trackOffDisableColor = trackOffDisableColor;
            return this;
        }
    }
}
