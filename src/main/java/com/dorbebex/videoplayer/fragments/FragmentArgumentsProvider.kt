/*
 * Returns the fragment's arguments Bundle on each call, throwing IllegalStateException when no
 * arguments were set.
 */
package com.dorbebex.videoplayer.fragments

import android.os.Bundle
import androidx.fragment.app.Fragment

class FragmentArgumentsProvider(
    private val fragment: Fragment
) : Function0<Bundle> {
    override fun invoke(): Bundle {
        return fragment.arguments
            ?: throw IllegalStateException("Fragment $fragment has null arguments")
    }
}
