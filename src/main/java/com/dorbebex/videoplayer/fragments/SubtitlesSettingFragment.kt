/*
 * Shows the subtitle settings screen: it reads stored subtitle preferences from SettingsManager,
 * shows them on two switches and three option pickers, and previews them live on a sample text
 * view. onCreate copies the stored indices into the position fields through initData, and
 * onViewCreated runs initUI before setSubtitleListener. Picker callbacks update the preview and
 * write their index at once, and onDestroy writes every value again before dropping the binding.
 * MainActivity reports window inset changes to this fragment, which then recomputes margins for
 * orientation, cutout and navigation bar.
 */
package com.dorbebex.videoplayer.fragments

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.WindowInsetsController
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.dorbebex.videoplayer.MainActivity
import com.dorbebex.videoplayer.MainActivity.OnWindowInsetsListener
import com.dorbebex.videoplayer.R
import com.dorbebex.videoplayer.databinding.FragmentSubtitlesSettingBinding
import com.dorbebex.videoplayer.fragments.PlayerFragment.Companion.listColor
import com.dorbebex.videoplayer.fragments.PlayerFragment.Companion.listLanguage
import com.dorbebex.videoplayer.fragments.PlayerFragment.Companion.listSize
import com.dorbebex.videoplayer.settings.SettingsManager
import com.dorbebex.videoplayer.utils.ClickTimer
import com.dorbebex.videoplayer.utils.DevicesUtil
import com.dorbebex.videoplayer.utils.LogUtil
import com.dorbebex.videoplayer.utils.OtherUtils
import com.dorbebex.videoplayer.view.SubtitleOptionsView

/**
 * 字幕相关
 */
@StabilityInferred(parameters = 0)
class SubtitlesSettingFragment : Fragment(), SubtitleOptionsView.OnStyleChangeListener,SubtitleOptionsView.OnSizeChangeListener,SubtitleOptionsView.OnLanguageChangeListener,OnWindowInsetsListener {

    /**
     * Set in onCreateView and cleared only at the end of onDestroy, so views stay readable until
     * then.
     */
    private var _binding: FragmentSubtitlesSettingBinding? = null

    /**
     * Throws if read while _binding is null, that is before onCreateView or after onDestroy.
     */
    val binding get() = _binding!!

