/*
 * Each test starts from the same state: a.mp4 and b.mp4 with default content, c.mp4 with 3000
 * bytes, all in Movies, and the app launched with its quick scan over. Helpers select videos with
 * a long press and taps, wait for the title's selected count, and open the more popup. Results are
 * then checked in the list and in storage, through DataManager, the files on disk, or a raw query
 * on the app database's videos table. Tests that rename or delete files first set the shadow app
 * op for all-files access.
 */
package com.dorbebex.videoplayer.fragments

import android.app.AppOpsManager
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.provider.OpenableColumns
import android.text.format.Formatter
import android.view.View
import android.widget.TextView
import com.dorbebex.videoplayer.MainActivity
import com.dorbebex.videoplayer.R
import com.dorbebex.videoplayer.adapter.LocalVideosAdapter
import com.dorbebex.videoplayer.databases.AppDatabase
import com.dorbebex.videoplayer.databases.DataManager
import com.dorbebex.videoplayer.fragments.ListScreens.background
import com.dorbebex.videoplayer.fragments.ListScreens.click
import com.dorbebex.videoplayer.fragments.ListScreens.context
import com.dorbebex.videoplayer.fragments.ListScreens.device
import com.dorbebex.videoplayer.fragments.ListScreens.expectMessage
import com.dorbebex.videoplayer.fragments.ListScreens.launch
import com.dorbebex.videoplayer.fragments.ListScreens.longPress
import com.dorbebex.videoplayer.fragments.ListScreens.nameDialog
import com.dorbebex.videoplayer.fragments.ListScreens.openMore
import com.dorbebex.videoplayer.fragments.ListScreens.recycler
import com.dorbebex.videoplayer.fragments.ListScreens.rows
import com.dorbebex.videoplayer.fragments.ListScreens.shown
import com.dorbebex.videoplayer.fragments.ListScreens.tap
import com.dorbebex.videoplayer.fragments.ListScreens.texts
import com.dorbebex.videoplayer.fragments.ListScreens.video
import com.dorbebex.videoplayer.fragments.ListScreens.waitFor
import com.hihonor.uikit.hwswitch.widget.HwSwitch
import host.Screens
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast
import java.io.File

/**
 * Operations on selected videos through the Videos tab of the main screen: a long
 * press enters edit mode, taps select, and the edit-mode bar, its more popup and their dialogs act.
 */
@RunWith(RobolectricTestRunner::class)
class VideoOperationsTest {
    private lateinit var activity: MainActivity
    /**
     * The folder video() writes into, used here to check which files exist after rename and
     * delete.
     */
    private val movies = File(Environment.getExternalStorageDirectory(), "Movies")

    @Before
    fun start() {
        device()
        // c gets 3000 bytes so that the details test can tell its size apart from a and b.
        video("Movies/a.mp4"); video("Movies/b.mp4"); video("Movies/c.mp4").writeBytes(ByteArray(3000))
        activity = launch()
        // Names are sorted, so the check does not depend on the order the tab lists them in.
        waitFor("the quick scan") { names() == listOf("a.mp4", "b.mp4", "c.mp4") }
        scanOver()
    }

    /** The tab takes no long press until its quick scan's header has closed. */
    private fun scanOver() = waitFor("the scan's end") { !(recycler(R.id.recycler).adapter as LocalVideosAdapter).refreshing }

    /** The names the tab shows. */
    private fun names() = texts(R.id.item_video_name).sorted()

    /**
     * With includeHidden true, hidden rows are listed too; the hide test passes false to see a
     * hidden video drop out.
     */
    private fun library(includeHidden: Boolean = true) =
        background { DataManager.getAllVideos(context, includeHidden) }.mapNotNull { it.name }.sorted()

    private fun rowView(name: String): View =
        recycler(R.id.recycler).rows().first { it.findViewById<TextView>(R.id.item_video_name)?.text == name }

    /** The part of a row that takes the taps and long presses. */
    private fun row(name: String): View = rowView(name).findViewById(R.id.item_layout)

    /**
     * single() fails the test unless exactly one title view is shown.
     */
    private fun title() = texts(R.id.local_videos_title).single()

    /**
     * count is passed both as the plural quantity and as the format argument; 2, for example,
     * picks the plural form and fills in "2".
     */
    private fun selectedTitle(count: Int) =
        context.resources.getQuantityString(R.plurals.fragment_playback_history_text_selected_count, count, count)

    /** A long press on the first video, taps on the others; the main screen counts them. */
    private fun select(vararg videos: String) {
        // Only the first video gets the long press that starts edit mode; each further one is a
        // plain tap.
        longPress(row(videos.first()))
        videos.drop(1).forEach { tap(row(it)) }
        // The wait ends only when the title shows the full count, so every tap has been taken.
        waitFor("${videos.size} selected") { title() == selectedTitle(videos.size) }
    }

    /** The edit-mode bar's more button, then the popup's [item]. */
    private fun more(item: Int) {
        click(shown(R.id.more_btn).single())
        click(shown(item).single())
    }

