/*
 * Shows a dialog pinned to the bottom of the screen that lists SubtitlesEntity options in a
 * RecyclerView with one entry marked as selected. A tapped entry is reported through
 * OnOptionSelectedListener, and then the dialog closes. Callers pass the title, items, selected
 * index and listener through the setters. onCreateView reads these values to build or refresh the
 * SubtitleStyleAdapter, and onStart sizes and places the window. Tapping an item or the cancel
 * button dismisses the dialog.
 */
package com.dorbebex.videoplayer.view

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.dorbebex.videoplayer.R
import com.dorbebex.videoplayer.adapter.SubtitleStyleAdapter
import com.dorbebex.videoplayer.databases.entities.SubtitlesEntity
import com.dorbebex.videoplayer.databinding.PopupSubtitlesStyleSwitchBinding
import com.dorbebex.videoplayer.utils.WrapContentLinearLayoutManager

class CustomDialog : DialogFragment() {
    /**
     * Holds the inflated layout from onCreateView onward; the binding getter below throws if it is
     * read while this is null.
     */
    private var _binding: PopupSubtitlesStyleSwitchBinding? = null

    private val binding
        get() = _binding!!
    private lateinit var listView: RecyclerView
    private lateinit var titleTextView: TextView
    private lateinit var cancelButton: TextView
    private lateinit var onOptionSelectedListener: OnOptionSelectedListener
    /**
     * Index handed to the adapter to mark the current entry. A tap overwrites it, so a later
     * onCreateView on the same instance marks the tapped entry.
     */
    private var selectIndex: Int = 0
    private lateinit var items: ArrayList<SubtitlesEntity>
    private lateinit var title: String
    /**
     * Kept across view recreation of the same instance, so the existing adapter is refreshed
     * instead of rebuilt.
     */
    private var adapter:SubtitleStyleAdapter ? = null
    /**
     * Item count above which the list gets a fixed height instead of wrapping its rows.
     */
    private val maxSize = 5

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        _binding = PopupSubtitlesStyleSwitchBinding.inflate(inflater, container, false)
        // A dialog recreated by the framework has none of the setters' fields, so it closes and
        // returns the bare root without reading them.
        if (::title.isInitialized.not()) {
            dismiss()
            return binding.root
        }
        listView = binding.recSubtitlesStyle
        titleTextView = binding.titleSubtitlesPopup
        cancelButton = binding.btnCancelSubtitleSet
        titleTextView.text = title
        val layoutManager = WrapContentLinearLayoutManager(context)
        // The first view creation builds the adapter from items and selectIndex. Later creations
        // push the current index and items into that adapter and redraw every row.
        if (adapter == null) {
            adapter = SubtitleStyleAdapter(items,selectIndex)
        } else {
            adapter!!.selectIndex = selectIndex
            adapter!!.setData(items)
            adapter!!.notifyDataSetChanged()
        }
        // The tapped position indexes items directly, so items must hold the same entries the
        // adapter shows.
        adapter!!.setOnItemClickListener(object : SubtitleStyleAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                selectIndex = position
                onOptionSelectedListener.onOptionSelected(items[position], position)
                dismiss()
            }
        })
        // With 6 items the list is capped at video_player_subtitle_list_max_height and scrolls.
        // With 5 or fewer items it wraps its rows.
        listView.layoutParams.height =
            if (items.size > maxSize) {
                requireContext()
                    .resources
                    .getDimensionPixelSize(R.dimen.video_player_subtitle_list_max_height)
                // 具体的最大高度
            } else {
            ViewGroup.LayoutParams.WRAP_CONTENT // 使用内容的高度
        }
        listView.layoutManager = layoutManager
        listView.adapter = adapter
        cancelButton.setOnClickListener {
            dismiss()
        }
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // 设置 DialogFragment 的大小
        val window = dialog?.window
        // dialog?.window is null when no dialog exists, and then all window styling is skipped.
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent)
            // 调整宽度以适应父窗口
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // The full-width window is anchored at the bottom, dims what lies behind it by 0.2 and
            // resizes for the soft keyboard.
            window.setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
            window.setWindowAnimations(R.style.popPortraitAnim)
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            window.setDimAmount(0.2f)
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // Pads the content by video_player_view_margin_12 on the left and right and by
            // video_player_popup_setting_padding_h at the bottom, so it stays clear of the side
            // and bottom screen edges.
            window.decorView.setPadding(window.context.resources.getDimensionPixelSize(R.dimen.video_player_view_margin_12), 0, window.context.resources.getDimensionPixelSize(R.dimen.video_player_view_margin_12), window.context.resources.getDimensionPixelSize(R.dimen.video_player_popup_setting_padding_h))
        }
    }

    fun setSelectIndex(position: Int) {
        selectIndex = position
    }

    /**
     * setTitle and setItems must run before the view is created. Without a title the dialog
     * dismisses itself, and items is read directly after the title check.
     */
    fun setTitle(title: String) {
        this.title = title
    }

    /**
     * The list is kept by reference, so whatever the caller's list holds when the view is created
     * is what the dialog shows.
     */
    fun setItems(items: ArrayList<SubtitlesEntity>) {
        this.items = items
    }

    fun setOnOptionSelectedListener(listener: OnOptionSelectedListener) {
        onOptionSelectedListener = listener
    }

    /**
     * Receives the tapped entry and its position in items, and the dialog dismisses itself right
     * after this call.
     */
    interface OnOptionSelectedListener {
        fun onOptionSelected(style: SubtitlesEntity, position: Int)
    }
}
