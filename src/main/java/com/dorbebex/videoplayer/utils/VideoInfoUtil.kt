package com.dorbebex.videoplayer.utils

import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMetadataRetriever
import android.media.ThumbnailUtils
import android.net.Uri
import android.text.format.Formatter
import android.util.LruCache
import android.util.Size
import android.widget.ImageView
import com.dorbebex.videoplayer.R
import com.dorbebex.videoplayer.databases.entities.VideoEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.util.Locale

object VideoInfoUtil {

    private const val TAG = "VideoInfoUtil"

    private val loaderScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * List thumbnails by uri, so scrolling back does not decode them again. Sized in KiB, an
     * eighth of the heap.
     */
    private val thumbnailCache = object : LruCache<String, Bitmap>(
        (Runtime.getRuntime().maxMemory() / 1024 / 8).toInt()
    ) {
        override fun sizeOf(key: String, value: Bitmap): Int = value.byteCount / 1024
    }

    /**
     * A byte count as the user reads it, in the locale's units (e.g. "1.5 MB").
     */
    fun convertToHumanSize(context: Context, size: Long): String {
        return Formatter.formatFileSize(context, size)
    }

    /**
     * Shows the thumbnail of the video at uri (a content uri or a file path) in target, decoded
     * off the main thread. The view's tag is set to uri; a recycled view whose tag has changed by
     * the time the bitmap is ready keeps its new content. A video without a thumbnail shows the
     * load-error image.
     */
    fun loadThumbnail(context: Context, uri: String, target: ImageView) {
        target.tag = uri
        val cached = thumbnailCache.get(uri)
        if (cached != null) {
            target.setImageBitmap(cached)
            return
        }
        target.setImageDrawable(null)
        val appContext = context.applicationContext
        loaderScope.launch {
            val bitmap = loadThumbnail(appContext, uri, AppConstants.THUMBNAIL_SIZE)
            if (bitmap != null) thumbnailCache.put(uri, bitmap)
            withContext(Dispatchers.Main) {
                if (target.tag != uri) return@withContext
                if (bitmap != null) {
                    target.setImageBitmap(bitmap)
                } else {
                    target.setImageResource(R.drawable.ic_thumbnail_load_error)
                }
            }
        }
    }

    /**
     * The thumbnail of the video at uri, at most size large: the media store's thumbnail for a
     * content uri, otherwise a frame decoded from the file. Null when none can be made. Blocks;
     * call it off the main thread.
     */
    fun loadThumbnail(context: Context, uri: String, size: Size): Bitmap? {
        val parsed = parse(uri) ?: return null
        if (parsed.scheme == ContentResolver.SCHEME_CONTENT) {
            try {
                return context.contentResolver.loadThumbnail(parsed, size, null)
            } catch (e: Exception) {
                LogUtil.warn(TAG, "no media store thumbnail for $uri: ${e.message}")
            }
        } else {
            val path = parsed.path
            if (path != null) {
                try {
                    return ThumbnailUtils.createVideoThumbnail(File(path), size, null)
                } catch (e: Exception) {
                    LogUtil.warn(TAG, "no thumbnail for file $path: ${e.message}")
                }
            }
        }
        return loadFrame(context, parsed, size)
    }

    /**
     * The cover shown while a video plays as audio only: the picture embedded in the file (album
     * art) scaled to size, or else the video's own thumbnail. Null when there is neither.
     */
    fun loadThumbnailByAudio(context: Context, uri: String, size: Size): Bitmap? {
        val parsed = parse(uri) ?: return null
        val retriever = MediaMetadataRetriever()
        try {
            setDataSource(retriever, context, parsed)
            val picture = retriever.embeddedPicture
            if (picture != null) {
                val bitmap = BitmapFactory.decodeByteArray(picture, 0, picture.size)
                if (bitmap != null) {
                    return ThumbnailUtils.extractThumbnail(
                        bitmap, size.width, size.height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT
                    )
                }
            }
        } catch (e: Exception) {
            LogUtil.warn(TAG, "no embedded picture for $uri: ${e.message}")
        } finally {
            retriever.release()
        }
        return loadThumbnail(context, uri, size)
    }

