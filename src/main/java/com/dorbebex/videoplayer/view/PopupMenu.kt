/*
 * Builds the player's extra-options menu. It inflates the layout, finds the buttons and the volume
 * and brightness sliders, and scales their text. When neither screen-casting package is installed,
 * it hides the projection entry and re-anchors the auto-close button. The host then wires each
 * button through chaining setters that take the view model and popup window, and most handlers
 * dismiss the popup after acting. The loop-mode label and icon live in companion state shared by
 * every instance, so a value set before construction shows at once and a change made by one menu
 * carries to the next.
 */
package com.dorbebex.videoplayer.view

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.NavController

import com.hihonor.android.content.IntentExEx
import com.hihonor.android.os.SystemPropertiesEx
import com.dorbebex.videoplayer.R
import com.dorbebex.videoplayer.databinding.FragmentPlayerBinding
import com.dorbebex.videoplayer.settings.BrightnessManager
import com.dorbebex.videoplayer.settings.VolumeManager
import com.dorbebex.videoplayer.utils.BigDataReporter
import com.dorbebex.videoplayer.utils.CommonPopupWindow
import com.dorbebex.videoplayer.utils.LogUtil
import com.dorbebex.videoplayer.utils.ToastUtil
import com.dorbebex.videoplayer.viewmodels.PlayerViewModel

class PopupMenu : RelativeLayout {
    /**
     * Root returned by inflating with attachToRoot true, which is this layout itself, so lookups
     * through it search this view's children.
     */
    private lateinit var view: View
    private lateinit var btnShowList: TextView
    private lateinit var btnLoopSwitch: TextView
    private lateinit var btnTrack: TextView
    private lateinit var btnAudio: TextView
    private lateinit var btnCaptions: TextView

    private lateinit var btnProjectionScreen: TextView

    private lateinit var btnAutoClose: TextView
    private lateinit var volumeSeek: SeekBar
    private lateinit var brightnessSeek: SeekBar

    // Cached result of the screen projection availability check
    private var sShowWirelessProjection: Boolean? = null

    /**
     * Inflates and binds every lateinit view here, so each setter below may be called right after
     * construction.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    private fun init(context: Context) {
        view = LayoutInflater.from(context).inflate(R.layout.player_menu_more_ui, this, true)
        btnShowList = view.findViewById(R.id.btn_player_list)
        btnLoopSwitch = view.findViewById(R.id.btn_loop_switch)
        btnTrack = view.findViewById(R.id.btn_track_switch)
        btnAudio = view.findViewById(R.id.btn_audio_switch)
        btnCaptions = view.findViewById(R.id.btn_captions)
        btnProjectionScreen = view.findViewById(R.id.btn_projection_screen)
        btnAutoClose = view.findViewById(R.id.btn_auto_close)
        volumeSeek = view.findViewById(R.id.volume_seekbar)
        brightnessSeek = view.findViewById(R.id.brightness_seekbar)
        // Applies loop-mode values only when a companion drawable was set; otherwise the layout's
        // own icon and text stay.
        if (drawable != null) {
            btnLoopSwitch.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null)
            btnLoopSwitch.text = loopModeText
        }
        // If the dimension is in sp, its pixel size already includes the user's font scale.
        // Dividing by that scale undoes it, so 36 px at scale 1.5 becomes 24 px and the labels
        // keep one size whatever the system setting.
        val fontSize = (view.resources.getDimensionPixelSize(R.dimen.textSizeCaption)).toFloat()
        val fontScale = view.resources.configuration.fontScale
        val result= fontSize / fontScale
        btnLoopSwitch.setTextSize(TypedValue.COMPLEX_UNIT_PX,result);
        btnAudio.setTextSize(TypedValue.COMPLEX_UNIT_PX,result);
        btnCaptions.setTextSize(TypedValue.COMPLEX_UNIT_PX,result);
        btnAutoClose.setTextSize(TypedValue.COMPLEX_UNIT_PX,result);
        btnTrack.setTextSize(TypedValue.COMPLEX_UNIT_PX,result);
        btnProjectionScreen.setTextSize(TypedValue.COMPLEX_UNIT_PX,result);
        btnShowList.setTextSize(TypedValue.COMPLEX_UNIT_PX,result);
        // The projection entry is kept when either casting package is installed; only when both
        // are missing is it hidden.
        val isAirSharingExist = isPackageExist(context, "com.hihonor.android.airsharing")
        if (!isAirSharingExist && !isPackageExist(context, "com.hihonor.android.mirrorshare")) {
            btnProjectionScreen.visibility = View.GONE
            val parentLayout = view.findViewById<ConstraintLayout>(R.id.menu_lay)
            // A view that still has a parent cannot be added to another, so it is removed first.
            // The new constraints centre it in the loop button's column, aligned with the captions
            // button's top, taking the place of the hidden projection button.
            val parentView = btnAutoClose.parent as ViewGroup
            parentView.removeView(btnAutoClose)
            parentLayout.addView(btnAutoClose)
            val layoutParams =ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT,ConstraintLayout.LayoutParams.WRAP_CONTENT)
            layoutParams.startToStart = btnLoopSwitch.id
            layoutParams.topToTop= btnCaptions.id
            layoutParams.endToEnd=btnLoopSwitch.id
            btnAutoClose.layoutParams=layoutParams
        } else {
            btnProjectionScreen.visibility = View.VISIBLE
        }
    }

    /**
     * Reports whether the package manager knows the given package. A null context, a missing
     * package or any other exception all give false, with the cause logged.
     */
    private fun isPackageExist(context: Context?, packageName: String): Boolean {
        if (context == null) {
            LogUtil.warn("PopupMenu", "isPackageExist: context == null !!!")
            return false
        }
        var result = false
        val packageManager = context.packageManager
        try {
            val info = packageManager.getPackageInfo(packageName, 0)
            LogUtil.info("PopupMenu", "package is exist, packageInfo: $info")
            result = true
        } catch (ex: PackageManager.NameNotFoundException) {
            LogUtil.error("PopupMenu", "package is not exist of NameNotFoundException: $packageName")
        } catch (ex: Exception) {
            LogUtil.error("PopupMenu", "package is not exist: $packageName")
        }
        return result
    }

