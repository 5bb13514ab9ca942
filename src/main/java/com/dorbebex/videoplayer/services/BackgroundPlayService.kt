/*
 * Runs video playback as a foreground media service whose notification mirrors the shared player
 * engine. onCreate wires the session, the notification builder and an engine listener. Engine
 * state changes and notification actions from onStartCommand then share one refresh path: update
 * the builder, post notification 1000 and push progress to the session. The companion flag
 * isBacking is set between onCreate and quit, and only while it is set does posting also move the
 * service to the foreground.
 */
package com.dorbebex.videoplayer.services

import android.app.NotificationManager
import android.app.Service
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK
import android.os.Build
import android.os.IBinder
import android.util.Log

import androidx.core.app.ServiceCompat

import com.dorbebex.videoplayer.databases.DataManager
import com.dorbebex.videoplayer.player.HonorPlayerImpl
import com.dorbebex.videoplayer.player.PlayerEngine
import com.dorbebex.videoplayer.player.PlayerEngine.PlaybackState
import com.dorbebex.videoplayer.services.remoteview.PlayerNotificationBase
import com.dorbebex.videoplayer.services.remoteview.PlayerNotificationMediaStyle
import com.dorbebex.videoplayer.services.remoteview.PlayerSession
import com.dorbebex.videoplayer.settings.VolumeManager
import com.dorbebex.videoplayer.utils.LogUtil

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class BackgroundPlayService : Service() {

    var playerEngine: PlayerEngine = HonorPlayerImpl

    val TAG = BackgroundPlayService::class.java.simpleName

    var manager: NotificationManager? = null
    var notificationBuilder: PlayerNotificationBase? = null
    val playerSession = PlayerSession
    val serviceScope = CoroutineScope(Job() + Dispatchers.Main)

    override fun onBind(intent: Intent?): IBinder? {
        LogUtil.info(
            "[ VP_INFO ]",
            "Life Cycle: ${BackgroundPlayService::class.java.name} -> onBind"
        )
        // Returning null means clients cannot bind, so the service is driven only through start
        // intents.
        return null
    }

    override fun onCreate() {
        super.onCreate()
        // Set before any notification is posted, so the first notifyMessage call also puts the
        // service in the foreground.
        isBacking = true
        manager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val componentName = ComponentName(this, BackgroundPlayService::class.java)
        // Must run before the builder is created, because the builder takes the session's
        // mediaSession with a non-null assertion.
        playerSession.initPlayerSession(this)
        // The last argument is true only when the play list holds more than one video: 3 entries
        // give true, 1 gives false.
        notificationBuilder = PlayerNotificationMediaStyle.create(
            this, componentName,
            manager!!,
            playerSession.mediaSession!!,
            playerEngine.getPlayListData().size > 1
        )
        VolumeManager.makeAudioFocusRequest()

        playerEngine.setPlaybackStateChangeListener(
            object : PlayerEngine.PlaybackStateChangeListener {
                override fun onPlaybackStateChanged(state: PlaybackState) {
                    LogUtil.debug("[ VP_DEBUG ]", "state = $state")
                    when (state) {
                        // A prepared source starts playing at once, so each source change in
                        // onInitPlayer ends in playback without a separate play command.
                        PlaybackState.PREPARED -> {
                            playerEngine.play()
                            updateNotificationShow()
                        }

                        PlaybackState.PAUSE -> {
                            updatePlayStatusBtn()
                        }

                        PlaybackState.PLAYING -> {
                            updatePlayStatusBtn()
                        }

                        // Natural completion advances with false, while the notification's next
                        // action passes true.
                        PlaybackState.PLAYBACK_COMPLETED -> {
                            nextVideo(false)
                        }

                        else -> {}
                    }
                }

                // Stops the current source, loads the source for this context and prepares it; the
                // PREPARED branch then starts playback.
                override fun onInitPlayer() {
                    LogUtil.debug("[ VP_DEBUG ]", "onInitPlayer")
                    playerEngine.stop()
                    playerEngine.changeDataSource(this@BackgroundPlayService)
                    playerEngine.prepare()
                    updateNotificationShow()
                    // The history write runs off the main thread and asserts that the current
                    // entity and its id are non-null, so a missing entity throws inside this
                    // coroutine.
                    CoroutineScope(Dispatchers.IO).launch {
                        DataManager.addPlayHistory(
                            this@BackgroundPlayService,
                            playerEngine.getCurrentVideoEntity()!!.id!!
                        )
                    }
                }

                override fun onFinish() {
                    LogUtil.debug("[ VP_DEBUG ]", "onFinish")
                    updatePlayStatusBtn()
                    notifyMessage()
                }
            }, javaClass.simpleName
        )
        updateNotificationShow()
        playerSession.updateProgressMetaData { playerSession.updateProgressState() }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        LogUtil.info(
            "[ VP_INFO ]",
            "Life Cycle: ${BackgroundPlayService::class.java.name} -> onStartCommand"
        )
        // Every start posts the notification again first, even for intents without an action.
        updateNotificationShow()
        intent?.let { intn ->
            if (intn.action != null) {
                // An action that matches no branch is ignored.
                serviceScope.launch {
                    when (intn.action) {
                        PlayerNotificationBase.ACTION_QUIT -> {
                            quit(true)
                        }

                        PlayerNotificationBase.ACTION_NEXT -> {
                            nextVideo(true)
                        }

                        PlayerNotificationBase.ACTION_PREV -> {
                            previousVideo()
                        }

                        PlayerNotificationBase.ACTION_PLAY_OR_PAUSE -> {
                            pauseOrContinueVideo()
                        }
                    }
                }
            }
        }
        // After the system kills the service, it is not recreated until a new start intent
        // arrives.
        return Service.START_NOT_STICKY
    }


    fun notifyChange() {
        playerSession.updateProgressMetaData { playerSession.updateProgressState() }
    }

    /**
     * Any Exception from the block is logged and not passed to the caller.
     */
    fun runSessionAction(runnable: Runnable) {
        try {
            runnable.run()
        } catch (e: Exception) {
            Log.e(TAG, "run session action error. " + e.message)
        }
    }


    /**
     * Refreshes both the button and the video details; updatePlayStatusBtn does the same without
     * the video details.
     */
    fun updateNotificationShow() {
        notificationBuilder!!.updatePlayStatusBtn(playerEngine)
        notificationBuilder!!.updateVideoInformation(this, playerEngine)
        notifyMessage()
        notifyChange()
    }

    fun updatePlayStatusBtn() {
        notificationBuilder!!.updatePlayStatusBtn(playerEngine)
        notifyMessage()
        notifyChange()
    }

    fun notifyMessage() {
        LogUtil.debug("[ VP_DEBUG ]", "notifyMessage")
        // When isBacking is false, the foreground call is skipped, but the manager post below
        // still runs under the same id 1000.
        if (isBacking) {
            try {
                // Apps targeting API 34 or higher must pass a foreground service type, here media
                // playback; older targets use the two-argument form.
                if (applicationContext.applicationInfo.targetSdkVersion >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    startForeground(
                        1000,
                        notificationBuilder!!.build(),
                        FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK
                    )
                } else {
                    startForeground(
                        1000,
                        notificationBuilder!!.build()
                    )
                }
            } catch (e: Exception) {
                LogUtil.error("[ VP_PLAYER ]", "start foreground. " + e.message)
            }
        }
        if (null != manager)
            manager?.notify(
                1000,
                notificationBuilder!!.build()
            )
    }


    /**
     * Cancels id 1000, the same id that notifyMessage posts under.
     */
    fun closeNotification() {
        ServiceCompat.stopForeground(this, ServiceCompat.STOP_FOREGROUND_REMOVE)
        if (null != manager) manager!!.cancel(1000)
    }

    fun nextVideo(isNext: Boolean) {
        playerSession.updateProgressMetaData { playerSession.updateProgressState() }
        playerEngine.nextVideoPlay(if (isNext) 2 else 3)
    }

    /**
     * The button is not refreshed here; it updates when the listener receives PAUSE or PLAYING.
     */
    fun pauseOrContinueVideo() {
        if (playerEngine.isPlaying()) {
            playerEngine.pause()
        } else {
            playerEngine.play()
        }
        notifyChange()
    }

    fun previousVideo() {
        playerSession.updateProgressMetaData { playerSession.updateProgressState() }
        playerEngine.nextVideoPlay(4)
    }

    // Returns Unit on success, -1 if seeking failed
    fun seek(position: Long): Any {
        // Any Exception from seekTo yields -1, and progress is pushed to the session either way.
        val result: Any = try {
            playerEngine.seekTo(position)
            Unit
        } catch (e: Exception) {
            -1
        }
        playerSession.updateProgressMetaData { playerSession.updateProgressState() }
        return result
    }

    /**
     * The notification's quit action passes true; onDestroy uses the default false, because the
     * service is already stopping.
     */
    fun quit(fromCommand: Boolean = false) {
        LogUtil.debug("[ VP_DEBUG ]", "quit")
        playerSession.release()
        closeNotification()
        isBacking = false
        // The notification's quit also ends the service, whose onDestroy drops the engine listener.
        if (fromCommand) stopSelf()
    }

    override fun onDestroy() {
        super.onDestroy()
        LogUtil.info(
            "[ VP_INFO ]",
            "Life Cycle: ${BackgroundPlayService::class.java.name} -> onDestroy"
        )
        // The listener is detached first, so no state change reaches this service while it is torn
        // down.
        playerEngine.setPlaybackStateChangeListener(null, javaClass.simpleName)
        quit()
    }

    companion object {
        var isBacking = false
    }
}
