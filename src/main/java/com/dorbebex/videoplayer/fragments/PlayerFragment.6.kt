package com.dorbebex.videoplayer.fragments

import android.content.ContentUris
import android.content.Context
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Parcel
import android.os.ParcelFileDescriptor
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.hihonor.mcs.media.extractor.AVExtractor
import com.dorbebex.videoplayer.R
import com.dorbebex.videoplayer.databases.entities.VideoEntity
import com.dorbebex.videoplayer.player.HonorPlayerImpl
import com.dorbebex.videoplayer.utils.CommonPopupWindow
import com.dorbebex.videoplayer.utils.LogUtil
import com.dorbebex.videoplayer.utils.OtherUtils
import com.dorbebex.videoplayer.utils.PlayerAnimationUtils
import com.dorbebex.videoplayer.utils.ToastUtil
import com.dorbebex.videoplayer.utils.TouchGestureListener
import com.dorbebex.videoplayer.utils.UriUtil
import com.dorbebex.videoplayer.view.PopupSpeed
import com.dorbebex.videoplayer.viewmodels.PlayerViewModel
import java.io.BufferedOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Player fragment for media playback. It creates its player through HonorPlayerImpl.
 *
 * It serves as the primary UI container for video or audio playback, handling interactions
 * like play, pause and gesture controls.
 */
class PlayerFragment : Fragment() {

    companion object {

        fun setNewVolume(newVolume: Float) {
            Companion.newVolume = newVolume
        }

        fun getListSize(): List<Int> {
            return listSize
        }

        fun getListColor(): List<Int> {
            return listColor
        }

        fun getListLanguage(): List<String?> {
            return listLanguage
        }
    }

    lateinit var viewModel: PlayerViewModel

    var isLocking: Boolean = false
    var isMenuShowing: Boolean = false

    lateinit var touchGestureListener: TouchGestureListener

    var isViewLaunchPause: Boolean = false
    var longPressState: Boolean = false

    fun updateOnlyAudioCoverSize() {
        val minSize = onlyAudioBinding.imgVideoCoverAudio.resources.getDimensionPixelSize(R.dimen.video_player_audio_cover_size)
        val maxWidth = onlyAudioBinding.imgVideoCoverAudio.resources.displayMetrics.widthPixels -
                onlyAudioBinding.imgVideoCoverAudio.resources.getDimensionPixelSize(R.dimen.dp_24) * 2
        val orientation = onlyAudioBinding.imgVideoCoverAudio.resources.configuration.orientation
        // Example: 1000 px wide and 60 px for dp_24 gives maxWidth 880, so a 900 px minimum cover
        // becomes 880 x 880.
        if (orientation == Configuration.ORIENTATION_PORTRAIT && minSize > maxWidth) {
            onlyAudioBinding.imgVideoCoverAudio.layoutParams.apply {
                width = maxWidth
                height = maxWidth
            }
        } else {
            // Otherwise only the text end margin changes: 24dp in LTR, 48dp in RTL.
            onlyAudioBinding.textDescribeAudio?.let { text ->
                val ltr = text.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_LTR
                (text.layoutParams as ViewGroup.MarginLayoutParams).marginEnd = if (ltr){
                    text.resources.getDimensionPixelSize(R.dimen.dp_24)
                } else {
                    text.resources.getDimensionPixelSize(R.dimen.dp_48)
                }
            }
        }
    }

    fun needRecreatePlayerFragment(uri: String): Boolean {
        // Recreate unless the launch paused an existing view and the URI is unchanged.
        return !isViewLaunchPause || uri != args.toPlayerData.getString("to_player_uri", "")
    }

    fun updateLastPlaybackPosition(lastTime: Long?) {
        // Skipped once the fragment is not attached, since lifecycleScope and context are needed.
        if (isAdded && !isDetached) {
            lifecycleScope.launch {
                withContext(Dispatchers.IO) {
                    savePlaybackPosition(lastTime)
                }
            }
        }
    }

    fun createPlayerWithData() {
        var playList: ArrayList<VideoEntity>
        var playerIndex = 0
        // A view launch plays a single entity built from the URI, so the index stays 0.
        if (args.isViewLaunch) {
            val mediaURI = args.toPlayerData.getString("to_player_uri")
            val uriEntity = convertUriToEntity(mediaURI)
            playList = ArrayList()
            playList.add(uriEntity)
        } else {
            playerIndex = args.position
            // The bundle entry exists only on the first call for these args; after that it is
            // restored from the file and put back so both versions are read the same way.
            if (!args.toPlayerData.containsKey("to_player_data")){
                LogUtil.info("[ VP_INFO ]", "Life Cycle: ${PlayerFragment::class.java.name} -> loadPlayListFromParcelFile")
                playList = loadPlayListFromParcelFile()
                args.toPlayerData.putParcelableArrayList("to_player_data", playList)
            }
            // From here on the playlist is taken from the bundle, whichever branch filled it; a
            // missing entry yields an empty list, which the range check below turns into an exit.
            playList = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                args.toPlayerData.getParcelableArrayList("to_player_data", VideoEntity::class.java) ?: java.util.ArrayList<VideoEntity>()
            } else {
                args.toPlayerData.getParcelableArrayList("to_player_data") ?: java.util.ArrayList<VideoEntity>()
            }
            // The list is written back to the parcel file and dropped from the bundle, so a later
            // call with the same args finds no bundle entry and reloads it from the file.
            context?.deleteFile("to_player_data_parcel")
            savePlayListToParcelFile(playList)
            args.toPlayerData.remove("to_player_data")
        }

