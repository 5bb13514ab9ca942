package host

import android.Manifest
import android.content.Intent
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dorbebex.videoplayer.MainActivity
import host.PlayerScreen.surfaceReady
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.time.Duration

/**
 * The program's start as its host would do it (README, "Start"): MainActivity under Robolectric
 * with the storage permission granted and the media store serving the video files of the folder
 * in the system property `videos`; with `open` set, that file is handed over through a VIEW
 * intent instead, the display reports the player's surface and, once the screen settles, the
 * video is tapped once to show the player's controls. It runs the main looper until the screen
 * settles and prints the visible texts, one a line. Not a test: surefire runs it only when asked
 * for by name.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [Display.SurfaceViewWithSurface::class])
class Start {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val folder = File(System.getProperty("videos") ?: error("give -Dvideos=<folder>")).absoluteFile
        Host.startMediaStore(app, folder)
        // The device's media framework knows each file's length; this host gives every file a
        // minute, in its metadata (the list's length) and to the player.
        folder.walkTopDown().filter { it.isFile }.forEach {
            val source = DataSource.toDataSource(it.absolutePath)
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "60000")
            ShadowMediaPlayer.addMediaInfo(source, ShadowMediaPlayer.MediaInfo(60_000, 0))
        }
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_EXTERNAL_STORAGE)
        val open = System.getProperty("open")
        val intent = Intent(app, MainActivity::class.java)
        if (open != null) {
            intent.setAction(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(File(open).absoluteFile), "video/*")
        }
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        var shown = settle(activity)
        if (open != null) {
            // The display reports the player's surface, as a device's does once it is laid out.
            activity.surfaceReady()
            settle(activity)
            // The player starts with its controls hidden: one tap on the video shows them, as a
            // user would tap to see the title and times.
            val decor = activity.window.decorView
            val down = SystemClock.uptimeMillis()
            for ((action, at) in listOf(MotionEvent.ACTION_DOWN to down, MotionEvent.ACTION_UP to down + 50)) {
                activity.dispatchTouchEvent(MotionEvent.obtain(down, at, action, decor.width / 2f, decor.height / 2f, 0))
            }
            // They hide again after about 5 s, so the texts are read once they have stood for half a second.
            shown = settle(activity, quietMs = 500)
        }
        shown.forEach(::println)
    }

    /** Runs the main looper until the visible texts stay the same for [quietMs], and gives them. */
    private fun settle(activity: MainActivity, quietMs: Int = 2000): List<String> {
        var shown = emptyList<String>()
        var stableRounds = 0
        val end = System.currentTimeMillis() + 15_000
        while (stableRounds < quietMs / 100 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(30)
            val now = visibleTexts(activity.window.decorView)
            stableRounds = if (now == shown) stableRounds + 1 else 0
            shown = now
        }
        return shown
    }

    private fun visibleTexts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
