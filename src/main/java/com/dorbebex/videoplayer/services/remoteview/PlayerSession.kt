package com.dorbebex.videoplayer.services.remoteview

import android.content.Context
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat

import com.dorbebex.videoplayer.player.HonorPlayerImpl
import com.dorbebex.videoplayer.player.PlayerEngine
import com.dorbebex.videoplayer.utils.LogUtil

/**
 * The one media session of the app. It publishes what HonorPlayerImpl plays (title, duration,
 * position, playing or paused) and routes the session's transport controls to
 * PlayerSessionCallback.
 */
object PlayerSession {
    private const val TAG = "PlayerSession"

    private val playerEngine: PlayerEngine = HonorPlayerImpl

    var mediaSession: MediaSessionCompat? = null
        private set

    /**
     * The context goes to PlayerSessionCallback, which acts only when it is a
     * BackgroundPlayService. The session is created once and kept until release.
     */
    fun initPlayerSession(context: Context) {
        PlayerSessionCallback.setContext(context)
        if (mediaSession == null) {
            LogUtil.info(TAG, "create media session")
            mediaSession = MediaSessionCompat(context, TAG).apply {
                setCallback(PlayerSessionCallback)
                isActive = true
            }
        }
    }

    /**
     * Publishes the current video's title and duration (ms), then runs onDone (also when there is
     * no session yet).
     */
    fun updateProgressMetaData(onDone: () -> Unit) {
        val session = mediaSession
        if (session != null && playerEngine.isPlayerReady()) {
            session.setMetadata(
                MediaMetadataCompat.Builder()
                    .putString(MediaMetadataCompat.METADATA_KEY_TITLE, playerEngine.videoName)
                    .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, playerEngine.videoDuration)
                    .build()
            )
        }
        onDone()
    }

    /**
     * Publishes playing or paused with the current position (ms). Skipping is offered only when
     * the playlist has more than one video.
     */
    fun updateProgressState() {
        val session = mediaSession ?: return
        if (!playerEngine.isPlayerReady()) {
            return
        }
        var actions = PlaybackStateCompat.ACTION_PLAY or PlaybackStateCompat.ACTION_PAUSE or
            PlaybackStateCompat.ACTION_PLAY_PAUSE or PlaybackStateCompat.ACTION_SEEK_TO
        if (playerEngine.getPlayListData().size > 1) {
            actions = actions or PlaybackStateCompat.ACTION_SKIP_TO_NEXT or
                PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
        }
        val state = if (playerEngine.isPlaying()) {
            PlaybackStateCompat.STATE_PLAYING
        } else {
            PlaybackStateCompat.STATE_PAUSED
        }
        session.setPlaybackState(
            PlaybackStateCompat.Builder()
                .setActions(actions)
                .setState(state, playerEngine.currentPlaybackPosition.toLong(), 1f)
                .build()
        )
    }

    fun release() {
        LogUtil.info(TAG, "release media session")
        mediaSession?.let {
            it.isActive = false
            it.release()
        }
        mediaSession = null
    }
}
