/*
 * Makes the media-style notification through create(), which hands it back as a
 * PlayerNotificationBase. Each updatePlayStatusBtn call rebuilds all actions from the engine's
 * playing state and re-attaches the style with the session token, so it must run before build()
 * for the notification to show current buttons.
 */
package com.dorbebex.videoplayer.services.remoteview

import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.support.v4.media.session.MediaSessionCompat
import androidx.media.app.NotificationCompat.MediaStyle
import com.dorbebex.videoplayer.R
import com.dorbebex.videoplayer.player.PlayerEngine

/**
 * The background-play notification in the system's media style, tied to the media session:
 * previous, play/pause, next (the two skips greyed and inert with a single video) and close.
 */
class PlayerNotificationMediaStyle private constructor(
    context: Context,
    componentName: ComponentName,
    manager: NotificationManager,
    private val mediaSession: MediaSessionCompat,
    private val hasMultipleItems: Boolean
) : PlayerNotificationBase(context, componentName, manager) {

    override fun updatePlayStatusBtn(engine: PlayerEngine) {
        val playing = engine.isPlaying()
        // Actions accumulate on the builder; without clearing, every update would append four more
        // buttons.
        builder.clearActions()
        builder.addAction(
            if (hasMultipleItems) R.drawable.ic_player_background_play_last
            else R.drawable.ic_player_background_play_last_disable,
            null, if (hasMultipleItems) serviceAction(ACTION_PREV) else null
        )
        // The icon and label follow isPlaying(), while the intent stays the same play_or_pause
        // command either way.
        builder.addAction(
            if (playing) R.drawable.ic_player_background_play_pause
            else R.drawable.ic_player_background_play_continue,
            context.getString(if (playing) R.string.pause else R.string.play),
            serviceAction(ACTION_PLAY_OR_PAUSE)
        )
        builder.addAction(
            if (hasMultipleItems) R.drawable.ic_player_background_play_next
            else R.drawable.ic_player_background_play_next_disable,
            null, if (hasMultipleItems) serviceAction(ACTION_NEXT) else null
        )
        builder.addAction(R.drawable.ic_player_playlist_close, null, serviceAction(ACTION_QUIT))
        // Indices 0, 1 and 2 are the first three actions added above, so the compact view shows
        // previous, play/pause and next; close appears only when expanded.
        builder.setStyle(
            MediaStyle().setMediaSession(mediaSession.sessionToken).setShowActionsInCompactView(0, 1, 2)
        )
    }

    companion object {
        /**
         * Declared to return PlayerNotificationBase, so callers see only the base members.
         */
        fun create(
            context: Context,
            componentName: ComponentName,
            manager: NotificationManager,
            mediaSession: MediaSessionCompat,
            hasMultipleItems: Boolean
        ): PlayerNotificationBase =
            PlayerNotificationMediaStyle(context, componentName, manager, mediaSession, hasMultipleItems)
    }
}
