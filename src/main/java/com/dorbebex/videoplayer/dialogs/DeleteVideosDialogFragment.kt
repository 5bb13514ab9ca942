/*
 * Shows a delete confirmation dialog built on BaseDialogFragment, with a checkbox that decides
 * whether the videos' local files are deleted too. onCreate fills the base class's texts and
 * flags. The owning screen passes its listeners and the dark-style flag before the view is built,
 * because onViewCreated reads that flag once. Confirming reports the checkbox choice to the delete
 * listener, but a true choice is reported only once all-files access is granted; otherwise the
 * system settings screen for that permission opens and the dialog stays up. Every dismissal
 * reaches the dismiss listener.
 */
package com.dorbebex.videoplayer.dialogs

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View

import androidx.core.content.ContextCompat

import com.dorbebex.videoplayer.R
import com.dorbebex.videoplayer.utils.LogUtil
import com.dorbebex.videoplayer.utils.PermissionUtil

class DeleteVideosDialogFragment : BaseDialogFragment() {

    interface IsDeleteLocalFilesListener {
        fun isDeleteFiles(isDelete: Boolean)
    }

    interface IsDialogDismissListener {
        fun isDialogDismiss()
    }

    /**
     * Both listeners are optional; when one is unset, its callback is skipped through the safe
     * call.
     */
    private var isDeleteFiles: IsDeleteLocalFilesListener? = null
    private var isDialogDismiss: IsDialogDismissListener? = null

    /**
     * When true, onViewCreated calls changeUI, which swaps the base dialog's colors for the dark
     * playback palette, so it must be set before the view is created to apply there.
     */
    private var isForceChangeUiMode = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogUtil.info("[ VP_INFO ]", "Life Cycle: ${DeleteVideosDialogFragment::class.java.name} -> onCreate")

        title = getString(R.string.common_video_operations_dialog_delete_title)
        negativeBtnString = getString(R.string.common_video_operations_dialog_delete_cancel)
        positiveBtnString = getString(R.string.common_video_operations_dialog_delete_confirm)
        message = getString(R.string.common_video_operations_dialog_delete_ext_message)
        // 开启高危模式
        isDangerous = true
        // 开启checkBox按钮
        needCheckBtn = true
        // The checkbox starts unchecked, so confirming without touching it reports false to the
        // listener.
        isDeleteFile = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        LogUtil.info("[ VP_INFO ]", "Life Cycle: ${DeleteVideosDialogFragment::class.java.name} -> onViewCreated")
        if (getForceChangeUIMode()) {
            changeUI()
        }
    }

    fun changeUI() {
        binding.clRoot.setBackgroundResource(R.drawable.play_list_dialog_bg_dark)
        binding.dialogTopTitle.setTextColor(ContextCompat.getColor(requireContext(), R.color.title_text_for_play))
        binding.dialogMessage.setTextColor(ContextCompat.getColor(requireContext(), R.color.message_text_for_play))
        binding.segmentationLine.setBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.divider_for_play
            )
        )
    }

    fun setForceChangeUIMode(isForceChangeUiMode: Boolean) {
        this.isForceChangeUiMode = isForceChangeUiMode
    }

    fun getForceChangeUIMode(): Boolean {
        return isForceChangeUiMode
    }

    fun setDeleteFilesListener(deleteLocalFilesListener: IsDeleteLocalFilesListener) {
        this.isDeleteFiles = deleteLocalFilesListener
    }

    fun setDialogDismissListener(dialogDismissListener: IsDialogDismissListener) {
        this.isDialogDismiss = dialogDismissListener
    }

    override fun onNegative() {
        dismiss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        isDialogDismiss?.isDialogDismiss()
    }

    override fun onPositive() {
        if (isDeleteFile) {
            // Deleting files needs all-files access; without it, this package's settings page
            // opens under request code 100, and neither the listener nor dismiss runs here.
            if (PermissionUtil.checkManageExternalStorage(requireContext())) {
                isDeleteFiles?.isDeleteFiles(true)
                dismiss()
            } else {
                val intent = Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
                intent.data = Uri.parse("package:" + requireContext().packageName)
                startActivityForResult(intent, 100)
            }
        } else {
            isDeleteFiles?.isDeleteFiles(false)
            dismiss()
        }
    }

    override fun onIsDeleteFileClick() {
        super.onIsDeleteFileClick()
        // Each click flips the flag, so two clicks bring it back to false.
        isDeleteFile = !isDeleteFile
    }
}
