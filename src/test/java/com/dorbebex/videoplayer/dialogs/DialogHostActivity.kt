package com.dorbebex.videoplayer.dialogs

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.dorbebex.videoplayer.R

/** An activity with the app's theme, from which the tests show the dialogs as the screens do. */
class DialogHostActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.Theme_VideoPlayer)
        super.onCreate(savedInstanceState)
    }
}
