/*
 * Shows four sort choices as radio buttons and stores the chosen column and direction in
 * SettingsManager. localVideosOrderMode holds the column index, 0 to 3, and the sign of
 * localVideosSortOrder holds the direction. On creation the layout is inflated and attached, and
 * initView checks and labels the button for the stored mode. itemClick then wires each button to
 * changedSort, which rewrites both settings and notifies the listener and BigDataReporter.
 */
package com.dorbebex.videoplayer.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.RadioButton
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import com.dorbebex.videoplayer.R
import com.dorbebex.videoplayer.databinding.LayoutSortBinding
import com.dorbebex.videoplayer.settings.SettingsManager
import com.dorbebex.videoplayer.utils.BigDataReporter
import kotlin.math.abs

@StabilityInferred(parameters = 0)
class SortModeView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private val mSortLayoutBinding: LayoutSortBinding
    private var mSettingsManager: SettingsManager
    /**
     * This is lateinit, so setChangedSortListener must be called before any sort button is
     * clicked, or changedSort throws UninitializedPropertyAccessException.
     */
    private lateinit var mChangedSortListener: ChangedCurrentSortListener

    interface ChangedCurrentSortListener {
        fun changed(sortValue: Int)
    }

    init {
        val inflater = LayoutInflater.from(context)
        mSortLayoutBinding = LayoutSortBinding.inflate(inflater, this, false)
        mSettingsManager = SettingsManager(context)
        addView(mSortLayoutBinding.root)
        initView()
        itemClick()
    }

    fun initView() {
        // Child index of the selected button: sum of 0..mode
        var buttonIndex = 0
        val position = mSettingsManager.localVideosOrderMode
        if (position >= 0) {
            // Mode 2 gives 0+1+2 = 3 and mode 3 gives 6, while a negative mode leaves index 0.
            for (i in 0..position) {
                buttonIndex += i
            }
        }
        // If the child at that index is not a RadioButton, the next child is cast instead, and it
        // throws ClassCastException if that one is not a RadioButton either.
        val radioButton = mSortLayoutBinding.root.getChildAt(buttonIndex) is RadioButton
        val sortButton = if (radioButton) {
            mSortLayoutBinding.root.getChildAt(buttonIndex)
        } else {
            mSortLayoutBinding.root.getChildAt(buttonIndex + 1)
        } as RadioButton
        setRadioButtonText(sortButton)
        setRadioButtonDrawable(sortButton)
        sortButton.isChecked = true
    }

    private fun setRadioButtonText(sortButton: RadioButton) {
        val sortValue = mSettingsManager.localVideosSortOrder
        val mode = mSettingsManager.localVideosOrderMode
        val mDescendingSort = listOf(context.getString(R.string.main_more_menu_order_by_modified_time_desc),
            context.getString(R.string.main_more_menu_order_by_duration_desc),
            context.getString(R.string.main_more_menu_order_by_file_size_desc),
            context.getString(R.string.main_more_menu_order_by_file_name_desc))
        val mAscendSort = listOf(context.getString(R.string.main_more_menu_order_by_modified_time_ascend),
            context.getString(R.string.main_more_menu_order_by_duration_ascend),
            context.getString(R.string.main_more_menu_order_by_file_size_ascend),
            context.getString(R.string.main_more_menu_order_by_file_name_ascend))
        // Mode indexes both lists, so it must be 0 to 3, in the same order as the wiring in
        // itemClick. Any negative order value picks the descending label.
        sortButton.text = if (sortValue < 0) mDescendingSort[mode] else mAscendSort[mode]
    }

    private fun setRadioButtonDrawable(sortButton: RadioButton) {
        sortButton.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
            if (mSettingsManager.localVideosSortOrder == -1) {
                ContextCompat.getDrawable(context, R.drawable.ic_main_order_by_descending)
            } else {
                ContextCompat.getDrawable(context, R.drawable.ic_main_order_by)
            }, null)
    }

    fun itemClick() {
        mSortLayoutBinding.moreOrderByModifiedTime.setOnClickListener { changedSort(0) }
        mSortLayoutBinding.moreOrderByDuration.setOnClickListener { changedSort(1) }
        mSortLayoutBinding.moreOrderBySize.setOnClickListener { changedSort(2) }
        mSortLayoutBinding.moreOrderByName.setOnClickListener { changedSort(3) }
    }

    fun changedSort(index: Int) {
        val sortValue = mSettingsManager.localVideosSortOrder
        var newSortVal = 1
        val mode = mSettingsManager.localVideosOrderMode
        // Clicking the current column flips the direction, so 1 becomes -1 and -1 becomes 1.
        // Clicking another column keeps the magnitude but forces it negative, so a stored 1
        // becomes -1. A stored 0 stays 0.
        if (index == mode) {
            newSortVal *= -sortValue
        } else {
            newSortVal *= -abs(sortValue)
        }
        mSettingsManager.localVideosSortOrder = newSortVal
        mSettingsManager.localVideosOrderMode = index
        // The listener receives the order value read before the change plus the new index, while
        // the reporter below reads the newly stored order.
        mChangedSortListener.changed(sortValue + index)
        BigDataReporter.reportSortMode(mSettingsManager.localVideosSortOrder, index)
    }

    fun setChangedSortListener(listener: ChangedCurrentSortListener) {
        mChangedSortListener = listener
    }
}
