/*
 * Shows the item_no_support_files layout in a focusable popup, 350 pixels wide, whose height wraps
 * its content.
 */
package com.dorbebex.videoplayer.popupwindow

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.dorbebex.videoplayer.R

class ScannerPopupWindow(context: Context?) : PopupWindow() {
    private var mContentView: View? = null
    private var mContext: Context? = null

    init {
        // With a null root, the layout's own root layout params are ignored, so the sizes set
        // below decide the popup's size.
        mContentView = LayoutInflater.from(context).inflate(
            R.layout.item_no_support_files,
            null
        )

        contentView = mContentView
        mContext = context
        // This value is in raw pixels, not dp, so the popup looks narrower on denser screens.
        width = 350
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
    }
}
