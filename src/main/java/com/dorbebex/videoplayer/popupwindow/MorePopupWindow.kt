/*
 * Builds the main screen's overflow menu for a fragment, combining a layout-mode toggle,
 * navigation entries and a sort selector. The constructor sizes the window to a fixed maximum
 * height, reads the stored layout mode to label the toggle, and wires every click. Navigation goes
 * through the fragment's NavController, and the popup closes only when navigate returns normally.
 * Layout and sort changes are written to an activity-scoped ShareViewModel so other screens of
 * that activity see them. setOnLayoutChangeListener must be called before the toggle is tapped,
 * and setLayoutModeBtnShow later hides items and shrinks the height to fit.
 */
package com.dorbebex.videoplayer.popupwindow

import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController

import com.dorbebex.videoplayer.R
import com.dorbebex.videoplayer.databinding.MorePopupwindowBinding
import com.dorbebex.videoplayer.fragments.MainFragmentDirections
import com.dorbebex.videoplayer.settings.SettingsManager
import com.dorbebex.videoplayer.utils.BigDataReporter
import com.dorbebex.videoplayer.utils.LogUtil
import com.dorbebex.videoplayer.viewmodels.ShareViewModel
import com.dorbebex.videoplayer.widget.SortModeView

class MorePopupWindow(private val fragment: Fragment) : PopupWindow() {

    private lateinit var mSettingsManager: SettingsManager

    private val binding: MorePopupwindowBinding
        get() = _binding!!
    private var _binding: MorePopupwindowBinding? = MorePopupwindowBinding.inflate(
        LayoutInflater.from(fragment.requireContext())
    )

    /**
     * Menu height plus one shadow offset; this is both the initial height and the upper bound used
     * when shrinking.
     */
    private var maxHeight = 0
    /**
     * lateinit with no default, so tapping the layout toggle before setOnLayoutChangeListener
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var changeListener: OnLayoutChangeListener
    /**
     * Scoped to the activity, so fragments of the same activity share this instance.
     */
    private lateinit var shareModels: ShareViewModel

    init {
        contentView = binding.root
        width = fragment.requireContext().resources.getDimensionPixelSize(
            R.dimen.main_more_popup_width
        ) + fragment.requireContext().resources.getDimensionPixelOffset(
            R.dimen.main_more_popup_shadow_height
        ) * 2
        maxHeight = fragment.requireContext().resources.getDimensionPixelSize(
            R.dimen.main_more_popup_height
        ) + fragment.requireContext().resources.getDimensionPixelOffset(
            R.dimen.main_more_popup_shadow_height
        )

        height = maxHeight
        isOutsideTouchable = true
        isFocusable = true
        shareModels =
            ViewModelProvider(fragment.requireActivity()).get(ShareViewModel::class.java)
        mSettingsManager = SettingsManager.getInstance(contentView.context)
        val layoutMode = mSettingsManager.localVideosLayoutMode
        // A positive mode labels the toggle with the grid string, and zero or negative gets the
        // timeline string.
        binding.moreChangeLayoutMode.text = if (layoutMode > 0) {
            contentView.context.getString(R.string.main_more_menu_change_layout_mode_grid)
        } else {
            contentView.context.getString(R.string.main_more_menu_change_layout_mode_timeline)
        }
        binding.moreChangeLayoutMode.setOnClickListener {
            dismiss()
            // Negation flips 1 to -1 and back. layoutMode was captured at construction, so
            // repeated taps on one instance write the same value.
            val newMode = -layoutMode
            mSettingsManager.localVideosLayoutMode = newMode
            changeListener.change()
            shareModels.getChangeLayoutMode().value = newMode
            // Reports the mode being left, not newMode.
            BigDataReporter.reportLayoutMode(layoutMode)
        }

        binding.moreScanFiles.setOnClickListener {
            // navigate can throw, e.g. when the current destination has no such action. dismiss
            // sits inside the try, so a failure only logs and the popup stays open.
            try {
                fragment.findNavController().navigate(
                    MainFragmentDirections.actionMainFragmentToScanFilesFragment()
                )
                dismiss()
            } catch (e: Exception) {
                LogUtil.debug("[ VP_DEBUG ]", "moreScanFiles ${e.message}")
            }
        }

        binding.morePlayHistory.setOnClickListener {
            try {
                fragment.findNavController().navigate(
                    MainFragmentDirections.actionMainFragmentToPlayHistoryFragment()
                )
                dismiss()
            } catch (e: Exception) {
                LogUtil.debug("[ VP_DEBUG ]", "morePlayHistory ${e.message}")
            }
            // Reported whether or not navigation succeeded.
            BigDataReporter.report(990992014)
        }

        binding.morePlaylist.setOnClickListener {
            try {
                fragment.findNavController().navigate(
                    MainFragmentDirections.actionMainFragmentToPlayListFragment()
                )
                dismiss()
            } catch (e: Exception) {
                LogUtil.debug("[ VP_DEBUG ]", "morePlaylist ${e.message}")
            }
        }

        binding.moreSetting.setOnClickListener {
            try {
                fragment.findNavController().navigate(
                    MainFragmentDirections.actionMainFragmentToSettingsFragment()
                )
                dismiss()
            } catch (e: Exception) {
                LogUtil.debug("[ VP_DEBUG ]", "moreSetting ${e.message}")
            }

            BigDataReporter.report(990992019)
        }

        binding.moreHelp.setOnClickListener {
            try {
                fragment.findNavController().navigate(
                    MainFragmentDirections.actionMainFragmentToHelpsFragment()
                )
                dismiss()
            } catch (e: Exception) {
                LogUtil.debug("[ VP_DEBUG ]", "moreHelp ${e.message}")
            }

            BigDataReporter.report(990992020)
        }

        binding.moreSortView.setChangedSortListener(object :
            SortModeView.ChangedCurrentSortListener {
            override fun changed(order: Int) {
                // Publishes the chosen order before closing.
                shareModels.getChangeOrder().value = order
                dismiss()
            }
        })
    }

    fun setLayoutModeBtnShow(show: Boolean) {
        binding.moreChangeLayoutMode.visibility = if (show) View.VISIBLE else View.GONE
        binding.changeLayoutModeDivider.visibility = if (show) View.VISIBLE else View.GONE
        // Reads the stored mode fresh rather than the value captured in init, so it reflects a
        // toggle made since construction.
        val layoutMode =
            SettingsManager.getInstance(this.contentView.context).localVideosLayoutMode
        // The sort view appears only when the toggle is shown and the stored mode is exactly -1.
        setMoreOrderBtnShow(layoutMode == -1 && show)
    }

    private fun setMoreOrderBtnShow(show: Boolean) {
        binding.moreSortView.visibility = if (show) View.VISIBLE else View.GONE
        binding.helpDivider.visibility = if (show) View.VISIBLE else View.GONE
        // With the sort view shown the height is the fixed maximum. Otherwise the content is
        // re-measured and capped, e.g. a maximum of 800 with 600 px of content gives 600.
        height = if (show) {
            maxHeight
        } else {
            binding.root.measure(0, 0)
            binding.root.measuredHeight.coerceAtMost(maxHeight)
        }
    }

    /**
     * Callback run after the toggle has saved the new mode and before the view model is updated.
     */
    interface OnLayoutChangeListener {
        fun change()
    }

    fun setOnLayoutChangeListener(listener: OnLayoutChangeListener) {
        this.changeListener = listener
    }
}
