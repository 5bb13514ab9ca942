package host

import android.content.Context
import android.os.Environment
import android.os.Process
import android.os.storage.StorageManager
import com.dorbebex.videoplayer.databases.DataManager
import com.dorbebex.videoplayer.settings.SettingsManager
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
    /**
     * A new device for each test: empty storage, and the app's process-wide singletons (the Room
     * database of DataManager, SettingsManager) dropped, as a fresh process would start.
     */
    fun freshDevice() {
        Environment.getExternalStorageDirectory().listFiles()?.forEach { it.deleteRecursively() }
        DataManager::class.java.getDeclaredField("db").apply { isAccessible = true }.set(DataManager, null)
        DataManager.scanningState = false
        SettingsManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    fun startMediaStore(context: Context, folder: File = Environment.getExternalStorageDirectory()) {
        freshDevice()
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
