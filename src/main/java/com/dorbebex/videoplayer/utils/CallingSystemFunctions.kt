/*
 * Starts other apps for two video actions: sharing videos through the system chooser and opening a
 * video editor package for trimming. shareVideos caps the selection, chooses a single or multiple
 * send intent and sets a generic video type. clipVideos builds an edit URI from the path, picks
 * the editor action by editor version, and starts the editor for a result only when given an
 * Activity.
 */
package com.dorbebex.videoplayer.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Parcelable
import android.view.View

import com.dorbebex.videoplayer.R

class CallingSystemFunctions {

    /**
     * @param activity : activity that will open the system pop up
     * @param videoDataPath : list of video data path
     * @param view : root view of the page
     *
     * Pops up a system sharing window to share single/ multiple video
     */
    fun shareVideos(activity: Activity, videoDataPath: ArrayList<Parcelable>, view: View?) {
        // Exactly MAX_LIMIT items still pass; 51 shows the limit toast and nothing is shared.
        if (videoDataPath.size > MAX_LIMIT) {
            val alertInfo = activity.getString(
                R.string.common_toast_string_share_videos_max_limit_notice,
                MAX_LIMIT
            )
            ToastUtil.showToast(alertInfo, activity)
            return
        }

        LogUtil.debug("ShareVideos_size", videoDataPath.size.toString())
        // One item is sent as a single stream extra; any other count, including zero, is sent as a
        // list with the multiple-send action.
        val shareIntent: Intent = if (videoDataPath.size == 1) {
            Intent(Intent.ACTION_SEND).apply {
                putExtra(Intent.EXTRA_STREAM, videoDataPath.first())
            }
        } else {
            Intent(Intent.ACTION_SEND_MULTIPLE).apply {
                putExtra(Intent.EXTRA_STREAM, videoDataPath)
            }
        }
        shareIntent.type = INTENT_TYPE_VIDEO
        activity.startActivity(Intent.createChooser(shareIntent, ""))
    }

    /**
     * @param context : context that will open the external app
     * @param videoPath : video path
     * calling system function to open video editor for trimming function
     */
    fun clipVideos(context: Context, videoPath: String?) {
        LogUtil.debug("[ VP_DEBUG ]", "calling video editor: $videoPath")
        var uriArrayList: java.util.ArrayList<Uri> = ArrayList()

        // The path becomes the URI authority, so a path x gives a URI with that scheme, authority
        // x and the query type=video.
        val uriVideo = Uri.Builder()
            .scheme("video.edit")
            .authority(videoPath)
            .appendQueryParameter("type", "video")
            .build()

        uriArrayList.add(uriVideo)

        val tmoIntent = Intent()

        // The full editor takes the main edit action; otherwise the other action is used and also
        // receives the raw path as the file extra.
        if (VideoEditorUtils.isFullVideoEditorVersion(context)) {
            tmoIntent.action = "com.hihonor.videoeditor.action.MAIN_EDIT"
        } else {
            tmoIntent.action = "hihonor.intent.action.VIDEO_EDIT"
            tmoIntent.putExtra("file", videoPath)
        }
        tmoIntent.addCategory(Intent.CATEGORY_DEFAULT)
        // Fixing the package means only that editor can answer; if it is absent, starting it
        // throws ActivityNotFoundException, which is caught and logged below.
        tmoIntent.setPackage("com.hihonor.videoeditor")
        tmoIntent.putParcelableArrayListExtra(
            "input-file-path",
            uriArrayList
        )
        tmoIntent.putExtra("source", "SingleVideoEditor")
        try {
            val activity = context
            // A non-Activity context starts nothing and logs nothing, since startActivityForResult
            // is called only on an Activity.
            if (activity is Activity) {
                activity.startActivityForResult(
                    tmoIntent,
                    TMO_VIDEO_EDITOR_REQUEST_CODE_MAIN_EDIT
                )
            }
        } catch (e: ActivityNotFoundException) {
            LogUtil.error("[ VP_ERROR ]", "clipVideos exception: ${e.message}")
        }
    }

    companion object {
        private const val MAX_LIMIT = 50
        private const val INTENT_TYPE_VIDEO = "video/*"
        /**
         * Request code passed to startActivityForResult so the calling activity can recognise the
         * editor's result.
         */
        private const val TMO_VIDEO_EDITOR_REQUEST_CODE_MAIN_EDIT = 701
    }
}
