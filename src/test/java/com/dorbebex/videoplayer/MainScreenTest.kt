/*
 * Robolectric tests that drive MainActivity end to end. Each test starts Host's media store,
 * writes video files under the external storage Movies folder, launches the activity, and polls
 * with settle or waitFor until the list or the player reaches the expected state before it
 * asserts. The video helper creates a file with a chosen size and modification time and registers
 * the same duration with the shadow metadata retriever and the shadow media player. Row helpers
 * read the Videos tab either as displayed text or as adapter data. Player tests report the surface
 * as ready before they wait for playback, then read the result back through HonorPlayerImpl.
 */
package com.dorbebex.videoplayer

import android.Manifest
import android.app.AlertDialog
import android.content.ContentUris
import android.content.Intent
import android.content.pm.PackageManager
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorbebex.videoplayer.adapter.LocalVideosAdapter
import com.dorbebex.videoplayer.data.LocalVideoItem
import com.dorbebex.videoplayer.dialogs.UikitDatePickerDialogFragment
import com.dorbebex.videoplayer.fragments.ListScreens
import com.dorbebex.videoplayer.fragments.ListScreens.at
import com.dorbebex.videoplayer.fragments.ListScreens.click
import com.dorbebex.videoplayer.fragments.ListScreens.openMore
import com.dorbebex.videoplayer.fragments.ListScreens.rows
import com.dorbebex.videoplayer.fragments.ListScreens.shown
import com.dorbebex.videoplayer.fragments.ListScreens.waitFor
import com.dorbebex.videoplayer.fragments.MainFragment
import com.dorbebex.videoplayer.fragments.PlayerFragment
import com.dorbebex.videoplayer.player.HonorPlayerImpl
import com.google.android.material.slider.RangeSlider
import com.hihonor.uikit.hwdatepicker.widget.HwDatePicker
import host.Display
import host.Host
import host.Screens
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.time.Duration
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [Display.SurfaceViewWithSurface::class])
class MainScreenTest {
    private val app = RuntimeEnvironment.getApplication()

    /** Runs the main looper until [done] holds; scan and Room work run on background threads. */
    private fun settle(done: () -> Boolean) {
        // The wait gives up after 10 seconds without failing, so a timeout shows up as the
        // assertion that follows.
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            // Each round advances the main looper's clock by 100 ms and runs what falls due; the
            // short sleep lets background threads make progress between rounds.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    /**
     * Read-media is granted before launch, so the activity scans at once instead of asking; the
     * three 1024-byte files include an mkv.
     */
    @Test
    fun videosTabListsTheVideosOfTheQuickScan() {
        Host.startMediaStore(app)
        val movies = File(Environment.getExternalStorageDirectory(), "Movies").apply { mkdirs() }
        listOf("a.mp4", "b.mp4", "c.mkv").forEach { File(movies, it).writeBytes(ByteArray(1024)) }
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO)

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val names = {
            (activity.findViewById<RecyclerView>(R.id.recycler)?.adapter as? LocalVideosAdapter)
                ?.data?.mapNotNull { it.video?.name }?.sorted()
        }
        // The names are sorted, so the wait does not depend on the order of the list.
        settle { names() == listOf("a.mp4", "b.mp4", "c.mkv") }

        assertEquals(listOf("a.mp4", "b.mp4", "c.mkv"), names())
        // Three laid-out children mean one row per video and no extra row.
        assertEquals(3, activity.findViewById<RecyclerView>(R.id.recycler).childCount)
    }

    @Test
    fun deniedPermissionShowsTheNoPermissionRow() {
        Host.startMediaStore(app)
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        // Without a grant, launching requests the permission with request code 100; the test then
        // answers that request as denied.
        assertEquals(100, shadowOf(activity).lastRequestedPermission.requestCode)

        activity.onRequestPermissionsResult(
            100, arrayOf(Manifest.permission.READ_MEDIA_VIDEO), intArrayOf(PackageManager.PERMISSION_DENIED)
        )
        val noPermission = { activity.findViewById<RecyclerView>(R.id.recycler)?.findViewById<View>(R.id.empty_no_permission) }
        settle { noPermission()?.visibility == View.VISIBLE }

        assertTrue(noPermission()?.visibility == View.VISIBLE)
        // In the denied state the list holds that one row only.
        assertEquals(1, activity.findViewById<RecyclerView>(R.id.recycler).adapter?.itemCount)
    }