    /**
     * Each set...Listener replaces the button's previous listener and returns this menu so calls
     * can be chained.
     */
    fun setListClickListener(viewModel: PlayerViewModel, popupWindow: CommonPopupWindow): PopupMenu {
        btnShowList.setOnClickListener {
            viewModel.showPlaylist()
            popupWindow.dissmiss()
        }
        return this
    }

    /**
     * Unlike the others this handler keeps the popup open, so the refreshed label, icon and toast
     * show while the menu is still visible.
     */
    fun setLoopSwitchClickListener(viewModel: PlayerViewModel, resources: Resources): PopupMenu {
        btnLoopSwitch.setOnClickListener {
            viewModel.showLoopModes()
            playNext(context, viewModel, resources)

        }
        return this
    }

    fun setTrackClickListener(viewModel: PlayerViewModel, popupWindow: CommonPopupWindow): PopupMenu {
        btnTrack.setOnClickListener {
            viewModel.track()
            popupWindow.dissmiss()
            BigDataReporter.report(990992008)
        }
        return this
    }

    /**
     * Dismisses first, then launches the casting page, which only logs if casting is unavailable
     * or no activity answers.
     */
    fun setScreenClickListener(viewModel: PlayerViewModel, popupWindow: CommonPopupWindow): PopupMenu {
        btnProjectionScreen.setOnClickListener {
            popupWindow.dissmiss()
            jumpToWirelessProjectionPage(context)
            BigDataReporter.report(990992005)
        }
        return this
    }

    /**
     * A null context or no casting package stops early with a warning. The two start failures
     * caught are logged and swallowed, so a tap does not crash the menu.
     */
    private fun jumpToWirelessProjectionPage(context: Context?) {
        if (context == null) {
            LogUtil.warn("PopupMenu", "jumpToWirelessProjectionPage context is null")
            return
        }
        if (!isWirelessProjectionEnabled(context)) {
            LogUtil.warn("PopupMenu", "screen cast is not available")
            return
        }
        val intent = getAirShareIntent(context)
        try {
           context.startActivity(intent)
        } catch (ex: ActivityNotFoundException) {
            LogUtil.error("PopupMenu", "ActivityNotFoundException to start activity:$intent")
        } catch (ex: SecurityException) {
            LogUtil.error("PopupMenu", "SecurityException to start activity:" + ex.message)
        }
    }

    /**
     * The first call checks both packages and caches the OR in this instance. Later calls reuse
     * it, so a package installed or removed while this menu lives is not seen.
     */
    private fun isWirelessProjectionEnabled(context: Context?): Boolean {
        if (sShowWirelessProjection == null) {
            val isAirSharingExit = isPackageExist(context, "com.hihonor.android.airsharing")
            val isMirrorShareExit = isPackageExist(context, "com.hihonor.android.mirrorshare")
            sShowWirelessProjection = isAirSharingExit || isMirrorShareExit
            LogUtil.info("PopupMenu","isWirelessProjectionEnabled: ${sShowWirelessProjection},"
                    + " isAirSharingExit: $isAirSharingExit, isMirrorShareExit: $isMirrorShareExit")
        }
        return sShowWirelessProjection!!
    }

