/*
 * Drives the settings screen and checks its controls against SettingsManager. The four switches
 * are found by type and clicked by index, and the long-press speed dialog is checked for both OK
 * and Cancel. Restore defaults is checked against both the switch views and the stored values. The
 * ignore-.nomedia setting is checked through a real advanced scan borrowed from
 * ScannerScreensTest.
 */
package com.dorbebex.videoplayer.compose

import android.content.Context
import android.os.Environment
import com.dorbebex.videoplayer.R
import com.dorbebex.videoplayer.databases.DataManager
import com.dorbebex.videoplayer.settings.SettingsManager
import com.hihonor.uikit.hwswitch.widget.HwSwitch
import host.Host
import host.PlayerScreen
import host.Screens
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File

/** Settings: the four switches (the cache one through the advanced scan), the long-press speed dialog and restore defaults. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class SettingsScreenTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Needed because scanOfACacheFolder runs a scan against the media store.
        Host.startMediaStore(context)
    }

    /** The videos an advanced scan of a folder holding a .nomedia file stores. */
    private fun scanOfACacheFolder(): List<String> {
        // The helper is called twice with the same folder. mkdirs and createNewFile leave existing
        // entries in place, and writeBytes overwrites clip.mp4 with the same 1 MiB of zeros.
        val cache = File(Environment.getExternalStorageDirectory(), "Cache").apply { mkdirs() }
        File(cache, ".nomedia").createNewFile()
        File(cache, "clip.mp4").writeBytes(ByteArray(1 shl 20))
        ScannerScreensTest.scanAndWait(ScannerScreensTest.openAdvancedScanOn(cache))
        // Reads the stored names off the main thread; passing true includes hidden rows.
        return PlayerScreen.background { DataManager.getAllVideos(context, true).mapNotNull { it.name } }
    }

    @Test
    fun switchesSpeedDialogAndRestoreDefaultsKeepThePreferences() {
        val activity = Screens.launch()
        activity.navController.navigate(R.id.action_mainFragment_to_settingsFragment)
        Screens.frames()
        val settings = SettingsManager.getInstance(context)
        // display all videos, ignore .nomedia, background play, auto play in sequence
        val switches = Screens.views<HwSwitch>()
        // The index order the test relies on is the one in the comment above: switches[0] is
        // display all videos and switches[3] is auto play in sequence.
        assertEquals(4, switches.size)

        switches[0].performClick()
        assertTrue(settings.displayAllVideosState)

        // Long-press speed: 1.5x then OK holds; 2x then Cancel leaves it.
        val speed = context.getString(R.string.fragment_settings_item_title_playback_speed)
        // The labels are formatted with 1.5 and 2 so they match the dialog's option texts exactly.
        val oneAndHalf = context.getString(R.string.fragment_player_speed_value_1_5x, 1.5)
        val two = context.getString(R.string.fragment_settings_dialog_playback_speed_item_value_2x, 2)
        // Finds the first node whose texts include the label and clicks its first clickable child,
        // which is the option's own click target rather than its text.
        fun pick(label: String) = with(Screens) {
            nodes().first { label in it.texts() }.children.first { androidx.compose.ui.semantics.SemanticsActions.OnClick in it.config }.click()
        }
        Screens.click(speed)
        pick(oneAndHalf)
        Screens.click(context.getString(android.R.string.ok))
        assertEquals(1.5f, settings.longPressMultipleSpeed)
        Screens.click(speed)
        pick(two)
        Screens.click(context.getString(android.R.string.cancel))
        assertEquals(1.5f, settings.longPressMultipleSpeed)
        // The OK button has gone, so Cancel closed the dialog and did not just leave it open.
        assertFalse(context.getString(android.R.string.ok) in Screens.texts())

        switches[1].performClick()
        switches[2].performClick()
        switches[3].performClick()
        // Clicking each switch flips it from its default. Auto play in sequence defaults to on,
        // which is why it is expected false here.
        assertTrue(settings.isIgnoreNoMediaFiles && settings.backgroundPlayState && !settings.autoSequencePlayState)
        // The second switch says what it does when on, and the scan does it: cache folders are skipped.
        assertTrue(listOf("Skip cache videos", "Leave out cache folders (those holding a .nomedia file) when scanning") in
            Screens.nodes().map { with(Screens) { it.texts() } })
        // With the second switch on, the .nomedia folder yields no videos.
        assertEquals(emptyList<String>(), scanOfACacheFolder())

        Screens.click(context.getString(R.string.fragment_settings_item_button_reset_to_default))
        // Restore defaults must update the switch views as well as the stored values: only auto
        // play in sequence stays on.
        assertEquals(listOf(false, false, false, true), switches.map { it.isChecked })
        assertFalse(settings.displayAllVideosState || settings.isIgnoreNoMediaFiles || settings.backgroundPlayState)
        assertTrue(settings.autoSequencePlayState)
        assertEquals(2f, settings.longPressMultipleSpeed)
        // After the reset, the same folder's clip is stored again.
        assertEquals(listOf("clip.mp4"), scanOfACacheFolder())
    }
}
