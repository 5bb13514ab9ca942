/*
 * Each test reaches a playing player through playing(). It builds a MainActivity controller, opens
 * a list of a.mp4 and b.mp4, hands the screen a surface and waits for playback; the controller is
 * kept so tearDown can shut the activity down. Services the app asks to start are taken from the
 * shadow application's started-service queue and then built by hand with Robolectric.buildService,
 * because Robolectric does not run started services itself. Results are read from
 * HonorPlayerImpl's shared playback state and the notification manager's shadow. Media-session
 * callbacks are invoked by reflection on the framework MediaSession's private callback stub.
 */
package com.dorbebex.videoplayer.services

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.media.session.MediaSession
import android.os.Process
import android.os.ResultReceiver
import android.view.KeyEvent
import android.provider.Settings
import androidx.core.app.NotificationCompat
import com.dorbebex.videoplayer.MainActivity
import com.dorbebex.videoplayer.R
import com.dorbebex.videoplayer.player.HonorPlayerImpl
import com.dorbebex.videoplayer.player.PlayerEngine.PlaybackState
import com.dorbebex.videoplayer.services.remoteview.PlayerNotificationBase
import com.dorbebex.videoplayer.services.remoteview.PlayerSession
import com.dorbebex.videoplayer.settings.SettingsManager
import host.Display
import host.PlayerScreen
import host.PlayerScreen.open
import host.PlayerScreen.surfaceReady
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSettings
import java.io.File

