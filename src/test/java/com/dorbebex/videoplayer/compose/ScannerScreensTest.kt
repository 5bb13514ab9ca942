package com.dorbebex.videoplayer.compose

import android.content.Context
import android.os.Environment
import androidx.lifecycle.ViewModelProvider
import com.dorbebex.videoplayer.R
import com.dorbebex.videoplayer.databases.DataManager
import com.dorbebex.videoplayer.viewmodels.ScannerViewModel
import host.Host
import host.Screens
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
}
