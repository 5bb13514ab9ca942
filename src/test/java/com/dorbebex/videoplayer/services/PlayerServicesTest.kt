package com.dorbebex.videoplayer.services

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.media.session.MediaSession
import android.os.Process
import android.os.ResultReceiver
import android.view.KeyEvent
import android.os.Environment
import android.provider.Settings
import android.view.SurfaceView
import android.view.ViewGroup
import androidx.core.app.NotificationCompat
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
import com.dorbebex.videoplayer.services.remoteview.PlayerSession
import com.dorbebex.videoplayer.settings.SettingsManager
import com.dorbebex.videoplayer.utils.OtherUtils
import host.Display
import host.Host
import host.Screens
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.util.concurrent.Executors

/**
 * What keeps playing when the player is left: the small floating window, background play with its
 * notification, media session and headset button, and the pauses that the system asks for
 * (headphones unplugged, audio focus lost).
 * The player is reached from a list of two videos as the list screens open it; the main screen is
 * played by [ListStandIn].
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [Display.SurfaceViewWithSurface::class])
class PlayerServicesTest {
    class ListStandIn : Fragment()

    private var controller: ActivityController<MainActivity>? = null

    private val app = RuntimeEnvironment.getApplication()
    private val context: Context = app
    private lateinit var movies: File

    @Before
    fun setUp() {
        Host.startMediaStore(context)
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO)
        movies = File(Environment.getExternalStorageDirectory(), "Movies").apply { mkdirs() }
    }

    @After
    fun tearDown() {
        controller?.pause()?.stop()?.destroy()
        Screens.frames()
    }

    private fun <T> background(block: () -> T): T = Executors.newSingleThreadExecutor().submit(block).get()

    /** Two 10 s videos in the media store, a.mp4 and b.mp4, that the system player can play. */
    private fun videos(): List<VideoEntity> {
        listOf("a.mp4", "b.mp4").forEach { name ->
            val file = File(movies, name).apply { writeBytes(ByteArray(1024)) }
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.absolutePath), ShadowMediaPlayer.MediaInfo(10_000, 0))
        }
        return background {
            DataManager.simpleScan(context, object : IScanCallback {
                override fun onScanFinished() {}
                override fun onScanFile() {}
                override fun onNewFileScan() {}
                override fun getScanFileDir(dir: File?) {}
            })
            DataManager.getAllVideos(context, true).sortedBy { it.name }
        }
    }

    private fun MainActivity.navHost() = supportFragmentManager.findFragmentById(R.id.nav_fragment) as NavHostFragment

    /** The player playing a.mp4 (b.mp4 next) on its surface. */
    private fun playing(): ActivityController<MainActivity> {
        val list = videos()
        val controller = Robolectric.buildActivity(MainActivity::class.java)
        controller.get().supportFragmentManager.fragmentFactory = object : FragmentFactory() {
            override fun instantiate(classLoader: ClassLoader, className: String): Fragment =
                if (className == "com.dorbebex.videoplayer.fragments.MainFragment") ListStandIn()
                else super.instantiate(classLoader, className)
        }
        this.controller = controller
        val activity = controller.setup().get()
        val items = list.map { LocalVideoItem(LocalVideoItem.Type.ITEMLINEAR).apply { video = it } }
        assertTrue(OtherUtils.navigateToPlayerFragment(0, items, activity.navHost().childFragmentManager.primaryNavigationFragment!!))
        Screens.frames()
        val view = activity.findViewById<ViewGroup>(R.id.surface_container)!!.getChildAt(0) as SurfaceView
        val holder = shadowOf(view).fakeSurfaceHolder
        holder.callbacks.toList().forEach { it.surfaceCreated(holder) }
        holder.emitSurfaceChanged(0, 1080, 607)
        assertTrue(Screens.until { HonorPlayerImpl.isPlaying() })
        assertEquals("a.mp4", HonorPlayerImpl.getCurrentVideoEntity().name)
        Screens.frames(1_000) // the small-window button takes clicks a while after the last one
        return controller
    }

    private fun nextStartedService(): Intent? = shadowOf(app).nextStartedService

    @Test
    fun smallWindowFloatsWithTheOverlayPermissionAndCloses() {
        val controller = playing()
        ShadowSettings.setCanDrawOverlays(true)
        controller.get().findViewById<android.view.View>(R.id.edit_player_button)!!.performClick()
        Screens.frames()
        val started = nextStartedService()!!
        assertEquals(FloatingWindowService::class.java.name, started.component?.className)

        val service = Robolectric.buildService(FloatingWindowService::class.java, started).create().startCommand(0, 1)
        Screens.frames()
        val window = service.get().binding.root
        assertTrue(window in Screens.rootViews())
        assertTrue(FloatingWindowService.isFloating)
        assertEquals("a.mp4", service.get().binding.controlUi.smallWindowVideoName.text.toString())
        assertTrue(HonorPlayerImpl.isPlaying())

        service.get().binding.controlUi.btnPlay.performClick()
        Screens.frames()
        assertEquals(PlaybackState.PAUSE, HonorPlayerImpl.getPlaybackState())
        service.get().binding.controlUi.btnPlay.performClick()
        Screens.frames()
        assertEquals(PlaybackState.PLAYING, HonorPlayerImpl.getPlaybackState())

        service.get().binding.controlUi.smallWindowBack.performClick()
        Screens.frames()
        assertEquals(FloatingWindowService::class.java.name, shadowOf(app).nextStoppedService?.component?.className)
        assertEquals(PlaybackState.PAUSE, HonorPlayerImpl.getPlaybackState())
        service.destroy()
        assertFalse(window in Screens.rootViews())
        assertFalse(FloatingWindowService.isFloating)
    }

    @Test
    fun smallWindowWithoutTheOverlayPermissionOpensItsSettingsPage() {
        val controller = playing()
        ShadowSettings.setCanDrawOverlays(false)
        controller.get().findViewById<android.view.View>(R.id.edit_player_button)!!.performClick()
        Screens.frames()
        val settings = shadowOf(controller.get()).nextStartedActivityForResult.intent
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.action)
        assertEquals("package:" + context.packageName, settings.dataString)
        assertNull(nextStartedService())
        assertTrue(HonorPlayerImpl.isPlaying())
    }

    @Test
    fun leavingWithBackgroundPlayOnStartsTheServiceWhoseSessionAndHeadsetSwitchVideos() {
        val controller = playing()
        SettingsManager.getInstance(context).backgroundPlayState = true
        controller.pause()
        Screens.frames()
        val started = nextStartedService()!!
        assertEquals(BackgroundPlayService::class.java.name, started.component?.className)
        assertTrue(HonorPlayerImpl.isPlaying())

        val service = Robolectric.buildService(BackgroundPlayService::class.java, started).create().startCommand(0, 1)
        Screens.frames()
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(1000)!!
        assertEquals("a.mp4", notification.extras.getCharSequence(NotificationCompat.EXTRA_TITLE)?.toString())
        assertEquals(1000, shadowOf(service.get()).lastForegroundNotificationId)
        assertFalse(shadowOf(service.get()).isForegroundStopped)

        assertTrue(HonorPlayerImpl.currentPlaybackPosition < 5_000)
        // The system's "next" for the session (a controller's skip, the notification's next).
        val session = PlayerSession.mediaSession!!.mediaSession as MediaSession
        val stub = MediaSession::class.java.getDeclaredField("mCbStub").apply { isAccessible = true }.get(session)
        stub.javaClass.getMethod("onNext", String::class.java, Int::class.java, Int::class.java)
            .invoke(stub, "android", Process.myPid(), Process.myUid())
        Screens.frames()
        assertEquals("b.mp4", HonorPlayerImpl.getCurrentVideoEntity().name)
        assertTrue(Screens.until { HonorPlayerImpl.isPlaying() })
        val next = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(1000)!!
        assertEquals("b.mp4", next.extras.getCharSequence(NotificationCompat.EXTRA_TITLE)?.toString())

        // The headset's button: one click toggles, three go to the previous video, two to the next.
        val onMediaButton = stub.javaClass.getMethod(
            "onMediaButton", String::class.java, Int::class.java, Int::class.java, Intent::class.java,
            Int::class.java, ResultReceiver::class.java
        )
        fun headsetClick() = onMediaButton.invoke(
            stub, "android", Process.myPid(), Process.myUid(),
            Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(
                Intent.EXTRA_KEY_EVENT, KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK)
            ), 0, null
        )
        headsetClick()
        Screens.frames(500)
        assertEquals(PlaybackState.PAUSE, HonorPlayerImpl.getPlaybackState())
        headsetClick()
        Screens.frames(500)
        assertEquals(PlaybackState.PLAYING, HonorPlayerImpl.getPlaybackState())
        repeat(3) { headsetClick(); Screens.frames(50) }
        Screens.frames(500)
        assertEquals("a.mp4", HonorPlayerImpl.getCurrentVideoEntity().name)
        assertTrue(Screens.until { HonorPlayerImpl.isPlaying() })
        repeat(2) { headsetClick(); Screens.frames(50) }
        Screens.frames(500)
        assertEquals("b.mp4", HonorPlayerImpl.getCurrentVideoEntity().name)
        assertTrue(Screens.until { HonorPlayerImpl.isPlaying() })
        service.destroy()
        assertNull(shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(1000))
    }

    @Test
    fun leavingWithBackgroundPlayOffPauses() {
        val controller = playing()
        SettingsManager.getInstance(context).backgroundPlayState = false
        controller.pause()
        Screens.frames()
        assertNull(nextStartedService())
        assertEquals(PlaybackState.PAUSE, HonorPlayerImpl.getPlaybackState())
    }

    @Test
    fun unpluggedHeadphonesAndLostAudioFocusPause() {
        val controller = playing()
        context.sendBroadcast(Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY))
        Screens.frames()
        assertEquals(PlaybackState.PAUSE, HonorPlayerImpl.getPlaybackState())

        controller.get().findViewById<android.view.View>(R.id.btn_play_main)!!.performClick()
        Screens.frames()
        assertEquals(PlaybackState.PLAYING, HonorPlayerImpl.getPlaybackState())
        val focus = shadowOf(app.getSystemService(AudioManager::class.java)).lastAudioFocusRequest.audioFocusRequest
        focus.onAudioFocusChangeListener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS)
        Screens.frames()
        assertEquals(PlaybackState.PAUSE, HonorPlayerImpl.getPlaybackState())
        focus.onAudioFocusChangeListener.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN)
        Screens.frames()
        assertEquals(PlaybackState.PLAYING, HonorPlayerImpl.getPlaybackState())
    }
}
