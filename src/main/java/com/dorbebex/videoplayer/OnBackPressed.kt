package com.dorbebex.videoplayer

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner

/**
 * Lets a screen handle the back key while owner is at least started. onBackPressed returns true
 * when it has handled the press; false passes this one press on to the next handler (in the end
 * the activity's default back). The returned callback is removed with remove(), or by itself when
 * owner is destroyed.
 */
fun FragmentActivity.addOnBackPressed(
    owner: LifecycleOwner,
    onBackPressed: () -> Boolean
): OnBackPressedCallback {
    val callback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (!onBackPressed()) {
                // Stand aside for one dispatch so the press reaches the handlers below this one.
                isEnabled = false
                onBackPressedDispatcher.onBackPressed()
                isEnabled = true
            }
        }
    }
    onBackPressedDispatcher.addCallback(owner, callback)
    return callback
}
