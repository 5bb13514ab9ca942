/*
 * Builds and shows the playback speed popup and keeps the chosen speed. findAllId binds the eight
 * speed radio buttons, gives each a formatted label and spoken description, and hides the speeds
 * above the supported maximum; initSpeedPopup then sets the background and margins by layout and
 * orientation, restores the last choice and listens for new ones. Each choice updates the speed
 * button in the player controls and passes the rate to the player. The chosen button id and rate
 * live in companion fields, so every instance shares them and they outlast any one popup;
 * setSpeedImage reads the rate to relabel another TextView.
 */
package com.dorbebex.videoplayer.view

import android.content.Context
import android.content.res.Configuration
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.dorbebex.videoplayer.MainActivity
import com.dorbebex.videoplayer.R
import com.dorbebex.videoplayer.databinding.FragmentPlayerBinding
import com.dorbebex.videoplayer.utils.CommonPopupWindow
import com.dorbebex.videoplayer.utils.DevicesUtil
import com.dorbebex.videoplayer.utils.LogUtil
import com.dorbebex.videoplayer.viewmodels.PlayerViewModel

class PopupSpeed {
    /**
     * Speed switch in the player controls, set from the binding in findAllId; the change listener
     * copies the chosen label and description onto it.
     */
    var btnSpeed: TextView? = null
    /**
     * All lateinit views are assigned only in findAllId; reading any of them before that call
     * throws UninitializedPropertyAccessException.
     */
    lateinit var rbThree: RadioButton
    lateinit var rbTwo: RadioButton
    lateinit var rbOneFive: RadioButton
    lateinit var rbOneTwoFive: RadioButton
    lateinit var rbOne: RadioButton
    lateinit var rbZeroSevenFive: RadioButton
    lateinit var rbZeroFive: RadioButton
    lateinit var rbZeroTwoFive: RadioButton
    lateinit var rgSpeed: RadioGroup

    fun initSpeedPopup(mCommonPopupWindow: CommonPopupWindow, mPlayerViewModel: PlayerViewModel, mBinding: FragmentPlayerBinding, maxSupportSpeed: Float, context: Context) {
        //子View
        val contentView = mCommonPopupWindow.mContentView
        // The !! throws if the popup has no content view. findAllId has to run here, before
        // rgSpeed is read below.
        findAllId(contentView!!,mBinding,maxSupportSpeed,context)
        val navigationBarHeight = DevicesUtil.getNavigationBarHeight(context)
        // The cast assumes the radio group's parent gives it MarginLayoutParams; any other type
        // throws ClassCastException.
        val mlp = rgSpeed.layoutParams as ViewGroup.MarginLayoutParams
        val orientationState = DevicesUtil.getCurrentScreenOrientationState(context)
        // When island(context) holds, the gap to the navigation bar goes on the right; otherwise
        // it goes on the bottom.
        if (mPlayerViewModel.island(context) && orientationState == Configuration.ORIENTATION_PORTRAIT) {
            mCommonPopupWindow.mContentView?.setBackgroundResource(R.drawable.video_player_menu_more_land)
            mlp.setMargins(0, 0, navigationBarHeight, 0)
        } else if (mPlayerViewModel.island(context) && orientationState == Configuration.ORIENTATION_LANDSCAPE) {
            mCommonPopupWindow.mContentView?.setBackgroundResource(R.drawable.video_player_menu_more_land)
            // In landscape the right margin also clears the display cutout, e.g. a 48 px bar and
            // an 80 px cutout give 128 px. The cast means this branch only works when the context
            // is a MainActivity.
            mlp.setMargins(0, 0, navigationBarHeight + (context as MainActivity).shareModels.displayCutoutHeight, 0)
        } else {
            mCommonPopupWindow.mContentView?.setBackgroundResource(R.drawable.video_player_menu_more_background)
            mlp.setMargins(0, 0, 0, navigationBarHeight)
        }

        // The stored choice is restored before this call attaches its listener, so the restore
        // does not run the listener or call startSpeed again.
        rgSpeed.check(checkId)
        // Each button id maps to its label, description and rate. Any other id falls back to 1x,
        // including the -1 that RadioGroup passes when the check is cleared.
        rgSpeed.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.zeroTwoFive_speed_radioButton -> {
                    btnSpeed?.text = rbZeroTwoFive.text.toString()
                    btnSpeed?.contentDescription = rbZeroTwoFive.contentDescription.toString()
                    speedState = 0.25f
                }
                R.id.zeroFive_speed_radioButton -> {
                    btnSpeed?.text = rbZeroFive.text.toString()
                    btnSpeed?.contentDescription = rbZeroFive.contentDescription.toString()
                    speedState = 0.5f
                }
                R.id.zeroSevenFive_speed_radioButton -> {
                    btnSpeed?.text = rbZeroSevenFive.text.toString()
                    btnSpeed?.contentDescription = rbZeroSevenFive.contentDescription.toString()
                    speedState = 0.75f
                }
                R.id.one_speed_radioButton -> {
                    btnSpeed?.text = rbOne.text.toString()
                    btnSpeed?.contentDescription = rbOne.contentDescription.toString()
                    speedState = 1.0f
                }
                R.id.oneTwoFive_speed_radioButton -> {
                    btnSpeed?.text = rbOneTwoFive.text.toString()
                    btnSpeed?.contentDescription = rbOneTwoFive.contentDescription.toString()
                    speedState = 1.25f
                }
                R.id.oneFive_speed_radioButton-> {
                    btnSpeed?.text = rbOneFive.text.toString()
                    btnSpeed?.contentDescription = rbOneFive.contentDescription.toString()
                    speedState = 1.5f
                }
                R.id.two_speed_radioButton -> {
                    btnSpeed?.text = rbTwo.text.toString()
                    btnSpeed?.contentDescription = rbTwo.contentDescription.toString()
                    speedState = 2.0f
                }
                R.id.three_speed_radioButton -> {
                    btnSpeed?.text = rbThree.text.toString()
                    btnSpeed?.contentDescription = rbThree.contentDescription.toString()
                    speedState = 3.0f
                }
                else -> {
                    btnSpeed?.text = rbOne.text.toString()
                    btnSpeed?.contentDescription = rbOne.contentDescription.toString()
                    speedState = 1.0f
                }
            }

