/*
 * Shows a row of video action buttons (clip, share, delete, select, more, rename) and forwards
 * each tap to one shared listener as the tapped button's view id. The host changes each button's
 * enabled and visible state and the select-all label through the binding, so those calls work only
 * after onCreateView has inflated the layout. After layout, the host can read the root height
 * through a posted callback.
 */
package com.dorbebex.videoplayer.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.dorbebex.videoplayer.R
import com.dorbebex.videoplayer.databinding.FragmentFunctionBinding
import com.dorbebex.videoplayer.popupwindow.OnFunctionPopupItemClickListener
import com.dorbebex.videoplayer.utils.LogUtil

class FunctionFragment : Fragment() {
    private var _binding: FragmentFunctionBinding? = null
    /**
     * Throws NullPointerException if read before onCreateView, and every enable, show and state
     * method below goes through it.
     */
    val binding get() = _binding!!

    /**
     * Receives every button tap; while it is null, taps are dropped because each click handler
     * uses a safe call.
     */
    private var itemClick: OnFunctionPopupItemClickListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentFunctionBinding.inflate(LayoutInflater.from(requireContext()))

        // Each handler passes its own button's resource id, so one listener can branch on it; for
        // example, a tap on the share button delivers R.id.share_btn.
        binding.clipBtn.setOnClickListener {
            itemClick?.onItemClick(R.id.clip_btn)
        }

        binding.shareBtn.setOnClickListener {
            itemClick?.onItemClick(R.id.share_btn)
        }

        binding.deleteBtn.setOnClickListener {
            itemClick?.onItemClick(R.id.delete_btn)
        }

        binding.selectBtn.setOnClickListener {
            itemClick?.onItemClick(R.id.select_btn)
        }

        binding.moreBtn.setOnClickListener {
            itemClick?.onItemClick(R.id.more_btn)
        }

        binding.renameBtn.setOnClickListener {
            itemClick?.onItemClick(R.id.rename_btn)
        }
        return binding.root
    }

    /**
     * Writes the same field as the functionPopupItemClickListener property, so whichever route is
     * called last decides the listener.
     */
    fun setFunctionPopupItemClickListener(itemClick: OnFunctionPopupItemClickListener?) {
        this.itemClick = itemClick
    }

    var functionPopupItemClickListener: OnFunctionPopupItemClickListener?
        get() = itemClick
        /**
         * The explicit JVM name keeps this setter's JVM signature from clashing with
         * setFunctionPopupItemClickListener, which takes the same parameter type.
         */
        @JvmName("assignFunctionPopupItemClickListener") set(value) { itemClick = value }

    /**
     * Clip, share, delete and more stop the container from taking clicks but only grey out its
     * icon and label, so the container's own enabled state is left as it was.
     */
    fun enableClipBtn(enable: Boolean) {
        binding.clipBtn.isClickable = enable
        binding.clipImg.isEnabled = enable
        binding.clipText.isEnabled = enable
    }

    fun enableShareBtn(enable: Boolean) {
        binding.shareBtn.isClickable = enable
        binding.shareImg.isEnabled = enable
        binding.shareText.isEnabled = enable
    }

    fun enableDeleteBtn(enable: Boolean) {
        binding.deleteBtn.isClickable = enable
        binding.deleteImg.isEnabled = enable
        binding.deleteText.isEnabled = enable
    }

    /**
     * Select changes only the container's enabled state and leaves its icon and label as they are.
     */
    fun enableSelectBtn(enable: Boolean) {
        binding.selectBtn.isEnabled = enable
    }

    fun enableMoreBtn(enable: Boolean) {
        binding.moreBtn.isClickable = enable
        binding.moreImg.isEnabled = enable
        binding.moreText.isEnabled = enable
    }

    /**
     * Rename disables the container, icon and label together.
     */
    fun enableRenameBtn(enable: Boolean) {
        binding.renameBtn.isEnabled = enable
        binding.renameImg.isEnabled = enable
        binding.renameText.isEnabled = enable
    }

    /**
     * GONE rather than INVISIBLE takes the button out of layout, so hiding buttons changes the
     * root height that getViewMeasureHeight reports.
     */
    fun showClipBtn(show: Boolean) {
        binding.clipBtn.visibility =
            if (show) View.VISIBLE else View.GONE

    }

    fun showShareBtn(show: Boolean) {
        binding.shareBtn.visibility =
            if (show) View.VISIBLE else View.GONE
    }

    fun showDeleteBtn(show: Boolean) {
        binding.deleteBtn.visibility =
            if (show) View.VISIBLE else View.GONE
    }

    fun showSelectBtn(show: Boolean) {
        binding.selectBtn.visibility =
            if (show) View.VISIBLE else View.GONE
    }

    fun showMoreBtn(show: Boolean) {
        binding.moreBtn.visibility =
            if (show) View.VISIBLE else View.GONE
    }

    fun showRenameBtn(show: Boolean) {
        binding.renameBtn.visibility =
            if (show) View.VISIBLE else View.GONE
    }

    /**
     * True means everything is already selected, so the icon and label switch to the unselect-all
     * action; false shows select-all.
     */
    fun setSelectAllState(isSelectAll: Boolean) {
        // requireContext throws when the fragment is detached, and binding throws before the view
        // exists; either error is logged and the icon and label stay unchanged.
        try {
            if (isSelectAll) {
                binding.selectImg.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.ic_unselect_all
                    )
                )

                binding.selectText.text = requireContext().getText(
                    R.string.common_video_operations_item_unselect_all
                )
            } else {
                binding.selectImg.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.ic_select_all
                    )
                )

                binding.selectText.text = requireContext().getText(
                    R.string.common_video_operations_item_select_all
                )
            }
        } catch (e: Exception) {
            LogUtil.warn("[ VP_UI ]", "setSelectAllState exception: ${e.message}")
        }
    }

    // Get the view measure height after measure
    fun getViewMeasureHeight(onMeasure1: (Int) -> Unit) {
        // Posting defers the read until queued work, including a pending layout pass, has run, so
        // height is the laid-out size rather than zero; the callback runs on the main thread.
        binding.root.post {
            // Get the actual measured height
            val totalHeight = binding.root.height
            // Call the callback with the measured height
            onMeasure1(totalHeight)
        }
    }
}
