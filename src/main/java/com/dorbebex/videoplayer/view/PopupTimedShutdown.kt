/*
 * Runs the player's sleep-timer popup and the on-screen countdown that ends playback.
 * showTimedShutdown binds and labels the radio buttons, offsets the radio group away from the
 * navigation bar or cutout, restores the saved choice and then reacts to each new choice. A timed
 * choice schedules a ScheduleTasks task that, on the UI thread, starts a 10-second CountDownTimer
 * whose finish calls viewModel.clickCallback. The "after this video" choice only sets
 * viewModel.isPlayBack, which playBackTimed reads from the playback position. The companion holds
 * timed and countDownTimer, so every instance shares them, and each new choice cancels both before
 * scheduling again.
 */
package com.dorbebex.videoplayer.view

import android.content.Context
import android.content.res.Configuration
import android.os.CountDownTimer
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.fragment.app.FragmentActivity
import com.dorbebex.videoplayer.MainActivity
import com.dorbebex.videoplayer.R
import com.dorbebex.videoplayer.databinding.FragmentPlayerBinding
import com.dorbebex.videoplayer.utils.BigDataReporter
import com.dorbebex.videoplayer.utils.CommonPopupWindow
import com.dorbebex.videoplayer.utils.DevicesUtil
import com.dorbebex.videoplayer.utils.ScheduleTasks
import com.dorbebex.videoplayer.utils.ToastUtil
import com.dorbebex.videoplayer.viewmodels.PlayerViewModel

/**
 * 设置定时关闭部分的popup
 */
class PopupTimedShutdown {
    lateinit var radioButtonTen: RadioButton
    lateinit var radioButtonTwenty: RadioButton
    lateinit var radioButtonThirty: RadioButton
    lateinit var radioButtonSixty: RadioButton
    private var toastTimed: String? = null
    /**
     * -1 means off, -2 means close after the current video, and any other value is the delay in ms
     * before the countdown starts; the reporter gets the raw value.
     */
    private var autoTime = -1