            // The id is stored in the companion so the next popup opens with this button checked.
            checkId = checkedId
            // If the player is null, the rate is still recorded in speedState but is not applied
            // now.
            mPlayerViewModel.player?.startSpeed(speedState)
        }
        val root = mBinding.root
        // The popup is placed against the fragment root with no gravity, at x 0 and at the y
        // offset that CommonPopupWindow.getDirection gives for these resources.
        mCommonPopupWindow.showAtLocation(root, Gravity.NO_GRAVITY, 0, CommonPopupWindow.getDirection(context.resources))
    }

    /**
     * A button is shown when its rate is at or below maxSupportSpeed; -1 shows all eight. For
     * example, a maximum of 1.5 keeps 0.25x through 1.5x and hides 2x and 3x with GONE, so they
     * take no space.
     */
    fun findAllId(contentView: View, mBinding: FragmentPlayerBinding, maxSupportSpeed: Float, context: Context) {
        LogUtil.info("PopupSpeed", "findAllId maxSupportSpeed:"+maxSupportSpeed)
        rgSpeed = contentView.findViewById(R.id.radio_group_speed)
        rbZeroTwoFive = contentView.findViewById(R.id.zeroTwoFive_speed_radioButton)
        // Each string resource gets the rate as a float format argument, so the label and
        // description come from the localized pattern.
        rbZeroTwoFive.text = context.resources.getString(R.string.fragment_player_speed_value_0_25x, 0.25f)
        rbZeroTwoFive.contentDescription = context.resources.getString(R.string.play_speed_times_0_2_5, 0.25f)
        rbZeroTwoFive.visibility = if (maxSupportSpeed >= 0.25f || maxSupportSpeed == -1f) View.VISIBLE else View.GONE
        rbZeroFive  = contentView.findViewById(R.id.zeroFive_speed_radioButton)
        rbZeroFive.text = context.resources.getString(R.string.fragment_player_speed_value_0_5x, 0.5f)
        rbZeroFive.contentDescription = context.resources.getString(R.string.play_speed_times_0_5, 0.5f)
        rbZeroFive.visibility = if (maxSupportSpeed >= 0.5f || maxSupportSpeed == -1f) View.VISIBLE else View.GONE
        rbZeroSevenFive  = contentView.findViewById(R.id.zeroSevenFive_speed_radioButton)
        rbZeroSevenFive.text = context.resources.getString(R.string.fragment_player_speed_value_0_75x, 0.75f)
        rbZeroSevenFive.contentDescription = context.resources.getString(R.string.play_speed_times_0_7_5, 0.75f)
        rbZeroSevenFive.visibility = if (maxSupportSpeed >= 0.75f || maxSupportSpeed == -1f) View.VISIBLE else View.GONE
        rbOne  = contentView.findViewById(R.id.one_speed_radioButton)
        rbOne.text = context.resources.getString(R.string.fragment_player_speed_value_1_0x, 1.0f)
        rbOne.contentDescription = context.resources.getString(R.string.play_speed_times_1, 1.0f)
        rbOne.visibility = if (maxSupportSpeed >= 1.0f || maxSupportSpeed == -1f) View.VISIBLE else View.GONE
        rbOneTwoFive  = contentView.findViewById(R.id.oneTwoFive_speed_radioButton)
        rbOneTwoFive.text = context.resources.getString(R.string.fragment_player_speed_value_1_25x, 1.25f)
        rbOneTwoFive.contentDescription = context.resources.getString(R.string.play_speed_times_1_2_5, 1.25f)
        rbOneTwoFive.visibility = if (maxSupportSpeed >= 1.25f || maxSupportSpeed == -1f) View.VISIBLE else View.GONE
        rbOneFive  = contentView.findViewById(R.id.oneFive_speed_radioButton)
        rbOneFive.text = context.resources.getString(R.string.fragment_player_speed_value_1_5x, 1.5f)
        rbOneFive.contentDescription = context.resources.getString(R.string.play_speed_times_1_5, 1.5f)
        rbOneFive.visibility = if (maxSupportSpeed >= 1.5f || maxSupportSpeed == -1f) View.VISIBLE else View.GONE
        rbTwo  = contentView.findViewById(R.id.two_speed_radioButton)
        rbTwo.text = context.resources.getString(R.string.fragment_player_speed_value_2_0x, 2.0f)
        rbTwo.contentDescription = context.resources.getString(R.string.play_speed_times_2, 2.0f)
        rbTwo.visibility = if (maxSupportSpeed >= 2f || maxSupportSpeed == -1f) View.VISIBLE else View.GONE
        rbThree  = contentView.findViewById(R.id.three_speed_radioButton)
        rbThree.text = context.resources.getString(R.string.fragment_player_speed_value_3_0x, 3.0f)
        rbThree.contentDescription = context.resources.getString(R.string.play_speed_times_3, 3.0f)
        rbThree.visibility = if (maxSupportSpeed >= 3f || maxSupportSpeed == -1f) View.VISIBLE else View.GONE

        // Taken from the player controls binding, not the popup, so the listener can update the
        // on-screen button.
        btnSpeed = mBinding.playerExtControl.btnSpeedSwitch
    }

    /**
     * Shared by all instances, so the speed survives a new popup and can be read without an
     * instance.
     */
    companion object{
        /**
         * Starts on the 1x button; initSpeedPopup checks this id when the popup opens.
         */
        var checkId: Int = R.id.one_speed_radioButton
        /**
         * Last rate passed to startSpeed, 1.0 until the user picks another. The listener writes it
         * and setSpeedImage reads it.
         */
        var speedState: Float = 1.0f

        /**
         * Relabels a speed TextView from speedState, with the same resources the popup uses. It
         * matches by exact float equality, which holds because speedState is only set from these
         * same literals; any other value leaves the text and description unchanged.
         */
        fun setSpeedImage(mPlayerSpeed: TextView) {
            when (speedState) {
                0.25f -> {
                    mPlayerSpeed.text = mPlayerSpeed.resources.getString(R.string.fragment_player_speed_value_0_25x, 0.25f)
                    mPlayerSpeed.contentDescription = mPlayerSpeed.resources.getString(R.string.play_speed_times_0_2_5, 0.25f)
                }
                0.5f -> {
                    mPlayerSpeed.text = mPlayerSpeed.resources.getString(R.string.fragment_player_speed_value_0_5x, 0.5f)
                    mPlayerSpeed.contentDescription = mPlayerSpeed.resources.getString(R.string.play_speed_times_0_5, 0.5f)
                }
                0.75f -> {
                    mPlayerSpeed.text = mPlayerSpeed.resources.getString(R.string.fragment_player_speed_value_0_75x, 0.75f)
                    mPlayerSpeed.contentDescription = mPlayerSpeed.resources.getString(R.string.play_speed_times_0_7_5, 0.75f)
                }
                1.0f -> {
                    mPlayerSpeed.text = mPlayerSpeed.resources.getString(R.string.fragment_player_speed_value_1_0x, 1.0f)
                    mPlayerSpeed.contentDescription = mPlayerSpeed.resources.getString(R.string.play_speed_times_1, 1.0f)
                }
                1.25f -> {
                    mPlayerSpeed.text = mPlayerSpeed.resources.getString(R.string.fragment_player_speed_value_1_25x, 1.25f)
                    mPlayerSpeed.contentDescription = mPlayerSpeed.resources.getString(R.string.play_speed_times_1_2_5, 1.25f)
                }
                1.5f -> {
                    mPlayerSpeed.text = mPlayerSpeed.resources.getString(R.string.fragment_player_speed_value_1_5x, 1.5f)
                    mPlayerSpeed.contentDescription = mPlayerSpeed.resources.getString(R.string.play_speed_times_1_5, 1.5f)
                }
                2.0f -> {
                    mPlayerSpeed.text = mPlayerSpeed.resources.getString(R.string.fragment_player_speed_value_2_0x, 2.0f)
                    mPlayerSpeed.contentDescription = mPlayerSpeed.resources.getString(R.string.play_speed_times_2, 2.0f)
                }
                3.0f -> {
                    mPlayerSpeed.text = mPlayerSpeed.resources.getString(R.string.fragment_player_speed_value_3_0x, 3.0f)
                    mPlayerSpeed.contentDescription = mPlayerSpeed.resources.getString(R.string.play_speed_times_3, 3.0f)
                }
            }
        }
    }
}
