package com.dorbebex.videoplayer.fragments

import android.Manifest
import android.content.Context
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import android.view.SurfaceView
import android.widget.ImageView
import android.widget.SeekBar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.navigation.fragment.NavHostFragment
import com.dorbebex.videoplayer.MainActivity
import com.dorbebex.videoplayer.R
import com.dorbebex.videoplayer.data.LocalVideoItem
import com.dorbebex.videoplayer.databases.DataManager
import com.dorbebex.videoplayer.databases.entities.VideoEntity
import com.dorbebex.videoplayer.player.HonorPlayerImpl
import com.dorbebex.videoplayer.player.PlayerEngine.PlaybackState
import com.dorbebex.videoplayer.scanner.IScanCallback
import com.dorbebex.videoplayer.utils.OtherUtils
import host.Display
import host.Host
import host.Screens
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.util.concurrent.Executors

/**
 * The player opened from a list of videos as a list screen opens it: prepare and start, pause and
 * play from the control, seek, the next video after the first completes, and Back writing the last
 * position. The main screen is played by [ListStandIn], which lists rows whose durations the host
 * set (the host's media store does not probe durations, and the main screen's own scan would
 * store 0 again, leaving the seek bar no range).
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [Display.SurfaceViewWithSurface::class])
class PlayerFragmentTest {
    /** A list screen: it opens the player on a row the way the app's list screens do. */
    class ListStandIn : Fragment()

    private val context: Context = RuntimeEnvironment.getApplication()
    private lateinit var movies: File

    @Before
    fun setUp() {
        Host.startMediaStore(context)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO)
        movies = File(Environment.getExternalStorageDirectory(), "Movies").apply { mkdirs() }
    }

    private fun <T> background(block: () -> T): T = Executors.newSingleThreadExecutor().submit(block).get()

    /**
     * Video files the media store lists and the system player can play ([ms] long); the store has
     * analysed them, so their rows carry the duration.
     */
    private fun videos(vararg names: String, ms: Int = 10_000): List<VideoEntity> {
        names.forEach { name ->
            val file = File(movies, name).apply { writeBytes(ByteArray(1024)) }
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.absolutePath), ShadowMediaPlayer.MediaInfo(ms, 0))
        }
        return background {
            DataManager.simpleScan(context, object : IScanCallback {
                override fun onScanFinished() {}
                override fun onScanFile() {}
                override fun onNewFileScan() {}
                override fun getScanFileDir(dir: File?) {}
            })
            val db = DataManager::class.java.getDeclaredField("db").apply { isAccessible = true }.get(DataManager)
                as androidx.room.RoomDatabase
            db.openHelper.writableDatabase.execSQL("UPDATE videos SET duration = ?", arrayOf<Any>(ms))
            DataManager.getAllVideos(context, true).sortedBy { it.name }
        }
    }

    private fun row(name: String) = background { DataManager.getAllVideos(context, true).first { it.name == name } }

    private fun launch(): MainActivity {
        val controller = Robolectric.buildActivity(MainActivity::class.java)
        controller.get().supportFragmentManager.fragmentFactory = object : FragmentFactory() {
            override fun instantiate(classLoader: ClassLoader, className: String): Fragment =
                if (className == "com.dorbebex.videoplayer.fragments.MainFragment") ListStandIn()
                else super.instantiate(classLoader, className)
        }
        return controller.setup().get()
    }

    private fun MainActivity.navHost() = supportFragmentManager.findFragmentById(R.id.nav_fragment) as NavHostFragment

    private fun MainActivity.player() = navHost().childFragmentManager.fragments.filterIsInstance<PlayerFragment>().single()

    /** The display system reports the player's surface (created, then sized). */
    private fun MainActivity.surfaceReady() {
        val view = findViewById<ViewGroup>(R.id.surface_container).getChildAt(0) as SurfaceView
        val holder = shadowOf(view).fakeSurfaceHolder
        holder.callbacks.toList().forEach { it.surfaceCreated(holder) }
        holder.emitSurfaceChanged(0, 1080, 607)
        Screens.frames()
    }

    @Test
    fun playsPausesSeeksAdvancesAndKeepsThePositionOnBack() {
        val list = videos("a.mp4", "b.mp4")
        val activity = launch()
        val items = list.map { LocalVideoItem(LocalVideoItem.Type.ITEMLINEAR).apply { video = it } }
        assertTrue(OtherUtils.navigateToPlayerFragment(0, items, activity.navHost().childFragmentManager.primaryNavigationFragment!!))
        Screens.frames()
        assertEquals(R.id.playerFragment, activity.navHost().navController.currentDestination?.id)

        activity.surfaceReady()
        assertTrue(Screens.until { HonorPlayerImpl.isPlaying() })
        assertEquals("a.mp4", activity.player().viewModel.title)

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
        shadowOf(seekBar).onSeekBarChangeListener.apply {
            onStartTrackingTouch(seekBar)
            onProgressChanged(seekBar, 8_000, true)
            onStopTrackingTouch(seekBar)
        }
        Screens.frames()
        assertTrue(HonorPlayerImpl.currentPlaybackPosition >= 8_000)

        assertTrue(Screens.until(30_000) { HonorPlayerImpl.getCurrentVideoEntity().name == "b.mp4" })
        activity.surfaceReady()
        assertTrue(Screens.until { HonorPlayerImpl.isPlaying() })
        assertEquals("b.mp4", activity.player().viewModel.title)
        assertTrue(Screens.until { activity.player().viewModel.progress >= 2_500 })
        val reached = activity.player().viewModel.progress

        activity.onBackPressedDispatcher.onBackPressed()
        Screens.frames()
        assertEquals(R.id.mainFragment, activity.navHost().navController.currentDestination?.id)
        assertTrue(Screens.until { row("b.mp4").lastPlaybackPosition == reached.toLong() })
        assertEquals(0L, row("a.mp4").lastPlaybackPosition)
        assertTrue(row("a.mp4").lastPlayDatetime!! > 0 && row("b.mp4").lastPlayDatetime!! > 0)
    }

    @Test
    fun aQueuedVideoWhoseFileIsGoneIsDroppedAndTheNextPlays() {
        val list = videos("a.mp4", "b.mp4", "c.mp4")
        val activity = launch()
        val items = list.map { LocalVideoItem(LocalVideoItem.Type.ITEMLINEAR).apply { video = it } }
        assertTrue(OtherUtils.navigateToPlayerFragment(0, items, activity.navHost().childFragmentManager.primaryNavigationFragment!!))
        Screens.frames()
        activity.surfaceReady()
        assertTrue(Screens.until { HonorPlayerImpl.isPlaying() })

        File(movies, "b.mp4").delete()
        assertTrue(Screens.until(30_000) { HonorPlayerImpl.getCurrentVideoEntity().name == "c.mp4" })
        activity.surfaceReady()
        assertTrue(Screens.until { HonorPlayerImpl.isPlaying() })
        Screens.frames(1_000)
        assertTrue(HonorPlayerImpl.isPlaying())
        assertEquals(R.id.playerFragment, activity.navHost().navController.currentDestination?.id)
        assertEquals(listOf("a.mp4", "c.mp4"), HonorPlayerImpl.getPlayListData().map { it.name })
    }
}
