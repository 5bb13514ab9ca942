package com.dorbebex.videoplayer.utils

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A GridLayoutManager that survives the adapter's data changing under a pending layout: the
 * "Inconsistency detected" IndexOutOfBoundsException is logged and the pass skipped, and the next
 * layout pass draws the current data.
 */
class WrapContentGridLayoutManager(context: Context?, spanCount: Int) :
    GridLayoutManager(context, spanCount) {

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            LogUtil.error("WrapContentGridLayoutManager", "onLayoutChildren: ${e.message}")
        }
    }
}
