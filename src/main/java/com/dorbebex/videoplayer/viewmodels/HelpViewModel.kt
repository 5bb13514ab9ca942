/*
 * Builds the help page's entries as title and content pairs read from string resources, and offers
 * two checks that tell whether an item of a Compose lazy list sticks out past the top or bottom of
 * the visible viewport. setHelpContent appends nine entries in a fixed order and never clears the
 * list first, so each further call appends another full set of duplicates. Both overstep checks
 * read the list state's current layout info, so they reflect the most recent layout pass.
 */
package com.dorbebex.videoplayer.viewmodels

import android.content.Context
import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.LazyListState
import androidx.lifecycle.ViewModel
import com.dorbebex.videoplayer.R

class HelpViewModel : ViewModel() {
    val helpContents: ArrayList<HelpContent> = arrayListOf()

    // Initialize the helpContents
    fun setHelpContent(context: Context) {
        // The order of these adds is the order of entries in helpContents.
        this.helpContents.add(
            HelpContent(
                context.getString(R.string.fragment_help_item_title_search_filter_sort),
                context.getString(R.string.fragment_help_item_content_search_filter_sort)
            )
        )
        this.helpContents.add(
            HelpContent(
                context.getString(R.string.fragment_help_item_title_scan_for_videos),
                context.getString(R.string.fragment_help_item_content_scan_for_videos)
            )
        )
        this.helpContents.add(
            HelpContent(
                context.getString(R.string.fragment_help_item_title_playback_history),
                context.getString(R.string.fragment_help_item_content_playback_history)
            )
        )
        this.helpContents.add(
            HelpContent(
                context.getString(R.string.fragment_help_item_title_hide_videos),
                context.getString(R.string.fragment_help_item_content_hide_videos)
            )
        )
        this.helpContents.add(
            HelpContent(
                context.getString(R.string.fragment_help_item_title_personal_playlists),
                context.getString(R.string.fragment_help_item_content_personal_playlist)
            )
        )
        this.helpContents.add(
            HelpContent(
                context.getString(R.string.fragment_help_item_title_screenshots),
                context.getString(R.string.fragment_help_item_content_screenshots)
            )
        )
        this.helpContents.add(
            HelpContent(
                context.getString(R.string.fragment_help_item_title_timed_shutdown),
                context.getString(R.string.fragment_help_item_content_timed_shutdown)
            )
        )
        this.helpContents.add(
            HelpContent(
                context.getString(R.string.fragment_help_item_title_pic_in_pic),
                context.getString(R.string.fragment_help_item_content_pic_in_pic)
            )
        )
        this.helpContents.add(
            HelpContent(
                context.getString(R.string.fragment_help_item_title_play_in_background),
                context.getString(R.string.fragment_help_item_content_play_in_background)
            )
        )
    }

    // Calculate whether the top is scrolled out
    fun isTopOverstep(
        info: LazyListItemInfo,
        state: LazyListState
    ): Boolean {
        // True only when the item begins above the viewport start; with viewportStartOffset 0, an
        // offset of -30 gives true and an offset of 0 gives false.
        return info.offset < state.layoutInfo.viewportStartOffset
    }

    // Calculate whether the bottom is scrolled out
    fun isBottomOverstep(
        info: LazyListItemInfo,
        height: Int,
        state: LazyListState
    ): Boolean {
        // Uses the height given by the caller, not the item's own size; with offset 900, height
        // 200 and viewportEndOffset 1000, 1100 > 1000 gives true, while an item ending exactly at
        // 1000 gives false.
        return info.offset + height > state.layoutInfo.viewportEndOffset
    }
}
