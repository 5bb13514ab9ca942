/*
 * Builds the main screen: a two-page ViewPager2 with a videos tab and an albums tab, plus search,
 * more, filter and cancel controls in the header, and a shortcut that sends ACTION_VIEW launches
 * to the player. onCreateView either returns an empty View for ACTION_VIEW launches or inflates
 * the binding, sets up the pager through setViewPager and observes ShareViewModel's editMode and
 * selectedCount; onViewCreated then adds the more-popup listener. setTabShow keeps tabIndex, tab
 * styling and filter visibility matched to the chosen page. The filter button is meant to show on
 * the videos page only when SettingsManager's localVideosLayoutMode is -1, and the chosen filter
 * goes back out through the shared view model.
 */
package com.dorbebex.videoplayer.fragments

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.dorbebex.videoplayer.R
import com.dorbebex.videoplayer.data.FilterVideos
import com.dorbebex.videoplayer.databinding.FragmentMainBinding
import com.dorbebex.videoplayer.dialogs.FilterDialogFragment
import com.dorbebex.videoplayer.popupwindow.MorePopupWindow
import com.dorbebex.videoplayer.settings.SettingsManager
import com.dorbebex.videoplayer.utils.BigDataReporter
import com.dorbebex.videoplayer.utils.ClickTimer
import com.dorbebex.videoplayer.utils.DevicesUtil
import com.dorbebex.videoplayer.utils.LogUtil
import com.dorbebex.videoplayer.utils.OtherUtils
import com.dorbebex.videoplayer.viewmodels.ShareViewModel

@Suppress("DEPRECATION")
class MainFragment : Fragment() {
    private var _binding: FragmentMainBinding? = null
    /**
     * Only valid between inflation in onCreateView and onDestroyView; for ACTION_VIEW launches
     * _binding is never set, so reading this throws.
     */
    private val binding get() = _binding!!
    private var morePw: MorePopupWindow? = null
    private val shareModels: ShareViewModel by activityViewModels()
    /**
     * Set true at the end of onCreateView and cleared at the end of onResume, so the current page
     * is refreshed only on the first resume after a view is built.
     */
    private var startFrom = false
    /**
     * Shared by the more and filter buttons through checkCanClick.
     */
    private val clickTimer = ClickTimer(500L)
    /**
     * Cached child pages, re-read by tag in ViewPagerAdapter.createFragment; the page-change
     * callback calls setRestored on the videos one.
     */
    private var localVideosFragment: LocalVideosFragment? = null
    private var localAlbumsFragment: LocalAlbumsFragment? = null
    private lateinit var boldTypeFace: Typeface
    /**
     * True when the view was created for an ACTION_VIEW intent; onViewCreated then returns early
     * because no binding exists.
     */
    private var isViewLaunch = false
    /**
     * Kept on the fragment instance, so it outlives view recreation and setViewPager reopens the
     * last chosen page from it.
     */
    private var tabIndex = 0
    /**
     * Starts at 0 and is raised by initDisplayAll, so displayAllVideosState is reset only once per
     * fragment instance.
     */
    private var initFlag = 0

