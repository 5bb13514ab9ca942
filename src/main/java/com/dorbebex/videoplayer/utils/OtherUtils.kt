package com.dorbebex.videoplayer.utils

import android.app.Activity
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.accessibility.AccessibilityEvent
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.dorbebex.videoplayer.R
import com.dorbebex.videoplayer.data.LocalVideoItem
import com.dorbebex.videoplayer.databases.entities.VideoEntity
import java.io.File

object OtherUtils {

    private const val TAG = "OtherUtils"

    /**
     * Whether a file exists at this path in storage.
     */
    @JvmStatic
    fun fileExitStorage(path: String): Boolean = File(path).exists()

    /**
     * A file modified within the last [WRITING_WINDOW_MS] is taken to be still being written (a
     * recording or a copy in progress), so it is not probed yet.
     */
    @JvmStatic
    fun isFileBeingWritten(file: File): Boolean =
        file.exists() && System.currentTimeMillis() - file.lastModified() < WRITING_WINDOW_MS

    private const val WRITING_WINDOW_MS = 2000L

    /**
     * After a list has been given new data: an empty list is left out of the screen reader's
     * reading order, and a filled one tells the screen reader that its content and item count
     * changed, so the new items are read rather than the old ones.
     */
    @JvmStatic
    fun changeRecyclerViewVoice(list: List<*>, recyclerView: RecyclerView) {
        recyclerView.importantForAccessibility = if (list.isEmpty()) {
            View.IMPORTANT_FOR_ACCESSIBILITY_NO
        } else {
            View.IMPORTANT_FOR_ACCESSIBILITY_AUTO
        }
        if (list.isEmpty() || !AccessibilityUtil.isAccessibilityEnabled(recyclerView.context)) return
        // Posted so the event follows the adapter update the caller makes right after this call.
        recyclerView.post {
            val parent = recyclerView.parent ?: return@post
            @Suppress("DEPRECATION")
            val event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED)
            recyclerView.onInitializeAccessibilityEvent(event)
            event.contentChangeTypes = AccessibilityEvent.CONTENT_CHANGE_TYPE_SUBTREE
            event.itemCount = list.size
            parent.requestSendAccessibilityEvent(recyclerView, event)
        }
    }

    /**
     * Opens the player on the video at position of list (a screen's rows; rows without a video,
     * such as headers, are skipped), with all the list's videos as the play list, from the screen
     * fragment shows. Returns false, and does not navigate, when that row has no video or the
     * video's file is gone from storage; the caller then drops the row.
     */
    @JvmStatic
    fun navigateToPlayerFragment(position: Int, list: List<*>, fragment: Fragment): Boolean {
        val chosen = (list.getOrNull(position) as? LocalVideoItem)?.video ?: return false
        val path = chosen.dataPath
        if (path == null || !fileExitStorage(path)) {
            LogUtil.info(TAG, "navigateToPlayerFragment: file of row $position is gone")
            return false
        }
        val playList = ArrayList<VideoEntity>()
        var playIndex = 0
        list.forEachIndexed { index, item ->
            val video = (item as? LocalVideoItem)?.video ?: return@forEachIndexed
            if (index == position) playIndex = playList.size
            playList.add(video)
        }
        // The same keys the *Directions.action…ToPlayerFragment classes write and
        // PlayerFragmentArgs reads.
        val toPlayerData = Bundle().apply { putParcelableArrayList("to_player_data", playList) }
        val args = Bundle().apply {
            putBundle("to_player_data", toPlayerData)
            putInt("position", playIndex)
            putBoolean("isViewLaunch", false)
        }
        val navController = NavHostFragment.findNavController(fragment)
        val actionId = when (navController.currentDestination?.id) {
            R.id.mainFragment -> R.id.action_mainFragment_to_PlayerFragment
            R.id.localAlbumsDetailFragment -> R.id.action_localAlbumsDetailFragment_to_playerFragment
            R.id.mainSearchFragment2 -> R.id.action_mainSearchFragment2_to_playerFragment
            R.id.playHistoryFragment -> R.id.action_playHistoryFragment_to_playerFragment
            R.id.playListVideoFragment -> R.id.action_playListVideoFragment_to_playerFragment
            else -> R.id.playerFragment
        }
        navController.navigate(actionId, args)
        return true
    }

    /**
     * The system bars of the app's list screens: transparent over the window background, with
     * dark icons in the light theme, and shown (the player hides them).
     */
    @JvmStatic
    fun setSystemStatusBarColors(activity: Activity) {
        val window = activity.window ?: return
        @Suppress("DEPRECATION")
        window.statusBarColor = Color.TRANSPARENT
        @Suppress("DEPRECATION")
        window.navigationBarColor = Color.TRANSPARENT
        window.setBackgroundDrawableResource(R.color.window_background)
        val night = (activity.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
            Configuration.UI_MODE_NIGHT_YES
        WindowCompat.getInsetsController(window, window.decorView).apply {
            isAppearanceLightStatusBars = !night
            isAppearanceLightNavigationBars = !night
            show(WindowInsetsCompat.Type.systemBars())
        }
    }

    /**
     * Undoes the player's black system bars and window (PlayerFragment.setDarkSystemBarColors)
     * when the player goes away. Does nothing without an activity.
     */
    @JvmStatic
    fun resetDarkSystemBarColors(activity: Activity?) {
        activity?.let { setSystemStatusBarColors(it) }
    }

    /**
     * Plays a tap at (x, y) in view's coordinates on view: a down and an up event, as a finger
     * would, so keyboard users reach what a tap does.
     */
    @JvmStatic
    fun simulateTouch(view: View, x: Float, y: Float) {
        val downTime = SystemClock.uptimeMillis()
        val down = MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_DOWN, x, y, 0)
        val up = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0)
        view.dispatchTouchEvent(down)
        view.dispatchTouchEvent(up)
        down.recycle()
        up.recycle()
    }
}
