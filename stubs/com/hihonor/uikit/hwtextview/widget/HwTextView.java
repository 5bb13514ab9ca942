/*
 * Stand-in for com.hihonor.uikit.hwtextview.widget.HwTextView, the device maker's text view widget,
 * which no registry serves. Written from its one caller, the library's own subclass
 * uikit/phone/hwtextview/widget/HwTextView.java (constructor (Context, AttributeSet) and the
 * getHonorWidgetName it overrides). It is AppCompat's AppCompatTextView.
 */
package com.hihonor.uikit.hwtextview.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

public class HwTextView extends AppCompatTextView {
    public HwTextView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The widget's class name; subclasses answer their own. */
    public String getHonorWidgetName() {
        return HwTextView.class.getName();
    }
}
