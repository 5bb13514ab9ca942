/*
 * Lays out a settings row with the option name at the start and the current value plus an arrow at
 * the end. Tapping the value opens a CustomDialog with the colour, size or language list, chosen
 * by comparing the row's name text with string resources. The three lists are the ones
 * PlayerFragment holds. The last chosen index for each list is kept in this view and seeded from
 * SettingsManager. A selection updates the value text, stores the index and goes to the matching
 * change listener. Taps do nothing until setListenerState installs a click handler.
 */
package com.dorbebex.videoplayer.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import com.dorbebex.videoplayer.R
import com.dorbebex.videoplayer.databases.entities.SubtitlesEntity
import com.dorbebex.videoplayer.fragments.PlayerFragment
import com.dorbebex.videoplayer.fragments.SubtitlesSettingFragment
import com.dorbebex.videoplayer.settings.SettingsManager

class CustomOptionsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    RelativeLayout(context, attrs, defStyleAttr) {
    // 字幕样式列表
    private var listSize: ArrayList<SubtitlesEntity> = ArrayList()
    private var listColor: ArrayList<SubtitlesEntity> = ArrayList()
    private var listLanguage: ArrayList<SubtitlesEntity> = ArrayList()

    private val textView: TextView
    private val defaultOptionView: TextView
    /**
     * One list is reused for every dialog: setOptions clears and refills it, and this same
     * instance goes to CustomDialog.setItems, so a dialog shows whichever list was loaded last.
     */
    private val options = ArrayList<SubtitlesEntity>()

