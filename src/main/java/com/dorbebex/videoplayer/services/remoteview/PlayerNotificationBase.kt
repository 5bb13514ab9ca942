package com.dorbebex.videoplayer.services.remoteview

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import com.dorbebex.videoplayer.R
import com.dorbebex.videoplayer.player.PlayerEngine

/**
 * The notification of background play: the playing video's name, and the actions that
 * BackgroundPlayService handles (its "com.hihonor.hnvideoplayer.*" start commands). build() gives
 * the notification as it stands after the last update.
 */
open class PlayerNotificationBase(
    protected val context: Context,
    private val componentName: ComponentName,
    manager: NotificationManager
) {
    protected val builder: NotificationCompat.Builder

    init {
        if (manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(
                NotificationChannel(
                    CHANNEL_ID,
                    context.getString(R.string.fragment_settings_item_title_background_play),
                    NotificationManager.IMPORTANCE_LOW
                )
            )
        }
        builder = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_notification_icon)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setOngoing(true)
            .setShowWhen(false)
            .setOnlyAlertOnce(true)
        context.packageManager.getLaunchIntentForPackage(context.packageName)?.let {
            builder.setContentIntent(
                PendingIntent.getActivity(context, 0, it, PendingIntent.FLAG_IMMUTABLE)
            )
        }
    }

    /**
     * A start command of the service with this action.
     */
    protected fun serviceAction(action: String): PendingIntent =
        PendingIntent.getService(
            context, action.hashCode(), Intent(action).setComponent(componentName),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

    /**
     * Shows play or pause as the engine stands.
     */
    open fun updatePlayStatusBtn(engine: PlayerEngine) {
    }

    /**
     * Shows the name of the video the engine plays.
     */
    open fun updateVideoInformation(context: Context, engine: PlayerEngine) {
        builder.setContentTitle(engine.videoName)
    }

    fun build(): Notification = builder.build()

    companion object {
        const val CHANNEL_ID = "background_play"
        const val ACTION_QUIT = "com.hihonor.hnvideoplayer.quit"
        const val ACTION_NEXT = "com.hihonor.hnvideoplayer.next"
        const val ACTION_PREV = "com.hihonor.hnvideoplayer.prev"
        const val ACTION_PLAY_OR_PAUSE = "com.hihonor.hnvideoplayer.play_or_pause"
    }
}
