package com.dorbebex.videoplayer.fragments

import android.Manifest
import android.os.Environment
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.dorbebex.videoplayer.MainActivity
import com.dorbebex.videoplayer.R
import host.Host
import host.Screens
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.File
import java.util.concurrent.Callable
import java.util.concurrent.Executors

/** The device, the app's start and the gestures the list screens take. */
object ListScreens {
    val context get() = RuntimeEnvironment.getApplication()

    /** A fresh device with the media store up; call before [launch]. */
    fun device() = Host.startMediaStore(context)

    fun video(path: String): File =
        File(Environment.getExternalStorageDirectory(), path).apply { parentFile!!.mkdirs(); writeBytes(ByteArray(1024)) }

    /** The last [launch]'s activity, to recreate it as the system does when it restores the app. */
    lateinit var launched: ActivityController<MainActivity>

    /** The app as its launcher starts it, with read-media granted. */
    fun launch(): MainActivity {
        shadowOf(context).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO)
        launched = Robolectric.buildActivity(MainActivity::class.java).setup()
        return launched.get()
    }

    val MainActivity.navController: NavController
        get() = (supportFragmentManager.findFragmentById(R.id.nav_fragment) as NavHostFragment).navController

    fun waitFor(what: String, done: () -> Boolean) = assertTrue("waited for $what", Screens.until(done = done))

    fun MainActivity.at(destination: Int) = navController.currentDestination?.id == destination

    /** The shown views with [id] in every window, e.g. rows' name fields. */
    fun shown(id: Int): List<View> = Screens.rootViews().flatMap { Screens.allViews(it) }
        .filter { it.id == id && it.isShown }

    fun texts(id: Int): List<String> = shown(id).filterIsInstance<TextView>().map { it.text.toString() }

    fun recycler(id: Int): RecyclerView = shown(id).single() as RecyclerView

    /** The bound rows of a list, in adapter order. */
    fun RecyclerView.rows(): List<View> =
        (0 until childCount).map { getChildAt(it) }.sortedBy { getChildAdapterPosition(it) }

    /** A message shown with ToastUtil (a Snackbar holding layout_toast's R.id.text). */
    fun messages(): List<String> = texts(R.id.text)

    private fun touch(view: View, action: Int, down: Long, at: Long) {
        val event = MotionEvent.obtain(down, at, action, 1f, 1f, 0)
        view.dispatchTouchEvent(event)
        event.recycle()
    }

    /** A tap as LocalVideosAdapter's rows read it: DOWN, then UP within 500 ms. */
    fun tap(view: View) {
        val down = SystemClock.uptimeMillis()
        touch(view, MotionEvent.ACTION_DOWN, down, down)
        touch(view, MotionEvent.ACTION_UP, down, down + 50)
        Screens.frames()
    }

    /** A long press as LocalVideosAdapter's rows read it: DOWN, then a MOVE after 500 ms. */
    fun longPress(view: View) {
        val down = SystemClock.uptimeMillis()
        touch(view, MotionEvent.ACTION_DOWN, down, down)
        touch(view, MotionEvent.ACTION_MOVE, down, down + 600)
        touch(view, MotionEvent.ACTION_UP, down, down + 650)
        Screens.frames()
    }

    /** Runs [block] off the main thread, as the app's Room work runs, and returns its result. */
    fun <T> background(block: () -> T): T = Executors.newSingleThreadExecutor().submit(Callable(block)).get()

    /** Main screen's ⋮ menu, then its item [item] (e.g. R.id.more_playlist). */
    fun MainActivity.openMore(item: Int) {
        click(shown(R.id.main_more).single())
        click(shown(item).single())
    }

    /** Waits for the message [text], then for it to go, so the next check sees only new ones. */
    fun expectMessage(text: String) {
        waitFor("the message \"$text\"") { text in messages() }
        waitFor("the message to go") { messages().isEmpty() }
    }

    /** Types [name] into the open name dialog (new / rename playlist) and confirms. */
    fun nameDialog(name: String) {
        (shown(R.id.dialog_name_et).single() as TextView).text = name
        click(shown(R.id.dialog_btn_positive).single())
    }

    /** A click, then the 600 ms a person takes to the next (the screens drop clicks 500 ms apart). */
    fun click(view: View) {
        assertTrue("$view takes clicks", view.performClick())
        Screens.frames(600)
    }
}
