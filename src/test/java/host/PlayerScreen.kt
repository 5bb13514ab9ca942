package host

import android.Manifest
import android.content.Context
import android.media.MediaFormat
import android.os.Environment
import android.view.SurfaceView
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.navigation.fragment.NavHostFragment
import androidx.room.RoomDatabase
import com.dorbebex.videoplayer.MainActivity
import com.dorbebex.videoplayer.R
import com.dorbebex.videoplayer.data.LocalVideoItem
import com.dorbebex.videoplayer.databases.DataManager
import com.dorbebex.videoplayer.databases.entities.VideoEntity
import com.dorbebex.videoplayer.fragments.PlayerFragment
import com.dorbebex.videoplayer.scanner.IScanCallback
import com.dorbebex.videoplayer.utils.OtherUtils
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.util.concurrent.Executors

/**
 * The player screen as its user reaches it, for the player's tests (run them with
 * `@Config(shadows = [Display.SurfaceViewWithSurface::class])`): video files in the media store
 * that the system player can play, MainActivity with its main screen played by [ListStandIn], the
 * player opened on a row through navigateToPlayerFragment as the list screens open it, and the
 * display reporting the player's surface.
 */
object PlayerScreen {
    /** A list screen: it opens the player on a row the way the app's list screens do. */
    class ListStandIn : Fragment()

    fun <T> background(block: () -> T): T = Executors.newSingleThreadExecutor().submit(block).get()

    /** A fresh device whose media store serves its storage, read-media permission granted; gives its Movies folder. */
    fun device(): File {
        val app = RuntimeEnvironment.getApplication()
        Host.startMediaStore(app)
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO)
        return File(Environment.getExternalStorageDirectory(), "Movies").apply { mkdirs() }
    }

    /**
     * Video files in [folder] that the media store lists and the system player can play ([ms]
     * long), scanned into the library; sorted by name. With [durationsInRows] the store has
     * analysed them, so their rows carry the duration (the host's store does not probe durations).
     * With [picture] (width to height) their containers hold a video track of that size.
     */
    fun videos(
        folder: File, vararg names: String, ms: Int = 10_000, durationsInRows: Boolean = true,
        picture: Pair<Int, Int>? = null
    ): List<VideoEntity> {
        val context: Context = RuntimeEnvironment.getApplication()
        names.forEach { name ->
            val file = File(folder, name).apply { writeBytes(ByteArray(1024)) }
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.absolutePath), ShadowMediaPlayer.MediaInfo(ms, 0))
            picture?.let { (width, height) ->
                ShadowMediaExtractor.addTrack(
                    DataSource.toDataSource(file.absolutePath),
                    MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, width, height), ByteArray(16)
                )
            }
        }
        return background {
            DataManager.simpleScan(context, object : IScanCallback {
                override fun onScanFinished() {}
                override fun onScanFile() {}
                override fun onNewFileScan() {}
                override fun getScanFileDir(dir: File?) {}
            })
            if (durationsInRows) {
                val db = DataManager::class.java.getDeclaredField("db").apply { isAccessible = true }.get(DataManager)
                    as RoomDatabase
                db.openHelper.writableDatabase.execSQL("UPDATE videos SET duration = ?", arrayOf<Any>(ms))
            }
            DataManager.getAllVideos(context, true).sortedBy { it.name }
        }
    }

    /** MainActivity, not yet set up, whose main screen is played by [ListStandIn]. */
    fun mainActivity(): ActivityController<MainActivity> {
        val controller = Robolectric.buildActivity(MainActivity::class.java)
        controller.get().supportFragmentManager.fragmentFactory = object : FragmentFactory() {
            override fun instantiate(classLoader: ClassLoader, className: String): Fragment =
                if (className == "com.dorbebex.videoplayer.fragments.MainFragment") ListStandIn()
                else super.instantiate(classLoader, className)
        }
        return controller
    }

    fun MainActivity.navHost() = supportFragmentManager.findFragmentById(R.id.nav_fragment) as NavHostFragment

    fun MainActivity.player() = navHost().childFragmentManager.fragments.filterIsInstance<PlayerFragment>().single()

    /** The list screen opens the player on row [position] of [list]. */
    fun MainActivity.open(list: List<VideoEntity>, position: Int = 0) {
        val items = list.map { LocalVideoItem(LocalVideoItem.Type.ITEMLINEAR).apply { video = it } }
        assertTrue(OtherUtils.navigateToPlayerFragment(position, items, navHost().childFragmentManager.primaryNavigationFragment!!))
        Screens.frames()
    }

    /** The display system reports the player's surface (created, then sized). */
    fun MainActivity.surfaceReady() {
        val view = findViewById<ViewGroup>(R.id.surface_container).getChildAt(0) as SurfaceView
        val holder = shadowOf(view).fakeSurfaceHolder
        holder.callbacks.toList().forEach { it.surfaceCreated(holder) }
        holder.emitSurfaceChanged(0, 1080, 607)
        Screens.frames()
    }
}
