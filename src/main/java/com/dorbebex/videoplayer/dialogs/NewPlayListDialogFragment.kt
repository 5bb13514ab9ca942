/*
 * Shows a name-entry dialog that creates a new playlist. onCreate sets up the base dialog's text
 * and fills in a default name, numbered from the playlists the callback reports. onPositive checks
 * the typed name, compares it with those playlists on an IO coroutine and inserts it through
 * DataManager. It then returns to the main thread to toast, notify the callback or dismiss.
 */
package com.dorbebex.videoplayer.dialogs

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.dorbebex.videoplayer.R
import com.dorbebex.videoplayer.data.PlayListItem
import com.dorbebex.videoplayer.databases.DataManager
import com.dorbebex.videoplayer.utils.BigDataReporter
import com.dorbebex.videoplayer.utils.DialogButtonCallback
import com.dorbebex.videoplayer.utils.LogUtil
import com.dorbebex.videoplayer.utils.RegexUtil
import com.dorbebex.videoplayer.utils.SoftKeyboardUtil
import com.dorbebex.videoplayer.utils.ToastUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NewPlayListDialogFragment: BaseDialogFragment {

    @JvmField
    var context: Context? = null

    /**
     * Only the two-argument constructor sets this, and only for a non-null callback; the
     * no-argument constructor leaves it unset, so every use first checks isInitialized.
     */
    lateinit var callback: DialogButtonCallback

    constructor(): super()

    constructor(context: Context, callback: DialogButtonCallback?): super() {
        this.context = context
        if (callback != null) {
            this.callback = callback
        }
    }

    /**
     * onCreate fills this from the callback's playlists, and a null result becomes an empty list;
     * it stays unset when there is no callback.
     */
    lateinit var itemList: List<PlayListItem>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogUtil.info("[ VP_INFO ]", "Life Cycle: " + NewPlayListDialogFragment::class.java.name + " -> onCreate")

        title = getString(R.string.common_video_operations_dialog_add_to_playlist_create_new)
        needEdit = true
        hintString = getString(R.string.fragment_playlist_dialog_create_input_hint)
        maxEditLength = 30
        negativeBtnString = getString(R.string.common_video_operations_dialog_rename_cancel)
        positiveBtnString = getString(R.string.common_video_operations_dialog_rename_confirm)

        // Stays empty when there is no callback or no playlists, so the edit field then starts
        // blank.
        var defaultItemName = ""

        if (this::callback.isInitialized) {
            itemList = callback.getPlayLists() ?: emptyList()
            if (itemList.isNotEmpty()) {
                // The first item's type picks the number. A HEAD item plus three playlists gives
                // size 4 and the number 4, EMPTY gives 1, and three ordinary items give 3 + 1 = 4.
                when(itemList[0].type) {
                    PlayListItem.Type.HEAD -> {
                        defaultItemName = if (itemList.size > 1) {
                            getString(R.string.fragment_playlist_dialog_create_name_default, itemList.size)
                        } else {
                            getString(R.string.fragment_playlist_dialog_create_name_default, 1)
                        }
                    }
                    PlayListItem.Type.EMPTY -> {
                        defaultItemName = getString(R.string.fragment_playlist_dialog_create_name_default, 1)
                    }
                    else -> {
                        defaultItemName = getString(R.string.fragment_playlist_dialog_create_name_default, itemList.size + 1)
                    }
                }
            }
        }

        editString = defaultItemName
    }

    override fun onNegative() {
        binding.dialogNameEt.text.clear()
        dismiss()
    }

    override fun onPositive() {
        BigDataReporter.report(990992015)

        // Rejects a name that is blank after trimming, longer than maxEditLength (30) or flagged
        // by RegexUtil.isIrregularity, and hides the keyboard before showing the failure toast.
        if (binding.dialogNameEt.text.trim().length == 0 || binding.dialogNameEt.length() > maxEditLength || RegexUtil.isIrregularity(binding.dialogNameEt.text.toString())) {
            SoftKeyboardUtil.hideSoftKeyboard(binding.dialogNameEt)
            ToastUtil.show(
                binding.root, getString(R.string.common_toast_string_playlist_create_fail)
            )
            return
        }

        lifecycleScope.launch(Dispatchers.IO) {
            // Trimming here makes the duplicate check and the stored name both ignore surrounding
            // spaces.
            val listName = binding.dialogNameEt.text.toString().trim()

            // Reject a name that an existing playlist already uses
            if (this@NewPlayListDialogFragment::itemList.isInitialized && itemList.isNotEmpty()) {
                if (itemList.find { it.vidoplaylist?.name == listName } != null) {
                    // Toasts have to run on the main thread, so this switches back from the IO
                    // coroutine.
                    withContext(Dispatchers.Main) {
                        ToastUtil.show(
                            requireView(), requireContext().getString(R.string.fragment_playlist_dialog_create_name_duplication)
                        )
                    }
                    return@launch
                }

            }

            val insertRow = DataManager.createPlaylist(requireContext(), listName)
            // A null row id counts as 0. Only a positive id notifies the callback and dismisses;
            // otherwise the dialog stays open with no message.
            if ((insertRow?.toInt() ?: 0) > 0) {
                withContext(Dispatchers.Main) {
                    if (this@NewPlayListDialogFragment::callback.isInitialized) {
                        callback.onDataInsertSuccess()
                    }
                    dismiss()
                }
            }
        }
    }
}
