package com.hihonor.uikit.hwadvancednumberpicker.utils;

import android.view.ViewConfiguration;

/**
 * Common constant values of the number picker
 *
 */
public abstract class HwConstants {

    /**
     * Delay before the input controls are shown after a press
     */
    public static final int SHOW_INPUT_CONTROLS_DELAY_MILLIS = ViewConfiguration.getDoubleTapTimeout();
}
