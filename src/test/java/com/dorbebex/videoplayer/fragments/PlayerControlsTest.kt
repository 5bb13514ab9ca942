/*
 * Each test gets a fresh Movies folder from setUp. playing() seeds videos with a 1280 by 720
 * picture, builds MainActivity, opens the player on that list and reports the surface, then waits
 * until HonorPlayerImpl plays. Gestures are raw MotionEvents sent to the activity, followed by
 * frames. Clicks wait 600 ms so the screens' 500 ms click guard lets the next click through.
 * Results are read from the engine's AVPlayer by reflection, from the player fragment's view model
 * and from the views of the newest window. Scheduled tasks run on the device clock, so the timer
 * test moves time with Clock.advance.
 */
package com.dorbebex.videoplayer.fragments

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.hardware.Sensor
import android.hardware.SensorManager
import android.media.AudioManager
import android.os.Environment
import android.os.SystemClock
import android.provider.MediaStore
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.RadioButton
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorbebex.videoplayer.MainActivity
import com.dorbebex.videoplayer.R
import com.dorbebex.videoplayer.adapter.VideoPopupListViewHolder
import com.dorbebex.videoplayer.databases.DataManager
import com.dorbebex.videoplayer.player.HonorPlayerImpl
import com.dorbebex.videoplayer.player.PlayerEngine.PlaybackState
import com.dorbebex.videoplayer.settings.SettingsManager
import com.hihonor.mcs.media.player.AVPlayer
import host.Clock
import host.Display
import host.PlayerScreen
import host.PlayerScreen.navHost
import host.PlayerScreen.open
import host.PlayerScreen.player
import host.PlayerScreen.surfaceReady
import host.Screens
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowMediaScannerConnection
import org.robolectric.shadows.ShadowSensor
import java.io.File
import java.time.Duration
import javax.imageio.ImageIO

