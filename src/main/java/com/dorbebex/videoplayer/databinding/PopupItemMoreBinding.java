/*
 * Data binding holder for the popup_item_more layout: it keeps the deleteBtnItem view and inflates
 * the layout through data binding.
 */
package com.dorbebex.videoplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dorbebex.videoplayer.R;

@SuppressWarnings("unchecked")
public abstract class PopupItemMoreBinding extends ViewDataBinding {

    public final TextView deleteBtnItem;

    public PopupItemMoreBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                   TextView deleteBtnItem) {
        super(_bindingComponent, _root, _localFieldCount);
        this.deleteBtnItem = deleteBtnItem;
    }

    public static PopupItemMoreBinding inflate(@NonNull LayoutInflater inflater) {
        // Supplies the default data binding component for callers that have none.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static PopupItemMoreBinding inflate(@NonNull LayoutInflater inflater,
                                               Object component) {
        // The layout is inflated with no parent and is not attached, so the caller must add the
        // root view itself.
        return ViewDataBinding.<PopupItemMoreBinding>inflateInternal(inflater, R.layout.popup_item_more, null, false, component);
    }

}