    private fun isDeletedFlag(name: String): Boolean? {
        // Reads the AppDatabase held in DataManager's private db field through reflection, to
        // query the videos table directly.
        val db = DataManager::class.java.getDeclaredField("db").apply { isAccessible = true }.get(DataManager) as AppDatabase
        return background {
            // Gives true for a nonzero is_deleted, false for zero, and null when no row has that
            // name. The delete test uses true for a row that is only flagged and null for a row
            // that is removed.
            db.openHelper.readableDatabase.query("SELECT is_deleted FROM videos WHERE name = ?", arrayOf(name)).use {
                if (it.moveToFirst()) it.getInt(0) != 0 else null
            }
        }
    }

    private fun grantAllFilesAccess() {
        // the platform asks about the first external dir, which the host does not list by itself
        ShadowEnvironment.addExternalDir("primary")
        // Sets the MANAGE_EXTERNAL_STORAGE app op to allowed for this app's uid and package; this
        // is the op behind all-files access.
        shadowOf(context.getSystemService(AppOpsManager::class.java)).setMode(
            AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, context.applicationInfo.uid, context.packageName, AppOpsManager.MODE_ALLOWED
        )
    }

    @Test
    fun sharingTwoHandsTheChooserTwoContentUris() {
        select("a.mp4", "b.mp4")
        click(shown(R.id.share_btn).single())

        // The share button has to start a chooser that wraps the actual send intent.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.action)
        assertEquals("video/*", send.type)
        val uris = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        // Both streams are content URIs, not file paths.
        assertEquals(listOf("content", "content"), uris.map { it.scheme })
        // served by the app's own share provider
        assertTrue(uris.all { context.packageManager.resolveContentProvider(it.authority!!, 0)?.packageName == context.packageName })
        // The last path segments are sorted, so the check covers which files are shared and not
        // their order.
        assertEquals(listOf("a.mp4", "b.mp4"), uris.map { it.lastPathSegment }.sortedBy { it })
        // the provider serves the files it names
        context.contentResolver.query(uris[0], null, null, null, null)!!.use {
            it.moveToFirst()
            // 1024 is the size of a file made by video() with nothing written to it, so the URI
            // resolves to a.mp4 or b.mp4.
            assertEquals(1024L, it.getLong(it.getColumnIndexOrThrow(OpenableColumns.SIZE)))
        }
    }

    @Test
    fun deletingWithoutFilesFlagsTheRowAndWithFilesRemovesFileAndRow() {
        // With the dialog's check box left alone, the delete only flags the row: it leaves the
        // list and gets is_deleted set, but the file stays.
        select("a.mp4")
        click(shown(R.id.delete_btn).single())
        click(shown(R.id.dialog_btn_positive).single())
        waitFor("a gone from the list") { names() == listOf("b.mp4", "c.mp4") }
        assertEquals(true, isDeletedFlag("a.mp4"))
        assertTrue(File(movies, "a.mp4").exists())

        // With all-files access set and the check box ticked, the delete removes both the file and
        // its database row.
        grantAllFilesAccess()
        select("b.mp4")
        click(shown(R.id.delete_btn).single())
        click(shown(R.id.dialog_check_btn).single())
        click(shown(R.id.dialog_btn_positive).single())
        waitFor("b gone from the list") { names() == listOf("c.mp4") }
        assertFalse(File(movies, "b.mp4").exists())
        assertNull(isDeletedFlag("b.mp4"))
    }

    @Test
    fun aHiddenVideoLeavesTheListAndComesBackUnhidden() {
        select("b.mp4")
        more(R.id.hide_video)
        click(shown(R.id.dialog_btn_positive).single())
        waitFor("b gone from the list") { names() == listOf("a.mp4", "c.mp4") }
        // library(false) leaves b out, so hiding is stored in the database and not only in the
        // list.
        assertEquals(listOf("a.mp4", "c.mp4"), library(includeHidden = false))

        // Settings' "display all videos" lists it again, marked hidden; unhide runs at once.
        activity.openMore(R.id.more_setting)
        // The settings screen counts as open once any HwSwitch is shown.
        waitFor("the settings") { Screens.views<HwSwitch>().isNotEmpty() }
        // The first switch found is the one clicked.
        Screens.views<HwSwitch>().first().performClick()
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor("b listed again") { names() == listOf("a.mp4", "b.mp4", "c.mp4") }
        // The list reloads after settings, so the scan has to be over again before the next long
        // press.
        scanOver()
        // Hidden videos now show, marked by their item_hide view.
        assertTrue(rowView("b.mp4").findViewById<View>(R.id.item_hide).isShown)
        select("b.mp4")
        click(shown(R.id.more_btn).single())
        // For a hidden video, the popup's hide item reads "unhide".
        assertEquals(listOf(context.getString(R.string.common_video_operations_item_unhide)), texts(R.id.hide_video))
        // Unhide runs with no confirmation dialog, unlike hide.
        click(shown(R.id.hide_video).single())
        waitFor("b unhidden") { library(includeHidden = false) == listOf("a.mp4", "b.mp4", "c.mp4") }
    }

