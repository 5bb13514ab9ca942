/*
 * Drives the help screen inside the shared test host. It navigates from the main screen to the
 * help destination and checks that all nine topic titles are on screen while one topic's body is
 * not. It then taps that topic's title and waits for its body to appear.
 */
package com.dorbebex.videoplayer.compose

import android.content.Context
import com.dorbebex.videoplayer.R
import host.Screens
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The help topics, and a topic's text shown on tapping its title. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class HelpScreenTest {
    /**
     * Strings are resolved through the application context, so the expected titles match what the
     * screen itself loads.
     */
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun listsTheTopicsAndExpandsOne() {
        val activity = Screens.launch()
        activity.navController.navigate(R.id.action_mainFragment_to_helpsFragment)
        Screens.frames()
        val titles = listOf(
            R.string.fragment_help_item_title_search_filter_sort, R.string.fragment_help_item_title_scan_for_videos,
            R.string.fragment_help_item_title_playback_history, R.string.fragment_help_item_title_hide_videos,
            R.string.fragment_help_item_title_personal_playlists, R.string.fragment_help_item_title_screenshots,
            R.string.fragment_help_item_title_timed_shutdown, R.string.fragment_help_item_title_pic_in_pic,
            R.string.fragment_help_item_title_play_in_background,
        ).map { context.getString(it) }
        val texts = Screens.texts()
        // The message is the whole on-screen text list, so a failure shows what was actually
        // rendered.
        assertTrue(texts.toString(), texts.containsAll(titles))
        val content = context.getString(R.string.fragment_help_item_content_scan_for_videos)
        // The body is checked before the tap, so the later wait proves the tap expanded the topic
        // rather than the body being shown from the start.
        assertFalse(content in texts)

        Screens.click(context.getString(R.string.fragment_help_item_title_scan_for_videos))
        assertTrue(Screens.until { content in Screens.texts() })
    }
}
