/*
 * Asks the user to confirm hiding videos: confirm calls the listener the screen set and then
 * closes the dialog, and cancel only closes it.
 */
package com.dorbebex.videoplayer.dialogs

import android.os.Bundle

import com.dorbebex.videoplayer.R
import com.dorbebex.videoplayer.utils.LogUtil

class HideDialogFragment : BaseDialogFragment() {

    interface HideVideosBtnListener {
        fun isHide()
    }

    /**
     * Must be set through setHideClickListener before the dialog is shown, because onPositive
     * calls it without a check.
     */
    private lateinit var listener: HideVideosBtnListener

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogUtil.info("[ VP_INFO ]", "Life Cycle: ${HideDialogFragment::class.java.name} -> onCreate")

        title = getString(R.string.common_video_operations_dialog_hide_title)
        message = getString(R.string.common_video_operations_dialog_hide_description)
        negativeBtnString = getString(R.string.common_video_operations_dialog_hide_cancel)
        positiveBtnString = getString(R.string.common_video_operations_dialog_hide_confirm)
        // A dialog recreated by the framework has lost the listener its screen set, so it closes.
        if (!this::listener.isInitialized) dismiss()
    }

    fun setHideClickListener(listener: HideVideosBtnListener) {
        this.listener = listener
    }

    override fun onNegative() {
        dismiss()
    }

    /**
     * The listener runs before dismiss, while the dialog is still attached.
     */
    override fun onPositive() {
        listener.isHide()
        dismiss()
    }
}
