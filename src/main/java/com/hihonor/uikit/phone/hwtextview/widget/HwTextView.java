/*
 * Text view subclass that reports its own class name as the widget name; the RemoteView annotation
 * lets it be used in layouts inflated through RemoteViews.
 */
package com.hihonor.uikit.phone.hwtextview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;

@RemoteViews.RemoteView
public class HwTextView extends com.hihonor.uikit.hwtextview.widget.HwTextView {

    @Override
    public String getHonorWidgetName() {
        return HwTextView.class.getName();
    }

    public HwTextView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
