/*
 * Routes media-session commands from notifications, headsets and other controllers into the
 * player. Play, pause, skip, seek and the custom actions go to BackgroundPlayService through
 * runSessionAction, but only while the stored context is that service. Media-button intents are
 * decoded here instead and act on the PlayerViewModel's player or call its nextVideoPlay. As a
 * singleton it holds shared state that callers must set first: setContext for the service,
 * setViewModel for the view model, and setViewLaunch to block video switching. Play/pause and
 * headset-hook presses are counted through the main-thread handler to tell single, double and
 * triple clicks apart.
 */
package com.dorbebex.videoplayer.services.remoteview

import android.content.Context
import android.content.Intent
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.support.v4.media.session.MediaSessionCompat
import android.view.KeyEvent

import com.dorbebex.videoplayer.player.PlayerEngine
import com.dorbebex.videoplayer.services.BackgroundPlayService
import com.dorbebex.videoplayer.utils.LogUtil
import com.dorbebex.videoplayer.viewmodels.PlayerViewModel

import java.util.concurrent.atomic.AtomicInteger

object PlayerSessionCallback : MediaSessionCompat.Callback() {

    /**
     * Main-looper handler for the delayed click decision; pending posts are cleared on each key
     * release, so only the latest click count fires.
     */
    private val handler = Handler(Looper.getMainLooper())

    private lateinit var sessionViewModel: PlayerViewModel

    /**
     * Number of play/pause releases seen within the current 300 ms window; reset to 0 whenever a
     * click sequence resolves.
     */
    private var clickCounter = AtomicInteger(0)

    /**
     * When true, the media-button paths skip nextVideoPlay, so only play/pause toggling still
     * works.
     */
    private var isViewLaunch = false

    /**
     * Nullable; while it is null or not a BackgroundPlayService, every service-forwarding callback
     * does nothing.
     */
    private var sessionContext: Context? = null

    fun setViewLaunch(isViewLaunch: Boolean) {
        this.isViewLaunch = isViewLaunch
    }
    fun setContext(context: Context) {
        this.sessionContext = context
    }

    fun setViewModel(viewModel: PlayerViewModel) {
        sessionViewModel = viewModel
    }
    override fun onPlay() {
        super.onPlay()
        if(sessionContext is BackgroundPlayService) {
            // A play command is dropped when headphones are connected and audio is already playing
            // through them, so playback is not toggled off again.
            if(!isPlayTriggeredByHeadphones(sessionContext as BackgroundPlayService)) {
                (sessionContext as? BackgroundPlayService)?.runSessionAction {
                    (sessionContext as BackgroundPlayService).pauseOrContinueVideo()
                }
            }
        }
    }

    /**
     * Returns true only if a wired or Bluetooth (A2DP or SCO) output is present, music is active
     * and the speakerphone is off; e.g. Bluetooth earbuds with music playing and speaker off give
     * true, and the same with speakerphone on gives false.
     */
    fun isPlayTriggeredByHeadphones(backgroundPlayService: BackgroundPlayService): Boolean {

        val audioManager = backgroundPlayService.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val audioDevices = audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS)

        var isWiredHeadset = false
        var isBluetooth = false

        for (device in audioDevices) {
            when (device.type) {
                AudioDeviceInfo.TYPE_WIRED_HEADSET, AudioDeviceInfo.TYPE_WIRED_HEADPHONES -> isWiredHeadset = true
                AudioDeviceInfo.TYPE_BLUETOOTH_A2DP, AudioDeviceInfo.TYPE_BLUETOOTH_SCO -> isBluetooth = true
            }
        }

        val isMusicActive = audioManager.isMusicActive
        val isSpeakerOn = audioManager.isSpeakerphoneOn

