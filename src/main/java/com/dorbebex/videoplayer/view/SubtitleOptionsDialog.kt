/*
 * Shows a bottom-anchored dialog that lists string options for subtitle color, size or language
 * and reports the chosen one. The caller must call setTitle, setType, setItems and
 * setOnOptionSelectedListener (and may call setSelectIndex) before the view is created;
 * onCreateView reads these fields to fill the title and to build or refresh the
 * SubtitleStyleAdapter. A click stores the position, passes the item text and index to the
 * listener method for the clicked type, and dismisses.
 */
package com.dorbebex.videoplayer.view

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView

import com.dorbebex.videoplayer.R
import com.dorbebex.videoplayer.adapter.SubtitleStyleAdapter
import com.dorbebex.videoplayer.databinding.PopupSubtitlesStyleSwitchBinding
import com.dorbebex.videoplayer.utils.WrapContentLinearLayoutManager

/**
 * 字幕選項對話框類，繼承自 DialogFragment。
 *
 */
class SubtitleOptionsDialog : DialogFragment() {
    // ViewBinding 實例
    private var _binding: PopupSubtitlesStyleSwitchBinding? = null
    /**
     * Non-null only between onCreateView and onDestroyView; reading it outside that span throws.
     */
    private val binding get() = _binding!!

    // RecyclerView 列表視圖
    private lateinit var listView: RecyclerView

    // 適配器
    private var adapter: SubtitleStyleAdapter? = null
    // 列表可視項目最大數量
    private val maxSize = 5
    // 當前選中的項目索引
    private var selectIndex = 0
    // 對話框標題
    private lateinit var title: String
    // 字幕選項對話框類型
    private lateinit var type: Type
    // 顯示的項目列表
    private lateinit var items: List<String>
    // 選項選中的監聽器
    private lateinit var onOptionSelectedListener: OnOptionSelectedListener

    // 標題文本視圖
    private lateinit var titleTextView: TextView
    // 取消按鈕文本視圖
    private lateinit var cancelButton: TextView

    /**
     * 枚舉類型，表示字幕的顏色、大小、語言選項。
     */
    enum class Type {
        COLOR, SIZE, LANGUAGE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // 初始化 ViewBinding
        _binding = PopupSubtitlesStyleSwitchBinding.inflate(inflater, container, false)
        // Without a title the dialog is dismissed at once and the unwired root is returned. Once
        // title is set, items and type are read unchecked, so they must be set as well.
        if (::title.isInitialized.not()) {
            dismiss()
            return binding.root
        }

        // 初始化 RecyclerView 和相關 UI 元素
        listView = binding.recSubtitlesStyle
        titleTextView = binding.titleSubtitlesPopup
        cancelButton = binding.btnCancelSubtitleSet
        titleTextView.text = title

        // 使用自定義的 LinearLayoutManager
        val layoutManager = WrapContentLinearLayoutManager(context)

        // 設置適配器
        if (adapter == null) {
            // The adapter is created once and kept across view recreation; it receives a mutable
            // copy of items and the current selection.
            adapter = SubtitleStyleAdapter(items.toMutableList(), type, selectIndex)
        } else {
            // On a reused adapter, the current selection and items are pushed in before a full
            // refresh, so setter calls made since the last view show up when it is rebuilt.
            adapter!!.setSelectIndex(selectIndex)
            adapter!!.setData(items)
            adapter!!.notifyDataSetChanged()
        }
        adapter!!.setOnItemClickListener(object : SubtitleStyleAdapter.OnItemClickListener {
            // This type parameter shadows the field, so the callback chosen depends on the type
            // the adapter reports.
            override fun onItemClick(position: Int, type: Type) {
                // Stored so that, if the same instance is shown again, the adapter is rebuilt with
                // this position selected.
                selectIndex = position
                // 根據不同類型的字幕選項觸發相應的回調
                when (type) {
                    Type.COLOR -> {
                        onOptionSelectedListener.onFontColorOptionSelected(items[position], position)
                    }
                    Type.SIZE -> {
                        onOptionSelectedListener.onFontSizeOptionSelected(items[position], position)
                    }
                    Type.LANGUAGE -> {
                        onOptionSelectedListener.onLanguageOptionSelected(items[position], position)
                    }
                }

                dismiss()
            }

        })

        // 根據項目數量設置 RecyclerView 的高度
        val params = listView.layoutParams
        // More than maxSize items caps the list at a fixed height so that it scrolls. For example,
        // 6 items use the max-height dimension, while 5 or fewer wrap their content.
        params.height = if (items.size > maxSize) {
            requireContext().resources.getDimensionPixelSize(R.dimen.video_player_subtitle_list_max_height) // maxHeight
        } else {
            ViewGroup.LayoutParams.WRAP_CONTENT // defaultHeight
        }
        listView.layoutManager = layoutManager
        listView.adapter = adapter

        // 設置取消按鈕點擊事件
        cancelButton.setOnClickListener {
            dismiss()
        }

        return binding.root
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the view hierarchy; the adapter and chosen index stay on
        // the fragment for the next onCreateView.
        _binding = null
    }

    /**
     * 在 onStart 生命週期中設置對話框的顯示位置、背景、動畫等。
     */
    override fun onStart() {
        super.onStart()
        // 設置對話框的顯示位置、背景、動畫等
        dialog?.let { dialog ->
            val window: Window? = dialog.window
            // The window exists by onStart. Full width, wrap-content height and bottom gravity
            // make it a bottom panel, and the decor padding adds side margins and a bottom gap
            // with none at the top.
            window?.let { win ->
                // 設置背景為全透明
                win.setBackgroundDrawableResource(android.R.color.transparent)
                // 設置視窗寬高
                win.setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                // 從底部彈出
                win.setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
                // 加載自定義動畫
                win.setWindowAnimations(R.style.popPortraitAnim)
                // 設置彈出軟鍵盤的模式
                win.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                // 設置dim效果(0.0-1.0)
                win.setDimAmount(0.2f)
                // 設置父容器背景全透明
                win.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                // 設置視窗與父佈局前、後、左、右的間距
                win.decorView.setPadding(
                    win.context.resources.getDimensionPixelSize(R.dimen.video_player_view_margin_12),
                    0,
                    win.context.resources.getDimensionPixelSize(R.dimen.video_player_view_margin_12),
                    win.context.resources.getDimensionPixelSize(R.dimen.video_player_popup_setting_padding_h)
                )
            }
        }
    }

    // 設置當前選中的項目索引
    fun setSelectIndex(position: Int) {
        // Only stored; it takes effect the next time the view is created, not on a list already
        // shown.
        selectIndex = position
    }

    // 設置對話框標題
    fun setTitle(title: String) {
        this.title = title
    }

    // 設置字幕選項對話框類型
    fun setType(type: Type) {
        this.type = type
    }

    // 設置顯示的項目列表
    fun setItems(items: List<String>) {
        // items is read on view creation and on each click, where items[position] supplies the
        // string passed to the listener.
        this.items = items
    }

    // 設置選項選中的監聽器
    fun setOnOptionSelectedListener(listener: OnOptionSelectedListener) {
        onOptionSelectedListener = listener
    }

    /**
     * 字幕選項被選中時的監聽接口，包含字體顏色、字體大小和語言三個回調。
     * */
    interface OnOptionSelectedListener {
        /**
         * Each callback gets the chosen string and its index in the items list.
         */
        fun onFontColorOptionSelected(fontColor: String, position: Int)

        fun onFontSizeOptionSelected(fontSize: String, position: Int)

        fun onLanguageOptionSelected(language: String, position: Int)
    }
}