/**
 * What keeps playing when the player is left: the small floating window, background play with its
 * notification, media session and headset button, and the pauses that the system asks for
 * (headphones unplugged, audio focus lost).
 * The player is reached from a list of two videos as the list screens open it; the main screen is
 * played by [PlayerScreen.ListStandIn].
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [Display.SurfaceViewWithSurface::class])
class PlayerServicesTest {
    /**
     * Null until playing() sets it; tearDown's safe calls then do nothing.
     */
    private var controller: ActivityController<MainActivity>? = null

    private val app = RuntimeEnvironment.getApplication()
    private val context: Context = app
    private lateinit var movies: File

    @Before
    fun setUp() {
        // PlayerScreen.device returns the folder the test videos are made in.
        movies = PlayerScreen.device()
    }

    @After
    fun tearDown() {
        // Pause, stop, destroy follows the lifecycle order, so the activity's teardown callbacks
        // run before the next test starts.
        controller?.pause()?.stop()?.destroy()
        Screens.frames()
    }

    /** The player playing a.mp4 (b.mp4 next, two 10 s videos) on its surface. */
    private fun playing(): ActivityController<MainActivity> {
        val list = PlayerScreen.videos(movies, "a.mp4", "b.mp4", durationsInRows = false)
        val controller = PlayerScreen.mainActivity()
        this.controller = controller
        // setup() takes the activity through create, start and resume, so it is visible before the
        // list is opened.
        val activity = controller.setup().get()
        activity.open(list)
        activity.surfaceReady()
        // Screens.until returns whether the condition came true; the assert makes a timeout fail
        // at this point.
        assertTrue(Screens.until { HonorPlayerImpl.isPlaying() })
        assertEquals("a.mp4", HonorPlayerImpl.getCurrentVideoEntity().name)
        Screens.frames(1_000) // the small-window button takes clicks a while after the last one
        return controller
    }

    /**
     * Each call takes the next intent off the shadow's queue, so two calls in a row see different
     * intents, and null means nothing more was started.
     */
    private fun nextStartedService(): Intent? = shadowOf(app).nextStartedService

    @Test
    fun smallWindowFloatsWithTheOverlayPermissionAndCloses() {
        val controller = playing()
        // The overlay permission is set before the click, because the click chooses between
        // floating and opening the settings page.
        ShadowSettings.setCanDrawOverlays(true)
        controller.get().findViewById<android.view.View>(R.id.edit_player_button)!!.performClick()
        Screens.frames()
        // Only the intent exists at this point; the service itself is built from it below.
        val started = nextStartedService()!!
        assertEquals(FloatingWindowService::class.java.name, started.component?.className)

        // startCommand(0, 1) delivers the intent with no flags and start id 1.
        val service = Robolectric.buildService(FloatingWindowService::class.java, started).create().startCommand(0, 1)
        Screens.frames()
        val window = service.get().binding.root
        assertTrue(window in Screens.rootViews())
        // Started again while it floats, it keeps its one window.
        service.startCommand(0, 2)
        Screens.frames()
        assertEquals(window, service.get().binding.root)
        assertTrue(FloatingWindowService.isFloating)
        assertEquals("a.mp4", service.get().binding.controlUi.smallWindowVideoName.text.toString())
        assertTrue(HonorPlayerImpl.isPlaying())

        // The small window's play button toggles: pause first, then play again.
        service.get().binding.controlUi.btnPlay.performClick()
        Screens.frames()
        assertEquals(PlaybackState.PAUSE, HonorPlayerImpl.getPlaybackState())
        service.get().binding.controlUi.btnPlay.performClick()
        Screens.frames()
        assertEquals(PlaybackState.PLAYING, HonorPlayerImpl.getPlaybackState())

        // The small window's back button stops the service and leaves playback paused.
        service.get().binding.controlUi.smallWindowBack.performClick()
        Screens.frames()
        assertEquals(FloatingWindowService::class.java.name, shadowOf(app).nextStoppedService?.component?.className)
        assertEquals(PlaybackState.PAUSE, HonorPlayerImpl.getPlaybackState())
        // Destroying the service removes its window from the root views and clears isFloating.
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
        // Without the permission, the activity starts the overlay settings page for a result
        // instead of starting the service.
        val settings = shadowOf(controller.get()).nextStartedActivityForResult.intent
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.action)
        // The package: URI points the settings page at this app.
        assertEquals("package:" + context.packageName, settings.dataString)
        // Nothing is started, and playback carries on in the player.
        assertNull(nextStartedService())
        assertTrue(HonorPlayerImpl.isPlaying())
    }

    @Test
    fun leavingWithBackgroundPlayOnStartsTheServiceWhoseSessionAndHeadsetSwitchVideos() {
        val controller = playing()
        // The setting is changed before the pause, because leaving the player is handled at pause.
        SettingsManager.getInstance(context).backgroundPlayState = true
        // A pause alone, with no stop, is enough to start the background service while playback
        // keeps going.
        controller.pause()
        Screens.frames()
        val started = nextStartedService()!!
        assertEquals(BackgroundPlayService::class.java.name, started.component?.className)
        assertTrue(HonorPlayerImpl.isPlaying())

        val service = Robolectric.buildService(BackgroundPlayService::class.java, started).create().startCommand(0, 1)
        Screens.frames()
        // The service posts its notification under id 1000 and runs in the foreground with that
        // same id.
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(1000)!!
        assertEquals("a.mp4", notification.extras.getCharSequence(NotificationCompat.EXTRA_TITLE)?.toString())
        assertEquals(1000, shadowOf(service.get()).lastForegroundNotificationId)
        assertFalse(shadowOf(service.get()).isForegroundStopped)

        // a.mp4 is still in its first 5000 ms, before "next" is sent.
        assertTrue(HonorPlayerImpl.currentPlaybackPosition < 5_000)
        // The system's "next" for the session (a controller's skip, the notification's next).
        val session = PlayerSession.mediaSession!!.mediaSession as MediaSession
        // mCbStub is the framework's private callback; calling its onNext with a caller package,
        // pid and uid takes the same path a remote controller's skip takes.
        val stub = MediaSession::class.java.getDeclaredField("mCbStub").apply { isAccessible = true }.get(session)
        stub.javaClass.getMethod("onNext", String::class.java, Int::class.java, Int::class.java)
            .invoke(stub, "android", Process.myPid(), Process.myUid())
        Screens.frames()
        assertEquals("b.mp4", HonorPlayerImpl.getCurrentVideoEntity().name)
        assertTrue(Screens.until { HonorPlayerImpl.isPlaying() })
        // The notification under the same id now carries the new title.
        val next = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(1000)!!
        assertEquals("b.mp4", next.extras.getCharSequence(NotificationCompat.EXTRA_TITLE)?.toString())

        // The headset's button: one click toggles, three go to the previous video, two to the next.
        val onMediaButton = stub.javaClass.getMethod(
            "onMediaButton", String::class.java, Int::class.java, Int::class.java, Intent::class.java,
            Int::class.java, ResultReceiver::class.java
        )
        // Wraps a KeyEvent in an ACTION_MEDIA_BUTTON intent and passes it to the stub with
        // sequence 0 and no result receiver.
        fun mediaButton(action: Int, code: Int) = onMediaButton.invoke(
            stub, "android", Process.myPid(), Process.myUid(),
            Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, KeyEvent(action, code)), 0, null
        )
        // The hook key is sent only as ACTION_UP.
        fun headsetClick() = mediaButton(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK)
        headsetClick()
        Screens.frames(500)
        assertEquals(PlaybackState.PAUSE, HonorPlayerImpl.getPlaybackState())
        headsetClick()
        Screens.frames(500)
        assertEquals(PlaybackState.PLAYING, HonorPlayerImpl.getPlaybackState())
        // Three clicks 50 frames apart, then a longer wait before the result is read; from b this
        // goes back to a.
        repeat(3) { headsetClick(); Screens.frames(50) }
        Screens.frames(500)
        assertEquals("a.mp4", HonorPlayerImpl.getCurrentVideoEntity().name)
        assertTrue(Screens.until { HonorPlayerImpl.isPlaying() })
        // Two clicks, starting from a, go on to b.
        repeat(2) { headsetClick(); Screens.frames(50) }
        Screens.frames(500)
        assertEquals("b.mp4", HonorPlayerImpl.getCurrentVideoEntity().name)
        assertTrue(Screens.until { HonorPlayerImpl.isPlaying() })
        // The play and pause keys each ask for their state: pressed again, they change nothing.
        for (code in listOf(KeyEvent.KEYCODE_MEDIA_PLAY, KeyEvent.KEYCODE_MEDIA_PAUSE, KeyEvent.KEYCODE_MEDIA_PAUSE)) {
            mediaButton(KeyEvent.ACTION_DOWN, code)
            Screens.frames(500)
            val state = if (code == KeyEvent.KEYCODE_MEDIA_PLAY) PlaybackState.PLAYING else PlaybackState.PAUSE
            assertEquals(state, HonorPlayerImpl.getPlaybackState())
        }
        // The notification's quit ends the service and takes the notification away.
        service.withIntent(Intent(PlayerNotificationBase.ACTION_QUIT)).startCommand(0, 2)
        Screens.frames()
        assertTrue(shadowOf(service.get()).isStoppedBySelf)
        // After quit, no notification with id 1000 is left.
        assertNull(shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(1000))
        service.destroy()
    }

    @Test
    fun leavingWithBackgroundPlayOffPauses() {
        val controller = playing()
        SettingsManager.getInstance(context).backgroundPlayState = false
        controller.pause()
        Screens.frames()
        assertNull(nextStartedService())
        // With background play off, leaving the player starts no service and pauses playback.
        assertEquals(PlaybackState.PAUSE, HonorPlayerImpl.getPlaybackState())
    }

    @Test
    fun unpluggedHeadphonesAndLostAudioFocusPause() {
        val controller = playing()
        // ACTION_AUDIO_BECOMING_NOISY is the broadcast the system sends when headphones are
        // unplugged.
        context.sendBroadcast(Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY))
        Screens.frames()
        assertEquals(PlaybackState.PAUSE, HonorPlayerImpl.getPlaybackState())

        // Playback is resumed from the player's own play button, so that the focus request read
        // below is the latest one.
        controller.get().findViewById<android.view.View>(R.id.btn_play_main)!!.performClick()
        Screens.frames()
        assertEquals(PlaybackState.PLAYING, HonorPlayerImpl.getPlaybackState())
        // The last audio focus request held by the AudioManager shadow carries the app's focus
        // listener, which is called directly below.
        val focus = shadowOf(app.getSystemService(AudioManager::class.java)).lastAudioFocusRequest.audioFocusRequest
        focus.onAudioFocusChangeListener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS)
        Screens.frames()
        assertEquals(PlaybackState.PAUSE, HonorPlayerImpl.getPlaybackState())
        // Focus regained after a loss resumes playback.
        focus.onAudioFocusChangeListener.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN)
        Screens.frames()
        assertEquals(PlaybackState.PLAYING, HonorPlayerImpl.getPlaybackState())
    }
}
