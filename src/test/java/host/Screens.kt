package host

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentContainerView
import androidx.navigation.NavController
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import com.dorbebex.videoplayer.R
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The app's screens under the app's navigation graph (R.navigation.nav_graph in R.id.nav_fragment,
 * as activity_main holds it), with the main screen played by an empty [MainStandIn] so a test
 * reaches a destination through the graph's own actions and comes back to mainFragment.
 */
class ScreenHostActivity : FragmentActivity() {
    class MainStandIn : Fragment()

    val navController: NavController
        get() = (supportFragmentManager.findFragmentById(R.id.nav_fragment) as NavHostFragment).navController

    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.Theme_VideoPlayer)
        super.onCreate(savedInstanceState)
        setContentView(FragmentContainerView(this).apply { id = R.id.nav_fragment })
        val host = NavHostFragment()
        supportFragmentManager.beginTransaction().replace(R.id.nav_fragment, host)
            .setPrimaryNavigationFragment(host).commitNow()
        host.navController.graph = host.navController.navInflater.inflate(R.navigation.nav_graph).apply {
            (findNode(R.id.mainFragment) as FragmentNavigator.Destination).setClassName(MainStandIn::class.java.name)
        }
    }
}

object Screens {
    fun launch(): ScreenHostActivity = Robolectric.buildActivity(ScreenHostActivity::class.java).setup().get()

    /** Lets the main thread run for [ms]: posted work, and Compose's frames. */
    fun frames(ms: Long = 200) {
        repeat((ms / 16).toInt()) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)) }
    }

    /** Runs frames until [done] or [timeoutMs] of wall time (background work goes on meanwhile). */
    fun until(timeoutMs: Long = 30_000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            frames(32)
            if (done()) return true
            Thread.sleep(10)
        }
        return done()
    }

    /** Every window's root view (activity, dialogs, popups), newest last. */
    @Suppress("UNCHECKED_CAST")
    fun rootViews(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }.get(instance) as List<View>
        return views.toList()
    }

    fun allViews(root: View): List<View> =
        listOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { allViews(g.getChildAt(it)) } } ?: emptyList())

    /** The semantics nodes (merged, as a screen reader sees them) of every composed window. */
    fun nodes(): List<SemanticsNode> = rootViews().flatMap { allViews(it) }.filterIsInstance<ViewRootForTest>()
        .flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }

    fun SemanticsNode.texts(): List<String> =
        (config.getOrNull(SemanticsProperties.Text) ?: emptyList()).map { it.text }

    fun texts(): List<String> = nodes().flatMap { it.texts() }

    /** The clickable node showing [text]. */
    fun clickable(text: String): SemanticsNode =
        nodes().first { SemanticsActions.OnClick in it.config && text in it.texts() }

    fun SemanticsNode.click() {
        config[SemanticsActions.OnClick].action!!.invoke()
        frames()
    }

    fun click(text: String) = clickable(text).click()

    fun SemanticsNode.descendants(): List<SemanticsNode> = children.flatMap { listOf(it) + it.descendants() }

    /** The clickable node (an icon) described as [description], inside the node showing [text] if given. */
    fun clickableDescribed(description: String, text: String? = null): SemanticsNode =
        (text?.let { t -> nodes().first { t in it.texts() }.descendants() } ?: nodes()).first {
            SemanticsActions.OnClick in it.config &&
                description in (it.config.getOrNull(SemanticsProperties.ContentDescription) ?: emptyList())
        }

    inline fun <reified T : View> views(): List<T> = rootViews().flatMap { allViews(it) }.filterIsInstance<T>()
}
