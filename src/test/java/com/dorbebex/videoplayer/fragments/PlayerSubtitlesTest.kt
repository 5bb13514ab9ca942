/*
 * Tests the player's subtitles, subtitle settings, audio tracks, audio-only mode, the share, edit
 * and settings actions, and the cast button. setUp starts the host media store, grants video read
 * permission and prepares the Movies folder. video writes a file and registers it with
 * ShadowMediaPlayer. playing scans the store, launches MainActivity with ListStandIn standing in
 * for MainFragment, navigates to the player and fires the surface callbacks. Views are found
 * across every window with shown, and clicks are followed by 600 ms of frames, longer than the
 * player's 500 ms guard between taps. tearDown destroys the activity that playing created.
 */
package com.dorbebex.videoplayer.fragments

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.media.MediaPlayer.TrackInfo
import android.net.Uri
import android.os.Environment
import android.os.SystemClock
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.dorbebex.videoplayer.MainActivity
import com.dorbebex.videoplayer.R
import com.dorbebex.videoplayer.data.LocalVideoItem
import com.dorbebex.videoplayer.databases.DataManager
import com.dorbebex.videoplayer.player.HonorPlayerImpl
import com.dorbebex.videoplayer.scanner.IScanCallback
import com.dorbebex.videoplayer.services.BackgroundPlayService
import com.dorbebex.videoplayer.settings.SettingsManager
import com.dorbebex.videoplayer.utils.AppConstants
import com.dorbebex.videoplayer.utils.OtherUtils
import host.Display
import host.Host
import host.MediaFramework
import host.Screens
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.util.concurrent.Executors

