/*
 * Exercises the search screen reached from the main screen. It covers matching part of a name, a
 * "%" in the keyword matched as a plain character, the texts of a result row, the empty-keyword
 * message, adding found videos to a playlist one selection at a time, and that open dialogs do not
 * come back when the activity is recreated. searchScreen makes the videos, launches the app and
 * waits for the quick scan before it opens search, so every test starts with the library already
 * listed. Keywords are typed with setText, and each test waits until the result list matches.
 */
package com.dorbebex.videoplayer.fragments

import android.os.Environment
import android.text.format.Formatter
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import com.dorbebex.videoplayer.MainActivity
import com.dorbebex.videoplayer.R
import com.dorbebex.videoplayer.databases.DataManager
import com.dorbebex.videoplayer.fragments.ListScreens.background
import com.dorbebex.videoplayer.fragments.ListScreens.context
import com.dorbebex.videoplayer.fragments.ListScreens.longPress
import com.dorbebex.videoplayer.fragments.ListScreens.nameDialog
import com.dorbebex.videoplayer.fragments.ListScreens.recycler
import com.dorbebex.videoplayer.fragments.ListScreens.rows
import com.dorbebex.videoplayer.fragments.ListScreens.at
import com.dorbebex.videoplayer.fragments.ListScreens.click
import com.dorbebex.videoplayer.fragments.ListScreens.device
import com.dorbebex.videoplayer.fragments.ListScreens.launch
import com.dorbebex.videoplayer.fragments.ListScreens.messages
import com.dorbebex.videoplayer.fragments.ListScreens.shown
import com.dorbebex.videoplayer.fragments.ListScreens.texts
import com.dorbebex.videoplayer.fragments.ListScreens.video
import com.dorbebex.videoplayer.fragments.ListScreens.waitFor
import host.Screens
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class SearchTest {
    /** The search screen, opened from the main screen once its quick scan lists [videos], made in Movies. */
    private fun searchScreen(vararg videos: String): MainActivity {
        device()
        videos.forEach { video("Movies/$it") }
        val activity = launch()
        // The main list must show every video made before search is opened, so results are not
        // read against a half-finished scan.
        waitFor("the quick scan") { texts(R.id.item_video_name).size == videos.size }
        click(shown(R.id.main_search).single())
        waitFor("the search screen") { activity.at(R.id.mainSearchFragment2) }
        return activity
    }

    @Test
    fun partOfANameFindsItAndPercentMatchesLiterally() {
        val activity = searchScreen("holiday.mp4", "work.mp4", "100%.mp4", "100x.mp4")
        // The same path video() made for holiday.mp4; its modification time gives the date the row
        // must show.
        val holiday = File(Environment.getExternalStorageDirectory(), "Movies/holiday.mp4")
        val box = shown(R.id.search_edit).single() as EditText

        // setText alone, without the search key, is enough to update the results.
        box.setText("holi")
        waitFor("one match") { texts(R.id.item_video_name) == listOf("holiday.mp4") }
        assertEquals(listOf("1 result"), texts(R.id.search_result))
        assertTrue("no edit-mode bar before a long press", shown(R.id.function_fragment).isEmpty())
        // A linear row shows size and date once, in one field.
        val date = SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(holiday.lastModified())
        // The row shows exactly two visible texts: the name, then size and date joined by U+3000.
        // The 1024 is the size of a file made by video() with nothing written to it, which the
        // share test in VideoOperationsTest also reads.
        assertEquals(listOf("holiday.mp4", "${Formatter.formatFileSize(activity, 1024)}\u3000$date"),
            Screens.allViews(shown(R.id.item_layout).single()).filter { it is TextView && it.isShown }.map { (it as TextView).text.toString() })

        // "0%" finds only 100%.mp4. If "%" were a wildcard, "100x.mp4" would match too, because it
        // holds a "0" followed by other characters.
        box.setText("0%")
        waitFor("the literal %") { texts(R.id.item_video_name) == listOf("100%.mp4") }
        assertEquals(listOf("1 result"), texts(R.id.search_result))

        // The keyboard's search key on an empty box asks for a keyword.
        box.setText("")
        // An empty box with the search key gives exactly one message and nothing else.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        waitFor("the empty-keyword message") { messages() == listOf(activity.getString(R.string.fragment_search_toast_string_empty_keyword_input)) }
    }

    @Test
    fun foundVideosGoIntoAPlaylistAsSelectedEachTime() {
        searchScreen("clip_a.mp4", "clip_b.mp4")
        (shown(R.id.search_edit).single() as EditText).setText("clip")
        waitFor("both found") { texts(R.id.item_video_name).size == 2 }
        fun playlist() = background { DataManager.getAllPlaylist(context, true) }
        // row is the index of the playlist row to tap. Index 0 opens the name dialog for a new
        // playlist, and each existing playlist adds one row after it.
        fun addToPlaylist(name: String, row: Int) {
            longPress(recycler(R.id.search_recycler).rows().first {
                it.findViewById<TextView>(R.id.item_video_name).text.toString() == name }.findViewById(R.id.item_layout))
            click(shown(R.id.more_btn).single())
            click(shown(R.id.add_play_list).single())
            // row + 1 rows are expected: one before "Trip" exists and two after it exists.
            waitFor("the playlist rows") { shown(R.id.item_playlist).size == row + 1 }
            click(recycler(R.id.play_list_recycler).rows()[row].findViewById(R.id.item_playlist))
        }

        addToPlaylist("clip_a.mp4", row = 0)
        // Row 0 opened the name dialog, so this creates "Trip" holding the selected clip_a.
        nameDialog("Trip")
        waitFor("the playlist") { playlist().size == 1 }
        // Names are sorted, so only membership is checked and not insertion order; mapNotNull
        // drops entries that have no name.
        fun inPlaylist() = background { DataManager.getPlaylistById(context, playlist().single().id) }.mapNotNull { it.name }.sorted()
        waitFor("clip_a in it") { inPlaylist() == listOf("clip_a.mp4") }
        // Edit mode has to end before the next long press, so that press starts a fresh selection.
        waitFor("edit mode over") { shown(R.id.more_btn).isEmpty() }
        // A second selection goes in, not the first one again.
        addToPlaylist("clip_b.mp4", row = 1)
        // Exactly clip_a and clip_b means clip_b went in and clip_a was not added a second time.
        waitFor("clip_b in it") { inPlaylist() == listOf("clip_a.mp4", "clip_b.mp4") }
    }

    @Test
    fun renameAndPlaylistDialogsOpenWhenTheAppIsRestoredClose() {
        searchScreen("clip_a.mp4")
        // Each pair is a popup item and a view that only its dialog shows: the rename field, or
        // the playlist list.
        for ((item, view) in listOf(R.id.rename_video to R.id.dialog_name_et, R.id.add_play_list to R.id.play_list_recycler)) {
            (shown(R.id.search_edit).single() as EditText).setText("clip")
            waitFor("the video found") { texts(R.id.item_video_name).size == 1 }
            longPress(shown(R.id.item_layout).single())
            click(shown(R.id.more_btn).single())
            click(shown(item).single())
            waitFor("the dialog") { shown(view).isNotEmpty() }
            // recreate tears the activity down and builds it again, as a configuration change
            // does.
            ListScreens.launched.recreate()
            waitFor("the search screen again") { shown(R.id.search_edit).isNotEmpty() }
            // Extra frames give a restored dialog time to show before the check that it is gone.
            Screens.frames(1_000)
            assertTrue(shown(view).isEmpty())
        }
    }
}
