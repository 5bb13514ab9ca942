/*
 * Provides data binding adapters that set a view's bottom margin and its top and bottom padding
 * from layout attributes.
 */
package com.dorbebex.videoplayer.bind

import android.view.View
import android.view.ViewGroup
import androidx.databinding.BindingAdapter
import com.dorbebex.videoplayer.R

abstract class CustomBind {
    /**
     * 动态修改底部边距与上下内边距
     */
    companion object {
        // 值为 0 时使用默认的 12dp 底部边距
        @BindingAdapter("customMarginBottom")
        @JvmStatic
        fun setCustomMarginBottom(view: View, value: Float) {
            val params: ViewGroup.LayoutParams = view.layoutParams
            // Views whose layout params carry no margins are left unchanged. The value is used as
            // pixels, so 8.7f becomes 8, and 0 is replaced by the dp_12 dimension.
            if (params is ViewGroup.MarginLayoutParams) {
                params.bottomMargin =
                    if (value.equals(0f)) view.resources.getDimensionPixelSize(R.dimen.dp_12) else value.toInt()
                view.layoutParams = params
            }
        }

        @BindingAdapter("paddingTop", "paddingBottom")
        @JvmStatic
        fun setPadding(view: View, paddingTop: Int, paddingBottom: Int) {
            // Both attributes must be set together, and left and right padding are kept.
            view.setPadding(view.paddingLeft, paddingTop, view.paddingRight, paddingBottom)
        }
    }
}
