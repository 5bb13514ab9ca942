/*
 * Builds event messages for playback, layout, timer, loop, sort and error actions and sends them
 * through the event reporting API under fixed event ids. Each report method maps its integer or
 * state arguments to a short label and formats a JSON-like string with Locale.ROOT, so digits are
 * not localized. It then passes the string to report(eventId, eventMsg). That method parses the
 * text as a JSONObject and sends only on success; parse failures and other exceptions are logged
 * and dropped.
 */
package com.dorbebex.videoplayer.utils

import android.os.SystemClock
import android.text.TextUtils

import com.hihonor.android.app.HiEvent
import com.hihonor.android.app.HiView
import com.hihonor.mcs.media.player.AVPlayer
import com.dorbebex.videoplayer.player.PlayerEngine

import java.util.Locale

import org.json.JSONException
import org.json.JSONObject

object BigDataReporter {
    private const val TAG = "BigDataReporter"

    fun report(eventId: Int) {
        HiView.report(HiEvent(eventId))
        LogUtil.debug(TAG, "report: eventId: $eventId")
    }

    fun report(eventId: Int, eventMsg: String) {
        // An empty message is logged and not sent, not even as a bare event.
        if (TextUtils.isEmpty(eventMsg)) {
            LogUtil.debug(TAG, "report: eventMsg is empty")
        } else {
            try {
                HiView.report(HiView.byJson(eventId, JSONObject(eventMsg)))
                LogUtil.debug(TAG, "report: eventId: $eventId eventMsg: $eventMsg")
            } catch (e: JSONException) {
                LogUtil.error(TAG, "JSONException occurred: ${e.message}")
            } catch (e: Exception) {
                LogUtil.error(TAG, "Exception occurred: ${e.message}")
            }
        }
    }

    fun reportError(errorCode: Int, errorInfo: String) {
        // Empty error text becomes UNKNOWN; quote wraps and escapes the text so it stays one JSON
        // string value.
        val info = if (TextUtils.isEmpty(errorInfo)) "UNKNOWN" else errorInfo
        val eventMsg = String.format(
            Locale.ROOT,
            "{ERRORCODE:%d,ERRORINFO:%s}",
            errorCode,
            JSONObject.quote(info)
        )
        report(918017012, eventMsg)
    }

    fun reportLayoutMode(page: Int) {
        // Any positive page is grid_view; zero and negative values are timeline_view.
        val type: String = if (page > 0) {
            "grid_view"
        } else {
            "timeline_view"
        }
        val eventMsg = String.format(Locale.ROOT, "{TYPE:%s}", type)
        report(990992022, eventMsg)
    }

    fun reportSetTimer(remainingTime: Int) {
        // Only exact values match, so a remaining time of 600000 falls through to UNKNOWN.
        val mode: String = when (remainingTime) {
            -1 -> "no_open"
            -2 -> "after_this_video"
            590000 -> "after_10_minutes"
            1190000 -> "after_20_minutes"
            1790000 -> "after_30_minutes"
            3590000 -> "after_60_minutes"
            else -> "UNKNOWN"
        }
        val eventMsg = String.format(Locale.ROOT, "{MODE:%s}", mode)
        report(990992009, eventMsg)
    }

    fun reportLoopMode(loop: Int) {
        val mode = when (loop) {
            0 -> "loop_all"
            1 -> "loop_single"
            2 -> "loop_random"
            3 -> "loop_default"
            else -> "UNKNOWN"
        }
        val eventMsg = String.format(Locale.ROOT, "{TYPE:%s}", mode)
        report(990992010, eventMsg)
    }

    /**
     * Example: asc 1 with sort 2 gives ascend_by_size, while sort 7 gives UNKNOWN whatever asc is,
     * because the prefix is replaced below.
     */
    fun reportSortMode(asc: Int, sort: Int) {
        var type: String = if (asc > 0) {
            "ascend_by_"
        } else {
            "descend_by_"
        }
        val sortType: String = when (sort) {
            0 -> "modified"
            1 -> "duration"
            2 -> "size"
            3 -> "name"
            else -> "UNKNOWN"
        }
        if (TextUtils.equals(sortType, "UNKNOWN")) {
            type = sortType
        } else {
            type += sortType
        }
        val eventMsg = String.format(Locale.ROOT, "{TYPE:%s}", type)
        report(990992023, eventMsg)
    }

    fun reportPlayInfo(
        player: AVPlayer,
        currTime: Long,
        nowTime: Long,
        filePath: String,
        from: PlayerEngine.PlaybackState,
    ) {
        // For a state that was playing or completed, the time elapsed since nowTime is added. For
        // example, currTime 5000 with nowTime taken 2000 ms earlier gives 7000 ms, reported as 7
        // seconds; other states use currTime alone.
        val realTime = if (from == PlayerEngine.PlaybackState.PLAYING ||
            from == PlayerEngine.PlaybackState.PLAYBACK_COMPLETED
        ) {
            currTime + (SystemClock.elapsedRealtime() - nowTime)
        } else {
            currTime
        }
        val duration: Int = (realTime / 1000).toInt()
        var hasVideoTrack = false
        var videoIndex = 0
        var hasAudioTrack = false
        var audioIndex = 0
        val trackCount = player.getTrackCount()
        // If several tracks match, the last matching index of each kind wins; detection reads
        // getVideoMime for every index.
        for (index in 0 until trackCount) {
            val videoMime = player.getVideoMime(index)
            if (videoMime != null && videoMime.startsWith("video") &&
                player.getSelectTrackType(index) == 0
            ) {
                videoIndex = index
                hasVideoTrack = true
            } else if (videoMime != null && videoMime.startsWith("audio") &&
                player.getSelectTrackType(index) == 1
            ) {
                audioIndex = index
                hasAudioTrack = true
            }
        }
        val fileExtension = getFileExtension(filePath)
        var codecFormat = ""
        // With only an audio track present, the codec string starts with a space before Audio.
        if (hasVideoTrack) {
            codecFormat += "Video:${player.getVideoMime(videoIndex)}"
        }
        if (hasAudioTrack) {
            codecFormat += " Audio:${player.getAudioMime(audioIndex)}"
        }

        val eventMsg = String.format(
            Locale.ROOT,
            "{DURATION:%d,FILE:\"%s\",CODECFORMAT:\"%s\"}",
            duration,
            fileExtension,
            codecFormat
        )
        report(990992001, eventMsg)
    }

    /**
     * Returns the text from the last dot, dot included, so /a/b.mp4 gives .mp4; an empty path or a
     * path with no dot gives UNKNOWN.
     */
    fun getFileExtension(filePath: String): String {
        if (TextUtils.isEmpty(filePath)) {
            return "UNKNOWN"
        }
        var extension = "UNKNOWN"
        val lastIndexOf = filePath.lastIndexOf(".")
        if (lastIndexOf != -1) {
            extension = filePath.substring(lastIndexOf)
        }
        return extension
    }
}