    @Test
    fun aRenamedVideoShowsItsNewNameInTheListAndTheDatabase() {
        // Renaming moves the file on disk, so all-files access is set first.
        grantAllFilesAccess()
        select("a.mp4")
        more(R.id.rename_video)
        // The name is typed without an extension; the list then shows holiday.mp4, so the .mp4 is
        // kept.
        nameDialog("holiday")
        waitFor("the new name in the list") { names() == listOf("b.mp4", "c.mp4", "holiday.mp4") }
        assertEquals(listOf("b.mp4", "c.mp4", "holiday.mp4"), library())
        // Both the database and the file on disk carry the new name.
        assertTrue(File(movies, "holiday.mp4").exists())
    }

    @Test
    fun detailsShowTheSelectedVideosNameAndSize() {
        select("c.mp4")
        more(R.id.video_detail)
        waitFor("the details") { shown(R.id.video_name).isNotEmpty() }
        assertEquals(listOf("c.mp4"), texts(R.id.video_name))
        // formatFileSize on the same context gives the same text for 3000 bytes that the details
        // dialog shows.
        assertEquals(listOf(Formatter.formatFileSize(context, 3000)), texts(R.id.video_size))
        assertEquals(listOf(File(movies, "c.mp4").path), texts(R.id.video_path))
    }

    @Test
    fun twoVideosGoIntoANewPlaylistAndEachOnlyOnce() {
        select("a.mp4", "b.mp4")
        more(R.id.add_play_list)
        waitFor("the create-new row") { shown(R.id.item_playlist).isNotEmpty() }
        // The first row is the create-new row, which opens the name dialog.
        click(recycler(R.id.play_list_recycler).rows().first().findViewById(R.id.item_playlist))
        nameDialog("Trip")
        waitFor("the playlist") { background { DataManager.getAllPlaylist(context, true) }.map { it.name } == listOf("Trip") }
        val id = background { DataManager.getAllPlaylist(context, true) }.single().id
        fun inPlaylist() = background { DataManager.getPlaylistById(context, id) }.mapNotNull { it.name }.sorted()
        waitFor("both videos in it") { inPlaylist() == listOf("a.mp4", "b.mp4") }
        // Edit mode is over when the title no longer shows two selected and the more button is
        // gone.
        waitFor("edit mode over") { title() != selectedTitle(2) && shown(R.id.more_btn).isEmpty() }

        // Into the same playlist again: only the videos it lacks go in, and the toast says so.
        fun addTo(vararg videos: String, result: Int) {
            select(*videos)
            more(R.id.add_play_list)
            // Two rows are expected: create-new and "Trip". Index 1 below is the existing "Trip".
            waitFor("the playlist row") { shown(R.id.item_playlist).size == 2 }
            click(recycler(R.id.play_list_recycler).rows()[1].findViewById(R.id.item_playlist))
            val text = context.getString(result)
            waitFor("the toast \"$text\"") {
                // The toast uses its own view, so its text is read from that view's R.id.text and
                // not from the toast's text.
                ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.text)?.text == text
            }
            waitFor("edit mode over") { shown(R.id.more_btn).isEmpty() }
        }
        // b is already in "Trip" and c is not. Only c goes in, and the message reports the success
        // together with the skipped video.
        addTo("b.mp4", "c.mp4", result = R.string.common_video_operations_dialog_add_to_playlist_result_success_with_existed)
        assertEquals(listOf("a.mp4", "b.mp4", "c.mp4"), inPlaylist())
        // c alone is already in, so nothing is added and the message says so.
        addTo("c.mp4", result = R.string.common_video_operations_dialog_add_to_playlist_result_existed)
        assertEquals(listOf("a.mp4", "b.mp4", "c.mp4"), inPlaylist())
    }

    @Test
    fun renameRefusesEmptySlashedAndTakenNamesAndDetailsNeedOneSelected() {
        grantAllFilesAccess()
        select("a.mp4")
        more(R.id.rename_video)
        val fail = context.getString(R.string.common_toast_string_video_rename_fail)
        // "  " (blank) and "x/y" (slash) give the fail message. "b" is refused as a repeat
        // because, with .mp4 added, it clashes with b.mp4.
        for ((name, message) in listOf("  " to fail, "x/y" to fail, "b" to context.getString(R.string.common_toast_string_video_rename_repetition))) {
            nameDialog(name)
            expectMessage(message)
            // The dialog stays open after each refused name, so the next name is typed into the
            // same dialog.
            assertTrue(name, shown(R.id.dialog_name_et).isNotEmpty())
        }
        click(shown(R.id.dialog_btn_negative).single())
        // After cancelling, the database and the list still hold the three original names.
        assertEquals(listOf("a.mp4", "b.mp4", "c.mp4"), library())
        assertEquals(listOf("a.mp4", "b.mp4", "c.mp4"), names())

        // Still in edit mode: a second video selected turns details off.
        tap(row("c.mp4"))
        waitFor("2 selected") { title() == selectedTitle(2) }
        click(shown(R.id.more_btn).single())
        // With two videos selected, the details item is shown but disabled.
        assertFalse(shown(R.id.video_detail).single().isEnabled)
    }
}
