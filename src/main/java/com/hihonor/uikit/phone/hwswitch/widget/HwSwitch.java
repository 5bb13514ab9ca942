/*
 * Switch subclass whose only change is to report its own fully qualified class name as the widget
 * name.
 */
package com.hihonor.uikit.phone.hwswitch.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

public class HwSwitch extends com.hihonor.uikit.hwswitch.widget.HwSwitch {

    @Override
    public String getHonorWidgetName() {
        return HwSwitch.class.getName();
    }

    public HwSwitch(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
