/*
 * Shows a prompt that sends the user to settings for a missing permission. Declining, or releasing
 * the back key, finishes the hosting activity. Confirming dismisses the dialog and then asks the
 * callback to open settings.
 */
package com.dorbebex.videoplayer.dialogs

import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dorbebex.videoplayer.R
import com.dorbebex.videoplayer.utils.DialogButtonCallback
import com.dorbebex.videoplayer.utils.LogUtil

class ObtainPermissionDialog : BaseDialogFragment {

    var callback: DialogButtonCallback? = null

    constructor() : super()

    constructor(callback: DialogButtonCallback) : super() {
        this.callback = callback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogUtil.info("[ VP_INFO ]", "Life Cycle: " + ObtainPermissionDialog::class.java.name + " -> onCreate")

        centerTitle = getString(R.string.common_string_no_permission_guide_to_settings)
        negativeBtnString = getString(R.string.common_string_first_launch_app_permission_disagree)
        positiveBtnString = getString(R.string.common_string_no_permission_to_open_permission)
        cancelBtnColor = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        LogUtil.info("[ VP_INFO ]", "Life Cycle: " + ObtainPermissionDialog::class.java.name + " -> onCreateView")
        // Touches outside the dialog are ignored, so it closes only through its buttons, the back
        // key or dismiss.
        dialog?.setCanceledOnTouchOutside(false)
        // Finishes the activity only on key release, so one back press acts once. Returning false
        // still lets the dialog handle the key in its default way.
        dialog?.setOnKeyListener(DialogInterface.OnKeyListener { _, keyCode, keyEvent ->
            if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.action == KeyEvent.ACTION_UP) {
                requireActivity().finish()
            }

            return@OnKeyListener false
        })

        return binding.root
    }

    override fun onNegative() {
        requireActivity().finish()
    }

    override fun onPositive() {
        dismiss()
        callback?.goSetting()
    }
}
