/*
 * Checks DataManager's rules for playlists, hidden and deleted videos, search, albums, play
 * history and renaming. Every test writes files under external storage and fills the database
 * through a quick scan or a folder scan on a worker thread. All later DataManager calls run in the
 * same kind of background block. The no-op IScanCallback only satisfies the scan methods'
 * signatures.
 */
package com.dorbebex.videoplayer.databases

import android.content.Context
import android.os.Environment
import com.dorbebex.videoplayer.databases.entities.VideoEntity
import com.dorbebex.videoplayer.scanner.IScanCallback
import host.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class DataManagerRulesTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val storage = Environment.getExternalStorageDirectory()
    private val callback = object : IScanCallback {
        override fun onScanFinished() {}
        override fun onScanFile() {}
        override fun onNewFileScan() {}
        override fun getScanFileDir(dir: File?) {}
    }

    @Before
    fun setUp() {
        Host.startMediaStore(context)
    }

    private fun <T> background(block: () -> T): T = Executors.newSingleThreadExecutor().submit(block).get()

    /**
     * Creates any missing parent folders and writes the given number of zero bytes (1024 by
     * default), returning the file so the test can later check whether it still exists.
     */
    private fun file(path: String, size: Int = 1024) =
        File(storage, path).apply { parentFile!!.mkdirs(); writeBytes(ByteArray(size)) }

    /**
     * Scans and reads back in one worker-thread call, returning every row including hidden ones.
     */
    private fun quickScan(): List<VideoEntity> = background {
        DataManager.simpleScan(context, callback)
        DataManager.getAllVideos(context, true)
    }

    /**
     * Throws NoSuchElementException if the scan did not store the name.
     */
    private fun List<VideoEntity>.named(name: String) = first { it.name == name }

    @Test
    fun playlistsKeepOrderCountVisibleVideosAndRename() {
        file("Movies/a.mp4"); file("Movies/b.mp4"); file("Movies/c.mp4")
        val videos = quickScan()
        // The ids are taken in the order c, a, b, which differs from the file order, so the
        // playlist check below shows insertion order and not name order.
        val ids = listOf("c.mp4", "a.mp4", "b.mp4").map { videos.named(it).id!! }
        background {
            val trips = DataManager.createPlaylist(context, "Trips")!!.toInt()
            DataManager.addVideosToPlaylist(context, trips, ids.take(2))
            // Two separate adds must keep the order across calls: c, a, then b.
            DataManager.addVideosToPlaylist(context, trips, ids.drop(2))
            assertEquals(listOf("c.mp4", "a.mp4", "b.mp4"), DataManager.getPlaylistById(context, trips).map { it.name })

            DataManager.hideVideos(context, mutableListOf(ids[0]))
            // With the flag false, the hidden c.mp4 is left out of the count (2 of 3); with it
            // true, all 3 are counted.
            assertEquals(2, DataManager.getAllPlaylist(context, false).single().videoCount)
            assertEquals(3, DataManager.getAllPlaylist(context, true).single().videoCount)

            DataManager.renamePlaylist(context, trips, "Holidays")
            DataManager.removeVideosFromPlaylist(context, trips, listOf(ids[1]))
            assertEquals("Holidays", DataManager.getAllPlaylist(context, true).single().name)
            // c.mp4 is still in the playlist but hidden, and a.mp4 was removed, so only b.mp4 is
            // listed.
            assertEquals(listOf("b.mp4"), DataManager.getPlaylistById(context, trips).map { it.name })
            // Hiding and removing from a playlist leave all three rows in the library.
            assertEquals(3, DataManager.getAllVideos(context, true).size)

            // Returns the number of playlists removed, 1 here.
            assertEquals(1, DataManager.removePlaylist(context, trips))
            assertTrue(DataManager.getAllPlaylist(context, true).isEmpty())
        }
    }

    @Test
    fun hiddenAndDeletedVideosLeaveTheListsAndFilesGoOnlyWhenAsked() {
        val kept = file("Movies/kept.mp4"); val flagged = file("Movies/flagged.mp4"); val gone = file("Movies/gone.mp4")
        val videos = quickScan()
        background {
            DataManager.hideVideos(context, mutableListOf(videos.named("kept.mp4").id!!))
            assertEquals(listOf("flagged.mp4", "gone.mp4"), DataManager.getAllVideos(context, false).map { it.name }.sortedBy { it })
            // kept.mp4 is unhidden before the deletions, so it appears in the final list.
            DataManager.unHideVideos(context, mutableListOf(videos.named("kept.mp4").id!!))

            // false removes only the row, so flagged.mp4 stays on disk; true also deletes
            // gone.mp4's file, as the checks after the block show.
            DataManager.deleteVideos(context, listOf(videos.named("flagged.mp4").id!!), false)
            DataManager.deleteVideos(context, listOf(videos.named("gone.mp4").id!!), true)
            assertEquals(listOf("kept.mp4"), DataManager.getAllVideos(context, true).map { it.name })
        }
        assertTrue(kept.exists() && flagged.exists())
        assertFalse(gone.exists())
    }

    @Test
    fun searchMatchesEscapedWildcardsLiterally() {
        file("Movies/100%.mp4"); file("Movies/1000.mp4"); file("Movies/a_b.mp4"); file("Movies/axb.mp4")
        quickScan()
        background {
            // The search screen escapes "_" and "%" before it calls searchVideos.
            assertEquals(listOf("100%.mp4"), DataManager.searchVideos(context, "0\\%", true).map { it.name })
            // a\_ matches only a literal underscore, so a_b.mp4 is found and axb.mp4 is not.
            assertEquals(listOf("a_b.mp4"), DataManager.searchVideos(context, "a\\_", true).map { it.name })
            // Unescaped "a" matches a_b.mp4 and axb.mp4; the other two names contain no "a".
            assertEquals(2, DataManager.searchVideos(context, "a", true).size)
        }
    }

    @Test
    fun albumsCountTheirFoldersVideos() {
        file("DCIM/Camera/a.mp4"); file("DCIM/Camera/b.mp4"); file("Movies/c.mp4")
        quickScan()
        val albums = background { DataManager.getAllAlbums(context, true) }
        // Albums are grouped by parent folder name: two files under DCIM/Camera give Camera 2, and
        // Movies 1.
        assertEquals(mapOf("Camera" to 2, "Movies" to 1), albums.associate { it.name to it.count })
    }

    @Test
    fun playHistoryListsNewestFirstAndRemovingKeepsTheVideos() {
        file("Movies/first.mp4"); file("Movies/second.mp4")
        val videos = quickScan()
        background {
            DataManager.addPlayHistory(context, videos.named("first.mp4").id!!)
            // A short pause so the two history entries cannot share a timestamp and the
            // newest-first order is fixed.
            Thread.sleep(5)
            DataManager.addPlayHistory(context, videos.named("second.mp4").id!!)
            assertEquals(listOf("second.mp4", "first.mp4"), DataManager.getPlayHistory(context, true).map { it.name })
            DataManager.removePlayHistory(context, listOf(videos.named("second.mp4").id!!))
            assertEquals(listOf("first.mp4"), DataManager.getPlayHistory(context, true).map { it.name })
            // Removing a history entry leaves both video rows in the library.
            assertEquals(2, DataManager.getAllVideos(context, true).size)
        }
    }

    @Test
    fun renamingAFileOnlyVideoRenamesTheFileAndTheRow() {
        val folder = File(storage, "Downloads").apply { mkdirs() }
        file("Downloads/clip.mp4")
        val renamed = background {
            // The folder walk stops once this flag is cleared, so it must be set before
            // advancedScan, or the scan would store nothing.
            DataManager.scanningState = true
            DataManager.advancedScan(context, mutableListOf(folder.path), false, callback, null)
            val video = DataManager.getAllVideos(context, true).single()
            // The returned 1 is compared with the count of renamed videos.
            assertEquals(1, DataManager.renameVideos(context, video, "holiday.mp4"))
            DataManager.getAllVideos(context, true).single()
        }
        assertEquals("holiday.mp4", renamed.name)
        assertTrue(File(folder, "holiday.mp4").exists())
        // The stored path follows the rename, so later reads point at the renamed file.
        assertEquals(File(folder, "holiday.mp4").path, renamed.dataPath)
    }
}
