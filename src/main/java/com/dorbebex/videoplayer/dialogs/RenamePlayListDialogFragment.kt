/*
 * Lets the user rename a playlist in an editable dialog, pre-filled with the current name and
 * limited to 30 characters. The hosting screen supplies the playlist through item and the listener
 * through setButtonCallback before the dialog is created. On confirm, the input is validated on
 * the main thread, then an IO coroutine compares it against the callback's playlists and either
 * reports a duplicate or writes the new name through DataManager. Cancel puts the original name
 * back into the field and closes.
 */
package com.dorbebex.videoplayer.dialogs

import android.os.Bundle
import com.dorbebex.videoplayer.R
import com.dorbebex.videoplayer.databases.DataManager
import com.dorbebex.videoplayer.databases.results.PlaylistInfoResult
import com.dorbebex.videoplayer.utils.BigDataReporter
import com.dorbebex.videoplayer.utils.DialogButtonCallback
import com.dorbebex.videoplayer.utils.LogUtil
import com.dorbebex.videoplayer.utils.RegexUtil
import com.dorbebex.videoplayer.utils.SoftKeyboardUtil
import com.dorbebex.videoplayer.utils.ToastUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RenamePlayListDialogFragment : BaseDialogFragment() {
    private lateinit var renameItem: PlaylistInfoResult
    private lateinit var callback: DialogButtonCallback

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        LogUtil.info("[ VP_INFO ]", "Life Cycle: ${(this::class.java.name)} -> onCreate")

        title = getString(R.string.common_video_operations_item_rename)

        // The guard lets the dialog open with an empty field, rather than throwing, when no item
        // was supplied.
        if (this::renameItem.isInitialized) {
            renameItem.run {
                editString = name
            }
        }

        needEdit = true
        hintString = getString(R.string.fragment_playlist_dialog_create_input_hint)

        // onPositive checks this limit again, so pasted or restored text over 30 characters is
        // still refused.
        maxEditLength = 30

        negativeBtnString = getString(R.string.common_video_operations_dialog_rename_cancel)
        positiveBtnString = getString(R.string.common_video_operations_dialog_rename_confirm)
        // A dialog recreated by the framework has lost the listener its screen set, so it closes.
        if (!this::callback.isInitialized) dismiss()
    }

    override fun onNegative() {
        // The original name is restored, with all of it selected, before the dialog closes.
        renameItem.let {
            it.name?.let { name ->
                binding.dialogNameEt.run {
                    setText(name)
                    selectAll()
                }
            }
        }

        dismiss()
    }

    override fun onPositive() {
        BigDataReporter.report(990992017)

        // Input is refused if it is blank after trimming, longer than maxEditLength, or flagged by
        // RegexUtil; the keyboard is hidden before the failure toast.
        if (binding.dialogNameEt.text.trim().isEmpty() || binding.dialogNameEt.length() > maxEditLength || RegexUtil.isIrregularity(
                binding.dialogNameEt.text.toString()
            )
        ) {
            SoftKeyboardUtil.hideSoftKeyboard(binding.dialogNameEt)
            ToastUtil.show(binding.root, getString(R.string.common_toast_string_video_rename_fail))
        } else {
            // If the playlist has no current name, nothing is renamed and only an error is logged.
            renameItem.name?.let {
                CoroutineScope(Dispatchers.IO).launch {
                    callback.getPlayLists()?.let { list ->
                        if (list.isNotEmpty()) {
                            for (i in list.indices) {
                                // A playlist with the entered name already exists
                                if (list[i].vidoplaylist?.name.equals(
                                        binding.dialogNameEt.text.toString()
                                    )
                                ) {
                                    withContext(Dispatchers.Main) {
                                        if (((binding.dialogNameEt.text.toString()) == renameItem.name)) {
                                            dismiss()
                                            callback.onRenameSuccess()
                                        } else {
                                            ToastUtil.show(
                                                binding.root,
                                                requireContext().getString(R.string.fragment_playlist_dialog_create_name_duplication)
                                            )
                                        }
                                    }

                                    // Ends the whole coroutine, so a name that is already taken
                                    // never reaches renamePlaylist.
                                    return@launch
                                }
                            }
                        }
                    }

                    // A detached fragment has no context, so i stays null and only an error is
                    // logged.
                    val i = context?.let { c ->
                        DataManager.renamePlaylist(
                            c,
                            renameItem.id,
                            binding.dialogNameEt.text.toString()
                        )
                    }

                    if (i != null) {
                        LogUtil.debug("[ VP_DEBUG ]", " $i")
                        // Only a positive result closes the dialog. Zero leaves it open with no
                        // message, and here onRenameSuccess runs on the IO thread.
                        if (i > 0) {
                            callback.onRenameSuccess()

                            CoroutineScope(Dispatchers.Main).launch {
                                dismiss()
                            }
                        }
                    } else {
                        LogUtil.error("[ VP_ERROR ]", " i is NULL!")
                    }
                }
            } ?: LogUtil.error("[ VP_ERROR ]", "renameItem is NULL")
        }

    }

    /**
     * Reading item before it is set throws, because it reads the lateinit field.
     */
    var item: PlaylistInfoResult
        get() = renameItem
        set(renameItem) { this.renameItem = renameItem }

    /**
     * This must be set before onCreate runs, or the dialog dismisses itself there.
     */
    fun setButtonCallback(callback: DialogButtonCallback) {
        this.callback = callback
    }

}
