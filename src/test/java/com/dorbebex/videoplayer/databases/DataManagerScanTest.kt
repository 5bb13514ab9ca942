/*
 * Covers how DataManager's two scans keep the video table in step with storage. Each test writes
 * files into a Movies folder and runs the quick scan on a worker thread, then compares the stored
 * names. A later folder scan of the storage root shows it brings back a row the quick scan no
 * longer restores.
 */
package com.dorbebex.videoplayer.databases

import android.content.Context
import android.os.Environment
import org.robolectric.RuntimeEnvironment
import com.dorbebex.videoplayer.scanner.IScanCallback
import host.Host
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class DataManagerScanTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private lateinit var movies: File

    @Before
    fun setUp() {
        Host.startMediaStore(context)
        // Created fresh before each test because the store is started again and each test writes
        // its own files.
        movies = File(Environment.getExternalStorageDirectory(), "Movies").apply { mkdirs() }
    }

    /** Database work runs off the main thread, as the app runs it. */
    private fun <T> background(block: () -> T): T = Executors.newSingleThreadExecutor().submit(block).get()

    private val callback = object : IScanCallback {
        override fun onScanFinished() {}
        override fun onScanFile() {}
        override fun onNewFileScan() {}
        override fun getScanFileDir(dir: File?) {}
    }

    private fun scan() = background { DataManager.simpleScan(context, callback) }

    private fun names() = background { DataManager.getAllVideos(context, true) }.mapNotNull { it.name }.sorted()

    @Test
    fun quickScanStoresTheMediaStoreVideosAndDropsVanishedOnes() {
        listOf("a.mp4", "b.mp4", "c.mkv").forEach { File(movies, it).writeBytes(ByteArray(1024)) }

        scan()
        assertEquals(listOf("a.mp4", "b.mp4", "c.mkv"), names())

        // Once the file is gone, the next quick scan removes its row.
        File(movies, "b.mp4").delete()
        scan()
        assertEquals(listOf("a.mp4", "c.mkv"), names())
    }

    @Test
    fun folderScanBringsBackAVideoRemovedFromTheListIntoItsAlbum() {
        listOf("a.mp4", "b.mp4").forEach { File(movies, it).writeBytes(ByteArray(1024)) }
        scan()
        val a = background { DataManager.getAllVideos(context, true) }.first { it.name == "a.mp4" }
        // Deleting with false removes only the row and leaves a.mp4 on disk; the quick scan that
        // follows does not bring it back.
        background { DataManager.deleteVideos(context, listOf(a.id!!), false) }
        scan()
        assertEquals(listOf("b.mp4"), names())

        // Without this flag the folder walk would stop before storing any file.
        DataManager.scanningState = true
        // Scans the storage root, the parent of Movies, so the walk reaches a.mp4 again.
        background { DataManager.advancedScan(context, mutableListOf(movies.parent!!), false, callback, null) }
        assertEquals(listOf("a.mp4", "b.mp4"), names())
        val albums = background { DataManager.getAllAlbums(context, true) }
        // Both files end up in a single album named after their folder.
        assertEquals(listOf("Movies" to 2), albums.map { it.name to it.count })
    }
}