    /**
     * The texts of the details dialog for one video. The resolution is given as displayed, so a
     * video recorded rotated by 90 or 270 degrees has width and height swapped. Reads the file's
     * tracks for the codec; call it off the main thread where possible.
     */
    fun loadDetailInfo(context: Context, video: VideoEntity): VideoDetailInfo {
        val rotated = video.orientation % 180 != 0
        val width = if (rotated) video.height else video.width
        val height = if (rotated) video.width else video.height
        // The one resolution string also serves the screen reader; there is no separate spoken
        // form.
        val resolution = context.getString(R.string.resolution_width_x_height, width, height)
        return VideoDetailInfo(
            name = video.name ?: "",
            modifiedTime = TimeUtil.convertToHumanLocaleTime(video.modifiedTime),
            path = video.dataPath ?: video.uri ?: "",
            size = convertToHumanSize(context, video.size),
            codecType = loadCodecType(context, video),
            durationTime = TimeUtil.convertMsToHumanDurationTime(video.duration),
            durationTimeForAccessibility =
                TimeUtil.convertMsToHumanDurationTimeForAccessibility(video.duration, context),
            resolution = resolution,
            resolutionForAccessibility = resolution
        )
    }

    /**
     * The video track's codec, named the way users know it (H.264, H.265, …); other codecs by the
     * part of their MIME type after "video/". Empty when the file cannot be read.
     */
    private fun loadCodecType(context: Context, video: VideoEntity): String {
        val extractor = MediaExtractor()
        try {
            val uri = video.uri?.let { parse(it) }
            val path = video.dataPath
            when {
                uri != null && uri.scheme == ContentResolver.SCHEME_CONTENT ->
                    extractor.setDataSource(context, uri, null)
                path != null -> extractor.setDataSource(path)
                uri?.path != null -> extractor.setDataSource(uri.path!!)
                else -> return ""
            }
            for (i in 0 until extractor.trackCount) {
                val mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME) ?: continue
                if (mime.startsWith("video/")) return codecName(mime)
            }
        } catch (e: Exception) {
            LogUtil.warn(TAG, "cannot read tracks of ${video.name}: ${e.message}")
        } finally {
            extractor.release()
        }
        return ""
    }

    private fun codecName(mime: String): String = when (mime) {
        MediaFormat.MIMETYPE_VIDEO_AVC -> "H.264"
        MediaFormat.MIMETYPE_VIDEO_HEVC -> "H.265"
        MediaFormat.MIMETYPE_VIDEO_H263 -> "H.263"
        MediaFormat.MIMETYPE_VIDEO_MPEG2 -> "MPEG-2"
        MediaFormat.MIMETYPE_VIDEO_MPEG4 -> "MPEG-4"
        MediaFormat.MIMETYPE_VIDEO_VP8 -> "VP8"
        MediaFormat.MIMETYPE_VIDEO_VP9 -> "VP9"
        MediaFormat.MIMETYPE_VIDEO_AV1 -> "AV1"
        MediaFormat.MIMETYPE_VIDEO_DOLBY_VISION -> "Dolby Vision"
        else -> mime.substringAfter("video/").uppercase(Locale.ROOT)
    }

    /**
     * A representative frame (time -1 lets the decoder pick one), scaled to fit size. Null when
     * the file cannot be decoded.
     */
    private fun loadFrame(context: Context, uri: Uri, size: Size): Bitmap? {
        val retriever = MediaMetadataRetriever()
        return try {
            setDataSource(retriever, context, uri)
            retriever.getScaledFrameAtTime(
                -1, MediaMetadataRetriever.OPTION_CLOSEST_SYNC, size.width, size.height
            )
        } catch (e: Exception) {
            LogUtil.warn(TAG, "cannot decode a frame of $uri: ${e.message}")
            null
        } finally {
            retriever.release()
        }
    }

    private fun setDataSource(retriever: MediaMetadataRetriever, context: Context, uri: Uri) {
        if (uri.scheme == ContentResolver.SCHEME_CONTENT) {
            retriever.setDataSource(context, uri)
        } else {
            retriever.setDataSource(uri.path)
        }
    }

    /**
     * Callers pass uri.toString() of a nullable uri, so "null" and "" mean no video. A string
     * without a scheme is a file path.
     */
    private fun parse(uri: String): Uri? {
        if (uri.isEmpty() || uri == "null") return null
        val parsed = Uri.parse(uri)
        return if (parsed.scheme == null) Uri.fromFile(File(uri)) else parsed
    }
}
