/*
 * Builds one subtitle settings row: a label on the start side and the current value with a chevron
 * on the end side. Tapping the value opens a SubtitleOptionsDialog. The label text decides whether
 * the dialog offers colors, sizes or languages. The chosen index comes back through the dialog's
 * callback, which updates the value text, notifies the matching registered listener and records
 * the choice. Color and size choices are saved to SettingsManager, while the language choice stays
 * in this view. Nothing opens until setListenerState has been called, and a listener set after a
 * choice does not hear about it.
 */
package com.dorbebex.videoplayer.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager

import com.dorbebex.videoplayer.R
import com.dorbebex.videoplayer.fragments.PlayerFragment
import com.dorbebex.videoplayer.fragments.SubtitlesSettingFragment
import com.dorbebex.videoplayer.settings.SettingsManager

@StabilityInferred(parameters = 0)
class SubtitleOptionsView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0) : RelativeLayout(context, attributeSet, defStyle) {

    /**
     * Value view on the end side. Like textView, it is assigned in the init block at the bottom,
     * which runs after the property initializers above it.
     */
    private val defaultOptionView: TextView
    private val textView: TextView

    private var settingsManager: SettingsManager = SettingsManager(context)

    private var styleChangeListener: OnStyleChangeListener? = null
    private var sizeChangeListener: OnSizeChangeListener? = null
    private var languageChangeListener: OnLanguageChangeListener? = null

    /**
     * Read from saved settings once, at construction. After that it changes only in memory when a
     * language is picked, and it serves as the language dialog's preselected row.
     */
    private var selectLanguageIndex: Int = settingsManager.subtitlesLanguage

    var optionName: String
        get() = textView.text.toString()
        set(name) {
            textView.text = name
        }
    var defaultOption: String
        get() = defaultOptionView.text.toString()
        set(option) {
            defaultOptionView.text = option
        }

    /**
     * Replaces any earlier click handler on the value view. canClick is captured when this is
     * called, so call again to change it. The checkCanClick gate in SubtitlesSettingFragment is
     * checked first on every tap.
     */
    fun setListenerState(canClick: Boolean, fm: FragmentManager) {
        defaultOptionView.setOnClickListener {
            if (!SubtitlesSettingFragment.checkCanClick()) {
                return@setOnClickListener
            }
            if (canClick) {
                showPopupMenu(fm)
            }
        }
    }

    /**
     * The dialog kind is chosen by comparing the label with localized title strings, so the label
     * must equal one of them exactly. If none matches, no dialog is shown, but the selection
     * listener is still attached below.
     */
    fun showPopupMenu(fm: FragmentManager) {
        val dialog = SubtitleOptionsDialog()
        val textValue = textView.text.toString()
        if (textValue == context.getString(com.dorbebex.videoplayer.R.string.fragment_player_subtitles_title_color)) {
            dialog.setType(SubtitleOptionsDialog.Type.COLOR)
            dialog.setTitle(textView.text.toString())
            dialog.setItems(PlayerFragment.listColor.map { it.name })
            dialog.setSelectIndex(settingsManager.subtitlesColor)
            dialog.show(fm, "")
        } else if (textValue == context.getString(com.dorbebex.videoplayer.R.string.fragment_player_subtitles_title_size)) {
            dialog.setType(SubtitleOptionsDialog.Type.SIZE)
            dialog.setTitle(textView.text.toString())
            dialog.setItems(PlayerFragment.listSize.map { it.name })
            dialog.setSelectIndex(settingsManager.subtitlesSize)
            dialog.show(fm, "")
        } else if (textValue == context.getString(com.dorbebex.videoplayer.R.string.fragment_player_subtitles_title_language)) {
            dialog.setType(SubtitleOptionsDialog.Type.LANGUAGE)
            dialog.setTitle(textView.text.toString())
            dialog.setItems(PlayerFragment.listLanguage.map { it.name })
            dialog.setSelectIndex(selectLanguageIndex)
            dialog.show(fm, "")
        }

        // The dialog's items were built from the same PlayerFragment lists, so the returned index
        // is used to look up the color, size or language entry directly.
        dialog.setOnOptionSelectedListener(object : SubtitleOptionsDialog.OnOptionSelectedListener {
            override fun onFontColorOptionSelected(fontColor: String, index: Int) {
                defaultOptionView.text = fontColor
                // The listener is notified before the index is saved. The index is stored even
                // when no style listener is registered.
                styleChangeListener?.onStyleChanged(PlayerFragment.listColor[index].color, index)
                settingsManager.subtitlesColor = index
            }

            override fun onFontSizeOptionSelected(fontSize: String, index: Int) {
                defaultOptionView.text = fontSize
                sizeChangeListener?.onSizeChanged(PlayerFragment.listSize[index].fontSize, index)
                settingsManager.subtitlesSize = index
            }

            override fun onLanguageOptionSelected(language: String, index: Int) {
                defaultOptionView.text = language
                languageChangeListener?.onLanguageChanged(PlayerFragment.listLanguage[index].name, index)
                // Unlike color and size, the picked language index is not written to
                // settingsManager here.
                selectLanguageIndex = index
            }
        })
    }

