package host

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dorbebex.videoplayer.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/**
 * The program's start as its host would do it (README, "Start"): MainActivity under Robolectric
 * with the storage permission granted and the media store serving the video files of the folder
 * in the system property `videos`; with `open` set, that file is handed over through a VIEW
 * intent instead. It runs the main looper until the screen settles and prints the visible texts,
 * one a line. Not a test: surefire runs it only when asked for by name.
 */
@RunWith(RobolectricTestRunner::class)
class Start {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val folder = File(System.getProperty("videos") ?: error("give -Dvideos=<folder>")).absoluteFile
        Host.startMediaStore(app, folder)
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_EXTERNAL_STORAGE)
        val open = System.getProperty("open")
        val intent = Intent(app, MainActivity::class.java)
        if (open != null) {
            intent.setAction(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(File(open).absoluteFile), "video/*")
        }
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        var shown = emptyList<String>()
        var stableRounds = 0
        val end = System.currentTimeMillis() + 15_000
        while (stableRounds < 20 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(30)
            val now = visibleTexts(activity.window.decorView)
            stableRounds = if (now == shown) stableRounds + 1 else 0
            shown = now
        }
        shown.forEach(::println)
    }

    private fun visibleTexts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
