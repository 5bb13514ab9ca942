/*
 * Wraps the system audio service for the media stream volume and for one shared transient audio
 * focus request. Callers first build the request with the no-argument makeAudioFocusRequest, then
 * call requestAudioFocus and releaseAudioFocus; until that request exists, both of those calls do
 * nothing. Because this is a singleton, the request, the isFocusGain flag and the one registered
 * listener are shared by every caller. The system focus callback updates the flag and forwards
 * gains and losses to whichever listener is registered at that moment.
 */
package com.dorbebex.videoplayer.settings

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager

import com.dorbebex.videoplayer.utils.LogUtil

object VolumeManager {

    private const val TAG = "[ VP_DEBUG ]"

    /**
     * Receives focus changes forwarded by the callback built in makeAudioFocusRequest; only one
     * listener is held at a time, and a new one replaces the old.
     */
    interface AudioFocusChangedListener {
        fun onAudioFocusGain()
        fun onAudioFocusLoss()
    }

    /**
     * Built once and reused, because abandoning focus needs the same request object that was used
     * to request it.
     */
    private var focusRequest: AudioFocusRequest? = null

    // 保证一个应用全局的时候audio focus状态是对的
    var isFocusGain = false
        /**
         * Set true by a successful request or a gain callback, and false by a loss callback or a
         * release; request and release check it to skip repeated calls.
         */
        private set
    private var audioFocusChangedListener: AudioFocusChangedListener? = null

    fun getAudioManager(
        context: Context,
    ): AudioManager {
        return context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    }

    fun getMediaVolume(
        context: Context,
    ): Int {
        return getAudioManager(context).getStreamVolume(AudioManager.STREAM_MUSIC)
    }

    fun setMediaVolume(
        context: Context,
        volume: Int,
    ) {
        // The flag asks the system to suppress the sound and vibration a volume change can
        // produce; valid values lie between getMediaMinVolume and getMediaMaxVolume.
        getAudioManager(context).setStreamVolume(
            AudioManager.STREAM_MUSIC,
            volume,
            AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE
        )
    }

    fun getMediaMaxVolume(
        context: Context,
    ): Int {
        return getAudioManager(context).getStreamMaxVolume(AudioManager.STREAM_MUSIC)
    }

    fun getMediaMinVolume(
        context: Context,
    ): Int {
        return getAudioManager(context).getStreamMinVolume(AudioManager.STREAM_MUSIC)
    }

    fun makeAudioFocusRequest(
        listener: AudioManager.OnAudioFocusChangeListener
    ): AudioFocusRequest {
        // Asks for transient focus for movie content on the media usage; because delayed gain is
        // accepted, the system may answer with a delayed result and grant focus later through the
        // listener.
        return AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT).run {
            setAudioAttributes(
                AudioAttributes.Builder().run {
                    setUsage(AudioAttributes.USAGE_MEDIA)
                    setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
                    build()
                }
            )
            setAcceptsDelayedFocusGain(true)
            setOnAudioFocusChangeListener(listener)
            build()
        }
    }

    fun setAudioFocusChangedListener(listener: AudioFocusChangedListener) {
        audioFocusChangedListener = listener
    }

    fun deleteAudioFocusChangedListener() {
        audioFocusChangedListener = null
    }

    fun makeAudioFocusRequest() {
        // Later calls keep the first request, so the callback is wired only once.
        if (focusRequest == null) {
            focusRequest =
                makeAudioFocusRequest { focusChange ->
                    if (focusChange == AudioManager.AUDIOFOCUS_LOSS ||
                        focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT
                    ) {
                        LogUtil.info(
                            TAG,
                            "onAudioFocusLoss invoke $audioFocusChangedListener",
                        )
                        audioFocusChangedListener?.onAudioFocusLoss()
                        isFocusGain = false
                    } else {
                        LogUtil.info(
                            TAG,
                            "onAudioFocusGain invoke $audioFocusChangedListener",
                        )
                        audioFocusChangedListener?.onAudioFocusGain()
                        isFocusGain = true
                    }
                }
        }
    }

    fun requestAudioFocus(
        context: Context,
    ) {
        if (!isFocusGain && focusRequest != null) {
            val result = getAudioManager(context.applicationContext)
                .requestAudioFocus(focusRequest!!)

            // Both an immediate grant and a delayed answer count as gained, so a delayed request
            // marks focus as held before the callback arrives.
            if (result != AudioManager.AUDIOFOCUS_REQUEST_FAILED) {
                isFocusGain = true
            }

            LogUtil.debug(TAG, "request audio focus result => $result")
        }
    }

    fun releaseAudioFocus(
        context: Context,
    ) {
        if (isFocusGain && focusRequest != null) {
            val result = getAudioManager(context.applicationContext)
                .abandonAudioFocusRequest(focusRequest!!)

            // The flag is cleared whatever the abandon call returns.
            isFocusGain = false
            LogUtil.debug(TAG, "release audio focus result => $result")
        }
    }
}
