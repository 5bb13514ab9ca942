/*
 * Plays one video through the real player screen, then follows that play into play history. It
 * then clears the history with the edit-mode delete and checks that the library still holds both
 * files. Playback needs ShadowMediaPlayer to know each file, which playable arranges, and a
 * surface, which Display.SurfaceViewWithSurface and surfaceReady provide. Database reads go
 * through background, off the main thread, and are polled because the app writes them
 * asynchronously.
 */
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
import android.view.View
import android.widget.TextView
import com.dorbebex.videoplayer.player.HonorPlayerImpl
import host.Display
import host.PlayerScreen.surfaceReady
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [Display.SurfaceViewWithSurface::class])
class PlayHistoryTest {
    /** The system player can play [file] (10 s long). */
    private fun playable(file: File) =
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.absolutePath), ShadowMediaPlayer.MediaInfo(10_000, 0))

    /**
     * first throws when no bound row carries the name, so call this only after the scan has listed
     * the rows.
     */
    private fun videoRow(name: String): View =
        recycler(R.id.recycler).rows().first { it.findViewById<TextView>(R.id.item_video_name)?.text == name }

    @Test
    fun aPlayedVideoIsListedAndLeavesHistoryButNotTheLibrary() {
        device()
        listOf("Movies/seen.mp4", "Movies/unseen.mp4").forEach { playable(video(it)) }
        val activity = launch()
        waitFor("the quick scan") { texts(R.id.item_video_name).size == 2 }
        // Play "seen" through the player: tap its row in the Videos tab, the display reports the
        // player's surface, it plays, Back.
        tap(videoRow("seen.mp4").findViewById(R.id.item_layout))
        waitFor("the player") { activity.at(R.id.playerFragment) }
        // The surface is reported before the playing wait; the test expects playback to follow the
        // reported surface.
        activity.surfaceReady()
        waitFor("seen.mp4 playing") { HonorPlayerImpl.isPlaying() && HonorPlayerImpl.getCurrentVideoEntity().name == "seen.mp4" }
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor("the main screen") { activity.at(R.id.mainFragment) }
        // History must be exactly seen.mp4, which also shows that the unplayed file was not
        // recorded.
        waitFor("the play in history") { background { DataManager.getPlayHistory(context, true).map { it.name } } == listOf("seen.mp4") }

        activity.openMore(R.id.more_play_history)
        waitFor("the history screen") { activity.at(R.id.playHistoryFragment) }
        waitFor("the played video") { texts(R.id.item_video_name) == listOf("seen.mp4") }

        // The edit-mode bar shows only after a long press, which selects the row; tapping it
        // again leaves nothing selected: delete is off.
        assertTrue(shown(R.id.function_fragment).isEmpty())
        // single() fails if history shows more than the one played video.
        val row = recycler(R.id.play_history_recycler).rows().single().findViewById<View>(R.id.item_layout)
        longPress(row)
        assertEquals(1, shown(R.id.function_fragment).size)
        // A second tap on the selected row deselects it; with nothing selected, the delete button
        // stops taking clicks and its icon is disabled.
        tap(row)
        assertFalse(shown(R.id.delete_btn).single().isClickable)
        assertFalse(shown(R.id.delete_img).single().isEnabled)

        // Selecting the row again makes delete clickable, and the click removes the selected entry
        // from history.
        tap(row)
        assertTrue(shown(R.id.delete_btn).single().isClickable)
        click(shown(R.id.delete_btn).single())
        waitFor("history emptied") { background { DataManager.getPlayHistory(context, true).isEmpty() } }
        waitFor("the row gone") { texts(R.id.item_video_name).isEmpty() }

        activity.onBackPressedDispatcher.onBackPressed()
        waitFor("the main screen") { activity.at(R.id.mainFragment) }
        // getAllVideos reads the library, not history, so both files must still be there after the
        // history entry is gone.
        assertEquals(listOf("seen.mp4", "unseen.mp4"), background { DataManager.getAllVideos(context, false).map { it.name!! }.sorted() })
        waitFor("both still in the Videos tab") { texts(R.id.item_video_name).sorted() == listOf("seen.mp4", "unseen.mp4") }
    }
}