    /**
     * A video file of [bytes] bytes in Movies, last modified at [year]-[month]-[day] [hour]:00, that
     * the device's media framework knows as [ms] long (the scan reads the length from the file, the
     * player plays it).
     */
    private fun video(name: String, bytes: Int, year: Int, month: Int, day: Int, hour: Int = 12, ms: Int = 60_000): File {
        // The month argument is 1-based and Calendar's is 0-based, so video(..., 2024, 3, 5, hour
        // = 9) stamps 5 March 2024 09:00 local time; the file's size equals bytes exactly.
        val file = File(Environment.getExternalStorageDirectory(), "Movies/$name").apply {
            parentFile!!.mkdirs()
            writeBytes(ByteArray(bytes))
            setLastModified(Calendar.getInstance().apply { set(year, month - 1, day, hour, 0, 0) }.timeInMillis)
        }
        val source = DataSource.toDataSource(file.absolutePath)
        // Both shadows are keyed by the same path data source, so the scan and the player see one
        // duration.
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, ms.toString())
        ShadowMediaPlayer.addMediaInfo(source, ShadowMediaPlayer.MediaInfo(ms, 0))
        return file
    }

    private fun MainActivity.videos() = findViewById<RecyclerView>(R.id.recycler)

    /** The Videos tab's rows as the user sees them: a video's name, or a day header's date. */
    private fun MainActivity.rowTexts(): List<String> = videos().rows().map { row ->
        (row.findViewById<TextView?>(R.id.item_video_name) ?: row.findViewById<TextView?>(R.id.timeline_date))?.text?.toString() ?: ""
    }

    /** The names of the videos the tab lists (rows not laid out included). */
    private fun MainActivity.listed(): List<String> =
        (videos().adapter as LocalVideosAdapter).data.mapNotNull { it.video?.name }

    private fun MainActivity.navHost() = supportFragmentManager.findFragmentById(R.id.nav_fragment) as NavHostFragment

    /**
     * single() fails the test unless exactly one fragment of that type is present.
     */
    private fun MainActivity.mainFragment() = navHost().childFragmentManager.fragments.filterIsInstance<MainFragment>().single()

    private fun MainActivity.player() = navHost().childFragmentManager.fragments.filterIsInstance<PlayerFragment>().single()

    /** The display system reports the player's surface (created, then sized). */
    private fun MainActivity.surfaceReady() {
        // The player's SurfaceView is the container's first child; its fake holder lets the test
        // fire the callbacks and report a 1080×607 size.
        val view = findViewById<ViewGroup>(R.id.surface_container).getChildAt(0) as SurfaceView
        val holder = shadowOf(view).fakeSurfaceHolder
        holder.callbacks.toList().forEach { it.surfaceCreated(holder) }
        holder.emitSurfaceChanged(0, 1080, 607)
        Screens.frames()
    }

    /**
     * Size order and date order differ: newest first gives c, b, a, while by size a (3000) > c
     * (2000) > b (1000).
     */
    @Test
    fun sortBySizeFromTheMoreMenuFlipsOnTheSecondTap() {
        Host.startMediaStore(app)
        video("a.mp4", 3000, 2024, 3, 1)
        video("b.mp4", 1000, 2024, 3, 2)
        video("c.mp4", 2000, 2024, 3, 3)
        val activity = ListScreens.launch()
        waitFor("the quick scan, newest first") { activity.rowTexts() == listOf("c.mp4", "b.mp4", "a.mp4") }

        activity.openMore(R.id.more_order_by_size)
        waitFor("largest first") { activity.rowTexts() == listOf("a.mp4", "c.mp4", "b.mp4") }
        activity.openMore(R.id.more_order_by_size)
        waitFor("smallest first") { activity.rowTexts() == listOf("b.mp4", "c.mp4", "a.mp4") }
        assertEquals(listOf("b.mp4", "c.mp4", "a.mp4"), activity.rowTexts())
    }

    @Test
    fun moreMenuSwitchesTheGridToTheTimeline() {
        Host.startMediaStore(app)
        video("a.mp4", 1000, 2024, 3, 5, hour = 9)
        video("b.mp4", 1000, 2024, 3, 5, hour = 15)
        video("c.mp4", 1000, 2024, 3, 7)
        val activity = ListScreens.launch()
        waitFor("the grid") { activity.rowTexts() == listOf("c.mp4", "b.mp4", "a.mp4") }
        // The grid shows three columns; the timeline, checked below, shows four.
        assertEquals(3, (activity.videos().layoutManager as GridLayoutManager).spanCount)
        click(shown(R.id.main_more).single())
        // In grid mode the menu entry offers the timeline.
        assertEquals(app.getString(R.string.main_more_menu_change_layout_mode_timeline),
            (shown(R.id.more_change_layout_mode).single() as TextView).text.toString())
        click(shown(R.id.more_change_layout_mode).single())

        val day = { d: Int -> app.getString(R.string.fragment_local_videos_mode_timeline_item_label_full_date, "2024", "3", "$d") }
        waitFor("the timeline") { activity.rowTexts().size == 5 }
        // Days come newest first, each head row followed by its videos; b (15:00) comes before a
        // (09:00) on 5 March. Video cells in the timeline carry neither text view, so they read as
        // empty strings.
        assertEquals(listOf(day(7), "", day(5), "", ""), activity.rowTexts())
        assertEquals(
            listOf(LocalVideoItem.Type.ITEMTIMELINEHEAD, LocalVideoItem.Type.ITEMTIMELINE, LocalVideoItem.Type.ITEMTIMELINEHEAD,
                LocalVideoItem.Type.ITEMTIMELINE, LocalVideoItem.Type.ITEMTIMELINE),
            (activity.videos().adapter as LocalVideosAdapter).data.map { it.type }
        )
        assertEquals(listOf("c.mp4", "b.mp4", "a.mp4"), activity.listed())
        assertEquals(4, (activity.videos().layoutManager as GridLayoutManager).spanCount)
        // the filter applies to the grid only
        assertEquals(View.GONE, activity.findViewById<View>(R.id.main_filter).visibility)
    }

    @Test
    fun aTapOnAVideoPlaysItWithTheListAsItsQueue() {
        Host.startMediaStore(app)
        video("a.mp4", 1000, 2024, 3, 1)
        video("b.mp4", 1000, 2024, 3, 2)
        video("c.mp4", 1000, 2024, 3, 3)
        val activity = ListScreens.launch()
        waitFor("the quick scan") { activity.rowTexts() == listOf("c.mp4", "b.mp4", "a.mp4") }

        // Row 1 of c, b, a is b, so the whole list becomes the queue and the position is 1.
        ListScreens.tap(activity.videos().rows()[1].findViewById(R.id.item_layout))
        waitFor("the player") { activity.at(R.id.playerFragment) }
        activity.surfaceReady()
        waitFor("b playing") { HonorPlayerImpl.isPlaying() }
        assertEquals("b.mp4", HonorPlayerImpl.getCurrentVideoEntity().name)
        assertEquals(listOf("c.mp4", "b.mp4", "a.mp4"), HonorPlayerImpl.getPlayListData().map { it.name })
        assertEquals(1, HonorPlayerImpl.getPosition())
        assertEquals("b.mp4", activity.player().viewModel.title)
    }

    /** The app as another app's "open with" starts it: a VIEW intent for [uri], read-media granted. */
    private fun view(uri: Uri): MainActivity {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO)
        val intent = Intent(Intent.ACTION_VIEW).setDataAndType(uri, "video/*")
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
    }

    /** Opens [uri] from outside and expects the player playing that one video. */
    private fun opensThePlayerOn(uri: Uri) {
        val activity = view(uri)
        waitFor("the player") { activity.at(R.id.playerFragment) }
        activity.surfaceReady()
        waitFor("the video playing") { HonorPlayerImpl.isPlaying() }
        // A video opened from outside plays alone, not with the scanned list as its queue.
        assertEquals(listOf("v.mp4"), HonorPlayerImpl.getPlayListData().map { it.name })
        assertEquals("v.mp4", activity.player().viewModel.title)
        assertEquals(emptyList<String>(), ListScreens.messages())
        assertFalse(activity.isFinishing)
    }

    @Test
    fun aViewIntentForAFileUriOpensThePlayer() {
        Host.startMediaStore(app)
        opensThePlayerOn(Uri.fromFile(video("v.mp4", 1000, 2024, 3, 1)))
    }

    @Test
    fun aViewIntentForAContentUriOpensThePlayer() {
        Host.startMediaStore(app)
        val file = video("v.mp4", 1000, 2024, 3, 1)
        // The content URI is built from the MediaStore id recorded for the file, looked up by its
        // DATA path.
        val id = app.contentResolver.query(
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI, arrayOf(MediaStore.Video.Media._ID),
            MediaStore.Video.Media.DATA + " = ?", arrayOf(file.absolutePath), null
        )!!.use { it.moveToFirst(); it.getLong(0) }
        opensThePlayerOn(ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id))
    }

    @Test
    fun aViewIntentForAMissingFileEndsWithTheNotExistsToast() {
        Host.startMediaStore(app)
        // This file is never written.
        val gone = File(Environment.getExternalStorageDirectory(), "Movies/gone.mp4")
        val activity = view(Uri.fromFile(gone))
        Screens.frames()
        assertEquals(app.getString(R.string.common_toast_string_video_not_exists), ShadowToast.getTextOfLatestToast())
        // The activity finishes after the toast, while navigation still shows the main fragment.
        assertTrue(activity.isFinishing)
        assertTrue(activity.at(R.id.mainFragment))
    }

    /** In the open filter dialog: [field] (start or end date) → the picker → [year]-[month]-[day] → OK. */
    private fun MainActivity.pickDate(field: Int, year: Int, month: Int, day: Int) {
        click(shown(field).single())
        val picker = Screens.views<HwDatePicker>().single { it.isShown }
        val wanted = Calendar.getInstance().apply { set(year, month - 1, day, 12, 0, 0) }.timeInMillis
        // Fails early, naming the date, when the picker's min/max range would not accept it.
        assertTrue("the picker offers $year-$month-$day", wanted in picker.minDate..picker.maxDate)
        picker.updateDate(year, month - 1, day)
        // The picker is hosted by a dialog fragment in MainFragment's child fragment manager; its
        // positive button confirms the chosen date.
        val dialog = mainFragment().childFragmentManager.fragments
            .filterIsInstance<UikitDatePickerDialogFragment>().single().dialog as AlertDialog
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE))
    }

    @Test
    fun filterKeepsTheVideosInsideASizeOrDateRangeAndResetShowsAllAgain() {
        Host.startMediaStore(app)
        // Sizes of 100 000, 400 000, 700 000 and 3 000 000 bytes and dates of 20 Feb, 5 Mar, 8 Mar
        // and 1 Apr make each range below keep a different pair.
        video("v1.mp4", 100_000, 2024, 2, 20, ms = 30_000)
        video("v2.mp4", 400_000, 2024, 3, 5, ms = 300_000)
        video("v3.mp4", 700_000, 2024, 3, 8, ms = 1_200_000)
        video("v4.mp4", 3_000_000, 2024, 4, 1, ms = 5_400_000)
        val activity = ListScreens.launch()
        val all = listOf("v1.mp4", "v2.mp4", "v3.mp4", "v4.mp4")
        waitFor("the four videos") { activity.listed().sorted() == all }

        // modified from 6 March to 1 April
        click(shown(R.id.main_filter).single())
        activity.pickDate(R.id.file_start_date, 2024, 3, 6)
        activity.pickDate(R.id.file_end_date, 2024, 4, 1)
        click(shown(R.id.filter_sure).single())
        // v4, modified at 12:00 on 1 April, is kept, so the chosen end day counts as included.
        waitFor("the videos of that time") { activity.listed().sorted() == listOf("v3.mp4", "v4.mp4") }

        // up to 5 March, no start
        click(shown(R.id.main_filter).single())
        // Reset clears the start date picked before, so only the end date limits the list; v2,
        // modified at 12:00 on 5 March, is kept.
        click(shown(R.id.filter_reset).single())
        activity.pickDate(R.id.file_end_date, 2024, 3, 5)
        click(shown(R.id.filter_sure).single())
        waitFor("the videos up to then") { activity.listed().sorted() == listOf("v1.mp4", "v2.mp4") }

        // 200 KB to 800 KB, the dates cleared
        click(shown(R.id.main_filter).single())
        click(shown(R.id.filter_reset).single())
        (shown(R.id.filter_size_range_slider).single() as RangeSlider).values = listOf(0.01f, 0.04f)
        click(shown(R.id.filter_sure).single())
        // Setting the slider's values directly keeps v2 and v3 (400 000 and 700 000 bytes) and
        // drops the 100 000 and 3 000 000 byte files.
        waitFor("the videos of that size") { activity.listed().sorted() == listOf("v2.mp4", "v3.mp4") }
        // Inside the filter the list is still newest first: v3 (8 March) before v2 (5 March).
        assertEquals(listOf("v3.mp4", "v2.mp4"), activity.rowTexts())

        click(shown(R.id.main_filter).single())
        // Reset followed by confirm clears every limit, and all four videos come back newest
        // first.
        click(shown(R.id.filter_reset).single())
        click(shown(R.id.filter_sure).single())
        waitFor("all four again") { activity.listed().sorted() == all }
        assertEquals(listOf("v4.mp4", "v3.mp4", "v2.mp4", "v1.mp4"), activity.rowTexts())
    }
}
