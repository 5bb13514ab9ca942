/*
 * Runs the scanner screens end to end. Each test creates video files under external storage and
 * drives the quick or advanced scan through navigation and clicks. It then reads the stored rows
 * back from DataManager on a worker thread. The companion's openAdvancedScanOn and scanAndWait
 * must be called in that order, and SettingsScreenTest reuses them. HeldMediaStore is registered
 * as the "media" provider so a scan blocks inside a query. The test can then cancel the scan
 * mid-run and release it afterwards through the shared semaphore and latch.
 */
package com.dorbebex.videoplayer.compose

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.dorbebex.videoplayer.R
import com.dorbebex.videoplayer.databases.DataManager
import com.dorbebex.videoplayer.settings.SettingsManager
import com.dorbebex.videoplayer.utils.RangeSliderUnit
import com.dorbebex.videoplayer.viewmodels.ScannerViewModel
import com.google.android.material.slider.RangeSlider
import host.Host
import host.Screens
import host.Screens.click
import kotlinx.coroutines.runBlocking
import mediastore.MediaStoreStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.Semaphore
import java.util.concurrent.TimeUnit

/** The quick scan and the advanced scan, driven from the scanner screens. */
@RunWith(RobolectricTestRunner::class)
class ScannerScreensTest {
    @Before
    fun setUp() {
        // Runs before every test, so each test starts from the media store set up by Host rather
        // than from rows left by an earlier test.
        Host.startMediaStore(context)
    }

    /**
     * Submits the block to a new single-thread executor and blocks on get(), so database calls run
     * off the main thread. An exception thrown in the block reaches the test wrapped in an
     * ExecutionException.
     */
    private fun <T> background(block: () -> T): T = Executors.newSingleThreadExecutor().submit(block).get()

    /**
     * Passing true to getAllVideos also returns hidden rows, as DataManagerRulesTest shows. Null
     * names are dropped and the rest sorted, so the comparisons do not depend on storage order.
     */
    private fun storedNames() = background { DataManager.getAllVideos(context, true) }.mapNotNull { it.name }.sorted()

    /** The advanced scan as its user reaches it, shared with the settings test. */
    companion object {
        // A getter rather than a stored value: Robolectric creates a new application for each
        // test, and a value cached in this static companion would keep the first test's
        // application.
        private val context: Context get() = RuntimeEnvironment.getApplication()

        /** Opens the advanced scan, picks [folder] in the folder picker, and returns the activity there. */
        fun openAdvancedScanOn(folder: File): host.ScreenHostActivity {
            // Each navigation assertion below pins the destination before the next click, so a
            // failed step shows up where it happens instead of as a missing view later.
            val activity = Screens.launch()
            activity.navController.navigate(R.id.action_mainFragment_to_scanFilesFragment)
            Screens.frames()
            Screens.click(context.getString(R.string.fragment_scanner_button_advanced_scan))
            assertEquals(R.id.advanceScanFragment, activity.navController.currentDestination?.id)
            // The folder chooser is a plain view, so it is clicked directly rather than found by
            // its text like the Compose buttons.
            activity.findViewById<android.view.View>(R.id.choose_folders_layout).performClick()
            Screens.frames()
            assertEquals(R.id.scannerSelectFolderFragment, activity.navController.currentDestination?.id)
            // The row is matched by its "unselected" description together with the folder name, so
            // this only works if the folder is not already selected.
            Screens.clickableDescribed(context.getString(R.string.unselected), text = folder.name).click()
            Screens.clickableDescribed(context.getString(R.string.fragment_player_dialog_button_confirm)).click()
            assertEquals(R.id.advanceScanFragment, activity.navController.currentDestination?.id)
            return activity
        }

        // Starts the scan on the advanced scan screen and returns only once the scan has finished
        // and the completion text is shown.
        fun scanAndWait(activity: host.ScreenHostActivity) {
            activity.findViewById<android.view.View>(R.id.scan_button).performClick()
            Screens.frames()
            assertEquals(R.id.scanningFragment, activity.navController.currentDestination?.id)
            val viewModel = ViewModelProvider(activity)[ScannerViewModel::class.java]
            // scanState is true while the scan runs. The assertion fails if Screens.until reports
            // that it never turned false.
            assertTrue(Screens.until { !viewModel.scanState.value })
            // Lets the screen catch up after the state change, so the completion text can be read.
            Screens.frames()
            assertTrue(context.getString(R.string.fragment_scanner_text_scan_completed) in Screens.texts())
        }
    }