/**
 * The player's controls and popups as its user reaches them: the player opened from a list of
 * videos (see [PlayerScreen]), then the speed popup, a long press, swipes and the "more" menu's
 * sliders, the lock, rotation, the screenshot, the loop mode, the timer and the play queue.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [Display.SurfaceViewWithSurface::class, Clock.ScheduledTasksOnTheDeviceClock::class])
class PlayerControlsTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * The folder that PlayerScreen.device returns; the queue test checks that a removed video's
     * file is still in it.
     */
    private lateinit var movies: File
    /**
     * Null until playing() builds an activity; tearDown then skips the lifecycle calls.
     */
    private var controller: ActivityController<MainActivity>? = null

    @Before
    fun setUp() {
        movies = PlayerScreen.device()
    }

    @After
    fun tearDown() {
        // Takes the activity down in lifecycle order, then runs frames so that work posted during
        // teardown runs inside this test.
        controller?.pause()?.stop()?.destroy()
        Screens.frames()
    }

    /** The player playing the first of [names] ([ms] long each) on its surface. */
    private fun playing(vararg names: String = arrayOf("a.mp4", "b.mp4"), ms: Int = 10_000): MainActivity {
        // Each video is ms long with a 1280 by 720 picture; open hands this list to the player.
        val list = PlayerScreen.videos(movies, *names, ms = ms, picture = 1280 to 720)
        val controller = PlayerScreen.mainActivity()
        this.controller = controller
        val activity = controller.setup().get()
        activity.open(list)
        activity.surfaceReady()
        // Fails the test if playback never starts within Screens.until's wait.
        assertTrue(Screens.until { HonorPlayerImpl.isPlaying() })
        return activity
    }

    /** A click, then the time the screen's click guards (500 ms) leave before the next one. */
    private fun View.tap() {
        performClick()
        Screens.frames(600)
    }

    private fun MainActivity.tap(id: Int) = findViewById<View>(id).tap()

    /** The view [id] in the newest window (popup) that has one. */
    private fun <T : View> shown(id: Int): T = Screens.rootViews().reversed().firstNotNullOf { it.findViewById<T>(id) }

    /**
     * Looks at every TextView in every window, so it finds transient messages as well as labels,
     * but only while they are on screen.
     */
    private fun messageShown(text: String) = Screens.views<TextView>().any { it.text.toString() == text && it.isShown }

    /** The speed the engine plays at. */
    private fun engineSpeed(): Float {
        // Reads HonorPlayerImpl's private player field by reflection, so the tests check the speed
        // the engine actually plays at, not the label.
        val player = HonorPlayerImpl::class.java.getDeclaredField("player").apply { isAccessible = true }
        return (player.get(HonorPlayerImpl) as AVPlayer).playbackSpeed
    }

    /** A finger on the video: down at the first point, moving through the rest [stepMs] apart, then up. */
    private fun MainActivity.touch(vararg points: Pair<Float, Float>, stepMs: Long = 200) {
        // All events share one down time, and event i is stamped i times stepMs later; two points
        // at 200 ms give DOWN at 0, MOVE at 200 and UP at 400.
        val down = SystemClock.uptimeMillis()
        points.forEachIndexed { i, (x, y) ->
            val action = if (i == 0) MotionEvent.ACTION_DOWN else MotionEvent.ACTION_MOVE
            dispatchTouchEvent(MotionEvent.obtain(down, down + i * stepMs, action, x, y, 0))
        }
        val (x, y) = points.last()
        // UP is stamped one step after the last MOVE, at the last point.
        dispatchTouchEvent(MotionEvent.obtain(down, down + points.size * stepMs, MotionEvent.ACTION_UP, x, y, 0))
        Screens.frames()
    }

    /** Two quick taps in the middle of the video. */
    private fun MainActivity.doubleTap() {
        // Each tap is DOWN then UP 50 ms later, with the two taps 100 ms apart; 400 ms more of
        // frames run before the caller asserts.
        val (x, y) = middle()
        repeat(2) {
            val t = SystemClock.uptimeMillis()
            dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
            dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
            Screens.frames(100)
        }
        Screens.frames(400)
    }

    /**
     * Centre of the display in pixels, used as the place to tap and press on the video.
     */
    private fun middle(): Pair<Float, Float> = context.resources.displayMetrics.let { it.widthPixels / 2f to it.heightPixels / 2f }

    /** A finger held still on the video for [holdMs]; [whileHeld] runs before it lifts. */
    private fun MainActivity.longPress(holdMs: Long = 600, whileHeld: () -> Unit = {}) {
        val (x, y) = middle()
        val down = SystemClock.uptimeMillis()
        dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
        // The MOVE is stamped holdMs after DOWN and moves only 2 px, so the finger counts as held
        // still for the whole hold.
        dispatchTouchEvent(MotionEvent.obtain(down, down + holdMs, MotionEvent.ACTION_MOVE, x + 2, y + 2, 0))
        Screens.frames()
        // Runs between the held MOVE and the UP, so it sees the state during the press, such as
        // the raised speed.
        whileHeld()
        dispatchTouchEvent(MotionEvent.obtain(down, down + holdMs + 100, MotionEvent.ACTION_UP, x + 2, y + 2, 0))
        Screens.frames()
    }

    /** An upward swipe of [distance] px on the left or right half of the video. */
    private fun MainActivity.swipeUp(left: Boolean, distance: Float) {
        // The left half uses x at a quarter of the width and the right half x at three quarters;
        // the swipe starts at 80% of the height and goes up in one MOVE.
        val width = context.resources.displayMetrics.widthPixels
        val x = if (left) width / 4f else width * 3 / 4f
        val fromY = context.resources.displayMetrics.heightPixels * 0.8f
        touch(x to fromY, x to fromY - distance)
    }

    /**
     * screenBrightness is BRIGHTNESS_OVERRIDE_NONE while the window uses the system level, and a 0
     * to 1 value once the player overrides it.
     */
    private fun windowBrightness(activity: MainActivity) = activity.window.attributes.screenBrightness

    /** The media volume as the player reads it, through its activity (Robolectric keeps an audio service per context). */
    private fun MainActivity.musicVolume() = getSystemService(AudioManager::class.java).getStreamVolume(AudioManager.STREAM_MUSIC)

    private fun SeekBar.drag(to: Int) {
        // Replays the listener calls a finger drag makes: start tracking, a change reported as
        // from the user, then stop tracking.
        shadowOf(this).onSeekBarChangeListener.apply {
            onStartTrackingTouch(this@drag)
            progress = to
            onProgressChanged(this@drag, to, true)
            onStopTrackingTouch(this@drag)
        }
        Screens.frames()
    }

    /** Opens the "more" menu. */
    private fun MainActivity.more() = tap(R.id.btn_open_menu)

    @Test
    fun speedPopupSetsTheEngineSpeedAndOffersNoSpeedAboveTheEnginesMaximum() {
        val activity = playing()
        // Playback starts at normal speed.
        assertEquals(1.0f, engineSpeed())
        activity.tap(R.id.btn_speed_switch)
        val oneFive = shown<RadioButton>(R.id.oneFive_speed_radioButton)
        assertTrue(oneFive.isShown)
        oneFive.tap()
        assertEquals(1.5f, engineSpeed())
        // The button's label follows the chosen speed.
        assertEquals("1.5x", activity.findViewById<TextView>(R.id.btn_speed_switch).text.toString())

        // The engine reports the fastest speed it plays (info 6), as the device's does; the
        // MediaPlayer stand-in never reports one, so the report is delivered here.
        activity.player().onInfoListener.onInfo(6, "1.5")
        // With 1.5 reported as the fastest speed, 1.5 stays offered and checked, while 2x and 3x
        // are hidden.
        activity.tap(R.id.btn_speed_switch)
        assertTrue(shown<RadioButton>(R.id.oneFive_speed_radioButton).isChecked)
        assertEquals(View.VISIBLE, shown<View>(R.id.oneFive_speed_radioButton).visibility)
        assertEquals(View.GONE, shown<View>(R.id.two_speed_radioButton).visibility)
        assertEquals(View.GONE, shown<View>(R.id.three_speed_radioButton).visibility)
        assertEquals(1.5f, engineSpeed())
    }

    @Test
    fun longPressPlaysFastWhileHeldButNotWhilePaused() {
        val activity = playing()
        // Set after the player is already playing; the long press below still runs at 3x, so the
        // multiplier is read when the press happens.
        SettingsManager.getInstance(context).longPressMultipleSpeed = 3f
        activity.tap(R.id.btn_speed_switch)
        // The chosen speed of 1.25, not 1.0, is what the long press must return to.
        shown<View>(R.id.oneTwoFive_speed_radioButton).tap()
        assertEquals(1.25f, engineSpeed())

        activity.longPress {
            assertEquals(3f, engineSpeed())
            assertTrue(activity.findViewById<View>(R.id.long_speed_layout).isShown)
            assertEquals("3.0x speed", activity.findViewById<TextView>(R.id.long_speed_text).text.toString())
        }
        // Lifting the finger returns to 1.25, the chosen speed.
        assertEquals(1.25f, engineSpeed())
        assertFalse(activity.findViewById<View>(R.id.long_speed_layout).isShown)
        assertEquals(PlaybackState.PLAYING, HonorPlayerImpl.getPlaybackState())

        // Paused, a long press changes nothing: the video stays paused where the seek bar shows
        // it, and Back keeps that position.
        assertTrue(Screens.until { activity.player().viewModel.progress >= 2_000 })
        activity.tap(R.id.btn_play_main)
        assertEquals(PlaybackState.PAUSE, HonorPlayerImpl.getPlaybackState())
        val pausedAt = activity.findViewById<SeekBar>(R.id.pop_video_seekbar).progress
        assertTrue(pausedAt >= 2_000)
        activity.longPress {
            assertEquals(1.25f, engineSpeed())
            assertFalse(activity.findViewById<View>(R.id.long_speed_layout).isShown)
        }
        assertEquals(1.25f, engineSpeed())
        assertEquals(PlaybackState.PAUSE, HonorPlayerImpl.getPlaybackState())
        // The long press left the seek bar exactly where the pause put it.
        assertEquals(pausedAt, activity.findViewById<SeekBar>(R.id.pop_video_seekbar).progress)
        activity.onBackPressedDispatcher.onBackPressed()
        Screens.frames()
        assertEquals(R.id.mainFragment, activity.navHost().navController.currentDestination?.id)
        // Polled because the last position is saved to the database off the main thread once Back
        // leaves the player.
        assertTrue(Screens.until { lastPosition("a.mp4") == pausedAt.toLong() })
    }

    @Test
    fun sidewaysSwipeSeeksAndLeavesPlayingOrPausedAsItWas() {
        // A 60 s video leaves room for the 9 s seeks below.
        val activity = playing(ms = 60_000)
        val (x, y) = middle()
        val viewModel = activity.player().viewModel
        activity.findViewById<View>(R.id.btn_play_main).tap()
        assertEquals(PlaybackState.PAUSE, HonorPlayerImpl.getPlaybackState())
        // 30 ms a pixel; a short swipe back near the start stops at 0.
        activity.touch(x to y, x - 33 to y)
        assertEquals(0, viewModel.progress)
        // Starting from 0, a 300 px swipe at 30 ms a pixel seeks to 9000 ms.
        activity.touch(10f to y, 310f to y)
        assertEquals(9_000, viewModel.progress)
        assertEquals(PlaybackState.PAUSE, HonorPlayerImpl.getPlaybackState())

        activity.findViewById<View>(R.id.btn_play_main).tap()
        activity.touch(10f to y, 310f to y)
        // While playing, the start position keeps advancing past 9000, so only a lower bound
        // holds: 9000 plus at least the swipe's 9000.
        assertTrue(viewModel.progress >= 18_000)
        assertEquals(PlaybackState.PLAYING, HonorPlayerImpl.getPlaybackState())
    }

    private fun lastPosition(name: String) =
        PlayerScreen.background { DataManager.getAllVideos(context, true).first { it.name == name }.lastPlaybackPosition }

    @Test
    fun brightnessAndVolumeFollowSwipesAndTheMenuSliders() {
        val activity = playing()
        val audio = activity.getSystemService(AudioManager::class.java)
        // Starting at volume 4 makes the swipe result known: 300 px at one step per 100 px gives 4
        // + 3 = 7.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 4, 0)

        // Up the left half: the window's brightness (from 0, the system's own level showing), 1.0 per 2000 px.
        activity.swipeUp(left = true, distance = 300f)
        // 300 px at 1.0 per 2000 px is 0.15, added to 0.
        assertEquals(0.15f, windowBrightness(activity), 0.001f)
        // Up the right half: one step of media volume per 100 px.
        activity.swipeUp(left = false, distance = 300f)
        assertEquals(7, activity.musicVolume())

        activity.more()
        shown<SeekBar>(R.id.brightness_seekbar).drag(204)
        // A slider value of 204 gives 0.8, which is 204 out of 255.
        assertEquals(0.8f, windowBrightness(activity), 0.001f)
        val volume = shown<SeekBar>(R.id.volume_seekbar)
        // The volume slider opens at the volume the swipe left, 7.
        assertEquals(7, volume.progress)
        volume.drag(5)
        assertEquals(5, activity.musicVolume())
        // The volume changed elsewhere (the device's keys): the slider follows.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 9, 0)
        // Sends the volume-changed broadcast that a key press on the device makes, carrying the
        // music stream and its new value; the slider is expected to take 9 from it.
        context.sendBroadcast(
            Intent("android.media.VOLUME_CHANGED_ACTION").setPackage(context.packageName)
                .putExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", AudioManager.STREAM_MUSIC)
                .putExtra("android.media.EXTRA_VOLUME_STREAM_VALUE", 9)
        )
        Screens.frames()
        assertEquals(9, volume.progress)
        assertEquals(PlaybackState.PLAYING, HonorPlayerImpl.getPlaybackState())

        // Leaving the player gives the screen back its system brightness.
        activity.onBackPressedDispatcher.onBackPressed()
        Screens.frames()
        assertEquals(R.id.mainFragment, activity.navHost().navController.currentDestination?.id)
        // BRIGHTNESS_OVERRIDE_NONE hands the window back to the system's brightness.
        assertEquals(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE, windowBrightness(activity))
    }

    @Test
    fun lockedControlsIgnoreGesturesAndBackIsAnsweredWithTheMessage() {
        val activity = playing()
        // Read before locking, so the locked swipe can be shown to change nothing.
        val brightness = windowBrightness(activity)
        activity.tap(R.id.btn_lock_ui_switch)
        assertTrue(activity.player().isLocking)

        activity.swipeUp(left = true, distance = 300f)
        assertEquals(brightness, windowBrightness(activity))
        // A double tap pauses when unlocked, as the end of this test shows; while locked, playback
        // goes on.
        activity.doubleTap()
        assertEquals(PlaybackState.PLAYING, HonorPlayerImpl.getPlaybackState())

        activity.onBackPressedDispatcher.onBackPressed()
        Screens.frames()
        // While locked, Back keeps the player open and shows the lock message instead.
        assertEquals(R.id.playerFragment, activity.navHost().navController.currentDestination?.id)
        assertTrue(messageShown(context.getString(R.string.fragment_player_locking_back_toast)))
        assertTrue(HonorPlayerImpl.isPlaying())

        // Unlocked, the same gestures work again.
        activity.tap(R.id.btn_lock_ui_switch)
        assertFalse(activity.player().isLocking)
        activity.doubleTap()
        assertEquals(PlaybackState.PAUSE, HonorPlayerImpl.getPlaybackState())
    }

    @Test
    fun rotationFollowsTheButtonTheSensorAndTheAutoRotateSetting() {
        val sensors = context.getSystemService(SensorManager::class.java)
        // The accelerometer is added before playing(), so it already exists when the player opens.
        val accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
        shadowOf(sensors).addSensor(accelerometer)
        val activity = playing()
        val autoRotate = Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION)
        // Writes the setting, notifies observers of its URI, then runs frames so their handlers
        // run.
        fun setAutoRotate(on: Boolean) {
            Settings.System.putInt(context.contentResolver, Settings.System.ACCELEROMETER_ROTATION, if (on) 1 else 0)
            context.contentResolver.notifyChange(autoRotate, null)
            Screens.frames()
        }
        // Auto-rotate is off on this device: the player keeps the orientation it has.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LOCKED, activity.requestedOrientation)

        activity.tap(R.id.btn_rotation_switch)
        // The button asks for landscape, following the sensor within landscape.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.requestedOrientation)

        setAutoRotate(true)
        // Once auto-rotate is on, the player lets the sensor choose any orientation.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR, activity.requestedOrientation)

        // Turned to landscape by the button, then the device itself turned to landscape: the
        // player follows the sensor again.
        activity.tap(R.id.btn_rotation_switch)
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.requestedOrientation)
        // Gravity along the x axis is the reading of a device held on its side, in landscape.
        shadowOf(sensors).sendSensorEventToListeners(
            SensorEventBuilder.newBuilder().setSensor(accelerometer).setTimestamp(SystemClock.elapsedRealtimeNanos())
                .setValues(floatArrayOf(SensorManager.GRAVITY_EARTH, 0f, 0f)).build()
        )
        Screens.frames()
        // The device reached landscape on its own, so the button's landscape request gives way to
        // sensor rotation.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR, activity.requestedOrientation)

        setAutoRotate(false)
        // With auto-rotate off again, the orientation locks.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LOCKED, activity.requestedOrientation)

        // The device turned to landscape with the player open: the landscape layouts lock and
        // unlock, and the speed popup opens as a side panel half the screen wide.
        RuntimeEnvironment.setQualifiers("+land")
        Screens.frames()
        activity.tap(R.id.btn_lock_ui_switch)
        assertTrue(activity.player().isLocking)
        activity.tap(R.id.btn_lock_ui_switch)
        assertFalse(activity.player().isLocking)
        activity.tap(R.id.btn_speed_switch)
        val oneFive = shown<RadioButton>(R.id.oneFive_speed_radioButton)
        val panel = oneFive.rootView.layoutParams as WindowManager.LayoutParams
        // In landscape the speed popup's window is half the display wide and fills the height.
        assertEquals(activity.resources.displayMetrics.widthPixels / 2 to WindowManager.LayoutParams.MATCH_PARENT, panel.width to panel.height)
        oneFive.tap()
        assertEquals(1.5f, engineSpeed())
        activity.onBackPressedDispatcher.onBackPressed()
        Screens.frames()
        assertEquals(R.id.mainFragment, activity.navHost().navController.currentDestination?.id)
    }

    @Test
    fun screenshotIsAJpegInPicturesScreenshotsWithItsMediaStoreRow() {
        val activity = playing()
        activity.tap(R.id.btn_screenshot_player)
        // The screenshot is expected under Pictures/Screenshots on external storage, and as the
        // only file there.
        val folder = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Screenshots")
        val shots = folder.listFiles().orEmpty().toList()
        assertEquals(1, shots.size)
        val shot = shots.single()
        assertTrue(shot.name.endsWith(".jpg"))
        // A JPEG (its start-of-image marker) of the video's picture as the surface shows it.
        assertEquals(listOf(0xFF, 0xD8), shot.readBytes().take(2).map { it.toInt() and 0xFF })
        val picture = ImageIO.read(shot)
        val surface = activity.findViewById<ViewGroup>(R.id.surface_container).getChildAt(0)
        assertTrue(surface.width > 0)
        // The image has the same pixel size as the surface that shows the video.
        assertEquals(surface.width to surface.height, picture.width to picture.height)

        // Looks the file up in the media store by its path; exactly one row with an image/jpeg
        // type is expected.
        context.contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            arrayOf(MediaStore.Images.Media.MIME_TYPE), "${MediaStore.Images.Media.DATA} = ?", arrayOf(shot.absolutePath), null
        ).use { rows ->
            assertNotNull(rows)
            assertEquals(1, rows!!.count)
            rows.moveToFirst()
            assertEquals("image/jpeg", rows.getString(0))
        }
        // The media scanner was given only this file's path.
        assertEquals(setOf(shot.absolutePath), ShadowMediaScannerConnection.getSavedPaths())
        // Taking a screenshot does not stop playback.
        assertTrue(HonorPlayerImpl.isPlaying())
    }

    @Test
    fun singleLoopRestartsTheSameVideoAtItsEnd() {
        val activity = playing()
        activity.more()
        val loop = shown<TextView>(R.id.btn_loop_switch)
        loop.tap() // default (stop at the end) -> whole list
        loop.tap() // -> this video
        assertEquals(1, HonorPlayerImpl.getLoopMode())
        val single = context.getString(R.string.fragment_player_ext_menu_loop_mode_single)
        // The button's label names the current mode, and the message repeats it.
        assertEquals(single, loop.text.toString())
        assertTrue(messageShown(context.getString(R.string.fragment_player_toast_text_loop_mode_changed, single)))

        val seekBar = activity.findViewById<SeekBar>(R.id.pop_video_seekbar)
        // A jump to 9 s of the 10 s video puts its end within the 1.5 s of frames below.
        seekBar.drag(9_000)
        assertTrue(HonorPlayerImpl.currentPlaybackPosition >= 9_000)
        // Past the end: the same video plays again from its start.
        Screens.frames(1_500)
        // A position of 1 to 5000 ms shows the video restarted from its start rather than staying
        // at its end.
        assertTrue(Screens.until { HonorPlayerImpl.isPlaying() && HonorPlayerImpl.currentPlaybackPosition in 1..5_000 })
        assertEquals("a.mp4", HonorPlayerImpl.getCurrentVideoEntity().name)
        // Still at queue index 0: single loop does not move on to b.mp4.
        assertEquals(0, HonorPlayerImpl.getPosition())
        assertEquals(R.id.playerFragment, activity.navHost().navController.currentDestination?.id)

        // On round: random, then back to the default (stop at the end).
        loop.tap()
        assertEquals(context.getString(R.string.fragment_player_ext_menu_loop_mode_random), loop.text.toString())
        loop.tap()
        assertEquals(3, HonorPlayerImpl.getLoopMode())
        val default = context.getString(R.string.fragment_player_ext_menu_loop_mode_default)
        assertEquals(default, loop.text.toString())
        assertTrue(messageShown(context.getString(R.string.fragment_player_toast_text_loop_mode_changed, default)))
    }

    @Test
    fun timerCountsDownAndLeavesThePlayerAndItsCancelKeepsPlaying() {
        // A one-hour video cannot end before the ten-minute timer fires.
        val activity = playing(ms = 3_600_000)
        fun setTenMinutes() {
            activity.more()
            shown<View>(R.id.btn_auto_close).tap()
            shown<RadioButton>(R.id.ten_minutes_radiobutton).tap()
            // The confirmation uses the plural form for 10 minutes.
            assertTrue(messageShown(context.resources.getQuantityString(R.plurals.fragment_player_toast_timed_shutdown_text_after_time, 10, 10)))
        }
        val banner = activity.findViewById<View>(R.id.auto_close_timed_layout)
        val countdown = activity.findViewById<TextView>(R.id.auto_close_timed)

        setTenMinutes()
        // At 590 of the 600 s, the countdown prompt is on screen.
        Clock.advance(Duration.ofSeconds(590))
        assertTrue(banner.isShown)
        fun secondsLeft(): Int {
            // Takes the first number in the prompt and checks that the whole text is the plural
            // string for that number.
            val n = Regex("\\d+").find(countdown.text)!!.value.toInt()
            assertEquals(context.resources.getQuantityString(R.plurals.fragment_player_auto_close_prompt, n, n), countdown.text.toString())
            return n
        }
        Clock.advance(Duration.ofSeconds(3))
        val left = secondsLeft()
        // After 593 s, about 7 s are left; the range allows for how the countdown rounds.
        assertTrue(left in 5..7)
        Clock.advance(Duration.ofSeconds(1))
        assertEquals(left - 1, secondsLeft())
        // Cancelled: the video plays on, and the timer is off.
        activity.findViewById<View>(R.id.auto_close_cancel).tap()
        assertFalse(banner.isShown)
        // 15 minutes more passes the old 600 s mark, and no prompt or exit follows.
        Clock.advance(Duration.ofMinutes(15))
        assertFalse(banner.isShown)
        assertEquals(R.id.playerFragment, activity.navHost().navController.currentDestination?.id)
        assertTrue(HonorPlayerImpl.isPlaying())

        // Switched off while the prompt counts down: the prompt goes and the video plays on.
        setTenMinutes()
        // The timer is switched off at 593 s, while the prompt is counting down.
        Clock.advance(Duration.ofSeconds(593))
        assertTrue(banner.isShown)
        activity.more()
        shown<View>(R.id.btn_auto_close).tap()
        shown<RadioButton>(R.id.no_open_radioButton).tap()
        assertFalse(banner.isShown)
        // 11 s more takes time past 600 s, and the player stays open.
        Clock.advance(Duration.ofSeconds(11))
        assertEquals(R.id.playerFragment, activity.navHost().navController.currentDestination?.id)
        assertTrue(HonorPlayerImpl.isPlaying())

        setTenMinutes()
        Clock.advance(Duration.ofSeconds(590))
        assertTrue(banner.isShown)
        // 590 + 11 = 601 s is past the 600 s timer, so the player closes to the main screen.
        Clock.advance(Duration.ofSeconds(11))
        assertEquals(R.id.mainFragment, activity.navHost().navController.currentDestination?.id)
        // Passes whether the engine was released or only stopped.
        assertFalse(HonorPlayerImpl.isPlayerReady() && HonorPlayerImpl.isPlaying())
    }

    @Test
    fun playQueuePopupJumpsToAnItemAndRemovesOneFromTheQueue() {
        val activity = playing("a.mp4", "b.mp4", "c.mp4")
        activity.more()
        shown<View>(R.id.btn_player_list).tap()
        // The id is used as it is spelled in the layout.
        val rows = shown<RecyclerView>(R.id.play_liat_pop_item)
        fun row(position: Int): VideoPopupListViewHolder {
            // Scrolling first makes sure the holder is bound; the cast fails if no holder is bound
            // at that position.
            rows.scrollToPosition(position)
            Screens.frames()
            return rows.findViewHolderForAdapterPosition(position) as VideoPopupListViewHolder
        }
        // Reads the name of every row in the adapter, scrolling to each one in turn.
        fun names() = (0 until rows.adapter!!.itemCount).map { row(it).namePopup.text.toString() }
        assertEquals(listOf("a.mp4", "b.mp4", "c.mp4"), names())

        // The playing item: nothing changes.
        row(0).itemView.tap()
        assertEquals("a.mp4", HonorPlayerImpl.getCurrentVideoEntity().name)
        assertTrue(HonorPlayerImpl.isPlaying())

        row(1).itemView.tap()
        // A newly chosen video needs the surface reported again before it plays.
        activity.surfaceReady()
        assertTrue(Screens.until { HonorPlayerImpl.isPlaying() })
        assertEquals("b.mp4", HonorPlayerImpl.getCurrentVideoEntity().name)
        assertEquals("b.mp4", activity.player().viewModel.title)

        // a.mp4 leaves the queue (not the library); b.mp4 plays on.
        row(0).moreButton.tap()
        shown<View>(R.id.delete_btn_item).tap()
        // Removing the entry before the playing one shifts the playing index from 1 to 0.
        assertEquals(listOf("b.mp4", "c.mp4"), HonorPlayerImpl.getPlayListData().map { it.name })
        assertEquals(0, HonorPlayerImpl.getPosition())
        assertEquals("b.mp4", HonorPlayerImpl.getCurrentVideoEntity().name)
        assertTrue(HonorPlayerImpl.isPlaying())
        assertEquals(listOf("b.mp4", "c.mp4"), names())
        // Removing a video from the queue leaves its file on disk.
        assertTrue(File(movies, "a.mp4").exists())

        // The playing one leaves: the next plays. The last one leaves: the player closes.
        row(0).moreButton.tap()
        shown<View>(R.id.delete_btn_item).tap()
        activity.surfaceReady()
        assertTrue(Screens.until { HonorPlayerImpl.isPlaying() })
        assertEquals(listOf("c.mp4"), HonorPlayerImpl.getPlayListData().map { it.name })
        assertEquals("c.mp4", HonorPlayerImpl.getCurrentVideoEntity().name)
        assertEquals(listOf("c.mp4"), names())
        row(0).moreButton.tap()
        shown<View>(R.id.delete_btn_item).tap()
        // With the queue empty, the player closes to the main screen.
        assertEquals(R.id.mainFragment, activity.navHost().navController.currentDestination?.id)
    }
}
