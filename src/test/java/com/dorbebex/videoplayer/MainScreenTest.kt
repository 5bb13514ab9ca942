package com.dorbebex.videoplayer

import android.Manifest
import android.content.pm.PackageManager
import android.os.Environment
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dorbebex.videoplayer.adapter.LocalVideosAdapter
import host.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    private val app = RuntimeEnvironment.getApplication()

    /** Runs the main looper until [done] holds; scan and Room work run on background threads. */
    private fun settle(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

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
        settle { names() == listOf("a.mp4", "b.mp4", "c.mkv") }

        assertEquals(listOf("a.mp4", "b.mp4", "c.mkv"), names())
        assertEquals(3, activity.findViewById<RecyclerView>(R.id.recycler).childCount)
    }

    @Test
    fun deniedPermissionShowsTheNoPermissionRow() {
        Host.startMediaStore(app)
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        assertEquals(100, shadowOf(activity).lastRequestedPermission.requestCode)

        activity.onRequestPermissionsResult(
            100, arrayOf(Manifest.permission.READ_MEDIA_VIDEO), intArrayOf(PackageManager.PERMISSION_DENIED)
        )
        val noPermission = { activity.findViewById<RecyclerView>(R.id.recycler)?.findViewById<View>(R.id.empty_no_permission) }
        settle { noPermission()?.visibility == View.VISIBLE }

        assertTrue(noPermission()?.visibility == View.VISIBLE)
        assertEquals(1, activity.findViewById<RecyclerView>(R.id.recycler).adapter?.itemCount)
    }
}