/**
 * The player's subtitles (a SubRip file beside the video, the subtitle settings screen), its audio
 * tracks, audio-only play, share / edit / app settings from the title bar and its popup, and the
 * cast button. The player is opened on one video as the list screens open it; the main screen is
 * played by [ListStandIn]. [MediaFramework] plays the parts of the device's media framework that
 * ShadowMediaPlayer leaves out (a file's tracks, the cues of an added subtitle file).
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [Display.SurfaceViewWithSurface::class, MediaFramework.Player::class])
class PlayerSubtitlesTest {
    /**
     * An empty fragment that the FragmentFactory in playing puts in place of MainFragment.
     */
    class ListStandIn : Fragment()

    private val app = RuntimeEnvironment.getApplication()
    private val context: Context = app
    private lateinit var movies: File
    /**
     * Set by playing. tearDown and the background tests use it to pause, resume and destroy the
     * activity.
     */
    private var controller: ActivityController<MainActivity>? = null

    @Before
    fun setUp() {
        // The media store and the read permission must be in place before playing runs simpleScan.
        Host.startMediaStore(context)
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO)
        movies = File(Environment.getExternalStorageDirectory(), "Movies").apply { mkdirs() }
    }

    @After
    fun tearDown() {
        // Null when a test failed before playing. Otherwise the activity is taken down, and frames
        // lets its posted work finish before the next test.
        controller?.pause()?.stop()?.destroy()
        Screens.frames()
    }

    /**
     * Uses a new single-thread executor on each call and blocks on get(). A failure in block is
     * rethrown wrapped in ExecutionException.
     */
    private fun <T> background(block: () -> T): T = Executors.newSingleThreadExecutor().submit(block).get()

    /** A 10 s video that the system player can play, in the media store; [beside] writes files next to it first. */
    private fun video(name: String, beside: (File) -> Unit = {}): File {
        // 1024 zero bytes. MediaInfo(10_000, 0) gives the shadow player a 10 s duration and no
        // preparation delay for this path.
        val file = File(movies, name).apply { writeBytes(ByteArray(1024)) }
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.absolutePath), ShadowMediaPlayer.MediaInfo(10_000, 0))
        // Files written by beside exist before playing scans, so the scan sees them beside the
        // video.
        beside(file)
        return file
    }

    /** The player playing [file] on its surface. */
    private fun playing(file: File): MainActivity {
        // The scan callbacks ignore every event. Filtering by name leaves the one row for file, so
        // the player's list holds only that video.
        val list = background {
            DataManager.simpleScan(context, object : IScanCallback {
                override fun onScanFinished() {}
                override fun onScanFile() {}
                override fun onNewFileScan() {}
                override fun getScanFileDir(dir: File?) {}
            })
            DataManager.getAllVideos(context, true).filter { it.name == file.name }
        }
        val controller = Robolectric.buildActivity(MainActivity::class.java)
        // The factory is set before setup() so that the nav host creates ListStandIn instead of
        // MainFragment.
        controller.get().supportFragmentManager.fragmentFactory = object : FragmentFactory() {
            override fun instantiate(classLoader: ClassLoader, className: String): Fragment =
                if (className == "com.dorbebex.videoplayer.fragments.MainFragment") ListStandIn()
                else super.instantiate(classLoader, className)
        }
        this.controller = controller
        val activity = controller.setup().get()
        // Each row is wrapped as an ITEMLINEAR item, and index 0 of this list is the video the
        // player starts with.
        val items = list.map { LocalVideoItem(LocalVideoItem.Type.ITEMLINEAR).apply { video = it } }
        // The primary navigation fragment is the ListStandIn start destination, and navigation
        // goes from there. The call must return true.
        assertTrue(OtherUtils.navigateToPlayerFragment(0, items, activity.navHost().childFragmentManager.primaryNavigationFragment!!))
        Screens.frames()
        // The player's SurfaceView is the first child of surface_container.
        val view = activity.findViewById<ViewGroup>(R.id.surface_container).getChildAt(0) as SurfaceView
        val holder = shadowOf(view).fakeSurfaceHolder
        // The callbacks are copied to a list before they are called, so callbacks registered
        // during surfaceCreated do not disturb the loop. Then a 1080 by 607 size change is
        // reported.
        holder.callbacks.toList().forEach { it.surfaceCreated(holder) }
        holder.emitSurfaceChanged(0, 1080, 607)
        assertTrue(Screens.until { HonorPlayerImpl.isPlaying() })
        Screens.frames(600) // clicks are taken again 500 ms after the last one
        return activity
    }

    private fun MainActivity.navHost() = supportFragmentManager.findFragmentById(R.id.nav_fragment) as NavHostFragment

    private fun MainActivity.destination() = navHost().navController.currentDestination?.id

    /**
     * single() fails when there are no player fragments or more than one.
     */
    private fun MainActivity.player() = navHost().childFragmentManager.fragments.filterIsInstance<PlayerFragment>().single()

    /** The shown view with [id] in any window (activity, popups, dialogs), the newest first. */
    private fun <T : View> shown(id: Int): T? =
        Screens.rootViews().reversed().flatMap { Screens.allViews(it) }.firstOrNull { it.id == id && it.isShown } as T?

    /** A tap on the picture brings back the player's bars when they have hidden themselves. */
    private fun MainActivity.controls() {
        // Returns at once when the bars are already up. Otherwise it taps the middle of the
        // player's root, with DOWN and UP 50 ms apart.
        if (findViewById<View>(R.id.btn_open_menu).isShown) return
        val root = player().binding.root
        val time = SystemClock.uptimeMillis()
        root.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, root.width / 2f, root.height / 2f, 0))
        root.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, root.width / 2f, root.height / 2f, 0))
        Screens.frames(600)
        assertTrue(findViewById<View>(R.id.btn_open_menu).isShown)
    }

    private fun click(id: Int) {
        // On a miss, the message names the resource entry of id. The 600 ms of frames that follow
        // let the next click through the 500 ms guard.
        assertNotNull("no shown view ${context.resources.getResourceEntryName(id)}", shown<View>(id))
        shown<View>(id)!!.performClick()
        Screens.frames(600)
    }

    /** Back while a popup has the focus closes the popup (the newest window). */
    private fun backOnPopup() {
        // The newest root view is the popup. A back key down and up sent to it must remove its
        // window.
        val popup = Screens.rootViews().last()
        popup.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        popup.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        Screens.frames(600)
        assertFalse(popup in Screens.rootViews())
    }

    /** The "more" menu of the player's bottom bar. */
    private fun MainActivity.more() {
        // The menu button sits in the bars, so they are shown first.
        controls()
        click(R.id.btn_open_menu)
    }

    private fun MainActivity.caption() = findViewById<TextView>(R.id.subtitle_text_player)

    /**
     * Two cues: "Hello there" from 1000 to 2500 ms and "Second line" from 4000 to 5000 ms, with an
     * empty gap between them.
     */
    private val subRip = """
        1
        00:00:01,000 --> 00:00:02,500
        Hello there

        2
        00:00:04,000 --> 00:00:05,000
        Second line
    """.trimIndent()

    @Test
    fun cuesOfASubRipFileBesideTheVideoShowAtTheirTimes() {
        // The .en infix goes with the listed language "en". MediaFramework.subRip gives the player
        // that file's cues.
        val clip = video("clip.mp4") { File(movies, "clip.en.srt").writeText(subRip) }
        MediaFramework.subRip(clip, File(movies, "clip.en.srt"))
        val activity = playing(clip)
        assertTrue(activity.player().viewModel.isSupportSubtitles)
        assertEquals(listOf("en"), PlayerFragment.listLanguage.map { it.name })

        // Each text is checked against the position: the first cue at 1000 to 2499 ms, empty at
        // 2500 to 3999 ms, the second cue at 4000 to 4999 ms.
        assertTrue(Screens.until { activity.caption().text.toString() == "Hello there" })
        assertTrue(HonorPlayerImpl.currentPlaybackPosition in 1_000..2_499)
        assertEquals(View.VISIBLE, activity.caption().visibility)
        assertTrue(Screens.until { activity.caption().text.isEmpty() })
        assertTrue(HonorPlayerImpl.currentPlaybackPosition in 2_500..3_999)
        assertTrue(Screens.until { activity.caption().text.toString() == "Second line" })
        assertTrue(HonorPlayerImpl.currentPlaybackPosition in 4_000..4_999)
    }

    /** Picks row [index] in the dialog of the subtitle settings row [option] (size, colour, language). */
    private fun MainActivity.pick(option: Int, index: Int): List<String> {
        // Opens the dialog through the row's custom view and reads every row's name before
        // clicking row index. The names come back in list order.
        findViewById<View>(option).findViewById<View>(R.id.custom).performClick()
        Screens.frames()
        val rows = shown<RecyclerView>(R.id.rec_subtitles_style)!!
        val names = (0 until rows.childCount).map {
            rows.getChildAt(it).findViewById<RadioButton>(R.id.subtitle_switch_player_item).text.toString()
        }
        rows.getChildAt(index).findViewById<View>(R.id.subtitle_switch_player_item).performClick()
        Screens.frames(600)
        return names
    }

    @Test
    fun theSubtitleSettingsScreenStoresSizeColourAndBoldAndThePlayerShowsThem() {
        val clip = video("clip.mp4") { File(movies, "clip.srt").writeText(subRip) }
        val activity = playing(clip)
        // clip.srt carries no language part, so the one entry is the numbered subtitle string with
        // "1".
        assertEquals(listOf(context.getString(R.string.fragment_player_subtitle_value, "1")), PlayerFragment.listLanguage.map { it.name })
        activity.more()
        click(R.id.btn_captions)
        assertEquals(R.id.subtitlesSettingsFragment, activity.destination())

        val prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE)
        val sizes = PlayerFragment.listSize
        val colours = PlayerFragment.listColor
        val preview = activity.findViewById<TextView>(R.id.subtitle_case_text)
        // Before any pick, the preview uses size index 1. After picking index 3, both the stored
        // state and the preview become sizes[3].
        assertEquals(sizes[1].fontSize.toFloat(), preview.textSize)
        assertEquals(sizes.map { it.name }, activity.pick(R.id.size_subtitles_switch, 3))
        assertEquals(3, prefs.getInt("subtitles_size_state", -1))
        assertEquals(sizes[3].fontSize.toFloat(), preview.textSize)
        assertEquals(sizes[3].name, activity.findViewById<View>(R.id.size_subtitles_switch)
            .findViewById<TextView>(R.id.custom).text.toString())

        // Colour row 2 is stored as 2. The preview shows the red colour resource, and back in the
        // player the caption shows colours[2].color.
        activity.pick(R.id.color_subtitles_switch, 2)
        assertEquals(2, prefs.getInt("subtitles_color_state", -1))
        assertEquals(context.getColor(R.color.video_player_subtitles_style_red), preview.currentTextColor)
        click(R.id.bold_switch_setting)
        assertTrue(prefs.getBoolean("subtitles_bold_state", false))
        assertEquals(Typeface.BOLD, preview.typeface.style)

        activity.onBackPressedDispatcher.onBackPressed()
        Screens.frames(600)
        assertEquals(R.id.playerFragment, activity.destination())
        // Polled because the player applies the stored style after it returns to the front.
        assertTrue(Screens.until { activity.caption().textSize == sizes[3].fontSize.toFloat() })
        assertEquals(colours[2].color, activity.caption().currentTextColor)
        assertEquals(Typeface.BOLD, activity.caption().typeface.style)
        assertEquals(3, prefs.getInt("subtitles_size_state", -1))
        // The shown file stays the one subtitle choice (its track in the player is no track of the video's own).
        Screens.frames(600)
        assertEquals(listOf(context.getString(R.string.fragment_player_subtitle_value, "1")), PlayerFragment.listLanguage.map { it.name })

        // Subtitles switched off: the caption goes.
        activity.more()
        click(R.id.btn_captions)
        // Turns subtitles off in the settings screen. The player then hides the caption once Back
        // returns to it.
        click(R.id.subtitle_switch_setting)
        assertFalse(prefs.getBoolean("subtitles_switch_state", true))
        activity.onBackPressedDispatcher.onBackPressed()
        Screens.frames(600)
        assertEquals(R.id.playerFragment, activity.destination())
        assertEquals(View.GONE, activity.caption().visibility)
    }

    @Test
    fun aVideoWithoutSubtitlesOrTrackInfoSaysSubtitlesAreNotSupportedAndListsNoTracks() {
        // other.srt does not share the video's name, so no subtitle is found. Captions shows a
        // toast and stays on the player, which keeps playing.
        val activity = playing(video("plain.mp4") { File(movies, "other.srt").writeText(subRip) })
        assertFalse(activity.player().viewModel.isSupportSubtitles)
        activity.more()
        click(R.id.btn_captions)
        assertEquals(R.id.playerFragment, activity.destination())
        val message = context.getString(R.string.fragment_player_not_support_subtitles_toast)
        assertTrue(Screens.views<TextView>().any { it.isShown && it.text.toString() == message })
        assertTrue(HonorPlayerImpl.isPlaying())

        Screens.frames(2_000)
        activity.more()
        click(R.id.btn_track_switch)
        // No track info is registered for plain.mp4, so the audio track popup lists no rows.
        assertEquals(0, shown<RecyclerView>(R.id.audio_track_rec_popup)!!.childCount)
        assertTrue(HonorPlayerImpl.isPlaying())
    }

    @Test
    fun aChosenAudioTrackIsSelectedAndRemembered() {
        val clip = video("dub.mp4")
        // Tracks 0 (video), 1 (en) and 2 (fr). The popup lists only the audio tracks, so row 1 is
        // fr, which is track index 2.
        MediaFramework.tracks(
            clip,
            MediaFramework.Track(TrackInfo.MEDIA_TRACK_TYPE_VIDEO, "video/avc", "und"),
            MediaFramework.Track(TrackInfo.MEDIA_TRACK_TYPE_AUDIO, "audio/mp4a-latm", "en"),
            MediaFramework.Track(TrackInfo.MEDIA_TRACK_TYPE_AUDIO, "audio/mp4a-latm", "fr"),
        )
        val activity = playing(clip)
        activity.more()
        click(R.id.btn_track_switch)
        fun rows() = shown<RecyclerView>(R.id.audio_track_rec_popup)!!.let { list ->
            (0 until list.childCount).map { list.getChildAt(it).findViewById<RadioButton>(R.id.audio_track_player_item) }
        }
        assertEquals(listOf("en", "fr"), rows().map { it.text.toString() })
        // The first audio track starts checked. Clicking row 1 selects track 2 in the player and
        // moves the check.
        assertEquals(listOf(true, false), rows().map { it.isChecked })
        rows()[1].performClick()
        Screens.frames()
        assertEquals(2, MediaFramework.selected(clip, TrackInfo.MEDIA_TRACK_TYPE_AUDIO))
        assertEquals(listOf(false, true), rows().map { it.isChecked })
        assertTrue(HonorPlayerImpl.isPlaying())

        // The popup is closed and opened again, and fr is still checked.
        backOnPopup()
        activity.more()
        click(R.id.btn_track_switch)
        assertEquals(listOf(false, true), rows().map { it.isChecked })
    }

    @Test
    fun audioOnlyShowsTheBlurredCoverAndKeepsPlayingInTheBackground() {
        val activity = playing(video("song.mp4"))
        // The frame the device's media framework would decode from the video for its cover.
        val cover = Bitmap.createBitmap(500, 500, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
        val uri = Uri.parse(HonorPlayerImpl.getCurrentVideoEntity().uri)
        val size = AppConstants.THUMBNAIL_AUDIO_SIZE
        // Time -1 and the AppConstants audio thumbnail size give the frame that the cover lookup
        // gets for this uri.
        ShadowMediaMetadataRetriever.addScaledFrame(DataSource.toDataSource(context, uri), -1, size.width, size.height, cover)
        activity.more()
        click(R.id.btn_audio_switch)

        val container = activity.findViewById<ViewGroup>(R.id.surface_container)
        // In audio-only mode, the audio binding's root replaces the SurfaceView as the container's
        // only child.
        assertEquals(1, container.childCount)
        assertSame(activity.player().onlyAudioBinding.root, container.getChildAt(0))
        assertTrue(HonorPlayerImpl.isOnlyAudio())
        // A 500 px wide bitmap whose centre pixel is blue counts as the cover. Both the cover
        // image and the blurred background must show it.
        fun ImageView.showsCover() = (drawable as? BitmapDrawable)?.bitmap?.let { it.width == 500 && it.getPixel(250, 250) == Color.BLUE } == true
        assertTrue(Screens.until { activity.findViewById<ImageView>(R.id.img_video_cover_audio).showsCover() })
        assertTrue(activity.findViewById<ImageView>(R.id.blur_bg).showsCover())
        val position = HonorPlayerImpl.currentPlaybackPosition
        Screens.frames(1_000)
        assertTrue(HonorPlayerImpl.isPlaying())
        // Over 1000 ms of frames, the position must advance by at least 900 ms.
        assertTrue(HonorPlayerImpl.currentPlaybackPosition >= position + 900)

        // With this setting false, pausing the activity starts BackgroundPlayService, and playback
        // continues.
        SettingsManager.getInstance(context).backgroundPlayState = false
        controller!!.pause()
        Screens.frames()
        assertEquals(BackgroundPlayService::class.java.name, shadowOf(app).nextStartedService?.component?.className)
        Screens.frames(1_000)
        assertTrue(HonorPlayerImpl.isPlaying())

        // Back in the app, "Play video" brings the picture back.
        controller!!.resume()
        Screens.frames(600)
        assertTrue(HonorPlayerImpl.isOnlyAudio())
        // Tapping play video in the audio view brings back a SurfaceView and turns audio-only off.
        click(R.id.btn_play_video_audio)
        assertTrue(Screens.until { container.getChildAt(0) is SurfaceView })
        assertFalse(HonorPlayerImpl.isOnlyAudio())
        assertTrue(HonorPlayerImpl.isPlaying())
    }

    @Test
    fun shareSendsTheVideosContentUriAndThePopupEditsOrOpensTheAppSettings() {
        val clip = video("trip.mp4")
        val activity = playing(clip)

        activity.controls()
        // Both taps fall within 500 ms, so only one chooser starts and the next started activity
        // is null.
        shown<View>(R.id.share_video_button)!!.performClick()
        click(R.id.share_video_button) // a second tap within 500 ms opens no second chooser
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(null, shadowOf(activity).nextStartedActivity)
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        // The stream is a content URI from the app's file provider. Reading it yields as many
        // bytes as the file holds.
        val stream = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        assertEquals("content", stream.scheme)
        assertEquals("com.hihonor.hnvideoplayer.ShareFileProvider", stream.authority)
        assertEquals(clip.readBytes().size, context.contentResolver.openInputStream(stream)!!.use { it.readBytes() }.size)
        // After the share, pausing the activity stops playback.
        controller!!.pause()
        Screens.frames()
        assertFalse(HonorPlayerImpl.isPlaying())
        controller!!.resume()
        Screens.frames(600)

        activity.controls()
        click(R.id.setting_video_button)
        // The popup opened by the settings button hides its delete entry.
        assertEquals(View.GONE, shown<View>(R.id.btn_edit_video)!!.rootView.findViewById<View>(R.id.btn_delete).visibility)
        click(R.id.btn_edit_video)
        // Edit starts an activity for result. The video's path is carried as the authority of a
        // single Uri, and playback is paused.
        val edit = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals("com.hihonor.videoeditor.action.MAIN_EDIT", edit.action)
        assertEquals("com.hihonor.videoeditor", edit.`package`)
        assertEquals(clip.absolutePath, edit.getParcelableArrayListExtra("input-file-path", Uri::class.java)!!.single().authority)
        assertFalse(HonorPlayerImpl.isPlaying())

        activity.controls()
        click(R.id.setting_video_button)
        // The popup's settings entry opens the app settings. Back returns to the player.
        click(R.id.btn_setting_video_button)
        assertEquals(R.id.settingsFragment, activity.destination())
        activity.onBackPressedDispatcher.onBackPressed()
        Screens.frames(600)
        assertEquals(R.id.playerFragment, activity.destination())
    }

    @Test
    fun theCastButtonShowsOnlyWithAReceiverAppAndOpensItsDeviceSelector() {
        val activity = playing(video("cast.mp4"))
        activity.more()
        // Without the receiver package installed, the cast button in the more menu is GONE.
        assertEquals(View.GONE, shown<View>(R.id.btn_captions)!!.rootView.findViewById<View>(R.id.btn_projection_screen).visibility)
        backOnPopup()

        // Once the receiver package is installed, the cast button shows. Its intent targets that
        // package, carries FLAG_ACTIVITY_NEW_TASK and sets the isOpenWirelessProjection extra to
        // true.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.hihonor.android.airsharing" })
        activity.more()
        click(R.id.btn_projection_screen)
        val selector = shadowOf(app).nextStartedActivity
        assertEquals("com.hihonor.android.airsharing.action.ACTION_DEVICE_SELECTOR", selector.action)
        assertEquals("com.hihonor.android.airsharing", selector.`package`)
        assertTrue(selector.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        assertTrue(selector.getBooleanExtra("isOpenWirelessProjection", false))
    }
}
