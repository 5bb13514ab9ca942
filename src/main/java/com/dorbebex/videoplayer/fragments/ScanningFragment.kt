/*
 * Shows the media scan screen. When its view is created, it starts either a simple scan or an
 * advanced scan on an IO coroutine and renders the Scanning composable. Scan state is spread
 * across the activity-scoped ScannerViewModel, the DataManager flag and the companion text state.
 * For that reason, both the back handler and onDestroyView clear the flag, cancel the stored job
 * and reset scanState. The back handler is registered in onResume and removed in onPause, so it is
 * active only while the fragment is resumed.
 */
package com.dorbebex.videoplayer.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.Navigation
import androidx.navigation.fragment.findNavController
import com.dorbebex.videoplayer.R
import com.dorbebex.videoplayer.addOnBackPressed
import com.dorbebex.videoplayer.compose.Scanning
import com.dorbebex.videoplayer.databases.DataManager
import com.dorbebex.videoplayer.settings.SettingsManager
import com.dorbebex.videoplayer.utils.LogUtil
import com.dorbebex.videoplayer.viewmodels.ScannerViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ScanningFragment : Fragment() {

    lateinit var fragmentActivity: FragmentActivity
    lateinit var viewModel: ScannerViewModel
    lateinit var backPressedCallback: OnBackPressedCallback

    /**
     * Clears the same scan state as onDestroyView before navigating. It then pops every
     * destination above mainFragment while keeping mainFragment itself, because inclusive is
     * false.
     */
    private val backPressed = {
        DataManager.scanningState = false
        viewModel.scanJob?.cancel()
        viewModel.scanState.value = false
        findNavController().popBackStack(R.id.mainFragment, false)
        true
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        LogUtil.info("[ VP_INFO ]", "Life Cycle: ${ScanningFragment::class.java.name} -> onCreateView")

        // The companion state outlives each fragment instance, so it is reset to the in-progress
        // message on every view creation.
        scanningFolderText.value = requireContext().getString(R.string.fragment_scanner_text_scan_in_progress)
        fragmentActivity = activity as FragmentActivity
        // The view model is scoped to the activity rather than this fragment, so scanModel, the
        // selected folders and the job handle are shared with the activity and outlive this
        // fragment's view.
        viewModel = ViewModelProvider(requireActivity())[ScannerViewModel::class.java]
        val navController = Navigation.findNavController(fragmentActivity, R.id.nav_fragment)
        // 0: simple scan, 1: advanced scan of the selected folders
        when (viewModel.scanModel) {
            // A scanModel value other than 0 or 1 launches nothing and leaves scanJob untouched,
            // yet the Scanning screen is still returned below.
            0 -> {
                try {
                    // The fragment's lifecycleScope also cancels the job when the fragment is
                    // destroyed. Storing the job in the view model lets the back handler and
                    // onDestroyView cancel it earlier.
                    viewModel.scanJob = lifecycleScope.launch (Dispatchers.IO) {
                        DataManager.simpleScan(requireContext(), viewModel.scanCallback)
                    }
                } catch (e: java.util.ConcurrentModificationException) {}
            }
            1 -> {
                try {
                    // The manager is fetched here, but isIgnoreNoMediaFiles is read inside the
                    // coroutine when the scan starts.
                    val settingsManager = SettingsManager.getInstance(requireContext())
                    viewModel.scanJob = lifecycleScope.launch(Dispatchers.IO) {
                        DataManager.advancedScan(
                            requireContext(),
                            viewModel.selectedFoldersList,
                            settingsManager.isIgnoreNoMediaFiles,
                            viewModel.scanCallback,
                            viewModel.advanceScanLimit
                        )
                    }
                } catch (e: java.util.ConcurrentModificationException) {}
            }
        }

        return ComposeView(requireContext()).apply {
            setContent {

                Scanning(navController, viewModel, scanningFolderText, requireContext())

            }
        }
    }

    companion object{
        /**
         * Shared by all instances of this fragment and passed to the Scanning composable as its
         * folder text state.
         */
        val scanningFolderText = mutableStateOf("")
    }

    override fun onResume() {
        super.onResume()
        LogUtil.info("[ VP_INFO ]", "Life Cycle: ${ScanningFragment::class.java.name} -> onResume")
        // The callback is bound to viewLifecycleOwner and kept in a lateinit field that onPause
        // removes, so onPause depends on this line having run first.
        backPressedCallback = requireActivity().addOnBackPressed(viewLifecycleOwner, backPressed)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        LogUtil.info("[ VP_INFO ]", "Life Cycle: ${ScanningFragment::class.java.name} -> onDestroyView")
        // Leaving the view stops the scan exactly as the back handler does, so every route away
        // from this screen ends the scan.
        DataManager.scanningState = false
        viewModel.scanJob?.cancel()
        viewModel.scanState.value = false
    }

    override fun onPause() {
        super.onPause()
        LogUtil.info("[ VP_INFO ]", "Life Cycle: ${ScanningFragment::class.java.name} -> onPause")
        backPressedCallback.remove()
    }


}
