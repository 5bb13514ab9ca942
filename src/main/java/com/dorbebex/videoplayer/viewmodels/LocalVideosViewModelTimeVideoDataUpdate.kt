/*
 * Rebuilds the timeline view of the videos. It takes the given items, or the model's full list
 * when none are given, and sorts them newest first. It then groups them by day label and refills
 * mLocalTimeVideoList with a header row for each day, followed by one timeline row per video. Both
 * mLocalTimeVideoList and videoList in the model are shared state that each run overwrites.
 */
package com.dorbebex.videoplayer.viewmodels

import android.content.Context
import com.dorbebex.videoplayer.R
import com.dorbebex.videoplayer.data.LocalVideoItem
import com.dorbebex.videoplayer.utils.TimeUtil

internal class LocalVideosViewModelTimeVideoDataUpdate(
    private val model: LocalVideosViewModel,
    private val items: List<LocalVideoItem>?,
    private val currentYear: String,
    private val context: Context,
) {
    /**
     * A copy of the current timeline list is posted once before it is rebuilt, and a copy of the
     * rebuilt list is posted at the end.
     */
    fun run() {
        model.videoList.postValue(ArrayList(model.mLocalTimeVideoList))
        val list = ArrayList<LocalVideoItem>()
        // A null items means the model's whole video list is used. Otherwise items are copied, so
        // sorting never reorders the caller's list.
        if (null == items) {
            list.addAll(model.mLocalVideoList)
        } else {
            for (i in items) {
                list.add(i)
            }
        }
        model.mLocalTimeVideoList.clear()
        // An empty list, or one starting with an ITEMEMPTY placeholder, leaves the timeline empty,
        // so the final post sends an empty list.
        if (list.isNotEmpty() && list[0].type != LocalVideoItem.Type.ITEMEMPTY) {
            if (list.size > 1) {
                // Newest first; an item with no video sorts last.
                list.sortWith(TimeVideoModifiedTimeDescendingComparator())
            }
            // Group videos by day; videos from the current year omit the year in the label
            val map = list.groupBy {
                // A row with no video uses timestamp 0. A video from the current year gets the
                // month-and-day label, and one from another year gets the full-date label, so the
                // same calendar day in two years forms two groups.
                val timestamp = it.video?.modifiedTime ?: 0L
                if (TimeUtil.formatTimestamp(timestamp, "yyyy") == currentYear) {
                    context.getString(
                        R.string.fragment_local_videos_mode_timeline_item_label_day,
                        TimeUtil.formatTimestamp(timestamp, "M"),
                        TimeUtil.formatTimestamp(timestamp, "d")
                    )
                } else {
                    context.getString(
                        R.string.fragment_local_videos_mode_timeline_item_label_full_date,
                        TimeUtil.formatTimestamp(timestamp, "yyyy"),
                        TimeUtil.formatTimestamp(timestamp, "M"),
                        TimeUtil.formatTimestamp(timestamp, "d")
                    )
                }
            }
            // groupBy keeps keys in first-seen order. Because the list is already sorted, groups
            // come out newest day first.
            for ((s, list1) in map) {
                val headItem = LocalVideoItem(LocalVideoItem.Type.ITEMTIMELINEHEAD)
                headItem.timeDate = s
                // The header and its rows all carry the label as modifiedTime, which ties each row
                // to its day.
                headItem.modifiedTime = s
                model.mLocalTimeVideoList.add(headItem)
                for (videoItem in list1) {
                    // Each new ITEMTIMELINE row shares only the video object of its source row. No
                    // other field of the source row carries over.
                    val item = LocalVideoItem(LocalVideoItem.Type.ITEMTIMELINE)
                    item.video = videoItem.video
                    item.modifiedTime = s
                    model.mLocalTimeVideoList.add(item)
                }
            }
        }
        model.videoList.postValue(ArrayList(model.mLocalTimeVideoList))
    }
}
