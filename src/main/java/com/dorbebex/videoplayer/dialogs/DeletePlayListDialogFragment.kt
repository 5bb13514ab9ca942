/*
 * Asks the user to confirm deleting a playlist using BaseDialogFragment's centered-title layout,
 * with the confirm button in the delete color. The owning screen must supply a
 * DialogButtonCallback through setButtonCallback before onCreate runs. Either button dismisses the
 * dialog, and confirming also calls onDelete on the callback and reports an event.
 */
package com.dorbebex.videoplayer.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dorbebex.videoplayer.R
import com.dorbebex.videoplayer.utils.BigDataReporter
import com.dorbebex.videoplayer.utils.DialogButtonCallback
import com.dorbebex.videoplayer.utils.LogUtil

class DeletePlayListDialogFragment : BaseDialogFragment() {
    /**
     * Must be set before onCreate, where an unset callback makes the dialog dismiss itself.
     */
    private lateinit var callback: DialogButtonCallback

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogUtil.info("[ VP_INFO ]", "Life Cycle: ${javaClass.name} -> onCreate")

        // Setting centerTitle here, before the base onCreateView reads it, selects the layout with
        // only the title and buttons.
        centerTitle = getString(R.string.fragment_playlist_dialog_delete_title)
        negativeBtnString = getString(R.string.fragment_playlist_dialog_delete_button_cancel)
        positiveBtnString = getString(R.string.common_video_operations_dialog_delete_confirm)
        isDangerous = true
        // A dialog recreated by the framework has lost the listener its screen set, so it closes.
        if (!this::callback.isInitialized) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The base call inflates the layout and fills the binding; its return value is the same
        // view as binding.root.
        super.onCreateView(inflater, container, savedInstanceState)
        LogUtil.info("[ VP_INFO ]", "Life Cycle: ${javaClass.name} -> onCreateView")
        return binding.root
    }

    override fun onNegative() {
        dismiss()
    }

    override fun onPositive() {
        dismiss()

        // dismiss() only starts closing the dialog, so the callback and the report still run
        // afterwards.
        callback.onDelete()
        BigDataReporter.report(990992016)
    }

    /**
     * Call this before the fragment is shown, so the callback is set when onCreate checks it.
     */
    fun setButtonCallback(callback: DialogButtonCallback){
        this.callback = callback
    }
}
