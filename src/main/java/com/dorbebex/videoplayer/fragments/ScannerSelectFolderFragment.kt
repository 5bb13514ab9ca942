/*
 * Shows the folder-selection step of the scanner as Compose and shares the activity-scoped
 * ScannerViewModel with the other scanner fragments. Unlike ScannerFragment, it does not call
 * release, so the model's fileList and selections carry over into this screen. onCreateView
 * replaces the default back handler with one that also empties selectedFoldersList and sets every
 * fileList entry's selectState to false. onResume registers whichever handler backPressed holds at
 * that moment, and onPause removes it, so onCreateView must assign the handler before the first
 * resume.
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
import com.dorbebex.videoplayer.compose.ScannerSelectFolder
import com.dorbebex.videoplayer.utils.LogUtil
import com.dorbebex.videoplayer.viewmodels.ScannerViewModel

class ScannerSelectFolderFragment : Fragment() {
    lateinit var fragmentActivity: FragmentActivity
    lateinit var backPressedCallback: OnBackPressedCallback
    /**
     * This is a var because onCreateView swaps it for the selection-clearing version, and the
     * default here only pops.
     */
    private var backPressed: () -> Boolean = {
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
            msg = "Life Cycle: " + ScannerSelectFolderFragment::class.java.name + " -> onCreateView",
        )

        // The same instance ScannerFragment gets, because both are keyed to the activity.
        val viewModel = ViewModelProvider(
            requireActivity()
        )[ScannerViewModel::class.java]

        fragmentActivity = getActivity()!!
        val navController = Navigation.findNavController(
            fragmentActivity,
            R.id.nav_fragment
        )

        // Leaving the screen drops the folder selection
        backPressed = {
            findNavController().popBackStack()
            val iterator = viewModel.fileList.iterator()

            viewModel.selectedFoldersList.clear()

            while (iterator.hasNext()){
                // Clearing selectedFoldersList alone would leave each entry's own selectState flag
                // true, so a later visit would show stale ticks.
                iterator.next().selectState.value = false
            }
            true

        }

        val composeView = ComposeView(requireContext()).apply {
            setContent {
                // Inside apply, this is the ComposeView, so the context passed is the one it was
                // built with from requireContext().
                ScannerSelectFolder(
                    navController = navController,
                    viewModel = viewModel,
                    context = this.context
                )
            }
        }

        return composeView
    }

    override fun onResume() {
        super.onResume()
        LogUtil.info(
            "[ VP_INFO ]",
            msg = "Life Cycle: " + ScannerSelectFolderFragment::class.java.name + " -> onResume",
        )

        // Captures the handler assigned in onCreateView, which also clears the selection, instead
        // of the default pop-only one.
        backPressedCallback = requireActivity().addOnBackPressed(
            owner = viewLifecycleOwner,
            onBackPressed = backPressed,

            )
    }

    override fun onPause() {
        super.onPause()

        LogUtil.info(
            "[ VP_INFO ]",
            msg = "Life Cycle: " + ScannerSelectFolderFragment::class.java.name + " -> onPause",
        )

        // Paired with the add in onResume, so only one handler from this fragment is active at a
        // time.
        backPressedCallback.remove()
    }

}
