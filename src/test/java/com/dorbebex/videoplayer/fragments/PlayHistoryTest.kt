package com.dorbebex.videoplayer.fragments

import com.dorbebex.videoplayer.R
import com.dorbebex.videoplayer.databases.DataManager
import com.dorbebex.videoplayer.fragments.ListScreens.at
import com.dorbebex.videoplayer.fragments.ListScreens.background
import com.dorbebex.videoplayer.fragments.ListScreens.click
import com.dorbebex.videoplayer.fragments.ListScreens.context
import com.dorbebex.videoplayer.fragments.ListScreens.device
import com.dorbebex.videoplayer.fragments.ListScreens.launch
import com.dorbebex.videoplayer.fragments.ListScreens.longPress
import com.dorbebex.videoplayer.fragments.ListScreens.openMore
import com.dorbebex.videoplayer.fragments.ListScreens.recycler
import com.dorbebex.videoplayer.fragments.ListScreens.rows
import com.dorbebex.videoplayer.fragments.ListScreens.shown
import com.dorbebex.videoplayer.fragments.ListScreens.tap
import com.dorbebex.videoplayer.fragments.ListScreens.texts
import com.dorbebex.videoplayer.fragments.ListScreens.video
import com.dorbebex.videoplayer.fragments.ListScreens.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PlayHistoryTest {
    @Test
    fun aPlayedVideoIsListedAndLeavesHistoryButNotTheLibrary() {
        device()
        video("Movies/seen.mp4"); video("Movies/unseen.mp4")
        val activity = launch()
        waitFor("the quick scan") { texts(R.id.item_video_name).size == 2 }
        // What the player records when it opens a video of a list.
        background {
            val seen = DataManager.getAllVideos(context, true).first { it.name == "seen.mp4" }
            DataManager.addPlayHistory(context, seen.id!!)
        }

        activity.openMore(R.id.more_play_history)
        waitFor("the history screen") { activity.at(R.id.playHistoryFragment) }
        waitFor("the played video") { texts(R.id.item_video_name) == listOf("seen.mp4") }

        // Long press selects the row; tapping it again leaves nothing selected: delete is off.
        val row = recycler(R.id.play_history_recycler).rows().single().findViewById<android.view.View>(R.id.item_layout)
        longPress(row)
        tap(row)
        assertFalse(shown(R.id.delete_btn).single().isClickable)
        assertFalse(shown(R.id.delete_img).single().isEnabled)

        tap(row)
        assertTrue(shown(R.id.delete_btn).single().isClickable)
        click(shown(R.id.delete_btn).single())
        waitFor("history emptied") { background { DataManager.getPlayHistory(context, true).isEmpty() } }
        waitFor("the row gone") { texts(R.id.item_video_name).isEmpty() }

        activity.onBackPressedDispatcher.onBackPressed()
        waitFor("the main screen") { activity.at(R.id.mainFragment) }
        assertEquals(listOf("seen.mp4", "unseen.mp4"), background { DataManager.getAllVideos(context, false).map { it.name!! }.sorted() })
    }
}
