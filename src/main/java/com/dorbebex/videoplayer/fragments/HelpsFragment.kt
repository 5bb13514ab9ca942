/*
 * Hosts the Compose Help screen inside a navigation graph and makes the back action pop that
 * graph's back stack while the screen is in the foreground. The back callback is registered on
 * each resume and removed on each pause, so at most one registration from this fragment is live at
 * a time.
 */
package com.dorbebex.videoplayer.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.navigation.Navigation
import androidx.navigation.fragment.findNavController
import com.dorbebex.videoplayer.R
import com.dorbebex.videoplayer.addOnBackPressed
import com.dorbebex.videoplayer.compose.Help
import com.dorbebex.videoplayer.utils.LogUtil

class HelpsFragment: Fragment() {
    lateinit var fragmentActivity: FragmentActivity
    lateinit var backPressedCallback: OnBackPressedCallback
    
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        LogUtil.info("[ VP_INFO ]", "HelpsFragment: onCreateView")
        // The cast throws if the fragment is not attached or its host is not a FragmentActivity.
        fragmentActivity = activity as FragmentActivity
        // Finds the controller of the activity's nav_fragment host and passes it, with the
        // fragment's lifecycleScope, to the Help composable.
        val navController = Navigation.findNavController(fragmentActivity, R.id.nav_fragment)
        val rootView = requireContext().let {
            ComposeView(it).apply {
                setContent {
                    Help(
                        context = this@apply.context,
                        navController = navController,
                        lifecycleScope = lifecycleScope
                    )
                }
            }
        }
        return rootView
    }

    // On the back pressed.
    private val backPressed: () -> Boolean = {
        findNavController().popBackStack()
        true
    }

    override fun onResume() {
        super.onResume()
        LogUtil.info("[ VP_INFO ]", "Life Cycle: ${HelpsFragment::class.java.name} -> onResume")
        // Registers against viewLifecycleOwner with the backPressed handler, which pops the back
        // stack and returns true.
        backPressedCallback = requireActivity().addOnBackPressed(
            viewLifecycleOwner,
            backPressed
        )
    }

    override fun onPause() {
        super.onPause()
        LogUtil.info("[ VP_INFO ]", "Life Cycle: ${HelpsFragment::class.java.name} -> onPause")
        // This pairs with the registration in onResume, so coming back from the background does
        // not pile up duplicate handlers.
        backPressedCallback.remove()
    }

}
