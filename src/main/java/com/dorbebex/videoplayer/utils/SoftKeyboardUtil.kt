package com.dorbebex.videoplayer.utils

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

object SoftKeyboardUtil {

    /**
     * Hides the soft keyboard shown for this field's window. Returns false when nothing was hidden.
     */
    fun hideSoftKeyboard(view: EditText): Boolean {
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        return imm?.hideSoftInputFromWindow(view.windowToken, 0) ?: false
    }

    /**
     * Focuses the field and asks for the soft keyboard after delayMs milliseconds, by which time a
     * dialog or fragment that has just been created has attached the field to its window.
     */
    fun delayShowSoftInput(view: EditText, delayMs: Int) {
        view.postDelayed({
            view.requestFocus()
            val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            imm?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        }, delayMs.toLong())
    }
}
