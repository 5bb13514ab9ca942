/*
 * Drives the player from the main activity in Robolectric, using the PlayerScreen, Screens and
 * Display helpers. Each test writes video files and launches MainActivity. It then opens the
 * player on a list and reports the surface as ready. From there it checks HonorPlayerImpl, the
 * view model and the stored rows by polling with Screens.until or by advancing time with
 * Screens.frames. When the queue moves on to another video, the test calls surfaceReady again
 * before it waits for isPlaying.
 */
package com.dorbebex.videoplayer.fragments

import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import com.dorbebex.videoplayer.R
import com.dorbebex.videoplayer.databases.DataManager
import com.dorbebex.videoplayer.player.HonorPlayerImpl
import com.dorbebex.videoplayer.player.PlayerEngine.PlaybackState
import host.Display
import host.PlayerScreen
import host.PlayerScreen.background
import host.PlayerScreen.navHost
import host.PlayerScreen.open
import host.PlayerScreen.player
import host.PlayerScreen.surfaceReady
import host.Screens
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/**
 * The player opened from a list of videos as a list screen opens it: prepare and start, pause and
 * play from the control, seek, the next video after the first completes, and Back writing the last
 * position. The main screen is played by [PlayerScreen.ListStandIn], which lists rows whose
 * durations the host set (the host's media store does not probe durations, and the main screen's
 * own scan would store 0 again, leaving the seek bar no range).
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [Display.SurfaceViewWithSurface::class])
class PlayerFragmentTest {
    /**
     * The Robolectric application: it supplies string resources and is the context for DataManager
     * queries.
     */
    private val context = RuntimeEnvironment.getApplication()
    private lateinit var movies: File

    @Before
    fun setUp() {
        // Set again before each test, so every test writes its videos into a freshly prepared
        // folder.
        movies = PlayerScreen.device()
    }

    private fun videos(vararg names: String) = PlayerScreen.videos(movies, *names)

    /**
     * Queries the database off the main thread. first throws NoSuchElementException when no stored
     * row has that name.
     */
    private fun row(name: String) = background { DataManager.getAllVideos(context, true).first { it.name == name } }

    /**
     * setup() takes the activity through create, start and resume, so the navigation host exists
     * before open is called.
     */
    private fun launch() = PlayerScreen.mainActivity().setup().get()

    @Test
    fun playsPausesSeeksAdvancesAndKeepsThePositionOnBack() {
        val list = videos("a.mp4", "b.mp4")
        val activity = launch()
        activity.open(list)
        assertEquals(R.id.playerFragment, activity.navHost().navController.currentDestination?.id)

        activity.surfaceReady()
        assertTrue(Screens.until { HonorPlayerImpl.isPlaying() })
        assertEquals("a.mp4", activity.player().viewModel.title)

        // One control toggles playback, and the icon's content description names the action the
        // next click takes: "play" while paused, "pause" while playing.
        val control = activity.findViewById<View>(R.id.btn_play_main)
        val icon = activity.findViewById<ImageView>(R.id.btn_play_or_pause)
        control.performClick()
        Screens.frames()
        assertEquals(PlaybackState.PAUSE, HonorPlayerImpl.getPlaybackState())
        assertEquals(context.getString(R.string.play), icon.contentDescription)
        control.performClick()
        Screens.frames()
        assertEquals(PlaybackState.PLAYING, HonorPlayerImpl.getPlaybackState())
        assertEquals(context.getString(R.string.pause), icon.contentDescription)

        val seekBar = activity.findViewById<SeekBar>(R.id.pop_video_seekbar)
        // Drives the listener the way a user drag would: start tracking, a user change to 8000 ms,
        // then stop tracking. The position is checked only after frames have run.
        shadowOf(seekBar).onSeekBarChangeListener.apply {
            onStartTrackingTouch(seekBar)
            onProgressChanged(seekBar, 8_000, true)
            onStopTrackingTouch(seekBar)
        }
        Screens.frames()
        assertTrue(HonorPlayerImpl.currentPlaybackPosition >= 8_000)

        // Waits up to 30_000 for a.mp4 to finish so the queue moves to b.mp4. The new video needs
        // its own surfaceReady.
        assertTrue(Screens.until(30_000) { HonorPlayerImpl.getCurrentVideoEntity().name == "b.mp4" })
        activity.surfaceReady()
        assertTrue(Screens.until { HonorPlayerImpl.isPlaying() })
        assertEquals("b.mp4", activity.player().viewModel.title)
        // Waits until at least 2500 ms have played so that Back has a non-zero position to store.
        assertTrue(Screens.until { activity.player().viewModel.progress >= 2_500 })
        val reached = activity.player().viewModel.progress

        activity.onBackPressedDispatcher.onBackPressed()
        Screens.frames()
        assertEquals(R.id.mainFragment, activity.navHost().navController.currentDestination?.id)
        // Back stores b.mp4's reached position. a.mp4 played to its end and its stored position is
        // 0.
        assertTrue(Screens.until { row("b.mp4").lastPlaybackPosition == reached.toLong() })
        assertEquals(0L, row("a.mp4").lastPlaybackPosition)
        assertTrue(row("a.mp4").lastPlayDatetime!! > 0 && row("b.mp4").lastPlayDatetime!! > 0)
    }

    @Test
    fun aQueuedVideoWhoseFileIsGoneIsDroppedAndTheNextPlays() {
        val list = videos("a.mp4", "b.mp4", "c.mp4")
        val activity = launch()
        activity.open(list)
        activity.surfaceReady()
        assertTrue(Screens.until { HonorPlayerImpl.isPlaying() })

        // Deletes the queued middle file while a.mp4 plays. When a.mp4 ends, the player drops
        // b.mp4 and moves to c.mp4.
        File(movies, "b.mp4").delete()
        assertTrue(Screens.until(30_000) { HonorPlayerImpl.getCurrentVideoEntity().name == "c.mp4" })
        activity.surfaceReady()
        assertTrue(Screens.until { HonorPlayerImpl.isPlaying() })
        // A further second of frames shows that c.mp4 keeps playing and the player stays open,
        // rather than only starting.
        Screens.frames(1_000)
        assertTrue(HonorPlayerImpl.isPlaying())
        assertEquals(R.id.playerFragment, activity.navHost().navController.currentDestination?.id)
        assertEquals(listOf("a.mp4", "c.mp4"), HonorPlayerImpl.getPlayListData().map { it.name })
    }
}