    private lateinit var settingManager: SettingsManager
    /**
     * Indices into listColor, listSize and listLanguage; initData overwrites these defaults in
     * onCreate.
     */
    private var positionColor:Int = 0
    private var positionSize:Int = 1
    private var positionLanguage:Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogUtil.info("[ VP_INFO ]", "Life Cycle: ${SubtitlesSettingFragment::class.java.name} -> onCreate")
        // Dismisses any DialogFragment already held by the child fragment manager, which is the
        // manager the pickers receive in setSubtitleState.
        childFragmentManager.fragments.let {
            for (i in it.indices) {
                val f = it[i]
                if (f is DialogFragment) {
                    f.dismiss()
                }
            }
        }
        // Must run before initData, which reads from settingManager.
        settingManager = SettingsManager.getInstance(requireContext())
        initData()
    }

    override fun onResume() {
        super.onResume()
        activity?.let { OtherUtils.setSystemStatusBarColors(it) }
        // Hides the system bars on every resume; with this behavior a swipe shows them only for a
        // short while.
        val activity = activity
        if (activity != null) {
            val decorView = activity.window?.decorView
            val windowInsetsController = decorView?.windowInsetsController
            if (windowInsetsController != null) {
                windowInsetsController.hide(WindowInsets.Type.systemBars())
                windowInsetsController.systemBarsBehavior =
                    WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        LogUtil.info("[ VP_INFO ]", "Life Cycle: ${SubtitlesSettingFragment::class.java.name} -> onCreateView")
        _binding = FragmentSubtitlesSettingBinding.inflate(inflater, container, false)
        // Clears any fixed orientation so this screen follows the device rotation.
        activity?.requestedOrientation = (ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
        return binding.root

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        LogUtil.info("[ VP_INFO ]", "Life Cycle: ${SubtitlesSettingFragment::class.java.name} -> onViewCreated")
        // initUI sets the pickers' default options before setSubtitleListener attaches this
        // fragment as their listener.
        initUI()
        setSubtitleListener()
    }

    fun initUI() {
        // These listeners are attached before setChecked below, so restoring a stored value that
        // differs from the layout state also writes it back and updates the preview.
        binding.boldSwitchSetting.setOnCheckedChangeListener { _, b ->
            settingManager.subtitlesBold = b
            setBoldState(b)
        }
        binding.subtitleSwitchSetting.setOnCheckedChangeListener { _, b ->
            settingManager.subtitlesSwitch = b
            setSubtitleState(b)
        }
        binding.languageSubtitlesSwitch.optionName = requireContext().getString(R.string.fragment_player_subtitles_title_language)
        binding.sizeSubtitlesSwitch.optionName = requireContext().getString(R.string.fragment_player_subtitles_title_size)
        binding.colorSubtitlesSwitch.optionName = requireContext().getString(R.string.fragment_player_subtitles_title_color)
        binding.subtitleSwitchSetting.setChecked(settingManager.subtitlesSwitch)
        binding.boldSwitchSetting.setChecked(settingManager.subtitlesBold)

        // 初始化字幕颜色偏好
        if (settingManager.subtitlesColor < listColor.size) {
            binding.colorSubtitlesSwitch.defaultOption = listColor[settingManager.subtitlesColor].name
            binding.subtitleCaseText.setTextColor(listColor[settingManager.subtitlesColor].color)
        } else {
            // With an out-of-range index the picker and preview keep their layout defaults; only a
            // warning is logged.
            LogUtil.warn("[ VP_WARN ]", "invalid color index: ${settingManager.subtitlesColor}")
        }

        // 初始化字幕大小偏好
        if (settingManager.subtitlesSize < listSize.size) {
            binding.sizeSubtitlesSwitch.defaultOption = listSize[settingManager.subtitlesSize].name
            // Uses pixels as the unit, the same as onSizeChanged, so preview sizes match either
            // path.
            binding.subtitleCaseText.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                listSize[settingManager.subtitlesSize].fontSize.toFloat()
            )
        } else {
            LogUtil.warn("[ VP_WARN ]", "invalid size index: ${settingManager.subtitlesSize}")
        }

        // 初始化字幕语言偏好
        if (settingManager.subtitlesLanguage < listLanguage.size) {
            binding.languageSubtitlesSwitch.defaultOption = listLanguage[settingManager.subtitlesLanguage].name
        } else {
            LogUtil.warn("[ VP_WARN ]", "invalid language index: ${settingManager.subtitlesLanguage}")
        }
        // Applied explicitly because the switch listeners fire only when setChecked changed the
        // state.
        setBoldState(binding.boldSwitchSetting.isChecked)
        setSubtitleState(binding.subtitleSwitchSetting.isChecked)

    }

    /**
     * Sets the back button and scroll view margins from orientation, cutout and navigation bar.
     * For example, in landscape state 1, if dp_24 resolves to 72 px and cutoutHeight is 80, the
     * back button's left margin is 152.
     */
    fun updateMargins(){
        val backParams = binding.backSubtitlesFragment?.layoutParams as  ViewGroup.MarginLayoutParams
        val scrollParams = binding.nestedScrollView?.layoutParams as ViewGroup.MarginLayoutParams
        val barHeight =  DevicesUtil.getNavigationBarHeight(context)
        // Requires the host activity to be MainActivity; the cast throws otherwise.
        val cutoutHeight = (context as MainActivity).shareModels.displayCutoutHeight
        val screenOrientationState = context?.let { DevicesUtil.getCurrentScreenOrientationState(it) }
        LogUtil.info("[ VP_INFO ]","navigationBarHeight:$barHeight \ndisplayCutoutHeight:$cutoutHeight \nscreenOrientationState:$screenOrientationState")
        // Portrait applies only the fixed margins. In landscape, a state other than 1 or 2 leaves
        // both margins unchanged.
        if (DevicesUtil.isPort(context)) {
            backParams.setMargins(
                resources.getDimensionPixelSize(R.dimen.dp_24),
                0,
                0,
                0
            )
            // Reassigning layoutParams makes the view lay out again with the new margins.
            binding.backSubtitlesFragment.layoutParams = backParams
            scrollParams.setMargins(
                0,
                resources.getDimensionPixelSize(R.dimen.dp_12),
                0,
                0
            )
        } else if (!DevicesUtil.isPort(context) && screenOrientationState == 1) { //Landscape
            // Adds the cutout on the left side and the navigation bar height as the scroll view's
            // right margin.
            backParams.setMargins(
                resources.getDimensionPixelSize(R.dimen.dp_24) + cutoutHeight,
                0,
                0,
                0
            )
            binding.backSubtitlesFragment.layoutParams = backParams
            scrollParams.setMargins(
                cutoutHeight,
                resources.getDimensionPixelSize(R.dimen.dp_12),
                barHeight,
                0
            )
        } else if (!DevicesUtil.isPort(context) && screenOrientationState == 2) { //Reverse landscape
            // Puts both the cutout and the navigation bar on the right. For example, barHeight 48
            // plus cutoutHeight 80 gives a right margin of 128.
            backParams.setMargins(
                resources.getDimensionPixelSize(R.dimen.dp_24),
                0,
                0,
                0
            )
            binding.backSubtitlesFragment.layoutParams = backParams
            scrollParams.setMargins(
                0,
                resources.getDimensionPixelSize(R.dimen.dp_12),
                barHeight + cutoutHeight,
                0
            )
        }

    }
    /**
     * A null typeface with a style picks the default family in that style.
     */
    fun setBoldState(isBold: Boolean) {
        if (isBold) {
            binding.subtitleCaseText.setTypeface(null, Typeface.BOLD)
        } else {
            binding.subtitleCaseText.setTypeface(null, Typeface.NORMAL)
        }
    }

    /**
     * When subtitles are off, the bold switch is disabled and greyed out, and each picker gets the
     * off state for its label color and listener.
     */
    fun setSubtitleState(bool: Boolean) {
        binding.boldSwitchSetting.isEnabled = bool
        binding.sizeSubtitlesSwitch.setLeftTextColor(bool)
        binding.colorSubtitlesSwitch.setLeftTextColor(bool)
        binding.languageSubtitlesSwitch.setLeftTextColor(bool)
        binding.sizeSubtitlesSwitch.setListenerState(bool,childFragmentManager)
        binding.colorSubtitlesSwitch.setListenerState(bool,childFragmentManager)
        binding.languageSubtitlesSwitch.setListenerState(bool,childFragmentManager)
        if (bool) {
            binding.boldSwitchSetting.setTextColor(ContextCompat.getColor(requireContext(),R.color.secondary_text))
        } else {
            binding.boldSwitchSetting.setTextColor(ContextCompat.getColor(requireContext(),R.color.tertiary_text))
        }

    }

    /**
     * The insets listener registered here is removed again in onDestroy.
     */
    fun setSubtitleListener(){
        binding.colorSubtitlesSwitch.setOnStyleChangeListener(this)
        binding.sizeSubtitlesSwitch.setOnSizeChangeListener(this)
        binding.languageSubtitlesSwitch.setOnLanguageChangeListener(this)
        (context as MainActivity).setOnWindowInsetsListener(this)
        binding.backSubtitlesFragment.setOnClickListener {
            findNavController().popBackStack()
        }
    }

    /**
     * onDestroy runs after onDestroyView, and the binding is not cleared there, so the switch
     * states can still be read here before _binding is nulled.
     */
    override fun onDestroy() {
        super.onDestroy()
        LogUtil.info("[ VP_INFO ]", "Life Cycle: ${SubtitlesSettingFragment::class.java.name} -> onDestroy")
        settingManager.subtitlesBold = binding.boldSwitchSetting.isChecked
        settingManager.subtitlesSwitch = binding.subtitleSwitchSetting.isChecked
        settingManager.subtitlesColor = positionColor
        settingManager.subtitlesSize = positionSize
        settingManager.subtitlesLanguage = positionLanguage
        _binding = null
        (context as MainActivity).setOnWindowInsetsListener(null)
    }

    /**
     * The color arrives already resolved; only its list index is stored, both here and again in
     * onDestroy.
     */
    override fun onStyleChanged(color: Int,position:Int) {
        binding.subtitleCaseText.setTextColor(color)
        positionColor = position
        settingManager.subtitlesColor = positionColor
    }

    /**
     * The size is applied in pixels, and the index is kept so onDestroy writes the same value.
     */
    override fun onSizeChanged(size: Int,position:Int) {
        binding.subtitleCaseText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size.toFloat())
        positionSize = position
        settingManager.subtitlesSize = positionSize
    }

    /**
     * Only the list index is stored; the language string is not kept.
     */
    override fun onLanguageChanged(language: String, position:Int) {
        positionLanguage = position
        settingManager.subtitlesLanguage = positionLanguage
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        LogUtil.debug("[ VP_DEBUG ]", "Life Cycle: ${SubtitlesSettingFragment::class.java.name} -> onConfigurationChanged")
    }

    /**
     * Seeds the positions from storage so that onDestroy writes back unchanged values when no
     * picker reported a change.
     */
    fun initData() {
        positionSize = settingManager.subtitlesSize
        positionColor = settingManager.subtitlesColor
        positionLanguage = settingManager.subtitlesLanguage
    }

    companion object {
        /**
         * Kept in the companion object, so all instances share one timer.
         */
        val clickTimer = ClickTimer(500)

        /**
         * Returns false while clickTimer.canClick() is false. Otherwise it records the click and
         * returns true, so a quick second call returns false until the timer allows clicks again.
         */
        fun checkCanClick(): Boolean {
            val canDo = clickTimer.canClick()
            LogUtil.debug("[ VP_PLAYER ]", "checkCanClick canDo:$canDo")
            if (!canDo) {
                return false
            } else {
                clickTimer.onClick()
            }
            return true
        }

    }

    /**
     * MainActivity calls this after insets change, for example on rotation, and the margins are
     * recomputed.
     */
    override fun onWindowInsetsChanged() {
        updateMargins()
    }


}
