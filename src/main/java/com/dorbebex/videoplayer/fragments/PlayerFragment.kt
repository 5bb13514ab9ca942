package com.dorbebex.videoplayer.fragments

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.database.ContentObserver
import android.graphics.Bitmap
import android.os.Handler
import android.util.Size
import android.view.OrientationEventListener
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.widget.PopupWindow
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.navArgs
import com.dorbebex.videoplayer.databinding.FragmentPlayerBinding
import com.dorbebex.videoplayer.databinding.FragmentPlayerOnlyAudioBinding
import com.dorbebex.videoplayer.dialogs.DeleteVideosDialogFragment
import com.dorbebex.videoplayer.services.remoteview.PlayerSession
import com.dorbebex.videoplayer.settings.SettingsManager
import com.dorbebex.videoplayer.utils.ClickTimer
import com.dorbebex.videoplayer.utils.CommonPopupWindow
import com.dorbebex.videoplayer.utils.TouchGestureListener
import com.dorbebex.videoplayer.view.PopupMenu
import com.dorbebex.videoplayer.view.PopupPlayList
import com.dorbebex.videoplayer.viewmodels.PlayerViewModel
import com.dorbebex.videoplayer.viewmodels.ShareViewModel

class PlayerFragment : Fragment() {
    /**
     * Scoped to the host activity, so other fragments of the same activity share this instance.
     */
    private val shareModels: ShareViewModel by activityViewModels()

    private lateinit var viewModel: PlayerViewModel
    private var playerMenu: PopupMenu? = null
    private val clickTimer: ClickTimer
    /**
     * Arguments are read on first access. That access fails if the fragment was started without
     * navigation arguments.
     */
    private val args: PlayerFragmentArgs by navArgs()

    private val handler: Handler

    private var screenOrientation: Int = 0
    private val playerSession: PlayerSession
    private var orientationListener: OrientationEventListener? = null
    private var touchGestureListener: TouchGestureListener? = null
    private val accelerometerRotationObserver: ContentObserver
    private var isSeeking = false
    private var needResetSeek = false
    private val systemReceiver = SystemBroadcastReceiver()
    private val screenStatusReceiver = ScreenStatusReceiver()
    private val noisyAudioReceiver = NoisyAudioReceiver()
    private lateinit var settingsManager: SettingsManager
    private var isViewLaunchPause = false
    private var isPauseToResume = false
    private var onError = false
    private var isScreenLock: Boolean = false
    private var isScreenLockState: Boolean = false
    private var lastVideoUri: String? = null
    private var isMenuShowing = false
    private var lastInMultiWindowMode = false
    private var isFinishing = false
    private var savedOrientation = false
    private var surfaceViewReAdded = false
    private var isInit = false
    private var needService = true
    private var maxSupportSpeed: Float = 1f
    /**
     * Lazy without locking, so it must only be read from one thread. The first read also needs the
     * fragment attached, or requireContext() throws.
     */
    private val targetSdkVersion by lazy(LazyThreadSafetyMode.NONE) {
        requireContext().applicationInfo.targetSdkVersion
    }

    /**
     * Null whenever the view does not exist, so it is only valid between view creation and view
     * destruction.
     */
    private var _binding: FragmentPlayerBinding? = null
    private var _onlyAudioBinding: FragmentPlayerOnlyAudioBinding? = null
    private var backPressedCallback: OnBackPressedCallback? = null
    private var currentSurfaceBitmap: Bitmap? = null
    private var deltaBrightness = 0
    private var deltaVolume = 0
    private var hasStartBackgroundService = false
    private var isLocking = false
    private var isPlayBeforeBackground = false
    private var isPlayBeforeSmallWindow = false
    private var isPlayerFragmentOnResume = false
    private var isSmallWindow = false
    private var isVideoDisabled = false
    private var lastBrightness: Float = 0f
    private var lastVolume = 0
    private var lock = false
    private var longPressState = false
    private var mDeleteDialog: DeleteVideosDialogFragment? = null
    private var needshare = false
    private var orientationChangeFromClick = false
    private var popupMore: PopupWindow? = null
    private var popupPlayList: PopupPlayList? = null
    private var popupWindow: CommonPopupWindow? = null
    private var resultLauncher: ActivityResultLauncher<Intent>? = null
    private var surfaceView: SurfaceView? = null
    /**
     * The launched activity's result is ignored.
     */
    private val launcherCallback = ActivityResultCallback<ActivityResult> { }
    private var currentBrightness = -1
    private var surfaceSize: Size? = null
    private var currentConfigOrientation: Int? = null
    /**
     * Volatile so a write on one thread is seen by reads on any other thread.
     */
    @Volatile
    private var isNeedToShowLoadSrc = false
    private val surfaceHolderCallback: SurfaceHolder.Callback
    private val backPressed: () -> Unit
    private var deleteListener: DeleteListener? = null
    private val deleteFilesListener: DeleteVideosDialogFragment.IsDeleteLocalFilesListener
    private val dialogDismissListener: DeleteVideosDialogFragment.IsDialogDismissListener

    /**
     * These values belong to the class, not an instance. They outlive a recreated fragment and are
     * shared by every PlayerFragment in the process.
     */
    companion object {
        var newVolume: Float = 0f
        val listSize: MutableList<String> = ArrayList()
        val listColor: MutableList<String> = ArrayList()
        val listLanguage: MutableList<String> = ArrayList()
    }

    interface DeleteListener {
        fun onDelete()
    }

    // On screen off, remembers the lock and whether the screen orientation was locked.
    inner class ScreenStatusReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // A null intent and any action other than screen off are ignored.
            intent?.let { it ->
                when (it.action) {
                    Intent.ACTION_SCREEN_OFF -> {
                        isScreenLock = true
                        // viewModel is lateinit, so this receiver must not get a broadcast before
                        // viewModel is assigned, or the read throws. Any non-zero orientation
                        // state counts as locked.
                        isScreenLockState = viewModel.screenOrientationState != 0
                    }
                }
            }
        }
    }

}
