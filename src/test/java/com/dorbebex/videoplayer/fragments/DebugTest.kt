package com.dorbebex.videoplayer.fragments

import com.dorbebex.videoplayer.R
import com.dorbebex.videoplayer.fragments.ListScreens.click
import com.dorbebex.videoplayer.fragments.ListScreens.device
import com.dorbebex.videoplayer.fragments.ListScreens.launch
import com.dorbebex.videoplayer.fragments.ListScreens.shown
import com.dorbebex.videoplayer.fragments.ListScreens.texts
import com.dorbebex.videoplayer.fragments.ListScreens.video
import host.Screens
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class DebugTest {
    @Test
    fun debug() {
        ShadowLog.stream = System.out
        device()
        video("Movies/a.mp4"); video("Movies/b.mp4"); video("DCIM/Camera/c.mp4")
        val activity = launch()
        Screens.until(3000) { false }
        println("DBG names=" + texts(R.id.item_video_name))
        click(shown(R.id.tab_album).single())
        Screens.until(3000) { false }
        println("DBG albums=" + texts(R.id.album_name) + texts(R.id.album_count))
        Screens.rootViews().flatMap { Screens.allViews(it) }.forEach { println("DBG view " + it.javaClass.simpleName + " " + (try { it.resources.getResourceEntryName(it.id) } catch (e: Exception) { "-" }) + " shown=" + it.isShown + " " + it.width + "x" + it.height + " " + ((it as? android.widget.TextView)?.text ?: "")) }
    }
}
