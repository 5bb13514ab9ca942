package host

import android.media.MediaFormat
import android.media.MediaPlayer
import android.media.TimedText
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.File

/**
 * What the device's media framework does inside MediaPlayer that ShadowMediaPlayer leaves out:
 * - the tracks inside a file. On a device getTrackInfo() lists the file's video, audio and text
 *   tracks as the framework found them, and selectTrack() switches to one; ShadowMediaPlayer
 *   finds none. With [Player] (`@Config(shadows = [MediaFramework.Player::class])`) a test gives a
 *   file its tracks ([tracks]) and reads which of them the player switched to ([selected]).
 *   Subtitle files added through addTimedTextSource stay MediaPlayer's own Java code's.
 * - the cues of a SubRip file added through addTimedTextSource. On a device the framework reads
 *   the file and, while its track is selected, hands each cue to the OnTimedTextListener when
 *   playback reaches the cue's start, and at its end a timed text without characters (getText()
 *   null: stop rendering the previous text, as TimedText documents); under Robolectric the
 *   framework's clock for subtitles never runs. [subRip] has the video's playback
 *   (ShadowMediaPlayer's events at media offsets, which follow start, pause and seek) deliver
 *   them likewise.
 */
object MediaFramework {
    class Track(val type: Int, val mime: String, val language: String)

    private val tracks = HashMap<DataSource, List<Track>>()
    private val selected = HashMap<DataSource, MutableMap<Int, Int>>()

    /** The tracks inside [file], in the order the framework lists them. */
    fun tracks(file: File, vararg list: Track) {
        val source = DataSource.toDataSource(file.absolutePath)
        tracks[source] = list.toList()
        selected.remove(source)
    }

    /** The position in [file]'s own track list of its selected track of [type], or null. */
    fun selected(file: File, type: Int): Int? = selected[DataSource.toDataSource(file.absolutePath)]?.get(type)

    @Implements(MediaPlayer::class)
    class Player : ShadowMediaPlayer() {
        @RealObject
        private lateinit var mediaPlayer: MediaPlayer

        /** Once a file is prepared the framework indexes its tracks, as MediaPlayer does on its prepared event. */
        override fun invokePreparedListener() {
            MediaPlayer::class.java.getDeclaredMethod("scanInternalSubtitleTracks").apply { isAccessible = true }.invoke(mediaPlayer)
            super.invokePreparedListener()
        }

        @Implementation
        protected fun getInbandTrackInfo(): Array<MediaPlayer.TrackInfo> {
            val make = MediaPlayer.TrackInfo::class.java
                .getDeclaredConstructor(Int::class.java, MediaFormat::class.java).apply { isAccessible = true }
            return tracks[dataSource].orEmpty().map {
                make.newInstance(it.type, MediaFormat().apply {
                    setString(MediaFormat.KEY_MIME, it.mime)
                    setString(MediaFormat.KEY_LANGUAGE, it.language)
                })
            }.toTypedArray()
        }

        @Implementation
        protected fun selectOrDeselectInbandTrack(index: Int, select: Boolean) {
            val track = tracks[dataSource]?.getOrNull(index) ?: throw IllegalStateException("no track $index")
            val chosen = selected.getOrPut(dataSource) { HashMap() }
            if (select) chosen[track.type] = index else chosen.remove(track.type, index)
        }
    }

    /**
     * The cues of the SubRip file [srt] for the video [file] (whose ShadowMediaPlayer.MediaInfo is
     * already added), handed to the player while a subtitle file's track is selected.
     */
    fun subRip(file: File, srt: File) {
        val info = ShadowMediaPlayer.getMediaInfo(DataSource.toDataSource(file.absolutePath))
        val time = Regex("""(\d+):(\d+):(\d+)[,.](\d+)""")
        fun ms(text: String) = time.find(text)!!.groupValues.drop(1).map { it.toInt() }
            .let { (h, m, s, f) -> ((h * 60 + m) * 60 + s) * 1000 + f }
        srt.readText().replace("\r", "").trim().split(Regex("\n{2,}")).forEach { block ->
            val lines = block.lines()
            val at = lines.indexOfFirst { "-->" in it }
            val (start, end) = lines[at].split("-->").map(::ms)
            val text = lines.drop(at + 1).joinToString("\n")
            info.scheduleEventAtOffset(start) { mp, _ -> if (showsSubtitleFile(mp)) timedText(mp)?.onTimedText(mp, TimedText(text, null)) }
            info.scheduleEventAtOffset(end) { mp, _ -> if (showsSubtitleFile(mp)) timedText(mp)?.onTimedText(mp, TimedText(null, null)) }
        }
    }

    private fun field(mp: MediaPlayer, name: String): Any? =
        MediaPlayer::class.java.getDeclaredField(name).apply { isAccessible = true }.get(mp)

    /** A track added through addTimedTextSource is selected (MediaPlayer's subtitle controller has one). */
    private fun showsSubtitleFile(mp: MediaPlayer): Boolean {
        val controller = field(mp, "mSubtitleController") ?: return false
        return controller.javaClass.getMethod("getSelectedTrack").invoke(controller) != null
    }

    private fun timedText(mp: MediaPlayer) = field(mp, "mOnTimedTextListener") as MediaPlayer.OnTimedTextListener?
}