        return (isWiredHeadset || isBluetooth) && isMusicActive && !isSpeakerOn
    }

    override fun onPause() {
        super.onPause()
        (sessionContext as? BackgroundPlayService)?.runSessionAction {
            (sessionContext as BackgroundPlayService).pauseOrContinueVideo()
        }
    }

    override fun onSkipToNext() {
        super.onSkipToNext()
        (sessionContext as? BackgroundPlayService)?.runSessionAction {
            (sessionContext as BackgroundPlayService).nextVideo(true)
        }
    }

    override fun onSkipToPrevious() {
        super.onSkipToPrevious()
        (sessionContext as? BackgroundPlayService)?.runSessionAction {
            (sessionContext as BackgroundPlayService).previousVideo()
        }
    }

    override fun onSeekTo(pos: Long) {
        super.onSeekTo(pos)
        (sessionContext as? BackgroundPlayService)?.runSessionAction {
            (sessionContext as BackgroundPlayService).seek(pos)
        }
    }

    override fun onMediaButtonEvent(mediaButtonIntent: Intent?): Boolean {
        if (Intent.ACTION_MEDIA_BUTTON == mediaButtonIntent?.action) {
            val keyEvent = mediaButtonIntent.getParcelableExtra<KeyEvent>(Intent.EXTRA_KEY_EVENT)
            val keyCode = keyEvent?.keyCode
            if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE || keyCode == KeyEvent.KEYCODE_HEADSETHOOK) {
                if (keyEvent?.action == KeyEvent.ACTION_UP) {
                    // Cancels the timer from the previous release, so a second or third quick
                    // press replaces the pending single-click action.
                    handler.removeCallbacksAndMessages(null)
                    // single click toggles playback, double click and triple click switch videos
                    when (clickCounter.incrementAndGet()) {
                        // First release waits 300 ms and, if no further press arrives, toggles
                        // play/pause on the view model's player; it does nothing if the view model
                        // was never set.
                        1 -> {
                            handler.postDelayed({
                                clickCounter.set(0)
                                if (::sessionViewModel.isInitialized) {
                                    if (sessionViewModel.player?.isPlaying()==true) {
                                        sessionViewModel.player?.pause()
                                    } else {
                                        sessionViewModel.player?.play()
                                    }
                                }
                            }, 300)
                        }
                        // Second release within 300 ms waits another 300 ms of silence, then calls
                        // nextVideoPlay(2).
                        2 -> {
                            handler.postDelayed({
                                clickCounter.set(0)
                                if (!isViewLaunch && ::sessionViewModel.isInitialized) {
                                    sessionViewModel.nextVideoPlay(2)
                                }
                            }, 300) // 可根据需要调整延迟时间
                        }

                        else -> {
                            // Third or later release acts at once without a timer; e.g. three
                            // presses 200 ms apart end here, since the pending double-click post
                            // was removed above.
                            clickCounter.set(0)
                            if (!isViewLaunch && ::sessionViewModel.isInitialized) {
                                sessionViewModel.nextVideoPlay(4)
                            }

                        }
                    }
                }
            } else if (keyEvent?.action == KeyEvent.ACTION_DOWN) {
                // Reached on key down only for key codes other than play/pause and headset hook;
                // the event is consumed even when no view model is set.
                if (!::sessionViewModel.isInitialized) return true
                //点击事件中切换播放状态
                val isPlaying = sessionViewModel.player?.isPlaying() == true
                LogUtil.info(
                    "[ VP_INFO ]",
                    "keycode:$keyCode isPlaying():${sessionViewModel.player?.isPlaying()}"
                )
                if (keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) {
                    if (isPlaying) {
                        sessionViewModel.player?.pause()
                        return true
                    }
                }
                if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {
                    if (!isPlaying) {
                        // A play key while the player is idle is consumed without starting
                        // playback.
                        if (sessionViewModel.player?.getPlaybackState() == PlayerEngine.PlaybackState.IDLE) {
                            return true
                        }
                        sessionViewModel.player?.play()
                        return true
                    }
                }
                // Pause while already paused, or play while already playing, falls through to here
                // and is consumed with no effect.
                if (keyCode == KeyEvent.KEYCODE_MEDIA_NEXT) {
                    if (!isViewLaunch) {
                        sessionViewModel.nextVideoPlay(2)
                    }
                } else if (keyCode == KeyEvent.KEYCODE_MEDIA_PREVIOUS) {
                    if (!isViewLaunch) {
                        sessionViewModel.nextVideoPlay(4)
                    }
                }
            }

        } else {
            // Intents with any other action get the default MediaSessionCompat handling; every
            // media-button intent handled above returns true, including ones with no key event.
            return super.onMediaButtonEvent(mediaButtonIntent)
        }
        return true
    }

    override fun onCustomAction(action: String?, extras: Bundle?) {
        super.onCustomAction(action, extras)
        // Only the action strings "nextAction" and "previousAction" are handled; any other action
        // is ignored after the superclass call.
        if (action == "nextAction") {
            (sessionContext as? BackgroundPlayService)?.runSessionAction {
                (sessionContext as BackgroundPlayService).nextVideo(true)
            }
        } else if (action == "previousAction") {
            (sessionContext as? BackgroundPlayService)?.runSessionAction {
                (sessionContext as BackgroundPlayService).previousVideo()
            }
        }
    }
}
