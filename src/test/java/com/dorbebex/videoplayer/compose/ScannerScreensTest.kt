package com.dorbebex.videoplayer.compose

import android.content.Context
import android.os.Environment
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
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.util.concurrent.Executors

/** Jobs H1 (quick scan) and H2 (advanced scan), driven from the scanner screens. */
@RunWith(RobolectricTestRunner::class)
class ScannerScreensTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        Host.startMediaStore(context)
    }

    private fun <T> background(block: () -> T): T = Executors.newSingleThreadExecutor().submit(block).get()

    private fun storedNames() = background { DataManager.getAllVideos(context, true) }.mapNotNull { it.name }.sorted()

    @Test
    fun quickScanFromTheScannerScreenStoresTheMediaStoreVideos() {
        val movies = File(Environment.getExternalStorageDirectory(), "Movies").apply { mkdirs() }
        listOf("a.mp4", "b.mp4", "c.mkv").forEach { File(movies, it).writeBytes(ByteArray(1024)) }
        val activity = Screens.launch()
        activity.navController.navigate(R.id.action_mainFragment_to_scanFilesFragment)
        Screens.frames()

        Screens.click(context.getString(R.string.fragment_scanner_button_quick_scan))

        assertEquals(R.id.scanningFragment, activity.navController.currentDestination?.id)
        val viewModel = ViewModelProvider(activity)[ScannerViewModel::class.java]
        assertTrue(Screens.until { !viewModel.scanState.value })
        Screens.frames()
        val texts = Screens.texts()
        assertTrue(texts.toString(), context.getString(R.string.fragment_scanner_text_scan_completed) in texts)
        assertTrue(texts.toString(), context.resources.getQuantityString(R.plurals.fragment_scanner_text_scan_result, 3, 3) in texts)
        assertEquals(listOf("a.mp4", "b.mp4", "c.mkv"), storedNames())

        Screens.click(context.getString(R.string.fragment_player_dialog_button_confirm))
        assertEquals(R.id.mainFragment, activity.navController.currentDestination?.id)
    }

    /** Opens the advanced scan, picks [folder] in the folder picker, and returns the activity there. */
    private fun openAdvancedScanOn(folder: File): host.ScreenHostActivity {
        val activity = Screens.launch()
        activity.navController.navigate(R.id.action_mainFragment_to_scanFilesFragment)
        Screens.frames()
        Screens.click(context.getString(R.string.fragment_scanner_button_advanced_scan))
        assertEquals(R.id.advanceScanFragment, activity.navController.currentDestination?.id)
        activity.findViewById<android.view.View>(R.id.choose_folders_layout).performClick()
        Screens.frames()
        assertEquals(R.id.scannerSelectFolderFragment, activity.navController.currentDestination?.id)
        Screens.clickableDescribed(context.getString(R.string.unselected), text = folder.name).click()
        Screens.clickableDescribed(context.getString(R.string.fragment_player_dialog_button_confirm)).click()
        assertEquals(R.id.advanceScanFragment, activity.navController.currentDestination?.id)
        return activity
    }

    private fun scanAndWait(activity: host.ScreenHostActivity) {
        activity.findViewById<android.view.View>(R.id.scan_button).performClick()
        Screens.frames()
        assertEquals(R.id.scanningFragment, activity.navController.currentDestination?.id)
        val viewModel = ViewModelProvider(activity)[ScannerViewModel::class.java]
        assertTrue(Screens.until { !viewModel.scanState.value })
        Screens.frames()
        assertTrue(context.getString(R.string.fragment_scanner_text_scan_completed) in Screens.texts())
    }

    @Test
    fun advancedScanKeepsTheSizeLimitAndSkipsNomediaFolders() {
        val clips = File(Environment.getExternalStorageDirectory(), "Clips").apply { mkdirs() }
        File(clips, "small.mp4").writeBytes(ByteArray(1 shl 20))
        File(clips, "big.mp4").writeBytes(ByteArray(10 shl 20))
        val activity = openAdvancedScanOn(clips)
        // A minimum size between 1 MB and 10 MB; no upper bound.
        val position = 0.06f
        assertTrue(RangeSliderUnit(context).getVideoSize(position) in (1L shl 20) + 1 until (10L shl 20))
        activity.findViewById<RangeSlider>(R.id.scan_video_size_range_slider).values = listOf(position, 1f)
        scanAndWait(activity)
        assertEquals(listOf("big.mp4"), storedNames())

        // The same folder marked .nomedia, with "ignore .nomedia folders" switched on: nothing.
        Host.startMediaStore(context)
        val hidden = File(Environment.getExternalStorageDirectory(), "Hidden").apply { mkdirs() }
        File(hidden, ".nomedia").createNewFile()
        File(hidden, "small.mp4").writeBytes(ByteArray(1 shl 20))
        File(hidden, "big.mp4").writeBytes(ByteArray(10 shl 20))
        val second = openAdvancedScanOn(hidden)
        second.findViewById<android.view.View>(R.id.scan_ignore_image_button).performClick()
        assertTrue(SettingsManager.getInstance(context).isIgnoreNoMediaFiles)
        scanAndWait(second)
        assertEquals(emptyList<String>(), storedNames())
    }
}