    /**
     * inflatedLayout must be non-null on the first call, since the lateinit buttons are read right
     * after binding and the toast path uses it with !!.
     */
    fun showTimedShutdown(
        popup: CommonPopupWindow,
        view: FragmentPlayerBinding,
        viewModel: PlayerViewModel,
        context: Context,
        activity: FragmentActivity,
        inflatedLayout: View?
    ) {
        inflatedLayout?.apply {
            radioButtonTen = findViewById(R.id.ten_minutes_radiobutton)
            radioButtonTwenty = findViewById(R.id.twenty_minutes_radioButton)
            radioButtonThirty = findViewById(R.id.thirty_minutes_radioButton)
            radioButtonSixty = findViewById(R.id.sixty_minutes_radioButton)
        }
        radioButtonTen.text = context.resources.getString(R.string.fragment_player_timed_shutdown_mode_10min, 10)
        radioButtonTwenty.text = context.resources.getString(R.string.fragment_player_timed_shutdown_mode_20min, 20)
        radioButtonThirty.text = context.resources.getString(R.string.fragment_player_timed_shutdown_mode_30min, 30)
        radioButtonSixty.text = context.resources.getString(R.string.fragment_player_timed_shutdown_mode_60min, 60)
        val radioAuto = popup.mContentView?.findViewById<RadioGroup>(R.id.radio_group_auto)
        val navigationBarHeight = DevicesUtil.getNavigationBarHeight(context)
        // radio_group_auto must exist in the popup content, because a null result fails this
        // non-null cast.
        val layout = radioAuto?.layoutParams as ViewGroup.MarginLayoutParams
        val orientationState = DevicesUtil.getCurrentScreenOrientationState(context)
        // When island is true, the margin goes on the right: the navigation bar height in
        // portrait, or that height plus the cutout in landscape. For example, 48 plus 80 gives
        // 128. Otherwise the bar height becomes the bottom margin.
        when {
            viewModel.island(context) && orientationState == Configuration.ORIENTATION_PORTRAIT -> {
                popup.mContentView?.setBackgroundResource(R.drawable.video_player_menu_more_land)
                layout.setMargins(0, 0, navigationBarHeight, 0)
            }
            viewModel.island(context) && orientationState == Configuration.ORIENTATION_LANDSCAPE -> {
                popup.mContentView?.setBackgroundResource(R.drawable.video_player_menu_more_land)
                // This branch requires the context to be MainActivity to reach the stored cutout
                // height.
                val cutoutHeight = (context as MainActivity).shareModels.displayCutoutHeight
                layout.setMargins(0, 0, navigationBarHeight + cutoutHeight, 0)
            }
            else -> {
                popup.mContentView?.setBackgroundResource(R.drawable.video_player_menu_more_background)
                layout.setMargins(0, 0, 0, navigationBarHeight)
            }
        }
        // The saved choice is checked before the listener is attached, so restoring it neither
        // reschedules, toasts nor reports.
        radioAuto?.check(viewModel.autoCheckId)
        radioAuto?.setOnCheckedChangeListener { _, checkedId ->
            toastTimed = ""
            view.autoCloseTimedLayout.visibility = View.GONE
            viewModel.isPlayBack = false
            when (checkedId) {
                R.id.no_open_radioButton -> {
                    autoTime = -1
                    viewModel.autoCheckId = R.id.no_open_radioButton
                    toastTimed = ""
                }
                R.id.this_ok_radioButton -> {
                    viewModel.isPlayBack = true
                    autoTime = -2
                    viewModel.autoCheckId = R.id.this_ok_radioButton
                    toastTimed = context.getString(R.string.fragment_player_toast_timed_shutdown_text_after_playing)
                }
                R.id.ten_minutes_radiobutton -> {
                    // 590000 ms plus the 10000 ms countdown gives 600000 ms, that is 10 minutes.
                    // The 20-, 30- and 60-minute values follow the same rule, for example 3590000
                    // + 10000 = 3600000.
                    autoTime = 590000
                    viewModel.autoCheckId = R.id.ten_minutes_radiobutton
                    toastTimed = context.resources.getQuantityString(R.plurals.fragment_player_toast_timed_shutdown_text_after_time, 10, 10)
                }
                R.id.twenty_minutes_radioButton -> {
                    autoTime = 1190000
                    viewModel.autoCheckId = R.id.twenty_minutes_radioButton
                    toastTimed = context.resources.getQuantityString(R.plurals.fragment_player_toast_timed_shutdown_text_after_time, 20, 20)
                }
                R.id.thirty_minutes_radioButton -> {
                    autoTime = 1790000
                    viewModel.autoCheckId = R.id.thirty_minutes_radioButton
                    toastTimed = context.resources.getQuantityString(R.plurals.fragment_player_toast_timed_shutdown_text_after_time, 30, 30)
                }
                R.id.sixty_minutes_radioButton -> {
                    autoTime = 3590000
                    viewModel.autoCheckId = R.id.sixty_minutes_radioButton
                    toastTimed = context.resources.getQuantityString(R.plurals.fragment_player_toast_timed_shutdown_text_after_time, 60, 60)
                }
                else -> {
                }
            }
            // This is true for any non-empty text, so the off choice and unmatched ids, which
            // leave "", show no toast.
            if (toastTimed?.isEmpty() != true) {
                ToastUtil.show(inflatedLayout!!, toastTimed.toString())
            }
            // Any countdown already running is stopped and dropped, so its onFinish cannot close
            // playback under the new choice.
            countDownTimer?.cancel()
            countDownTimer = null
            when (autoTime) {
                -1, -2 -> {
                    timed?.cancelTimerTask()
                    timed = null
                }
                else -> {
                    // The previous task is cancelled before a new one is created, so switching
                    // from 30 to 10 minutes leaves only the 10-minute task.
                    timed?.cancelTimerTask()
                    timed = ScheduleTasks()
                    timed?.setTimerTask(
                        {
                            // The countdown touches views and creates a CountDownTimer, so it is
                            // posted to the UI thread.
                            activity.runOnUiThread {
                                startCountdownReminder(view, context, viewModel)
                            }
                        },
                        autoTime.toLong()
                    )
                }
            }
            // The report is sent for every change, including -1 and -2.
            BigDataReporter.reportSetTimer(autoTime)
        }
        popup.showAtLocation(view.root, 0, 0, CommonPopupWindow.getDirection(context.resources))
    }

