/*
 * Stand-in for com.hihonor.uikit.hwswitch.widget.HwSwitch, the device maker's on/off switch widget,
 * which no registry serves. Written from its callers (compose/SettingsCompose.kt builds it in
 * AndroidView with HwSwitch(context) and uses isFocusable, isChecked and setOnCheckedChangeListener,
 * all inherited), and from the library's own subclass uikit/phone/hwswitch/widget/HwSwitch.java
 * (constructor (Context, AttributeSet), getHonorWidgetName). It is AppCompat's SwitchCompat, so it
 * toggles on click and reports the change to its CompoundButton.OnCheckedChangeListener.
 */
package com.hihonor.uikit.hwswitch.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;

public class HwSwitch extends SwitchCompat {
    public HwSwitch(@NonNull Context context) {
        super(context);
    }

    public HwSwitch(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The widget's class name; subclasses answer their own. */
    public String getHonorWidgetName() {
        return HwSwitch.class.getName();
    }
}
