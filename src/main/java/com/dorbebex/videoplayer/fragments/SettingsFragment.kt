/*
 * Shows the settings screen as a Settings composable, passing it the activity's nav controller and
 * the SettingsManager singleton. On view creation it locks the orientation to portrait unless
 * DevicesUtil reports a pad or an expanded state. While resumed, it applies the status bar colors
 * and installs a back handler that pops one back-stack entry. onPause removes that handler, so it
 * is registered only between onResume and onPause.
 */
package com.dorbebex.videoplayer.fragments

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.Navigation
import androidx.navigation.fragment.findNavController
import com.dorbebex.videoplayer.R
import com.dorbebex.videoplayer.addOnBackPressed
import com.dorbebex.videoplayer.settings.SettingsManager
import com.dorbebex.videoplayer.utils.DevicesUtil
import com.dorbebex.videoplayer.utils.LogUtil
import com.dorbebex.videoplayer.utils.OtherUtils
import com.dorbebex.videoplayer.compose.Settings

class SettingsFragment : Fragment() {
    lateinit var backPressedCallback: OnBackPressedCallback
    lateinit var fragmentActivity: FragmentActivity

    /**
     * Pops only the top entry, returning to the destination that was below settings.
     */
    private val backPressed = {
        findNavController().popBackStack()
        true
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        LogUtil.info("[ VP_INFO ]", "Life Cycle: ${SettingsFragment::class.java.name} -> onCreateView")
        fragmentActivity = activity as FragmentActivity
        // Portrait is forced only when both checks are false. For example, if isPad() is true, the
        // result is SCREEN_ORIENTATION_UNSPECIFIED and the system chooses the orientation.
        fragmentActivity.requestedOrientation =
            if (!DevicesUtil.isPad() && !DevicesUtil.isExpandState())
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            else ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        val navController = Navigation.findNavController(fragmentActivity, R.id.nav_fragment)
        val settingsManager = SettingsManager.getInstance(requireContext())

        val composeView = ComposeView(requireContext()).apply {

            setContent {

               // Here context is the ComposeView's own context, which is the fragment context
               // passed to its constructor.
               Settings(navController = navController, settingsManager = settingsManager, context = context)

            }
        }
        return composeView
    }

    override fun onResume() {
        super.onResume()
        LogUtil.info("[ VP_INFO ]", "Life Cycle: ${SettingsFragment::class.java.name} -> onResume")
        // If the fragment has no activity at this point, this step is skipped, whereas
        // requireActivity on the next line would throw.
        activity?.let { OtherUtils.setSystemStatusBarColors(it) }
        backPressedCallback = requireActivity().addOnBackPressed(viewLifecycleOwner, backPressed)
    }

    override fun onPause() {
        super.onPause()
        LogUtil.info("[ VP_INFO ]", "Life Cycle: ${SettingsFragment::class.java.name} -> onPause")
        // backPressedCallback is a lateinit field set in onResume, and removing it stops this
        // handler from receiving back presses while the fragment is paused.
        backPressedCallback.remove()
    }
}