    init {
            // The empty lists are replaced by the ones held by PlayerFragment, so this view reads
            // those same list objects.
            listSize = PlayerFragment.listSize
            listColor = PlayerFragment.listColor
            listLanguage = PlayerFragment.listLanguage
        // 初始化第一个 TextView
        textView = TextView(context).apply {
            setTextColor(ContextCompat.getColor(context,R.color.secondary_text))
            setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.video_player_subtitle_size_norm))
            typeface = Typeface.create("HnChinese-medium", Typeface.NORMAL)
            setPadding(0, 0, 0, 0)
            gravity = Gravity.CENTER_VERTICAL
        }
        val param1 = LayoutParams(
            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT
        )
        // At first param1 only pins the name to the start; the START_OF rule is added once the
        // value view has an id.
        param1.addRule(ALIGN_PARENT_START,TRUE)
        addView(textView, param1)

        // 初始化第二个 TextView
        defaultOptionView = TextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.video_player_subtitle_size_small))
            setTextColor(ContextCompat.getColor(context,R.color.tertiary_text))
            setPaddingRelative( 0, 0, 10, 0)
            gravity = Gravity.CENTER_VERTICAL
        }
        val param2 = LayoutParams(
            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT
        )
        param2.addRule(ALIGN_PARENT_END,TRUE)
        addView(defaultOptionView, param2)
        // 制定给定id 元素的前面
        defaultOptionView.id = R.id.custom
        param1.addRule(START_OF, defaultOptionView.id)
        // 设置 marginEnd
        param1.marginEnd = resources.getDimensionPixelSize(R.dimen.grid_layout_recyclerview_item_checkbox_width_height)
        // Reassigning the params makes the parent apply the rules that were added after addView.
        textView.layoutParams = param1
        // The arrow is drawn at the end of the value text and tinted in the same tertiary colour
        // as that text.
        val arrowImg = context.resources.getDrawable(R.drawable.ic_settings_expend_right,null)
        arrowImg.setTint(resources.getColor(R.color.tertiary_text,null))
        defaultOptionView.setCompoundDrawablesRelativeWithIntrinsicBounds(
            null,
            null,
            arrowImg,
            null
        )
    }
    // 获取或设置第一个 TextView 的文本
    fun getOptionName(): String {
        return textView.text.toString()
    }

    fun setOptionName(text: String) {
        textView.text = text
    }

    // 获取或设置第二个 TextView 的文本
    fun getDefaultOption(): String {
        return defaultOptionView.text.toString()
    }
    // 选择的列表下标
    private var selectColorIndex = 0
    private var selectSizeIndex = 0
    private var selectLanguageIndex = 0

    fun setDefaultOption(text: String) {
        defaultOptionView.text = text
    }
    /**
     * Replaces the click handler on the value text. A tap does nothing when state is false or when
     * SubtitlesSettingFragment.checkCanClick() returns false.
     */
    fun setListenerState(state: Boolean,childFragmentManager: FragmentManager) {
        defaultOptionView.setOnClickListener {
            if (!SubtitlesSettingFragment.checkCanClick()) return@setOnClickListener
            if (state) {
                showPopupMenu(childFragmentManager)
            }
        }
    }
    private fun showPopupMenu(childFragmentManager: FragmentManager) {
        val customDialog = CustomDialog()
        val title = textView.text.toString()
        // The colour title picks the colour list and the size title picks the size list. Any other
        // name, including an empty one, falls to the language list.
        when (title) {
            context.getString(R.string.fragment_player_subtitles_title_color) -> {
                setOptions(listColor)
                customDialog.setSelectIndex(selectColorIndex)
            }

            context.getString(R.string.fragment_player_subtitles_title_size) -> {
                setOptions(listSize)
                customDialog.setSelectIndex(selectSizeIndex)
            }

            else -> {
                setOptions(listLanguage)
                customDialog.setSelectIndex(selectLanguageIndex)
            }
        }
        customDialog.setItems(options)
        customDialog.setTitle(textView.text.toString())
        // show commits the fragment transaction, so the dialog's view is created later with the
        // items, title and index set above. The listener set next is read only when an item is
        // tapped.
        customDialog.show(childFragmentManager,"")
        customDialog.setOnOptionSelectedListener(object :CustomDialog.OnOptionSelectedListener {
                override fun onOptionSelected(style: SubtitlesEntity, position: Int) {
                    defaultOptionView.text = style.name
                    // The name is compared again at selection time, and that comparison decides
                    // which listener and which stored index receive the choice.
                    when (textView.text.toString()) {
                        context.getString(R.string.fragment_player_subtitles_title_color) -> {
                            // When no listener is set, only the value text and the index change.
                            styleChangeListener?.onStyleChanged(style, position)
                            selectColorIndex = position
                        }

                        context.getString(R.string.fragment_player_subtitles_title_size) -> {
                            sizeChangeListener?.onSizeChanged(style, position)
                            selectSizeIndex = position
                        }

                        else -> {
                            languageChangeListener?.onLanguageChanged(style, position)
                            selectLanguageIndex = position
                        }
                    }
                }
            })
    }
    /**
     * Copies the entries into options, so a later clear of options leaves PlayerFragment's lists
     * as they are.
     */
    private fun setOptions(optionList: ArrayList<SubtitlesEntity>) {
        options.clear()
        options.addAll(optionList)
    }
    /**
     * true shows the name in the secondary text colour, and false shows it in the tertiary colour.
     */
    fun setLeftTextColor(state: Boolean) {
        if (state) {
            textView.setTextColor(ContextCompat.getColor(context,R.color.secondary_text))
        } else {
            textView.setTextColor(ContextCompat.getColor(context,R.color.tertiary_text))
        }
    }
    // 定义监听器接口和相关方法
    fun setOnStyleChangeListener(listener: OnStyleChangeListener) {
        this.styleChangeListener = listener
    }
    fun setOnSizeChangeListener(listener: OnSizeChangeListener) {
        this.sizeChangeListener = listener
    }
    fun setOnLanguageChangeListener(listener: OnLanguageChangeListener) {
        this.languageChangeListener = listener
    }
    // 定义监听器接口
    interface OnStyleChangeListener {
        fun onStyleChanged(style: SubtitlesEntity, position: Int)
    }
    interface OnSizeChangeListener {
        fun onSizeChanged(style: SubtitlesEntity, position: Int)
    }
    interface OnLanguageChangeListener {
        fun onLanguageChanged(style: SubtitlesEntity, position: Int)
    }

    /**
     * Each listener is optional and is called only for choices from its own list.
     */
    private var styleChangeListener: OnStyleChangeListener? = null
    private var sizeChangeListener: OnSizeChangeListener? = null
    private var languageChangeListener: OnLanguageChangeListener? = null
    /**
     * Built from the view's context during construction, and it must stay declared above the init
     * block that reads it.
     */
    private val settingsManager = SettingsManager(context)

    /**
     * Kotlin runs initialisers and init blocks in source order, so this block runs after the zero
     * initialisers of the index fields. Moved above them, its values would be reset to 0. For
     * example, a saved subtitlesSize of 2 marks the third size entry.
     */
    init {
            selectColorIndex = settingsManager.subtitlesColor
            selectSizeIndex = settingsManager.subtitlesSize
            selectLanguageIndex = settingsManager.subtitlesLanguage
    }
}
