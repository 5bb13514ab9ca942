/*
 * Colors every case-insensitive, literal occurrence of a keyword in the view's current text with
 * the tab_selected color.
 */
package com.dorbebex.videoplayer.widget

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.dorbebex.videoplayer.R
import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * 重点视频文件名高亮TextView
 *
 */
class EmphasisTextView : AppCompatTextView {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * 设置需要高亮的内容
     *
     * @param keyWord 高亮的关键字段
     */
    fun setHighLightText(keyWord: String?) {
        // A null keyword, or a keyword that is one single space, leaves the text as it is.
        if (keyWord == null) {
            return
        }
        if (keyWord == " ") {
            return
        }
        val content: String = text.toString()
        // Built from a plain String, so spans from an earlier call are dropped and only the new
        // keyword stays colored.
        val contentSpannableString: SpannableString = SpannableString(content)
        val p = Pattern.compile(Pattern.quote(keyWord), Pattern.CASE_INSENSITIVE)
        // The matching runs on text while the spans go onto its String copy; both hold the same
        // characters, so the offsets line up.
        val m: Matcher = p.matcher(text)
        while (m.find()) {
            val start: Int = m.start()
            val end: Int = m.end()
            contentSpannableString.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(context,R.color.tab_selected)),
                start,
                end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        text = contentSpannableString
    }
}