    /**
     * Picks a target in rising order of preference: the mirror-share selector by default, the
     * air-sharing one when that package exists, and the desktop projection one when air-sharing,
     * the desktop explorer package and the desktop-mode system property are all present. With a
     * null context the default stays and the caller extra is null.
     */
    private fun getAirShareIntent(context: Context?): Intent {
        var action = "com.hihonor.android.mirrorshare.action.ACTION_DEVICE_SELECTOR"
        var packageName = "com.hihonor.android.mirrorshare"
        if (context != null && isPackageExist(context, "com.hihonor.android.airsharing")) {
            action = "com.hihonor.android.airsharing.action.ACTION_DEVICE_SELECTOR"
            packageName = "com.hihonor.android.airsharing"
            val enabled = SystemPropertiesEx.getBoolean(
                "msc.config.desktop_mode", false)
            LogUtil.info("PopupMenu","enabled:$enabled")
            if (isPackageExist(context, "com.hihonor.desktop.explorer") && enabled) {
                action = "com.hihonor.desktop.projection.action.ACTION_DEVICE_SELECTOR"
                packageName = "com.hihonor.desktop.explorer"
            }
        }
        val intent = Intent(action)
        intent.setPackage(packageName)
        // NEW_TASK is required to start an activity from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION)
        intent.putExtra("isOpenWirelessProjection", true)
        intent.putExtra("com.hihonor.android.airsharing.DEVICE_SELECTOR_CALLER", context?.packageName)
        IntentExEx.addHwFlags(intent, 0x00000010)
        return intent
    }

    /**
     * If subtitles are supported, this opens the subtitle settings screen. Otherwise the user gets
     * a toast and an accessibility announcement, and any visible subtitle text is hidden. The
     * popup is dismissed in both cases.
     */
    fun setCaptionsClickListener(viewModel: PlayerViewModel, popupWindow: CommonPopupWindow, binding: FragmentPlayerBinding, findNavController: NavController, activity: Activity): PopupMenu {
        btnCaptions.setOnClickListener {
            if (viewModel.isSupportSubtitles) {
                findNavController.navigate(R.id.action_playerFragment_to_subtitlesSettingsFragment)
            } else {
                ToastUtil.show(binding.root,
                    context.getString(R.string.fragment_player_not_support_subtitles_toast)
                )
                binding.subtitleTextPlayer.announceForAccessibility(context.getString(
                    R.string.fragment_player_not_support_subtitles_toast))
                if (binding.subtitleTextPlayer.visibility == View.VISIBLE) {
                    binding.subtitleTextPlayer.visibility = View.GONE
                }
            }
            popupWindow.dissmiss()
            BigDataReporter.report(990992007)
        }

        return this
    }

    fun setAutoCloseClickListener(viewModel: PlayerViewModel, popupWindow: CommonPopupWindow): PopupMenu {
        btnAutoClose.setOnClickListener {
            viewModel.selectAutoClosedModes()
            popupWindow.dissmiss()
        }
        return this
    }

    fun setAudioClickListener(viewModel: PlayerViewModel, popupWindow: CommonPopupWindow): PopupMenu {
        // The audio-only entry is hidden when the player is already audio-only. A null player
        // compares unequal to true, so the button stays visible and clickable.
        if (viewModel.player?.isOnlyAudio()==true) {
            btnAudio.visibility = View.GONE
        }else{
            btnAudio.visibility = View.VISIBLE
            btnAudio.setOnClickListener {
                popupWindow.dissmiss()
                viewModel.onlyAudio()
                BigDataReporter.report(990992006)

            }
        }
        return this
    }

