package com.dorbebex.videoplayer.fragments

import android.text.format.Formatter
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import com.dorbebex.videoplayer.R
import com.dorbebex.videoplayer.fragments.ListScreens.at
import com.dorbebex.videoplayer.fragments.ListScreens.click
import com.dorbebex.videoplayer.fragments.ListScreens.device
import com.dorbebex.videoplayer.fragments.ListScreens.launch
import com.dorbebex.videoplayer.fragments.ListScreens.messages
import com.dorbebex.videoplayer.fragments.ListScreens.shown
import com.dorbebex.videoplayer.fragments.ListScreens.texts
import com.dorbebex.videoplayer.fragments.ListScreens.video
import com.dorbebex.videoplayer.fragments.ListScreens.waitFor
import host.Screens
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.text.SimpleDateFormat
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class SearchTest {
    @Test
    fun partOfANameFindsItAndPercentMatchesLiterally() {
        device()
        val holiday = video("Movies/holiday.mp4"); video("Movies/work.mp4"); video("Movies/100%.mp4"); video("Movies/100x.mp4")
        val activity = launch()
        waitFor("the quick scan") { texts(R.id.item_video_name).size == 4 }
        click(shown(R.id.main_search).single())
        waitFor("the search screen") { activity.at(R.id.mainSearchFragment2) }
        val box = shown(R.id.search_edit).single() as EditText

        box.setText("holi")
        waitFor("one match") { texts(R.id.item_video_name) == listOf("holiday.mp4") }
        assertEquals(listOf("1 result"), texts(R.id.search_result))
        assertTrue("no edit-mode bar before a long press", shown(R.id.function_fragment).isEmpty())
        // A linear row shows size and date once, in one field.
        val date = SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(holiday.lastModified())
        assertEquals(listOf("holiday.mp4", "${Formatter.formatFileSize(activity, 1024)}\u3000$date"),
            Screens.allViews(shown(R.id.item_layout).single()).filter { it is TextView && it.isShown }.map { (it as TextView).text.toString() })

        box.setText("0%")
        waitFor("the literal %") { texts(R.id.item_video_name) == listOf("100%.mp4") }
        assertEquals(listOf("1 result"), texts(R.id.search_result))

        // The keyboard's search key on an empty box asks for a keyword.
        box.setText("")
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        waitFor("the empty-keyword message") { messages() == listOf(activity.getString(R.string.fragment_search_toast_string_empty_keyword_input)) }
    }
}
