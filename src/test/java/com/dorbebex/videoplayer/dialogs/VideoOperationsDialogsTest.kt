package com.dorbebex.videoplayer.dialogs

import android.Manifest
import android.content.Context
import android.app.AppOpsManager
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.os.Parcelable
import android.provider.OpenableColumns
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.dorbebex.videoplayer.R
import com.dorbebex.videoplayer.data.LocalVideoItem
import com.dorbebex.videoplayer.data.PlayListItem
import com.dorbebex.videoplayer.databases.AppDatabase
import com.dorbebex.videoplayer.databases.DataManager
import com.dorbebex.videoplayer.fragments.FunctionFragment
import com.dorbebex.videoplayer.popupwindow.FunctionMorePopupWindow
import com.dorbebex.videoplayer.popupwindow.OnFunctionPopupItemClickListener
import com.dorbebex.videoplayer.scanner.IScanCallback
import com.dorbebex.videoplayer.settings.SettingsManager
import com.dorbebex.videoplayer.utils.CallingSystemFunctions
import com.dorbebex.videoplayer.utils.DialogButtonCallback
import com.dorbebex.videoplayer.viewmodels.LocalVideosViewModel
import host.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import java.io.File
import java.time.Duration
import java.util.concurrent.Executors

/**
 * The operations on selected videos, through the dialogs and the edit-mode bar as the Videos tab
 * shows them (from a fragment's child fragment manager, wired to the tab's LocalVideosViewModel), and the
 * playlist rename dialog as the playlists screen sets it up.
 */