    /**
     * A negative brightness makes the slider start from the activity's current brightness.
     * Otherwise it starts from the given value, which must be in the same units as the slider max.
     */
    fun initBrightness(activity: Activity, brightness: Int, listener: BrightnessListener) {
        brightnessSeek.max = BrightnessManager.getMaxBrightness(resources)
        if (brightness < 0F) {
            brightnessSeek.progress = BrightnessManager.getBrightness(activity)
        } else {
            brightnessSeek.progress = brightness
        }
        brightnessSeek.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Only user drags write brightness. Programmatic progress changes fire this too,
                // with fromUser false, and are ignored.
                if (fromUser) {
                    // The window brightness takes a fraction of the slider max, for example
                    // progress 128 with max 255 becomes 128/255 ≈ 0.50.
                    BrightnessManager.setWindowBrightness(activity, progress.toFloat()/brightnessSeek.max)
                    // The listener gets raw slider progress, not the fraction written to the
                    // window.
                    listener.onBrightnessChanged(progress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            // Announces a percentage once the drag ends: for example with max 255 and min 0,
            // progress 51 gives 51 / 255 * 100 = 20.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                seekBar?.let{
                    val maxBrightness = BrightnessManager.getMaxBrightness(resources).toFloat()
                    val minBrightness = BrightnessManager.getMinBrightness(resources).toFloat()
                    val progressValue = it.progress
                    brightnessSeek.announceForAccessibility(
                        resources.getString(
                            R.string.brightness,
                            (progressValue / (maxBrightness - minBrightness) * 100).toInt()
                        )
                    )
                }
            }

        })
    }

    /**
     * Seeds the slider from the current media volume and its maximum, then writes user drags
     * straight to the media stream.
     */
    fun initAudioVolume(context: Context) {
        volumeSeek.max = VolumeManager.getMediaMaxVolume(context)
        volumeSeek.progress = VolumeManager.getMediaVolume(context)
        volumeSeek.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    VolumeManager.setMediaVolume(context, progress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            // Uses the same percentage scheme as brightness: for example max 15, min 0 and
            // progress 6 give 6 / 15 * 100 = 40.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                seekBar?.let{
                    val maxVolume = VolumeManager.getMediaMaxVolume(context).toFloat()
                    val minVolume = VolumeManager.getMediaMinVolume(context).toFloat()
                    val progressValue = it.progress
                    volumeSeek.announceForAccessibility(
                        context.getString(
                            R.string.volume,
                            (progressValue / (maxVolume - minVolume) * 100).toInt()
                        )
                    )
                }
            }
        })
    }

    /**
     * Setting progress from code reaches onProgressChanged with fromUser false, so the volume is
     * not written back. This only syncs the slider to a change made elsewhere.
     */
    fun setVolumeSeek(progress: Int) {
        volumeSeek.progress = progress
    }

    /**
     * Reads the player's loop mode and maps 0 to list loop, 1 to single, 2 to random and 3 to the
     * default mode. It stores the text and icon in the shared companion fields. A null player or
     * any other value leaves the previous values in place, so the button reshows them.
     */
    private fun playNext(context: Context,model: PlayerViewModel, resources: Resources) {
        val resid: Int
        when (model.player?.getLoopMode()) {
            0 -> {
                loopModeText =
                    context.getText(R.string.fragment_player_ext_menu_loop_mode_all).toString()
                resid = R.drawable.ic_player_play_mode_loop_list
                drawable = resources.getDrawable(resid, null)
            }
            1 -> {
                loopModeText =
                    context.getText(R.string.fragment_player_ext_menu_loop_mode_single).toString()
                resid = R.drawable.ic_player_play_mode_loop_single
                drawable = resources.getDrawable(resid, null)
            }
            2 -> {
                loopModeText =
                    context.getText(R.string.fragment_player_ext_menu_loop_mode_random).toString()
                resid = R.drawable.ic_player_play_mode_random
                drawable = resources.getDrawable(resid, null)
            }
            3 -> {
                loopModeText =
                    context.getText(R.string.fragment_player_ext_menu_loop_mode_default).toString()
                resid = R.drawable.ic_player_default_loop
                drawable = resources.getDrawable(resid, null)
            }
        }
        btnLoopSwitch.text= loopModeText
        btnLoopSwitch.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null)
        //Toast
        if (!loopModeText.isNullOrBlank()) {
            val info = resources.getString(
                R.string.fragment_player_toast_text_loop_mode_changed,
                loopModeText
            )
            ToastUtil.show(view, info)
        }
        // Reporting runs only when a player is present, and it sends the mode read again at this
        // point.
        model.player?.apply {
            BigDataReporter.reportLoopMode(getLoopMode())
        }
    }
    /**
     * Because these values are held in the companion, every menu instance shares them and they
     * outlive any one of them. Setting them before construction lets init show the current mode.
     */
    companion object{
        private var loopModeText: String? = null
        private var drawable: Drawable? = null

        fun setDrawable(drawable: Drawable?) {
            this.drawable = drawable
        }

        fun setLoopModeText(text: String?) {
            loopModeText = text
        }
    }
    /**
     * Callback through which initBrightness passes each user-chosen slider value to the host.
     */
    interface BrightnessListener {
        fun onBrightnessChanged(brightness: Int)
    }
}
