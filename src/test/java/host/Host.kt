package host

import android.content.Context
import android.os.Environment
import android.os.Process
import android.os.storage.StorageManager
import mediastore.MediaStoreStandIn
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.StorageVolumeBuilder
import java.io.File

/**
 * What the device gives the app under Robolectric: a mounted primary storage volume and the media
 * store serving the video files of [folder].
 */
object Host {
    fun startMediaStore(context: Context, folder: File = Environment.getExternalStorageDirectory()) {
        shadowOf(context.getSystemService(StorageManager::class.java)).addStorageVolume(
            StorageVolumeBuilder(
                "primary", Environment.getExternalStorageDirectory(), "Internal storage",
                Process.myUserHandle(), Environment.MEDIA_MOUNTED
            ).setIsPrimary(true).setIsEmulated(true).build()
        )
        MediaStoreStandIn.folder = folder
        Robolectric.setupContentProvider(MediaStoreStandIn::class.java, "media")
    }
}
