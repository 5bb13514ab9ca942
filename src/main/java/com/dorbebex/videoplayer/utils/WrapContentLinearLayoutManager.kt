package com.dorbebex.videoplayer.utils

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A LinearLayoutManager that survives the adapter's data changing under a pending layout: the
 * "Inconsistency detected" IndexOutOfBoundsException is logged and the pass skipped, and the next
 * layout pass draws the current data.
 */
class WrapContentLinearLayoutManager(context: Context?) : LinearLayoutManager(context) {

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            LogUtil.error("WrapContentLinearLayoutManager", "onLayoutChildren: ${e.message}")
        }
    }
}
