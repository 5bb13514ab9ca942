/*
 * Checks that AVFramePlayer passes its player's reports to the app's listeners, in call order:
 * prepare and start as state changes, a volume change, then an IO error for a missing file.
 */
package com.hihonor.mcs.media.player

import com.hihonor.mcs.media.common.AVExceptionCode
import com.hihonor.mcs.media.datasource.AVLocalSource
import host.PlayerScreen
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/** The frame player hands what its player reports to the listeners that the app set. */
@RunWith(RobolectricTestRunner::class)
class AVFramePlayerTest {
    @Test
    fun listenersHearTheStatesTheVolumeAndAnError() {
        val movies = PlayerScreen.device()
        // videos() writes a.mp4 and registers playable media info for it, 10 s by default, so
        // prepare can succeed.
        PlayerScreen.videos(movies, "a.mp4")
        val heard = mutableListOf<String>()
        val player = AVFramePlayer(RuntimeEnvironment.getApplication(), AVFramePlayer.MODE_DECODE)
        player.setOnPlaybackStateChangedListener { heard += "state $it" }
        player.setOnVolumeChangedListener { heard += "volume $it" }
        player.setOnErrorListener { code, _ -> heard += "error $code" }

        player.setDataSource(AVLocalSource(File(movies, "a.mp4").path))
        player.prepare()
        player.start()
        player.setVolume(0.5f)
        // gone.mp4 is never written, so the expected list ends with the IO-base error code after
        // the volume report.
        player.setDataSource(AVLocalSource(File(movies, "gone.mp4").path))
        assertEquals(
            listOf("state ${AVPlayer.STATE_PREPARED}", "state ${AVPlayer.STATE_STARTED}", "volume 0.5", "error ${AVExceptionCode.AV_ERROR_IO_BASE}"),
            heard
        )
        player.release()
    }
}