    @Test
    fun quickScanFromTheScannerScreenStoresTheMediaStoreVideos() {
        // Files written here are what the media store is expected to report, which is how the
        // quick scan learns of them. Each file holds 1024 zero bytes.
        val movies = File(Environment.getExternalStorageDirectory(), "Movies").apply { mkdirs() }
        listOf("a.mp4", "b.mp4", "c.mkv").forEach { File(movies, it).writeBytes(ByteArray(1024)) }
        val activity = Screens.launch()
        activity.navController.navigate(R.id.action_mainFragment_to_scanFilesFragment)
        Screens.frames()

        Screens.click(context.getString(R.string.fragment_scanner_button_quick_scan))

        assertEquals(R.id.scanningFragment, activity.navController.currentDestination?.id)
        val viewModel = ViewModelProvider(activity)[ScannerViewModel::class.java]
        assertTrue(Screens.until { !viewModel.scanState.value })
        // The result is not asserted here; the next line repeats the check with the screen's texts
        // as the failure message.
        Screens.until { context.getString(R.string.fragment_scanner_text_scan_completed) in Screens.texts() }
        val texts = Screens.texts()
        assertTrue(texts.toString(), context.getString(R.string.fragment_scanner_text_scan_completed) in texts)
        // The plural result string for a count of 3, with 3 as its format argument. It confirms
        // the .mkv file was counted along with the two .mp4 files.
        assertTrue(texts.toString(), context.resources.getQuantityString(R.plurals.fragment_scanner_text_scan_result, 3, 3) in texts)
        assertEquals(listOf("a.mp4", "b.mp4", "c.mkv"), storedNames())

        // Confirming on the scanning screen must lead back to the main screen.
        Screens.click(context.getString(R.string.fragment_player_dialog_button_confirm))
        assertEquals(R.id.mainFragment, activity.navController.currentDestination?.id)
    }

    @Test
    fun advancedScanKeepsTheSizeLimitAndSkipsNomediaFolders() {
        val clips = File(Environment.getExternalStorageDirectory(), "Clips").apply { mkdirs() }
        // 1 shl 20 is 1,048,576 bytes (1 MiB) and 10 shl 20 is 10,485,760 bytes, one file on each
        // side of the size limit set below.
        File(clips, "small.mp4").writeBytes(ByteArray(1 shl 20))
        File(clips, "big.mp4").writeBytes(ByteArray(10 shl 20))
        val activity = openAdvancedScanOn(clips)
        // A minimum size between 1 MB and 10 MB; no upper bound.
        val position = 0.06f
        // Rather than hard-coding what 0.06 maps to, this asserts its size lies strictly above 1
        // MiB and below 10 MiB, so small.mp4 falls under the minimum and big.mp4 passes it.
        assertTrue(RangeSliderUnit(context).getVideoSize(position) in (1L shl 20) + 1 until (10L shl 20))
        // The lower thumb sets the minimum size; the upper thumb at 1f is the slider's top end.
        activity.findViewById<RangeSlider>(R.id.scan_video_size_range_slider).values = listOf(position, 1f)
        // Only big.mp4 may be stored, which shows the minimum size was applied.
        scanAndWait(activity)
        assertEquals(listOf("big.mp4"), storedNames())

        // The same folder marked .nomedia, with "ignore .nomedia folders" switched on: nothing.
        Host.startMediaStore(context)
        val hidden = File(Environment.getExternalStorageDirectory(), "Hidden").apply { mkdirs() }
        File(hidden, ".nomedia").createNewFile()
        File(hidden, "small.mp4").writeBytes(ByteArray(1 shl 20))
        File(hidden, "big.mp4").writeBytes(ByteArray(10 shl 20))
        val second = openAdvancedScanOn(hidden)
        // Turns on "ignore .nomedia folders", which this test relies on being off until now; the
        // next line confirms the setting changed.
        second.findViewById<android.view.View>(R.id.scan_ignore_image_button).performClick()
        assertTrue(SettingsManager.getInstance(context).isIgnoreNoMediaFiles)
        scanAndWait(second)
        // Even big.mp4, which passes any size limit, is left out, so the .nomedia rule alone
        // explains the empty result.
        assertEquals(emptyList<String>(), storedNames())
    }

