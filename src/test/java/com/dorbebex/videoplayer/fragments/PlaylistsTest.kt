/*
 * Drives one playlist through its whole life on a Robolectric device that holds three playable
 * videos: it is created with refused names first, filled from the picker, refused as a duplicate,
 * opened and played from, renamed, trimmed by one video and finally deleted. Each step acts on the
 * screen through the ListScreens helpers, then uses waitFor until the current destination or the
 * shown texts match. The result is also checked in the database through DataManager calls run by
 * background. Every step shares one activity and one database, so each starts from the state the
 * step before it leaves.
 */
package com.dorbebex.videoplayer.fragments

import android.view.View
import android.widget.TextView
import com.dorbebex.videoplayer.R
import com.dorbebex.videoplayer.databases.DataManager
import com.dorbebex.videoplayer.fragments.ListScreens.at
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

/**
 * The Display surface shadow is installed because this test goes on into the player screen and
 * calls surfaceReady there.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [Display.SurfaceViewWithSurface::class])
class PlaylistsTest {
    /** The system player can play [file] (10 s long). */
    private fun playable(file: File) =
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.absolutePath), ShadowMediaPlayer.MediaInfo(10_000, 0))

    /**
     * Finds a list row by the text of its name view. first throws when no row shows that name, so
     * a missing row fails the test at this point.
     */
    private fun row(list: Int, name: String, nameId: Int): View =
        recycler(list).rows().first { it.findViewById<TextView>(nameId)?.text == name }

    /**
     * Playlists are read from the database through background, so each check sees what was stored,
     * not what the screen shows.
     */
    private fun playlists() = background { DataManager.getAllPlaylist(context, true) }

    @Test
    fun createFillOpenRenameTrimAndDeleteAPlaylist() {
        // device() has to come first: the videos are made on the device it sets up, and launch
        // then starts the app that scans them.
        device()
        // Each file is registered with ShadowMediaPlayer as 10 000 ms long, so the player can
        // later start a.mp4.
        listOf("Movies/a.mp4", "Movies/b.mp4", "Movies/c.mp4").forEach { playable(video(it)) }
        val activity = launch()
        // Three names listed means the quick scan has finished before the playlists screen is
        // opened.
        waitFor("the quick scan") { texts(R.id.item_video_name).size == 3 }
        activity.openMore(R.id.more_playlist)
        waitFor("the playlists screen") { activity.at(R.id.playListFragment) }

        // Create from the empty list's button; a blank name and a "/" are refused.
        waitFor("the empty list") { shown(R.id.empty_no_videos_click).isNotEmpty() }
        // The empty list's button opens the same name dialog that nameDialog fills in.
        click(shown(R.id.empty_no_videos_click).single())
        val createFail = activity.getString(R.string.common_toast_string_playlist_create_fail)
        // Both the blank name and "a/b" must give the create-fail message; the empty database
        // check that follows shows that neither attempt left a row.
        nameDialog("")
        expectMessage(createFail)
        nameDialog("a/b")
        expectMessage(createFail)
        assertTrue(playlists().isEmpty())
        // A valid name closes the dialog and, as the next wait shows, leads straight to the picker
        // for the new playlist.
        nameDialog("Trips")

        // The new playlist's picker: add is off until a video is picked; b then a.
        waitFor("the picker") { activity.at(R.id.addVideoToPlayListFragment) }
        waitFor("the library in the picker") { texts(R.id.item_video_name).size == 3 }
        // single() also checks that exactly one add button is shown.
        assertFalse(shown(R.id.add_videos).single().isEnabled)
        // b is picked before a, and this pick order is the order the playlist screen must show
        // later.
        tap(row(R.id.addVideoToPlayListRecycler, "b.mp4", R.id.item_video_name).findViewById(R.id.item_layout))
        tap(row(R.id.addVideoToPlayListRecycler, "a.mp4", R.id.item_video_name).findViewById(R.id.item_layout))
        click(shown(R.id.add_videos).single())
        waitFor("back on the playlists") { activity.at(R.id.playListFragment) }
        // Title and count are checked in one condition, so both hold on the same pass of the wait.
        waitFor("Trips with 2 videos") { texts(R.id.item_play_list_title) == listOf("Trips") && texts(R.id.item_play_list_number) == listOf("2") }

        // A second "Trips" is refused.
        click(shown(R.id.play_list_add).single())
        nameDialog("Trips")
        expectMessage(activity.getString(R.string.fragment_playlist_dialog_create_name_duplication))
        // Cancelling brings back the playlists screen before the database is checked for a single
        // "Trips".
        click(shown(R.id.dialog_btn_negative).single())
        assertEquals(listOf("Trips"), playlists().map { it.name })

        // Open it: both videos, in the order they were added.
        click(row(R.id.play_list_recycler, "Trips", R.id.item_play_list_title))
        waitFor("the playlist screen") { activity.at(R.id.playListVideoFragment) }
        waitFor("its videos in order") { texts(R.id.item_video_name) == listOf("b.mp4", "a.mp4") }
        // A plain tap opens the playlist in normal mode, so no edit-mode bar may be shown yet.
        assertTrue("no edit-mode bar before a long press", shown(R.id.function_fragment).isEmpty())

        // Play from the list: tap a; the player plays it with the playlist, in order, as its queue.
        tap(row(R.id.playListVideoRecycler, "a.mp4", R.id.item_video_name).findViewById(R.id.item_layout))
        waitFor("the player") { activity.at(R.id.playerFragment) }
        activity.surfaceReady()
        // Waiting on both the playing state and the name makes sure the tapped video is the one
        // playing, not the first in the list.
        waitFor("a.mp4 playing") { HonorPlayerImpl.isPlaying() && HonorPlayerImpl.getCurrentVideoEntity().name == "a.mp4" }
        val tripsId = playlists().single().id
        val trips = background { DataManager.getPlaylistById(context, tripsId) }
        // The playlist in the database keeps the pick order b, a.
        assertEquals(listOf("b.mp4", "a.mp4"), trips.map { it.name })
        // The player's queue is compared by id with the playlist's entries, which shows it
        // received this playlist, in order, and not the whole library.
        assertEquals(trips.map { it.id }, HonorPlayerImpl.getPlayListData().map { it.id })
        activity.onBackPressedDispatcher.onBackPressed()
        // Back from the player returns to the playlist screen with its two videos in the same
        // order.
        waitFor("back on the playlist screen") { activity.at(R.id.playListVideoFragment) && texts(R.id.item_video_name) == listOf("b.mp4", "a.mp4") }

        activity.onBackPressedDispatcher.onBackPressed()
        waitFor("back on the playlists") { activity.at(R.id.playListFragment) && texts(R.id.item_play_list_title) == listOf("Trips") }

        // Rename to "Holidays".
        assertTrue(row(R.id.play_list_recycler, "Trips", R.id.item_play_list_title).performLongClick())
        click(shown(R.id.rename_btn).single())
        nameDialog("Holidays")
        waitFor("the new name") { texts(R.id.item_play_list_title) == listOf("Holidays") }
        assertEquals(listOf("Holidays"), playlists().map { it.name })

        // Remove b from it; the library keeps b.
        click(row(R.id.play_list_recycler, "Holidays", R.id.item_play_list_title))
        // Waiting for two names makes sure the renamed playlist's contents have loaded before the
        // long press.
        waitFor("the playlist screen") { activity.at(R.id.playListVideoFragment) && texts(R.id.item_video_name).size == 2 }
        // A long press on b enters edit mode with b selected; delete then removes it from this
        // playlist.
        longPress(row(R.id.playListVideoRecycler, "b.mp4", R.id.item_video_name).findViewById(R.id.item_layout))
        click(shown(R.id.delete_btn).single())
        waitFor("b out of the playlist") { texts(R.id.item_video_name) == listOf("a.mp4") }
        val id = playlists().single().id
        assertEquals(listOf("a.mp4"), background { DataManager.getPlaylistById(context, id).map { it.name } })
        // The library still counts three videos: removing a video from a playlist leaves the video
        // itself in place.
        assertEquals(3, background { DataManager.getAllVideos(context, false).size })

        // Delete the playlist.
        activity.onBackPressedDispatcher.onBackPressed()
        // The count "1" shows the playlists screen has reloaded after the removal, before the
        // playlist is deleted.
        waitFor("back on the playlists") { activity.at(R.id.playListFragment) && texts(R.id.item_play_list_number) == listOf("1") }
        assertTrue(row(R.id.play_list_recycler, "Holidays", R.id.item_play_list_title).performLongClick())
        click(shown(R.id.delete_btn).single())
        // Only the dialog's positive button deletes; the wait then needs both an empty database
        // and the empty-list button.
        click(shown(R.id.dialog_btn_positive).single())
        waitFor("no playlists") { playlists().isEmpty() && shown(R.id.empty_no_videos_click).isNotEmpty() }
        // Deleting the playlist leaves all three videos in the library.
        assertEquals(3, background { DataManager.getAllVideos(context, false).size })
    }
}