    /**
     * 定时到达后开始10s倒计时提醒并且更新提示文字
     */
    private fun startCountdownReminder(binding: FragmentPlayerBinding, context: Context,model: PlayerViewModel) {
        binding.autoCloseTimedLayout.visibility = View.VISIBLE
        // Cancelling hides the banner and stops the countdown before onFinish can run.
        binding.autoCloseCancel.setOnClickListener{
            binding.autoCloseTimedLayout.visibility = View.GONE
            countDownTimer?.cancel()
            // Cancelling stops the repeating timer and resets the saved choice, so the next popup
            // shows the timer as off.
            timed?.cancelTimerTask()
            model.autoCheckId = R.id.no_open_radioButton
        }
        // The timer lasts 10000 ms and ticks every 1000 ms. Integer division truncates, so a tick
        // at 9980 ms shows 9.
        countDownTimer = object : CountDownTimer(10000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                val autoCloseRemainTime = millisUntilFinished / 1000
                binding.autoCloseTimed.text = context.resources.getQuantityString(R.plurals.fragment_player_auto_close_prompt, autoCloseRemainTime.toInt(), autoCloseRemainTime)
            }

            // When the full 10 s pass, the banner is hidden, the view model's callback ends
            // playback, and the shared reference is cleared.
            override fun onFinish() {
                binding.autoCloseTimedLayout.visibility = View.GONE
                model.clickCallback?.onFinish()
                countDownTimer?.cancel()
                countDownTimer = null
            }
        }.start()
    }

    /**
     * Because these live in the companion, a fresh PopupTimedShutdown can still cancel a task or
     * countdown started by an earlier one.
     */
    companion object {
        var timed: ScheduleTasks? = null
        var countDownTimer: CountDownTimer? = null
        /**
         * 播完当前视频后关闭：剩余10s内显示倒计时提示
         */
        fun playBackTimed(
            binding: FragmentPlayerBinding,
            viewModel: PlayerViewModel,
            position: Int,
            context: Context
        ) {
            // Nothing happens unless "after this video" is selected; isPlayBack is cleared by any
            // other choice or by cancel.
            if (viewModel.isPlayBack) {
                // This is the remaining time in ms. For example, a duration of 120000 at position
                // 112500 leaves 7500, which shows 7 seconds.
                val duration = (viewModel.duration-position)
                if (duration <= 10000) {
                    if (binding.autoCloseTimedLayout.visibility == View.GONE) {
                        binding.autoCloseTimedLayout.visibility = View.VISIBLE
                    }
                    val autoCloseRemainTime = duration/ 1000
                    binding.autoCloseTimed.text = context.resources.getQuantityString(R.plurals.fragment_player_auto_close_prompt, autoCloseRemainTime, autoCloseRemainTime)
                    // Cancel clears isPlayBack, so later position updates do nothing, and it
                    // resets the saved choice to off.
                    binding.autoCloseCancel.setOnClickListener{
                        binding.autoCloseTimedLayout.visibility = View.GONE
                        viewModel.isPlayBack = false
                        viewModel.autoCheckId = R.id.no_open_radioButton
                    }
                } else {
                    // If more than 10 s remain, for example after seeking back, a visible banner
                    // is hidden again.
                    if (binding.autoCloseTimedLayout.visibility == View.VISIBLE) {
                        binding.autoCloseTimedLayout.visibility = View.GONE
                    }
                }
            }
        }
    }
}
