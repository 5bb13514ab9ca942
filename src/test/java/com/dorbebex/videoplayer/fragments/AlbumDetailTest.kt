/*
 * Checks that the Album tab groups the seeded videos by their folder, and that opening an album
 * lists only that folder's videos. The test seeds the files, launches the app and waits for the
 * first scan. It then switches tabs and taps the first album, waiting for each screen before it
 * reads text from the live windows.
 */
package com.dorbebex.videoplayer.fragments

import com.dorbebex.videoplayer.R
import com.dorbebex.videoplayer.fragments.ListScreens.at
import com.dorbebex.videoplayer.fragments.ListScreens.click
import com.dorbebex.videoplayer.fragments.ListScreens.device
import com.dorbebex.videoplayer.fragments.ListScreens.launch
import com.dorbebex.videoplayer.fragments.ListScreens.recycler
import com.dorbebex.videoplayer.fragments.ListScreens.rows
import com.dorbebex.videoplayer.fragments.ListScreens.shown
import com.dorbebex.videoplayer.fragments.ListScreens.texts
import com.dorbebex.videoplayer.fragments.ListScreens.video
import com.dorbebex.videoplayer.fragments.ListScreens.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AlbumDetailTest {
    @Test
    fun anAlbumOpensOnItsOwnVideos() {
        device()
        video("Movies/a.mp4"); video("Movies/b.mp4"); video("Travel/c.mp4")
        val activity = launch()
        // The Album tab is opened only once all three rows are listed, so the album counts below
        // cover every seeded file.
        waitFor("the quick scan") { texts(R.id.item_video_name).size == 3 }
        click(shown(R.id.tab_album).single())
        waitFor("two albums") { texts(R.id.album_count).size == 2 }
        assertEquals(listOf("Movies", "Travel"), texts(R.id.album_name))
        // Counts are shown as text: Movies holds a.mp4 and b.mp4, and Travel holds only c.mp4.
        assertEquals(listOf("2", "1"), texts(R.id.album_count))

        // rows() sorts by adapter position, so first() is the Movies album, given the order
        // asserted above.
        click(recycler(R.id.albums_recycler).rows().first().findViewById(R.id.album_item_view))
        waitFor("the album screen") { activity.at(R.id.localAlbumsDetailFragment) }
        waitFor("its two videos") { texts(R.id.item_video_name).size == 2 }
        // Sorted, because the order within the album is not what this test checks.
        assertEquals(listOf("a.mp4", "b.mp4"), texts(R.id.item_video_name).sorted())
        assertEquals("Movies", texts(R.id.album_name).single())
        assertTrue("no edit-mode bar before a long press", shown(R.id.function_fragment).isEmpty())
    }
}
