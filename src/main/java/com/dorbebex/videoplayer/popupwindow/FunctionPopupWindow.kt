/*
 * Shows a full-width strip of clip, share, delete, select, more and rename buttons in a
 * PopupWindow. Each tap goes to the supplied listener as the tapped button's view id. Callers
 * switch each button on or off and show or hide it, and they swap the select button between
 * select-all and unselect-all. They can also read the strip's laid-out height through a callback.
 * The popup has no background, does not take focus and does not react to outside touches, so key
 * input stays with the host window.
 */
package com.dorbebex.videoplayer.popupwindow

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.dorbebex.videoplayer.R
import com.dorbebex.videoplayer.databinding.FunctionPopupwindowBinding
import com.dorbebex.videoplayer.utils.LogUtil

class FunctionPopupWindow(
    private val fragment: Fragment,
    private val itemClick: OnFunctionPopupItemClickListener
) : PopupWindow() {

    /**
     * This is assigned only in init and never cleared in this class, so the !! in binding cannot
     * fail after construction.
     */
    private var _binding: FunctionPopupwindowBinding? = null
    private val binding get() = _binding!!

    init {
        // requireContext throws if the fragment is not attached, so the popup must be built while
        // the fragment is attached.
        _binding = FunctionPopupwindowBinding.inflate(LayoutInflater.from(fragment.requireContext()))
        contentView = binding.root
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        setBackgroundDrawable(null)
        isOutsideTouchable = false
        isFocusable = false

        // Each button passes its own R.id, so a single listener can tell the buttons apart with a
        // when on the id.
        binding.clipBtn.setOnClickListener { itemClick.onItemClick(R.id.clip_btn) }
        binding.shareBtn.setOnClickListener { itemClick.onItemClick(R.id.share_btn) }
        binding.deleteBtn.setOnClickListener { itemClick.onItemClick(R.id.delete_btn) }
        binding.selectBtn.setOnClickListener { itemClick.onItemClick(R.id.select_btn) }
        binding.moreBtn.setOnClickListener { itemClick.onItemClick(R.id.more_btn) }
        binding.renameBtn.setOnClickListener { itemClick.onItemClick(R.id.rename_btn) }
    }

    /**
     * The container, icon and label are switched together so that all three draw their disabled
     * look.
     */
    fun enableClipBtn(enable: Boolean) {
        binding.clipBtn.isEnabled = enable
        binding.clipImg.isEnabled = enable
        binding.clipText.isEnabled = enable
    }

    fun enableShareBtn(enable: Boolean) {
        binding.shareBtn.isEnabled = enable
        binding.shareImg.isEnabled = enable
        binding.shareText.isEnabled = enable
    }

    fun enableDeleteBtn(enable: Boolean) {
        binding.deleteBtn.isEnabled = enable
        binding.deleteImg.isEnabled = enable
        binding.deleteText.isEnabled = enable
    }

    /**
     * Unlike the other buttons, only the select container changes here, and its icon and label
     * keep their enabled state.
     */
    fun enableSelectBtn(enable: Boolean) {
        binding.selectBtn.isEnabled = enable
    }

    fun enableMoreBtn(enable: Boolean) {
        binding.moreBtn.isEnabled = enable
        binding.moreImg.isEnabled = enable
        binding.moreText.isEnabled = enable
    }

    fun enableRenameBtn(enable: Boolean) {
        binding.renameBtn.isEnabled = enable
        binding.renameImg.isEnabled = enable
        binding.renameText.isEnabled = enable
    }

    /**
     * GONE, not INVISIBLE, so a hidden button gives up its space in the strip.
     */
    fun showClipBtn(isVisible: Boolean) {
        binding.clipBtn.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    fun showShareBtn(isVisible: Boolean) {
        binding.shareBtn.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    fun showDeleteBtn(isVisible: Boolean) {
        binding.deleteBtn.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    fun showSelectBtn(isVisible: Boolean) {
        binding.selectBtn.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    fun showMoreBtn(isVisible: Boolean) {
        binding.moreBtn.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    fun showRenameBtn(isVisible: Boolean) {
        binding.renameBtn.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * When all items are selected, the button offers unselect-all, and otherwise it offers
     * select-all. An exception, for example from requireContext on a detached fragment, is logged
     * as a warning and does not crash the app.
     */
    fun setSelectAllState(isSelectAll: Boolean) {
        try {
            if (isSelectAll) {
                binding.selectImg.setImageDrawable(
                    ContextCompat.getDrawable(fragment.requireContext(), R.drawable.ic_unselect_all))
                binding.selectText.text = fragment.requireContext().getText(R.string.common_video_operations_item_unselect_all)
            } else {
                binding.selectImg.setImageDrawable(
                    ContextCompat.getDrawable(fragment.requireContext(), R.drawable.ic_select_all))
                binding.selectText.text = fragment.requireContext().getText(R.string.common_video_operations_item_select_all)
            }
        } catch (ex: Exception) {
            LogUtil.warn("[ VP_UI ]", "setSelectAllState exception: ${ex.message}")
        }
    }

    /**
     * The read runs in post, after the messages already queued on the UI thread. These usually
     * include the pending layout, so the height reported is more likely the measured value than 0.
     * The callback runs on the UI thread.
     */
    fun getViewMeasureHeight(callback: (Int) -> Unit) {
        binding.root.post {
            callback(binding.root.height)
        }
    }
}