        // check item range
        if (playList.size > 0 && playerIndex in playList.indices) {
            // pass playlist and playerIndex to player
            context?.let {
                val player = HonorPlayerImpl.createPlayer(
                    context = it,
                    playerIndex = playerIndex,
                    playList = playList
                )
                viewModel.setPlayer(player)
            }
        } else {
            LogUtil.info("PlayerFragment", "pos[$playerIndex] is invalid index, list size is ${playList.size}")
            onExitPlayer()
        }
    }

    fun savePlayListToParcelFile(dataList: ArrayList<VideoEntity>) {
        try {
            val fs = context?.openFileOutput("to_player_data_parcel", Context.MODE_PRIVATE)
            val bof = BufferedOutputStream(fs)
            val p = Parcel.obtain()
            p.writeParcelableList(dataList, 0)
            val b = p.marshall()
            bof.write(b)
            bof.flush()
            bof.close()
            p.recycle()
            fs?.flush()
            fs?.close()
        } catch (e: Exception) {
            // Errors are only logged, so the caller goes on even if nothing was written.
            LogUtil.error("[ VP_ERROR ]", "Exception in savePlayListToParcelFile")
        }
    }

    fun loadPlayListFromParcelFile(): ArrayList<VideoEntity> {
        return try {
            val fs = context?.openFileInput("to_player_data_parcel")
            if (fs == null){
                arrayListOf()
            } else {
                // The buffer is sized by available() and filled by a single read, so the whole
                // file is expected to be available at once.
                val by = ByteArray(fs.available())
                fs.read(by)
                val p = Parcel.obtain()
                p.unmarshall(by, 0, by.size)
                p.setDataPosition(0)

                val dataList: ArrayList<VideoEntity> = ArrayList()
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
                    p.readParcelableList(dataList, VideoEntity::class.java.classLoader, VideoEntity::class.java)
                } else {
                    p.readParcelableList(dataList, VideoEntity::class.java.classLoader)
                }
                p.recycle()
                fs.close()
                // The file is deleted only after a successful read; any failure or a missing
                // context returns an empty list.
                context?.deleteFile("to_player_data_parcel")
                dataList
            }
        } catch (e: Exception) {
            LogUtil.error("[ VP_ERROR ]", "Exception in loadPlayListFromParcelFile")
            arrayListOf<VideoEntity>()
        }
    }

    fun convertUriToEntity(uri: String?): VideoEntity {
        Log.i("PlayerFragment", "convertUriToEntity uri: $uri")
        // A URI without a numeric last segment gives -1 as the media id.
        val mediaId = try {
            ContentUris.parseId(Uri.parse(uri))
        } catch (e: Exception) {
            LogUtil.error("PlayerFragment", "exception in parse mediaId")
            -1L
        }
        Log.i("PlayerFragment", "convertUriToEntity mediaId: $mediaId")
        val fileData = context?.let { UriUtil.getPath(it, Uri.parse(uri))  }
        val mediaName = context?.let { UriUtil.getFileName(it, Uri.parse(uri))  } ?: Uri.parse(uri).lastPathSegment
        val avExtractor = AVExtractor()
        // set rotation, width and height
        var videoRotation = 0
        var videoWidth = 0
        var videoHeight = 0
        // set duration
        var videoDuration = 0L
        var fileDescriptor: ParcelFileDescriptor? = null
        val resolver = context?.contentResolver
        try {
            fileDescriptor = resolver?.openFileDescriptor(Uri.parse(uri), "r")
            // A null descriptor makes this throw; like every failure here it only shows a toast,
            // and the entity is still built with zero duration and size.
            avExtractor.setDataSource(fileDescriptor?.fd!!, 0)
            // The extractor duration is divided by 1000, e.g. 5,000,000 becomes 5,000.
            videoDuration = avExtractor.duration / 1000
            videoRotation = avExtractor.rotation.toInt()
            val trackCount = avExtractor.trackCount
            var videoTrackId = 0
            // use the first track of type 0 (video) for the size
            for (index in 0 until trackCount) {
                val trackInfo = avExtractor.trackInfo[index]
                if (trackInfo.trackType == 0) {
                    videoTrackId = trackInfo.trackId
                    break
                }
            }
            // If no track has type 0, track id 0 is used for width and height.
            videoWidth = avExtractor.getWidth(videoTrackId)
            videoHeight = avExtractor.getHeight(videoTrackId)
        } catch (e: Exception) {
            context?.let {
                it.getString(R.string.fragment_player_error_message_cannot_open_video)?.let { message ->
                    ToastUtil.show(binding.root, message)
                }
            }
        }
        val videoEntity = VideoEntity(
            playListId = -1L,
            videoUri = mediaId,
            videoPath = uri,
            videoName = mediaName,
            fileData = "",
            videoDuration = videoDuration,
            videoLastTime = 0,
            videoWidth = videoWidth,
            videoHeight = videoHeight,
            videoRotation = videoRotation,
            cropFilePath = fileData,
            coverImageData = "",
            isMusic = 0,
            dateTaken = 0
        )
        // Reached even after a failure because the catch block swallows the exception.
        fileDescriptor?.close()
        avExtractor.release()
        return videoEntity
    }

    fun setMainControlGesture() {
        // shared state of the gesture callbacks
        var mutex = true
        // The first move of a gesture fixes it as horizontal or vertical until onSlideEnd resets
        // isFirstSlide.
        var isFirstSlide = true
        var seekPosition = 0L
        var isVerticalSlide = false
        val context = requireContext()
        val activity = requireActivity()

        val singleTapConfirmed: () -> Unit = {
            if (checkCanClick() && !CommonPopupWindow.isShowing()) {
                if (isLocking) {
                    if (viewModel.isLockShow.get()) {
                        getContext()?.let { PlayerAnimationUtils.hideLockAnim(binding.btnLockUiSwitch, it) }
                    } else {
                        getContext()?.let { PlayerAnimationUtils.showLockAnim(binding.btnLockUiSwitch, it) }
                        // Showing the lock button also starts its auto-dismiss; hiding does not.
                        viewModel.autoDismissLock(true)
                    }
                    viewModel.isLockShow.set(!viewModel.isLockShow.get())
                } else if (isMenuShowing){
                    hideDownMenu()
                } else {
                    showDownMenu()
                }
            }
        }

        // toggles play and pause
        val doubleTap: () -> Unit = {
            if (!isLocking) {
                viewModel.togglePlay(true)
            }
        }

        val onLongClickStart: () -> Unit = {
            if (!isLocking && mutex) {
                mutex = false
                longPressState = true
                LogUtil.debug("[ VP_DEBUG ]", "PF_TOUCH: onLongClickStart")
                binding.longSpeedLayout.visibility = View.VISIBLE
                // Long press plays at 2x; the end handler restores the speed chosen in PopupSpeed.
                viewModel.player?.startSpeed(2.0f)
            }
        }

        val onLongClickEnd: () -> Unit = {
            longPressState = false
            LogUtil.debug("[ VP_DEBUG ]", "PF_TOUCH: onLongClickEnd")
            binding.longSpeedLayout.visibility = View.GONE
            viewModel.player?.startSpeed(PopupSpeed.speedState)
            mutex = true
        }

        val onHorizontalSlide: (Float) -> Unit = { offset ->
            if (isFirstSlide) {
                isFirstSlide = false
                isVerticalSlide = false
            }
            if (!isLocking && mutex && !isVerticalSlide) {
                // Offsets accumulate over the gesture and are cleared in onSlideEnd.
                seekPosition += offset.toLong()
            }
        }

        val onLeftSlide: (Float) -> Unit = { offset ->
            if (isFirstSlide) {
                isFirstSlide = false
                isVerticalSlide = true
            }
            if (!isLocking && mutex && isVerticalSlide) {
                val window = requireActivity().window
                val params = window.attributes
                // screenBrightness is -1 when the window does not override it, so the first offset
                // starts from there, e.g. -1 + 0.1 is clamped to 0.
                params.screenBrightness = (params.screenBrightness + offset).coerceIn(0f, 1f)
                window.attributes = params
            }
        }

        val onRightSlide: (Float) -> Unit = { offset ->
            if (isFirstSlide) {
                isFirstSlide = false
                isVerticalSlide = true
            }
            if (!isLocking && mutex && isVerticalSlide) {
                // Volume is kept in the shared companion value, clamped to 0..1.
                newVolume = (newVolume + offset).coerceIn(0f, 1f)
            }
        }

        val onSlideEnd: () -> Unit = {
            if (mutex) {
                seekPosition = 0L
                isFirstSlide = true
            }
        }

        // touch event listener, all touch event is set here
        touchGestureListener = TouchGestureListener(
            context,
            activity,
            singleTapConfirmed,
            doubleTap,
            onLongClickStart,
            onLongClickEnd,
            onHorizontalSlide,
            onLeftSlide,
            onRightSlide,
            onSlideEnd
        )

        binding.root.setOnTouchListener(touchGestureListener)

        // The root must hold focus to get key events; Enter is then turned into a simulated touch
        // so the tap handlers react to it.
        binding.root.isFocusableInTouchMode = true
        binding.root.requestFocus()
        binding.root.setOnKeyListener { v: View, keyCode: Int, event: KeyEvent ->
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN) {
                LogUtil.debug("PlayerFragment", "rootView KeyEvent.KEYCODE_ENTER")
                OtherUtils.simulateTouch(v, v.height / 2f, v.width / 2f)
                return@setOnKeyListener true
            }
            // Other keys are not consumed.
            return@setOnKeyListener false
        }
    }
}
