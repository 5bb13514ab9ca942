/*
 * Shows a popup of four video actions, and each tap passes the tapped item's resource id to the
 * supplied listener. The constructor sizes the window once by measuring the content without
 * constraints and capping its height at half the display. The height it settles on is kept so
 * callers can read it through getViewMeasureHeight. The setters relabel the hide item or enable
 * items after construction.
 */
package com.dorbebex.videoplayer.popupwindow

import android.content.Context
import android.view.LayoutInflater
import android.widget.PopupWindow

import com.dorbebex.videoplayer.R
import com.dorbebex.videoplayer.databinding.FunctionMorePopupwindowBinding

class FunctionMorePopupWindow(private val context: Context, private val itemClick: OnFunctionPopupItemClickListener) :
    PopupWindow(context) {

    /**
     * Non-null accessor over _binding, which is assigned at construction and never cleared here.
     */
    private val binding: FunctionMorePopupwindowBinding
        get() = _binding!!
    private var _binding: FunctionMorePopupwindowBinding? = FunctionMorePopupwindowBinding.inflate(
        LayoutInflater.from(context)
    )

    private var mHeight = 0

    init {
        contentView = binding.root
        // Width is the menu width plus four shadow offsets; MorePopupWindow adds only two.
        width = context.resources.getDimensionPixelOffset(R.dimen.main_more_popup_width) +
                context.resources.getDimensionPixelOffset(R.dimen.main_more_popup_shadow_height) * 4

        setBackgroundDrawable(null)
        // A zero spec is MeasureSpec.UNSPECIFIED, so this yields the content's natural height;
        // e.g. on a 2000 px display the cap is 1000, and 1200 px of content gets height 1000.
        binding.root.measure(0, 0)

        val maxHeight = context.resources.displayMetrics.heightPixels / 2
        if (binding.root.measuredHeight > maxHeight) {
            height = maxHeight
            mHeight = maxHeight
        }else{
            // Content fits, so the window's height is left unchanged and only mHeight records the
            // measured value.
            mHeight = binding.root.measuredHeight
        }
        isOutsideTouchable = true
        isFocusable = true

        binding.addPlayList.setOnClickListener {
            itemClick.onItemClick(R.id.add_play_list)
        }

        binding.hideVideo.setOnClickListener {
            itemClick.onItemClick(R.id.hide_video)
        }

        binding.renameVideo.setOnClickListener {
            itemClick.onItemClick(R.id.rename_video)
        }

        binding.videoDetail.setOnClickListener {
            itemClick.onItemClick(R.id.video_detail)
        }
    }

    fun setVideoHideState(isHide: Boolean) {
        if (isHide) {
            binding.hideVideo.text = context.getString(R.string.common_video_operations_item_unhide)
        } else {
            binding.hideVideo.text = context.getString(R.string.common_video_operations_item_hide)
        }
    }

    fun enableVideoRenameBtn(enable: Boolean){
        binding.renameVideo.isEnabled = enable
    }

    fun enableVideoDetailBtn(enable: Boolean){
        binding.videoDetail.isEnabled = enable
    }

    /**
     * Invokes the callback at once with the height fixed in the constructor; later enable or label
     * changes do not update it.
     */
    fun getViewMeasureHeight(onMeasure1: (Int) -> Unit) {
        onMeasure1(mHeight)
    }
}