    /**
     * Only the label's color changes. Secondary marks the row as usable and tertiary as
     * unavailable.
     */
    fun setLeftTextColor(canUse: Boolean) {
        if (canUse) {
            textView.setTextColor(ContextCompat.getColor(context, com.dorbebex.videoplayer.R.color.secondary_text))
        } else {
            textView.setTextColor(ContextCompat.getColor(context, com.dorbebex.videoplayer.R.color.tertiary_text))
        }
    }

    fun setOnStyleChangeListener(listener: OnStyleChangeListener) {
        this.styleChangeListener = listener
    }

    fun setOnSizeChangeListener(listener: OnSizeChangeListener) {
        this.sizeChangeListener = listener
    }

    fun setOnLanguageChangeListener(listener: OnLanguageChangeListener) {
        this.languageChangeListener = listener
    }

    interface OnStyleChangeListener {
        fun onStyleChanged(color: Int, index: Int)
    }

    interface OnSizeChangeListener {
        fun onSizeChanged(size: Int, index: Int)
    }

    interface OnLanguageChangeListener {
        fun onLanguageChanged(language: String, index: Int)
    }

    init {
        textView = TextView(context)
        textView.setTextColor(ContextCompat.getColor(context, com.dorbebex.videoplayer.R.color.secondary_text))
        // getDimension already returns pixels, so the unit is PX. Using SP would scale the size a
        // second time.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(com.dorbebex.videoplayer.R.dimen.video_player_subtitle_size_norm))
        textView.setTypeface(Typeface.create("HnChinese-medium", Typeface.NORMAL))
        textView.setPadding(0, 0, 0, 0)
        textView.gravity = Gravity.CENTER_VERTICAL
        val paramsLeft = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        paramsLeft.addRule(ALIGN_PARENT_START, TRUE)
        this.addView(textView, paramsLeft)

        defaultOptionView = TextView(context)
        defaultOptionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(com.dorbebex.videoplayer.R.dimen.video_player_subtitle_size_small))
        defaultOptionView.setTextColor(ContextCompat.getColor(context, com.dorbebex.videoplayer.R.color.tertiary_text))
        // The end padding leaves 10 px between the chevron drawable and the row's end edge.
        defaultOptionView.setPaddingRelative(0, 0, 10, 0)
        defaultOptionView.gravity = Gravity.CENTER_VERTICAL
        val paramsRight = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        paramsRight.addRule(ALIGN_PARENT_END, TRUE)

        this.addView(defaultOptionView, paramsRight)

        // The option name ends where the value view starts
        defaultOptionView.id = R.id.custom
        paramsLeft.addRule(START_OF, defaultOptionView.id)
        // Keeps a gap between the label and the value, sized from the checkbox width dimension.
        paramsLeft.marginEnd = resources.getDimensionPixelSize(com.dorbebex.videoplayer.R.dimen.grid_layout_recyclerview_item_checkbox_width_height)
        // The params were changed after addView, so they are set again to make sure the new rule
        // and margin take effect.
        textView.layoutParams = paramsLeft

        val drawable = context.resources.getDrawable(com.dorbebex.videoplayer.R.drawable.ic_settings_expend_right, null)
        // Tinted with the same tertiary color as the value text.
        drawable.setTint(resources.getColor(com.dorbebex.videoplayer.R.color.tertiary_text))
        // Relative placement puts the chevron after the text on the end side, so it mirrors in
        // right-to-left layouts.
        defaultOptionView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null)
    }
}
