/*
 * Shows the scanner home screen as a Compose view inside a fragment. onCreateView gets the
 * activity-scoped ScannerViewModel, calls release on it, and passes it with the activity's nav
 * controller to ScannerHome. The back-press handler is added in onResume and removed in onPause,
 * so it exists only while the fragment is resumed. onResume must run before onPause, because
 * onPause reads backPressedCallback.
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
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import androidx.navigation.fragment.findNavController
import com.dorbebex.videoplayer.R
import com.dorbebex.videoplayer.addOnBackPressed
import com.dorbebex.videoplayer.compose.ScannerHome
import com.dorbebex.videoplayer.utils.LogUtil
import com.dorbebex.videoplayer.viewmodels.ScannerViewModel

/**
 * Scanner Screen Link: [com.dorbebex.videoplayer.compose.ScannerHome]
 */

class ScannerFragment : Fragment() {
    lateinit var fragmentActivity: FragmentActivity
    lateinit var backPressedCallback: OnBackPressedCallback
    /**
     * Pops this fragment off its nav back stack and reports true to addOnBackPressed as the
     * handler's result.
     */
    private val backPressed: () -> Boolean = {
        findNavController().popBackStack()
        true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        LogUtil.info(
            "[ VP_INFO ]",
            msg = "Life Cycle: " + ScannerFragment::class.java.name + " -> onCreateView",
        )
        // The !! throws if the fragment is not attached to an activity.
        fragmentActivity = getActivity()!!

        // Gets the controller of the activity's nav host with id nav_fragment for ScannerHome,
        // while backPressed uses this fragment's own findNavController.
        val navController = Navigation.findNavController(
            fragmentActivity,
            R.id.nav_fragment
        )

        // Scoped to the activity, so every fragment of that activity using ScannerViewModel gets
        // this same instance.
        val viewModel = ViewModelProvider(
            requireActivity()
        )[ScannerViewModel::class.java]

        // Runs each time the view is created, including on return through the back stack, and
        // always before ScannerHome reads the model.
        viewModel.release()

        val composeView = ComposeView(requireContext()).apply {
            setContent {
                ScannerHome(
                    navController = navController,
                    viewModel = viewModel
                )
            }
        }

        return composeView
    }

    override fun onResume() {
        super.onResume()
        LogUtil.info(
            "[ VP_INFO ]",
            msg = "Life Cycle: " + ScannerFragment::class.java.name + " -> onResume",
        )

        // A new callback is stored on every resume, and it is tied to viewLifecycleOwner.
        backPressedCallback = requireActivity().addOnBackPressed(
            owner = viewLifecycleOwner,
            onBackPressed = backPressed
        )
    }

    override fun onPause() {
        super.onPause()

        LogUtil.info(
            "[ VP_INFO ]",
            msg = "Life Cycle: " + ScannerFragment::class.java.name + " -> onPause",
        )

        // Removing the callback on pause keeps resumes from piling up handlers on the activity.
        backPressedCallback.remove()
    }
}
