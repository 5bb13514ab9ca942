/*
 * Saves a bitmap as a full-quality JPEG under the public Pictures/Screenshots folder, registers it
 * in MediaStore and asks the media scanner to index it. Once the scan completes, a snackbar
 * appears on the player binding's root. Each method calls the next in a chain. saveBitmapToGallery
 * reports success as soon as the file is written, because failures in the later steps are logged
 * and swallowed inside addToMediaStore.
 */
package com.dorbebex.videoplayer.utils

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.os.Environment
import android.provider.MediaStore
import com.dorbebex.videoplayer.R
import com.dorbebex.videoplayer.databinding.FragmentPlayerBinding
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.logging.Level
import java.util.logging.Logger

object ScreenShotUtils {
    private val logger = Logger.getLogger(ScreenShotUtils::class.java.name)

    fun saveBitmapToGallery(
        context: Context, bitmap: Bitmap, binding: FragmentPlayerBinding
    ): Boolean {
        try {
            val galleryPath =
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                    .toString() + "/Screenshots/"
            val dir = File(galleryPath)
            if (!dir.exists()) {
                dir.mkdirs()
            }

            // Names have one-second resolution, so two captures in the same second share a name
            // and the second overwrites the first.
            val fileName = "Honor_" + SimpleDateFormat(
                "yyyyMMdd_HHmmss", Locale.getDefault()
            ).format(Date()) + ".jpg"
            val file = File(dir, fileName)

            val fileOutputStream: OutputStream = FileOutputStream(file)
            // use closes the stream even if compress throws. Any exception in this method is
            // logged and makes the result false.
            fileOutputStream.use {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream)

                fileOutputStream.flush()
            }

            addToMediaStore(context, file.absolutePath, binding)

            return true
        } catch (e: Exception) {
            logger.log(Level.SEVERE, "An exception occurred:", e)
            return false
        }
    }

    fun addToMediaStore(
        context: Context?, absolutePath: String?, binding: FragmentPlayerBinding
    ) {
        // A null context or path skips both the registration and the scan, so no snackbar appears.
        if (context == null || absolutePath == null) return

        try {
            val contentResolver = context.contentResolver

            val values = ContentValues()
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, "Image")
            values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
            values.put(MediaStore.MediaColumns.DATA, absolutePath)

            contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)

            refreshGallery(context, absolutePath, binding)

        } catch (e: Exception) {
            logger.log(Level.SEVERE, "An exception occurred:", e)
        }
    }

    fun refreshGallery(
        context: Context, absolutePath: String, binding: FragmentPlayerBinding
    ) {
        MediaScannerConnection.scanFile(
            context, arrayOf(absolutePath), null
        ) { _, _ ->
            ToastUtil.show(
                binding.root,
                context.getString(R.string.fragment_player_screen_shot_toast)
            )
        }
    }

}