    private val layoutChangeListener = object : MorePopupWindow.OnLayoutChangeListener {
        // Called by MorePopupWindow after the layout mode changes; it does not check the current
        // page, but the popup's layout-mode button is only shown while page 0 is current.
        override fun change() {
            binding.mainFilter.visibility = if (SettingsManager.getInstance(requireContext()).localVideosLayoutMode == -1) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        LogUtil.info("[ VP_INFO ]", "Life Cycle: ${MainFragment::class.java.name} -> onRequestPermissionsResult")
        // Only request code 101 is handled; results for other permissions in the array are
        // ignored.
        if (requestCode == 101) {
            permissions.forEachIndexed { index, permission ->
                if (grantResults[index] == PackageManager.PERMISSION_GRANTED) {
                    if (permission == android.Manifest.permission.READ_MEDIA_VIDEO || permission == android.Manifest.permission.READ_EXTERNAL_STORAGE) {
                        // A granted video-read permission forwards the activity's launch intent to
                        // the player; a denied one finishes the activity.
                        holdIntentToPlayer(requireActivity().intent)
                    }
                } else {
                    if (permission == android.Manifest.permission.READ_MEDIA_VIDEO || permission == android.Manifest.permission.READ_EXTERNAL_STORAGE) {
                        requireActivity().finish()
                    }
                }
            }
        }
    }

    private fun holdIntentToPlayer(intent: Intent) {
        val bundle = Bundle()
        // A null intent data gives a null string under "to_player_uri".
        bundle.putString("to_player_uri", intent.data?.toString())
        val action = MainFragmentDirections.actionMainFragmentToPlayerFragment(bundle, 0, true)
        findNavController().navigate(action)
    }

    override fun onResume() {
        super.onResume()
        LogUtil.info("[ VP_INFO ]", "Life Cycle: ${MainFragment::class.java.name} -> onResume")
        activity?.let { activity ->
            OtherUtils.setSystemStatusBarColors(activity)
            // Tablets and the expanded state may rotate freely; other devices are locked to
            // portrait.
            activity.requestedOrientation = if (DevicesUtil.isPad() || DevicesUtil.isExpandState()) {
                ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            } else {
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        }

        context?.let {
            // Reset on every resume, not only the first.
            SettingsManager.getInstance(it).subtitlesLanguage = 0
        }

        if (startFrom) {
            // "f" plus the position is the tag FragmentStateAdapter gives its pages under the
            // default item ids, and the pages live in the activity's fragment manager because the
            // adapter is built from the activity.
            if (binding.viewPager.currentItem == 0) {
                (activity?.supportFragmentManager?.findFragmentByTag("f" + 0) as? LocalVideosFragment)?.updateData()
            } else {
                (activity?.supportFragmentManager?.findFragmentByTag("f" + 1) as? LocalAlbumsFragment)?.updateData()
            }
        }
        startFrom = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        LogUtil.info("[ VP_INFO ]", "Life Cycle: ${MainFragment::class.java.name} -> onCreateView")
        isViewLaunch = false
        if (requireActivity().intent.action == Intent.ACTION_VIEW) {
            isViewLaunch = true
            // A placeholder view; no binding, pager or observers are set up on this path.
            return View(requireContext())
        }
        _binding = DataBindingUtil.inflate(inflater, R.layout.fragment_main, container, false)
        setViewPager()
        // true means normal browsing; false means multi-select mode, in which swiping and tab
        // clicks are off, search, more and filter are hidden, cancel is shown and the title shows
        // a selected count.
        shareModels.editMode.observe(viewLifecycleOwner) {
            binding.viewPager.isUserInputEnabled = it
            binding.tabVideo.isClickable = it
            binding.tabAlbum.isClickable = it
            binding.mainSearch.visibility = if (it) View.VISIBLE else View.GONE
            binding.mainMore.visibility = if (it) View.VISIBLE else View.GONE
            binding.mainFilter.visibility = if (it && binding.viewPager.currentItem == 0 && SettingsManager.getInstance(requireContext()).localVideosLayoutMode == -1) View.VISIBLE else View.GONE
            binding.mainCancel.visibility = if (it) View.GONE else View.VISIBLE
            binding.localVideosTitle.text = if (it) {
                requireContext().getString(R.string.app_name_video_player)
            } else {
                // The title starts at a count of 1 until selectedCount publishes a value.
                resources.getQuantityString(R.plurals.fragment_playback_history_text_selected_count, 1, 1)
            }
        }
        shareModels.selectedCount.observe(viewLifecycleOwner) {
            // The count is used both to pick the plural form and as its argument, for example 3
            // gives the "3 selected" form for quantity 3.
            binding.localVideosTitle.text = requireContext().resources.getQuantityString(
                R.plurals.fragment_playback_history_text_selected_count, it as Int, it
            )
        }
        binding.mainCancel.setOnClickListener {
            // Leaving multi-select mode is signalled through the shared model rather than done
            // here.
            shareModels.exitEditMode.value = true
        }
        // Hidden first; filter() at the end of this method sets the real visibility.
        binding.mainFilter.visibility = View.GONE
        binding.mainSearch.setOnClickListener {
            // If navigate throws, the report call is skipped and only the message is logged.
            try {
                findNavController().navigate(MainFragmentDirections.actionMainFragmentToMainSearchFragment2())
                BigDataReporter.report(990992021)
            } catch (e: Exception) {
                LogUtil.error("[ VP_ERROR ]", "mainSearch click exception is " + e.message)
            }
        }
        // Marks a freshly built view so the next onResume refreshes the current page.
        startFrom = true
        filter()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        LogUtil.info("[ VP_INFO ]", "Life Cycle: ${MainFragment::class.java.name} -> onViewCreated")
        if (isViewLaunch) {
            return
        }
        binding.mainMore.setOnClickListener {
            if (checkCanClick()) {
                morePw = MorePopupWindow(this).also { popUp ->
                    popUp.setOnLayoutChangeListener(layoutChangeListener)
                    popUp.setLayoutModeBtnShow(binding.viewPager.currentItem == 0)
                    // The vertical offset is half the difference of the two dimensions, for
                    // example 56 px and 16 px give (56 - 16) / 2 = 20 px below the anchor, aligned
                    // to its end.
                    popUp.showAsDropDown(
                        binding.mainMore,
                        0,
                        (requireContext().resources.getDimensionPixelSize(R.dimen.main_fragment_title_height) -
                                requireContext().resources.getDimensionPixelSize(R.dimen.main_more_popup_x_offset)) / 2,
                        Gravity.END
                    )
                }
            }
        }
        // Passes the field's current value; the parameter shadows the field.
        initDisplayAll(initFlag)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references; binding must not be read after this.
        _binding = null
    }

    private fun setViewPager() {
        // Used as the typeface of the selected tab's label; an unselected label gets null, the
        // default.
        boldTypeFace = Typeface.create("HnChinese-medium", Typeface.NORMAL)
        binding.viewPager.adapter = ViewPagerAdapter(requireActivity())
        // The pager does not restore its own page; tabIndex decides it on the next line instead.
        binding.viewPager.isSaveEnabled = false
        val videosTabSelected = tabIndex == 0
        val albumsTabSelected = tabIndex == 1
        // false jumps without animation, so the first page shown is already the saved one.
        binding.viewPager.setCurrentItem(tabIndex, false)
        setTabShow(videosTabSelected, albumsTabSelected)

        binding.tabVideo.setOnClickListener {
            binding.viewPager.setCurrentItem(0, true)
            setTabShow(true, false)
        }

        binding.tabAlbum.setOnClickListener {
            binding.viewPager.setCurrentItem(1, true)
            setTabShow(false, true)
        }

        // Keeps tab styling in step when the page changes by swipe as well as by tab click.
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                if (position == 0) {
                    localVideosFragment?.setRestored(true)
                    setTabShow(true, false)
                } else if (position == 1) {
                    setTabShow(false, true)
                }
            }
        })
    }

    override fun onStop() {
        super.onStop()
        LogUtil.info("[ VP_INFO ]", "Life Cycle: ${MainFragment::class.java.name} -> onStop")
        // A popup still open would outlive the visible screen, so it is closed when the fragment
        // stops.
        if (morePw?.isShowing == true) morePw?.dismiss()
        val action = activity?.intent?.action
        if (action == Intent.ACTION_VIEW) {
            (activity?.supportFragmentManager?.findFragmentByTag("f" + 0) as? LocalVideosFragment)?.onDestroyView()
        }
    }

    private fun filter() {
        // Visible only on page 0 with layout mode -1; otherwise hidden.
        binding.mainFilter.visibility = if (binding.viewPager.currentItem == 0 && SettingsManager.getInstance(requireContext()).localVideosLayoutMode == -1) {
            View.VISIBLE
        } else {
            View.GONE
        }
        binding.mainFilter.setOnClickListener {
            if (checkCanClick()) {
                // Opens with the filter currently held by the shared model, and writes the user's
                // confirmed choice back to it.
                FilterDialogFragment(
                    object : FilterDialogFragment.FilterVideoSureClickListener {
                        override fun filterVideoSureClickListener(filter: FilterVideos) {
                            shareModels.filter.value = filter
                        }
                    },
                    shareModels.filter.value as FilterVideos?
                ).show(childFragmentManager, "")
            }
        }
    }

    private fun setTabShow(videosTabSelected: Boolean, albumsTabSelected: Boolean) {
        // tabIndex changes only when exactly one flag is true; both true or both false leave it
        // unchanged but still restyle the labels.
        if (videosTabSelected && !albumsTabSelected) {
            tabIndex = 0
        }
        if (!videosTabSelected && albumsTabSelected) {
            tabIndex = 1
        }
        binding.tabVideoText.typeface = if (videosTabSelected) boldTypeFace else null
        binding.tabAlbumText.typeface = if (albumsTabSelected) boldTypeFace else null
        binding.tabVideoIndicator.visibility = if (videosTabSelected) View.VISIBLE else View.GONE
        binding.tabAlbumIndicator.visibility = if (albumsTabSelected) View.VISIBLE else View.GONE
        // Depends on the videosTabSelected argument rather than on the pager's currentItem.
        binding.mainFilter.visibility = if (videosTabSelected && SettingsManager.getInstance(requireContext()).localVideosLayoutMode == -1) {
            View.VISIBLE
        } else {
            View.GONE
        }

        binding.tabVideoText.setTextColor(
            if (videosTabSelected) ContextCompat.getColor(requireContext(), R.color.tab_selected) else
                ContextCompat.getColor(requireContext(), R.color.tertiary_text)
        )
        binding.tabAlbumText.setTextColor(
            if (albumsTabSelected) ContextCompat.getColor(requireContext(), R.color.tab_selected) else
                ContextCompat.getColor(requireContext(), R.color.tertiary_text)
        )
    }

    private fun initDisplayAll(initFlag: Int) {
        if (initFlag == 0) {
            // Cleared only when the passed flag is 0; the field is raised afterward, so a later
            // view recreation skips this.
            SettingsManager.getInstance(requireContext()).displayAllVideosState = false
            this.initFlag++
        }
    }

    /**
     * Two pages: position 0 is LocalVideosFragment and any other position is LocalAlbumsFragment.
     */
    private inner class ViewPagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {
        override fun getItemCount(): Int = 2

        override fun createFragment(position: Int): Fragment {
            // Re-reads both pages by tag on every call, so an instance left in the fragment
            // manager after recreation is found again instead of a duplicate being made.
            localVideosFragment = activity?.supportFragmentManager?.findFragmentByTag("f" + 0) as? LocalVideosFragment
            localAlbumsFragment = activity?.supportFragmentManager?.findFragmentByTag("f" + 1) as? LocalAlbumsFragment
            return if (position == 0) {
                // A found instance is removed synchronously and the same instance returned for the
                // adapter to add again; let yields Unit here, so run creates a new page only when
                // none was found.
                localVideosFragment?.let {
                    val host = activity
                    // commitNow after state is saved would throw IllegalStateException, so removal
                    // is skipped when the host is finishing, destroyed or has saved state.
                    if (host != null && !host.isFinishing && !host.isDestroyed && !host.supportFragmentManager.isStateSaved) {
                        it.parentFragmentManager.beginTransaction().remove(it).commitNow()
                    }
                } ?: run {
                    localVideosFragment = LocalVideosFragment()
                }
                localVideosFragment!!
            } else {
                localAlbumsFragment?.let {
                    val host = activity
                    if (host != null && !host.isFinishing && !host.isDestroyed && !host.supportFragmentManager.isStateSaved) {
                        it.parentFragmentManager.beginTransaction().remove(it).commitNow()
                    }
                } ?: run {
                    localAlbumsFragment = LocalAlbumsFragment()
                }
                localAlbumsFragment!!
            }
        }
    }

    // check multiple same click
    private fun checkCanClick(): Boolean {
        // When a click is allowed, onClick records it so that a repeat inside the timer's window
        // is refused; a refused click records nothing.
        val canDo = clickTimer.canClick()
        LogUtil.debug("[ VP_DEBUG ]", "checkCanClick canDo:$canDo")
        return if (canDo) {
            clickTimer.onClick()
            true
        } else {
            false
        }
    }

    companion object
}