@RunWith(RobolectricTestRunner::class)
class VideoOperationsDialogsTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private lateinit var movies: File
    private lateinit var tab: Fragment
    private lateinit var vm: LocalVideosViewModel
    private lateinit var list: List<LocalVideoItem>

    @Before
    fun setUp() {
        Host.startMediaStore(context)
        movies = File(Environment.getExternalStorageDirectory(), "Movies").apply { mkdirs() }
        listOf("a.mp4", "b.mp4", "c.mp4").forEach { File(movies, it).writeBytes(ByteArray(2048)) }
        background {
            DataManager.simpleScan(context, object : IScanCallback {
                override fun onScanFinished() {}
                override fun onScanFile() {}
                override fun onNewFileScan() {}
                override fun getScanFileDir(dir: File?) {}
            })
        }
        val activity = Robolectric.buildActivity(DialogHostActivity::class.java).setup().get()
        tab = Fragment()
        activity.supportFragmentManager.beginTransaction().add(tab, "tab").commitNow()
        vm = ViewModelProvider(activity)[LocalVideosViewModel::class.java]
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO)
        load()
    }

    /** The tab's list, as the view model builds it from the database (by name here). */
    private fun load() {
        val settings = SettingsManager.getInstance(context).apply { localVideosLayoutMode = -1 }
        list = vm.videoList.next { vm.getAllVideos(context, settings) }
    }

    /** Database work runs off the main thread, as the app runs it. */
    private fun <T> background(block: () -> T): T = Executors.newSingleThreadExecutor().submit(block).get()

    private fun videos(includeHidden: Boolean = true) =
        background { DataManager.getAllVideos(context, includeHidden) }.sortedBy { it.name }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))

    private fun waitFor(what: String, condition: () -> Boolean) {
        repeat(200) {
            idle()
            if (condition()) return
            Thread.sleep(25)
        }
        throw AssertionError("timed out waiting for $what")
    }

    private fun <T> LiveData<T>.next(action: () -> Unit): T {
        var posted: T? = null
        var armed = false
        // a value already held is handed over at once; only the next one counts
        observeForever { if (armed) posted = it }
        armed = true
        action()
        waitFor("a post") { posted != null }
        return posted!!
    }

    private fun select(vararg names: String) = list.forEach { it.isSelected = it.video?.name in names }

    private fun List<LocalVideoItem>.names() = mapNotNull { it.video?.name }.sorted()

    private inline fun <reified T : DialogFragment> shown(): T =
        tab.childFragmentManager.fragments.filterIsInstance<T>().single { it.isAdded }

    private fun show(dialog: DialogFragment): View {
        dialog.show(tab.childFragmentManager, "")
        idle()
        return dialog.requireView()
    }

    private fun View.click(id: Int) {
        findViewById<View>(id).performClick()
        idle()
    }

    private fun View.type(text: String) = findViewById<TextView>(R.id.dialog_name_et).setText(text)

    private fun isDeletedFlag(name: String): Boolean? {
        val db = DataManager::class.java.getDeclaredField("db").apply { isAccessible = true }.get(DataManager) as AppDatabase
        return background {
            db.openHelper.readableDatabase.query("SELECT is_deleted FROM videos WHERE name = ?", arrayOf(name)).use {
                if (it.moveToFirst()) it.getInt(0) != 0 else null
            }
        }
    }

    private fun grantAllFilesAccess() {
        // the platform asks about the first external dir, which the host does not list by itself
        ShadowEnvironment.addExternalDir("primary")
        shadowOf(context.getSystemService(AppOpsManager::class.java)).setMode(
            AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, context.applicationInfo.uid, context.packageName, AppOpsManager.MODE_ALLOWED
        )
    }

    @Test
    fun sharingTwoSendsBothThroughTheShareProvider() {
        select("a.mp4", "b.mp4")
        val bar = FunctionFragment()
        tab.childFragmentManager.beginTransaction().add(bar, "bar").commitNow()
        bar.setFunctionPopupItemClickListener(object : OnFunctionPopupItemClickListener {
            override fun onItemClick(position: Int) {
                CallingSystemFunctions().shareVideos(
                    tab.requireActivity(), ArrayList<Parcelable>(vm.getCheckedVideoPath(list, context)), null
                )
            }
        })
        bar.binding.shareBtn.performClick()

        val chooser = shadowOf(tab.requireActivity()).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.action)
        assertEquals("video/*", send.type)
        val uris = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        assertEquals(listOf("a.mp4", "b.mp4"), uris.map { it.lastPathSegment })
        assertTrue(uris.all { it.authority == "com.hihonor.hnvideoplayer.ShareFileProvider" })
        // the provider serves the files it names
        context.contentResolver.query(uris[0], null, null, null, null)!!.use {
            it.moveToFirst()
            assertEquals(2048L, it.getLong(it.getColumnIndexOrThrow(OpenableColumns.SIZE)))
        }
    }

    @Test
    fun deletingWithoutFilesFlagsTheRowAndWithFilesRemovesFileAndRow() {
        val deleteFiles = object : DeleteVideosDialogFragment.IsDeleteLocalFilesListener {
            override fun isDeleteFiles(isDelete: Boolean) = vm.deleteVideos(context, list, isDelete)
        }
        select("a.mp4")
        val left = vm.removeOrHideNotifyItemList.next {
            show(DeleteVideosDialogFragment().apply { setDeleteFilesListener(deleteFiles) }).click(R.id.dialog_btn_positive)
        }
        assertEquals(listOf("b.mp4", "c.mp4"), left.names())
        assertEquals(true, isDeletedFlag("a.mp4"))
        assertTrue(File(movies, "a.mp4").exists())

        list = left
        select("b.mp4")
        grantAllFilesAccess()
        val rest = vm.removeOrHideNotifyItemList.next {
            show(DeleteVideosDialogFragment().apply { setDeleteFilesListener(deleteFiles) }).apply {
                click(R.id.dialog_check_btn)
                click(R.id.dialog_btn_positive)
            }
        }
        assertEquals(listOf("c.mp4"), rest.names())
        assertFalse(File(movies, "b.mp4").exists())
        assertNull(isDeletedFlag("b.mp4"))
    }

    @Test
    fun hiddenVideoLeavesTheListUntilUnhidden() {
        select("b.mp4")
        val shown = vm.removeOrHideNotifyItemList.next {
            show(HideDialogFragment().apply {
                setHideClickListener(object : HideDialogFragment.HideVideosBtnListener {
                    override fun isHide() = vm.setHideOrUnHide(this@VideoOperationsDialogsTest.context, list, false)
                })
            }).click(R.id.dialog_btn_positive)
        }
        assertEquals(listOf("a.mp4", "c.mp4"), shown.names())
        assertEquals(listOf("a.mp4", "c.mp4"), videos(includeHidden = false).map { it.name })

        // with "display all videos" on the hidden video is listed again and can be unhidden, at once
        SettingsManager.getInstance(context).displayAllVideosState = true
        load()
        select("b.mp4")
        assertTrue(vm.getHideState(list))
        vm.hiddenVideosList.next { vm.setHideOrUnHide(context, list, true) }
        assertEquals(listOf("a.mp4", "b.mp4", "c.mp4"), videos(includeHidden = false).map { it.name })
    }

    private fun rename(to: String): View {
        val renamed = object : RenameDialogFragment.RenameClickListener {
            override fun renameStr(name: String) = vm.videoRename(context, list, name)
        }
        return show(RenameDialogFragment().apply {
            setVideoEntity(list.single { it.isSelected }.video!!)
            renameClick(renamed)
        }).apply {
            type(to)
            click(R.id.dialog_btn_positive)
        }
    }

    @Test
    fun renamedVideoShowsItsNewNameInTheListAndTheDatabase() {
        grantAllFilesAccess()
        select("a.mp4")
        val renamed = vm.renameNotifyItemList.next { rename("holiday") }
        assertEquals("holiday.mp4", renamed.single { it.isSelected }.video!!.name)
        assertEquals(listOf("b.mp4", "c.mp4", "holiday.mp4"), videos().map { it.name })
        assertTrue(File(movies, "holiday.mp4").exists())
    }

    @Test
    fun renameRefusesEmptySlashedAndExistingNames() {
        grantAllFilesAccess()
        select("a.mp4")
        val fail = context.getString(R.string.common_toast_string_video_rename_fail)
        val repetition = context.getString(R.string.common_toast_string_video_rename_repetition)
        for ((name, message) in listOf("  " to fail, "x/y" to fail, "b" to repetition)) {
            rename(name)
            assertEquals(name, message, snackbarText())
            assertTrue(name, shown<RenameDialogFragment>().dialog!!.isShowing)
            shown<RenameDialogFragment>().dismiss()
            idle()
        }
        assertEquals(listOf("a.mp4", "b.mp4", "c.mp4"), videos().map { it.name })
    }

    /** The message ToastUtil shows in a snackbar over the dialog. */
    private fun snackbarText(dialog: DialogFragment = shown<RenameDialogFragment>()): String? {
        val root = dialog.requireView().rootView
        fun View.find(): TextView? = when {
            id == R.id.text -> this as TextView
            this is android.view.ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).find() }
            else -> null
        }
        return root.find()?.text?.toString()
    }

    @Test
    fun detailsShowNameAndSizeAndNeedExactlyOneSelected() {
        select("c.mp4")
        val info = vm.videoDetailInformation.next { vm.getVideoInformation(context, list) }!!
        val view = show(DetailDialogFragment().apply { setVideoDetailInfo(info) })
        assertEquals("c.mp4", view.findViewById<TextView>(R.id.video_name).text.toString())
        assertEquals(File(movies, "c.mp4").path, view.findViewById<TextView>(R.id.video_path).text.toString())
        assertTrue(view.findViewById<TextView>(R.id.video_size).text.isNotEmpty())

        // the tab enables the item from the selected count; two selected leave it disabled
        val popup = FunctionMorePopupWindow(context, object : OnFunctionPopupItemClickListener {
            override fun onItemClick(position: Int) {}
        })
        select("a.mp4", "c.mp4")
        val count = vm.videoCheckedTotal.next { vm.getCheckedCount(list) }
        popup.enableVideoDetailBtn(count == 1)
        assertFalse(popup.contentView.findViewById<View>(R.id.video_detail).isEnabled)
    }

    @Test
    fun twoVideosGoIntoANewPlaylist() {
        select("a.mp4", "b.mp4")
        var added = false
        show(AddPlayListDialogFragment(tab, vm.getCheckedVideoId(list).map { it.toInt() },
            object : AddPlayListDialogFragment.AddVideosToPlaylistSuccess {
                override fun success() {
                    added = true
                }
            }))
        val rows = shown<AddPlayListDialogFragment>().requireView().findViewById<RecyclerView>(R.id.play_list_recycler)
        waitFor("the create-new row") { rows.childCount > 0 }
        rows.getChildAt(0).findViewById<View>(R.id.item_playlist).performClick()
        idle()

        val create = shown<AddPlayListDialogFragment>().childFragmentManager.fragments.filterIsInstance<NewPlayListDialogFragment>().single()
        create.requireView().apply {
            type("Trip")
            click(R.id.dialog_btn_positive)
        }
        waitFor("the playlist") { added && background { DataManager.getAllPlaylist(context, true) }.size == 1 }
        val playlist = background { DataManager.getAllPlaylist(context, true) }.single()
        assertEquals("Trip", playlist.name)
        waitFor("both videos in it") { background { DataManager.getPlaylistById(context, playlist.id) }.size == 2 }
    }

    @Test
    fun playlistRenameTakesANewNameAndRefusesATakenOne() {
        background { listOf("A", "B").forEach { DataManager.createPlaylist(context, it) } }
        val playlists = background { DataManager.getAllPlaylist(context, true) }
        var renamed = false
        val callback = object : DialogButtonCallback {
            override fun getPlayLists() = playlists.map { PlayListItem(PlayListItem.Type.LINER).apply { vidoplaylist = it } }
            override fun onRenameSuccess() {
                renamed = true
            }
        }
        fun rename(to: String) = show(RenamePlayListDialogFragment().apply {
            setButtonCallback(callback)
            item = playlists.single { it.name == "A" }
        }).apply {
            type(to)
            click(R.id.dialog_btn_positive)
        }

        rename("B")
        waitFor("the duplication message") {
            snackbarText(shown<RenamePlayListDialogFragment>()) == context.getString(R.string.fragment_playlist_dialog_create_name_duplication)
        }
        shown<RenamePlayListDialogFragment>().dismiss()
        rename("C")
        waitFor("the rename") { renamed }
        assertEquals(listOf("B", "C"), background { DataManager.getAllPlaylist(context, true) }.map { it.name }.sortedBy { it })
    }
}
