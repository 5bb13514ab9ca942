/*
 * Lets the user rename one video: onCreate fills the edit box with the entity's name minus its
 * extension, and confirm checks the typed base name before passing the new file name to the
 * listener. BaseDialogFragment supplies the layout, buttons and binding, and onCreate configures
 * them through the fields it sets. The entity is saved in the Bundle under one key so it survives
 * recreation, but the listener is not saved. On confirm, the code checks all-files access first,
 * then that the source file is still present, then that no file with the new name already sits
 * beside it.
 */
package com.dorbebex.videoplayer.dialogs

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import com.dorbebex.videoplayer.R
import com.dorbebex.videoplayer.databases.entities.VideoEntity
import com.dorbebex.videoplayer.utils.LogUtil
import com.dorbebex.videoplayer.utils.OtherUtils
import com.dorbebex.videoplayer.utils.PermissionUtil
import com.dorbebex.videoplayer.utils.RegexUtil
import com.dorbebex.videoplayer.utils.SoftKeyboardUtil
import com.dorbebex.videoplayer.utils.ToastUtil
import java.io.File

/**
 * Dialog for renaming one video file; the user edits only the base name and the old extension is
 * appended back. Call setVideoEntity and renameClick before showing it, because both fields are
 * lateinit; a recreated dialog keeps the entity but closes, having no listener.
 */
class RenameDialogFragment : BaseDialogFragment() {

    companion object {}

    /**
     * Read at the end of onCreate, so it must be set with setVideoEntity or restored from the
     * Bundle before then.
     */
    private lateinit var videoEntity: VideoEntity

    private lateinit var renameClickListener: RenameClickListener

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogUtil.info(
            "[ VP_INFO ]", "Life Cycle:" +
                    " ${RenameDialogFragment::class.java.name} -> onCreate"
        )
        title = getString(R.string.common_video_operations_item_rename)
        needEdit = true
        hintString = getString(R.string.common_video_operations_dialog_rename_input_name_hint)
        // onPositive also uses this as the upper bound on the typed length.
        maxEditLength = 80
        negativeBtnString = getString(R.string.common_video_operations_dialog_rename_cancel)
        positiveBtnString = getString(R.string.common_video_operations_dialog_rename_confirm)
        // On recreation the entity comes back from the key written in onSaveInstanceState. API 33
        // and above use the typed getParcelable overload, and older levels use the untyped one.
        savedInstanceState?.let {
            if (savedInstanceState.containsKey("saved_entity_state")) {
                videoEntity = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    savedInstanceState.getParcelable(
                        "saved_entity_state",
                        VideoEntity::class.java
                    )!!
                } else {
                    savedInstanceState.getParcelable<VideoEntity>("saved_entity_state")!!
                }
            }
        }
        // A dialog recreated by the framework has lost the listener its screen set, so it closes.
        if (!this::renameClickListener.isInitialized) dismiss()
        // Edit only the base name; the extension is kept on rename
        editString = videoEntity.name?.substringBeforeLast(".")
    }
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // This is written on every save so onCreate can restore it, which needs videoEntity to be
        // initialized.
        outState.putParcelable("saved_entity_state", videoEntity)
    }
    override fun dismiss() {
        super.dismiss()
        // The keyboard is hidden only when _binding is non-null, so a dismiss from onCreate,
        // before any view exists, does not touch the edit text.
        _binding?.let {
            SoftKeyboardUtil.hideSoftKeyboard(binding.dialogNameEt)
        }
    }

    override fun onNegative() {
        dismiss()
    }

    override fun onPositive() {
        // Blank, over-long or RegexUtil.isIrregularity input shows the failure toast and leaves
        // the dialog open for another try.
        if (binding.dialogNameEt.text.trim().isEmpty() || binding.dialogNameEt.length() > maxEditLength
            || RegexUtil.isIrregularity(binding.dialogNameEt.text.toString())
        ) {
            SoftKeyboardUtil.hideSoftKeyboard(binding.dialogNameEt)
            ToastUtil.show(
                binding.root,
                getString(R.string.common_toast_string_video_rename_fail)
            )
            return
        } else {
            if (PermissionUtil.checkManageExternalStorage(requireContext())) {
                if (OtherUtils.fileExitStorage(videoEntity.dataPath.toString())) {
                    SoftKeyboardUtil.hideSoftKeyboard(binding.dialogNameEt)
                    // Example: the name "clip.v1.mp4" gives indexOf 7 and keeps "mp4", so typing
                    // "holiday" builds "<parent>/holiday.mp4" beside the source file.
                    val indexOf = videoEntity.name.toString().lastIndexOf(".")
                    val file = File(videoEntity.dataPath)
                    val newNamePath =
                        file.parent + "/" + binding.dialogNameEt.text + "." + videoEntity.name?.substring(
                            indexOf + 1
                        )
                    val newFile = File(newNamePath)
                    // If the target name is already taken, the dialog stays open and shows the
                    // duplicate-name toast.
                    if (newFile.exists()) {
                        ToastUtil.show(
                            binding.root,
                            getString(R.string.common_toast_string_video_rename_repetition)
                        )
                        return
                    } else {
                        // Only the new file name reaches the listener, not the full path; this
                        // class does no file operation itself.
                        dismiss()
                        renameClickListener.renameStr(newFile.name)
                        return
                    }
                } else {
                    // The source path fails OtherUtils.fileExitStorage, so the rename is refused
                    // while the dialog stays open.
                    ToastUtil.show(
                        binding.root,
                        getString(R.string.common_toast_string_video_rename_fail)
                    )
                }
            } else {
                // Ask the user for all-files access before renaming
                val intent = Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
                // The "package:" URI points the settings screen at this app's own entry.
                intent.data = Uri.parse("package:" + requireContext().packageName)
                this@RenameDialogFragment.startActivityForResult(intent, 100)
            }
        }
    }

    /**
     * Must be called before onCreate runs, together with renameClick.
     */
    fun setVideoEntity(videoEntity: VideoEntity) {
        this.videoEntity = videoEntity
    }

    /**
     * Receives the new file name, made of the typed base name plus the old extension.
     */
    interface RenameClickListener {
        fun renameStr(name: String)
    }

    /**
     * Must be set before onCreate, or the dialog closes itself there.
     */
    fun renameClick(clickListener: RenameClickListener) {
        this.renameClickListener = clickListener
    }
}
