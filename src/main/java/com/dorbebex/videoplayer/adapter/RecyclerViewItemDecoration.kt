/*
 * Adds spacing around items in the app's wrap-content grid, chosen by span count, each item's
 * column and the layout direction. In a three-column grid every item except view type 3 gets a top
 * gap and side gaps that are wide on the grid's outer edge and narrower inside, with equal gaps on
 * both sides of the centre column. In a four-column grid full-width items after the first get a
 * top gap, and timeline items get a bottom gap plus side gaps set by their column. Any other span
 * count leaves all offsets at zero.
 */
package com.dorbebex.videoplayer.adapter

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dorbebex.videoplayer.R
import com.dorbebex.videoplayer.data.LocalVideoItem
import com.dorbebex.videoplayer.utils.WrapContentGridLayoutManager

class RecyclerViewItemDecoration(private val context: Context) : RecyclerView.ItemDecoration() {
    /**
     * Offsets are read from dimension resources in pixels on every call.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // The base implementation sets all four offsets to 0, so any side not assigned below stays
        // zero.
        super.getItemOffsets(outRect, view, parent, state)
        val itemPosition = parent.getChildAdapterPosition(view)

        // The layout manager must be a WrapContentGridLayoutManager; the cast fails for any other
        // type.
        val gridLayoutManager = parent.layoutManager as WrapContentGridLayoutManager
        if (parent.layoutManager is WrapContentGridLayoutManager) {
            // Three-column case; view type 3 is left out and keeps zero offsets.
            if (gridLayoutManager.getSpanCount() == 3 && gridLayoutManager.getItemViewType(view) != 3) {
                outRect.top = context.resources.getDimensionPixelSize(R.dimen.grid_layout_recyclerview_item_bottom_space)
                // Left column in LTR: the outer dimension goes on the left, facing the grid edge,
                // and the inner on the right. RTL mirrors this to left=inner, right=outer, so the
                // wide gap stays on the edge side.
                if (gridLayoutManager.spanSizeLookup.getSpanIndex(itemPosition, gridLayoutManager.spanCount) == 0) {
                    if (gridLayoutManager.getLayoutDirection() == View.LAYOUT_DIRECTION_LTR) {
                        outRect.left =
                            context.resources.getDimensionPixelSize(R.dimen.grid_layout_recyclerview_item_out_both_sides_space)
                        outRect.right =
                            context.resources.getDimensionPixelSize(R.dimen.grid_layout_recyclerview_item_in_both_sides_space)
                    } else {
                        outRect.left =
                            context.resources.getDimensionPixelSize(R.dimen.grid_layout_recyclerview_item_in_both_sides_space)
                        outRect.right =
                            context.resources.getDimensionPixelSize(R.dimen.grid_layout_recyclerview_item_out_both_sides_space)
                    }
                } else if (gridLayoutManager.spanSizeLookup.getSpanIndex(itemPosition, gridLayoutManager.spanCount) == 1) {
                    // The centre column gets the same middle space on both sides.
                    outRect.left = context.resources.getDimensionPixelSize(R.dimen.grid_layout_recyclerview_item_middle_space)
                    outRect.right = context.resources.getDimensionPixelSize(R.dimen.grid_layout_recyclerview_item_middle_space)
                } else if (gridLayoutManager.spanSizeLookup.getSpanIndex(
                        itemPosition,
                        gridLayoutManager.spanCount
                    ) == 2
                ) {
                    // The right column mirrors the left: in LTR left=inner, right=outer, and RTL
                    // swaps them.
                    if (gridLayoutManager.getLayoutDirection() == View.LAYOUT_DIRECTION_LTR) {
                        outRect.left =
                            context.resources.getDimensionPixelSize(R.dimen.grid_layout_recyclerview_item_in_both_sides_space)
                        outRect.right =
                            context.resources.getDimensionPixelSize(R.dimen.grid_layout_recyclerview_item_out_both_sides_space)
                    } else {
                        outRect.left =
                            context.resources.getDimensionPixelSize(R.dimen.grid_layout_recyclerview_item_out_both_sides_space)
                        outRect.right =
                            context.resources.getDimensionPixelSize(R.dimen.grid_layout_recyclerview_item_in_both_sides_space)
                    }
                }
            } else if (gridLayoutManager.spanCount == 4 && gridLayoutManager.getItemViewType(view) != 3) {
                // Span size 4 means the item fills the row. For any such item but the first, top
                // is head-top minus item-bottom, so together with the bottom gap that timeline
                // items in the row above carry, the space totals the head-top dimension. Example:
                // head top 24px and item bottom 8px give a top of 16px.
                if (gridLayoutManager.spanSizeLookup.getSpanSize(itemPosition) == 4) {
                    if (itemPosition != 0) {
                        outRect.top =
                            context.resources.getDimensionPixelOffset(R.dimen.time_layout_recyclerview_head_item_top_space) - context.resources.getDimensionPixelOffset(
                                R.dimen.time_layout_recyclerview_item_bottom_space
                            )
                    }
                }

                // Timeline items get a bottom gap. Their side offsets are assigned as left/right
                // without checking layout direction.
                if (gridLayoutManager.getItemViewType(view) == LocalVideoItem.Type.ITEMTIMELINE.value) {
                    outRect.bottom =
                        context.resources.getDimensionPixelSize(R.dimen.time_layout_recyclerview_item_bottom_space)
                    // Column 0 only gets right space and column 3 only left space, so their outer
                    // sides stay 0; columns 1 and 2 get both sides.
                    if (gridLayoutManager.spanSizeLookup.getSpanIndex(itemPosition, gridLayoutManager.spanCount) == 0) {
                        outRect.right =
                            context.resources.getDimensionPixelSize(R.dimen.time_layout_recyclerview_item_out_in_both_sides_space)
                    } else if (gridLayoutManager.spanSizeLookup.getSpanIndex(itemPosition, gridLayoutManager.spanCount) == 3) {
                        outRect.left =
                            context.resources.getDimensionPixelSize(R.dimen.time_layout_recyclerview_item_out_in_both_sides_space)
                    } else if (gridLayoutManager.spanSizeLookup.getSpanIndex(itemPosition, gridLayoutManager.spanCount) == 1) {
                        outRect.left =
                            context.resources.getDimensionPixelSize(R.dimen.time_layout_recyclerview_item_in_out_both_sides_space)
                        outRect.right =
                            context.resources.getDimensionPixelSize(R.dimen.time_layout_recyclerview_item_in_in_both_sides_space)
                    } else if (gridLayoutManager.spanSizeLookup.getSpanIndex(itemPosition, gridLayoutManager.spanCount) == 2) {
                        outRect.left =
                            context.resources.getDimensionPixelSize(R.dimen.time_layout_recyclerview_item_in_in_both_sides_space)
                        outRect.right =
                            context.resources.getDimensionPixelSize(R.dimen.time_layout_recyclerview_item_in_out_both_sides_space)
                    }
                }
            }
        }
    }
}