    /** The media store, each query from a background thread held until [release] opens, so a scan stays running. */
    class HeldMediaStore : ContentProvider() {
        /**
         * Every call is passed on to this store; only query adds the hold.
         */
        private val store = MediaStoreStandIn()
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor {
            // Main-thread queries pass straight through, so the UI thread never waits on the
            // latch; only the scan's worker threads are held.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                // Tells the test a background query has started, so it knows the scan is running.
                entered.release()
                // If the test does not release the hold within 10 seconds, the assertion fails
                // inside the query on the scan's thread instead of blocking it forever.
                assertTrue(release.await(10, TimeUnit.SECONDS))
            }
            return store.query(uri, projection, selection, selectionArgs, sortOrder)
        }
        override fun getType(uri: Uri) = store.getType(uri)
        override fun insert(uri: Uri, values: ContentValues?) = store.insert(uri, values)
        override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = store.delete(uri, selection, selectionArgs)
        override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?) =
            store.update(uri, values, selection, selectionArgs)

        companion object {
            // Kept in the companion so the test can reach them without the provider instance
            // Robolectric creates. Starting at zero permits means the test's tryAcquire waits
            // until a query releases one.
            val entered = Semaphore(0)
            // Volatile because the test thread replaces it and scan threads read it. It is
            // replaced before each held scan because a CountDownLatch cannot be reset once counted
            // down.
            @Volatile var release = CountDownLatch(1)
        }
    }

    /** Lets the held scan go on and waits for its (cancelled) job to end. */
    private fun releaseScan(viewModel: ScannerViewModel) {
        // Opening the latch lets the held query return; the scan's job then runs to its end.
        HeldMediaStore.release.countDown()
        // Joining on the test thread waits for the job itself, not only for the state flags, so
        // nothing from this scan is still running when the next step or test starts. The !!
        // requires that a job was started.
        runBlocking { viewModel.scanJob!!.join() }
        Screens.frames()
    }

    private fun assertScanStopped(viewModel: ScannerViewModel) {
        // A stopped scan must agree in three places: DataManager's flag, the view model's state
        // and the job's cancelled status.
        assertFalse(DataManager.scanningState)
        assertFalse(viewModel.scanState.value)
        assertTrue(viewModel.scanJob!!.isCancelled)
    }

    @Test
    fun stopDuringAScanCancelsIt() {
        val many = File(Environment.getExternalStorageDirectory(), "Many").apply { mkdirs() }
        // Twenty files, named clip1.mp4 through clip20.mp4, so a scan that was not stopped would
        // clearly store something.
        val names = (1..20).map { "clip$it.mp4" }
        names.forEach { File(many, it).writeBytes(ByteArray(1024)) }
        // Registers HeldMediaStore under "media", the MediaStore authority, so the app's media
        // queries reach it instead of the store Host started.
        Robolectric.setupContentProvider(HeldMediaStore::class.java, "media")

        // Advanced scan, held in its first media store query, stopped by the scanning screen's Cancel.
        HeldMediaStore.release = CountDownLatch(1)
        val activity = openAdvancedScanOn(many)
        activity.findViewById<View>(R.id.scan_button).performClick()
        Screens.frames()
        assertEquals(R.id.scanningFragment, activity.navController.currentDestination?.id)
        val viewModel = ViewModelProvider(activity)[ScannerViewModel::class.java]
        // Waits up to 10 seconds for the scan's first background query, which holds the scan in
        // the running state.
        assertTrue(HeldMediaStore.entered.tryAcquire(10, TimeUnit.SECONDS))
        // Both flags are true only because the query is held; without the hold the scan could
        // finish before this check.
        assertTrue(viewModel.scanState.value && DataManager.scanningState)
        Screens.click(context.getString(R.string.fragment_player_dialog_button_cancel))
        assertScanStopped(viewModel)
        // After Cancel, the scanning screen shows the completion text even though the scan was
        // stopped.
        assertTrue(context.getString(R.string.fragment_scanner_text_scan_completed) in Screens.texts())
        // The hold is released only after the flags are checked, so the scan goes on after it was
        // stopped; the empty result below shows it stored nothing.
        releaseScan(viewModel)
        // The folder walk checks the cleared flag before each file: none of the 20 was stored.
        assertEquals(emptyList<String>(), storedNames())
        Screens.click(context.getString(R.string.fragment_player_dialog_button_confirm))
        assertEquals(R.id.mainFragment, activity.navController.currentDestination?.id)

        // Quick scan, held the same way, left with Back: the scan is stopped and the app is back on the main screen.
        HeldMediaStore.entered.drainPermits()
        HeldMediaStore.release = CountDownLatch(1)
        val second = Screens.launch()
        second.navController.navigate(R.id.action_mainFragment_to_scanFilesFragment)
        Screens.frames()
        Screens.click(context.getString(R.string.fragment_scanner_button_quick_scan))
        assertEquals(R.id.scanningFragment, second.navController.currentDestination?.id)
        val quick = ViewModelProvider(second)[ScannerViewModel::class.java]
        assertTrue(HeldMediaStore.entered.tryAcquire(10, TimeUnit.SECONDS))
        // Back from the scanning screen while the query is held must both leave the screen and
        // stop the scan.
        second.onBackPressedDispatcher.onBackPressed()
        Screens.frames()
        assertEquals(R.id.mainFragment, second.navController.currentDestination?.id)
        assertScanStopped(quick)
        // Released last so the held background thread ends before the test does.
        releaseScan(quick)
    }

    @Test
    fun confirmingTheAdvancedScanWithNoFolderAsksForOne() {
        val activity = Screens.launch()
        activity.navController.navigate(R.id.action_mainFragment_to_scanFilesFragment)
        Screens.frames()
        Screens.click(context.getString(R.string.fragment_scanner_button_advanced_scan))
        val pleaseSelect = activity.findViewById<TextView>(R.id.scan_please_select_folders)
        // The hint starts hidden, so it becoming visible below is caused by the empty-folder scan
        // attempt.
        assertEquals(View.GONE, pleaseSelect.visibility)

        activity.findViewById<View>(R.id.scan_button).performClick()
        Screens.frames()

        // With no folder chosen, the scan button stays on the advanced scan screen instead of
        // moving to the scanning screen.
        assertEquals(R.id.advanceScanFragment, activity.navController.currentDestination?.id)
        val viewModel = ViewModelProvider(activity)[ScannerViewModel::class.java]
        assertTrue(viewModel.isDisplayNoFolderSelected.value)
        assertEquals(View.VISIBLE, pleaseSelect.visibility)
        assertEquals(context.getString(R.string.fragment_scanner_advanced_folder_select_title_text_no_select), pleaseSelect.text.toString())
        // No scan was started.
        assertFalse(viewModel.scanState.value)
    }
}
