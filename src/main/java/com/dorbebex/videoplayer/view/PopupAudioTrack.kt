/*
 * Fills a popup's RecyclerView with the player's tracks whose trackType is 1, sizes and positions
 * that list for the current orientation and viewModel.island, then shows the popup. The chosen row
 * index lives in the companion object, so every instance shares it and a reopened popup highlights
 * the last choice. A click passes the tapped index to the player and writes the new selection to
 * both the adapter and the shared index. The popup is shown even when no track info is available;
 * the list is then left as it was.
 */
package com.dorbebex.videoplayer.view

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.view.Gravity
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.dorbebex.videoplayer.MainActivity
import com.dorbebex.videoplayer.R
import com.dorbebex.videoplayer.adapter.VideoTrackAdapter
import com.dorbebex.videoplayer.utils.CommonPopupWindow
import com.dorbebex.videoplayer.utils.DevicesUtil
import com.dorbebex.videoplayer.utils.WrapContentLinearLayoutManager
import com.dorbebex.videoplayer.viewmodels.PlayerViewModel

class PopupAudioTrack {
    companion object {
        /**
         * Shared by all PopupAudioTrack instances and kept between popups; starts at 0 and changes
         * only through setSelectIndex.
         */
        private var selectIndex: Int = 0

        fun setSelectIndex(selectIndex: Int) {
            Companion.selectIndex = selectIndex
        }
    }

    /**
     * Replaced by a new adapter on each call that has track info; the click listener reads it
     * through this field.
     */
    private var adapter: VideoTrackAdapter? = null
    /**
     * Looked up again from the popup's content view on each call, so reading it before a call with
     * track info throws.
     */
    lateinit var recTrack: RecyclerView

    fun showTrackPopup(
        popup: CommonPopupWindow,
        view: View,
        resources: Resources,
        viewModel: PlayerViewModel,
        context: Context
    ) {
        // Null when there is no player or no track info; an empty filtered list still takes the
        // branch below.
        val trackInfo = viewModel.player?.getTrackInfo()?.asList()?.filter { it.trackType == 1 }

        if (trackInfo != null) {
            // With no content view nothing is configured, but the popup is still shown below.
            popup.mContentView?.let { it ->
                recTrack = it.findViewById(R.id.audio_track_rec_popup)
                val navigationBarHeight: Int = DevicesUtil.getNavigationBarHeight(context)
                val layoutParamsTrack: ViewGroup.MarginLayoutParams =
                    recTrack.layoutParams as ViewGroup.MarginLayoutParams
                val screenState = DevicesUtil.getCurrentScreenOrientationState(context)
                val marginSize: Int = context.resources.getDimensionPixelSize(R.dimen.pop_margin_size)
                // Island in portrait reserves the navigation bar at the end edge; island in
                // landscape also adds the cutout height; other cases reserve it at the bottom and
                // limit the list height.
                if (viewModel.island(context) && screenState == Configuration.ORIENTATION_PORTRAIT) {
                    popup.mContentView?.setBackgroundResource(R.drawable.video_player_menu_more_land)
                    layoutParamsTrack.setMargins(marginSize, 0, navigationBarHeight, 0)
                } else if (viewModel.island(context) && screenState == Configuration.ORIENTATION_LANDSCAPE) {
                    popup.mContentView?.setBackgroundResource(R.drawable.video_player_menu_more_land)
                    val displayCutoutHeight =
                        (context as MainActivity).shareModels.displayCutoutHeight
                    layoutParamsTrack.setMargins(
                        context.resources.getDimensionPixelSize(R.dimen.pop_margin_size),
                        0,
                        navigationBarHeight + displayCutoutHeight,
                        0
                    )
                } else {
                    popup.mContentView?.setBackgroundResource(R.drawable.video_player_menu_more_background)
                    val margin2: Int = context.resources.getDimensionPixelSize(R.dimen.pop_margin_size)
                    // Three or more tracks get the fixed pop_video_recycler_height and scroll; one
                    // or two wrap their content.
                    layoutParamsTrack.height = if (trackInfo.size > 2) {
                        context.resources.getDimension(R.dimen.pop_video_recycler_height).toInt()
                    } else {
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    }
                    layoutParamsTrack.setMargins(margin2, 0, margin2, navigationBarHeight)
                }

                // The layout manager is attached only once per RecyclerView. Later calls bind a
                // new adapter holding the current track list.
                if (recTrack.adapter == null) {
                    val layoutManager =
                        WrapContentLinearLayoutManager(context)
                    layoutManager.setOrientation(RecyclerView.VERTICAL)
                    recTrack.layoutManager = layoutManager
                }
                adapter = VideoTrackAdapter(context, trackInfo)
                recTrack.adapter = adapter
                // Restores the selection saved by an earlier popup.
                adapter?.selectIndex = selectIndex
                adapter?.setOnItemClickListener(object : VideoTrackAdapter.OnItemClickListener {
                    override fun onItemClick(index: Int, selectIndex: Int) {
                        // The player gets the tapped index, while both stores get the selectIndex
                        // reported by the adapter.
                        viewModel.player?.selectTrackInfo(index)
                        adapter!!.selectIndex = selectIndex
                        setSelectIndex(selectIndex)
                    }
                })
            }
        }
        // Shown at x 0 with the y offset from getDirection, whichever branch ran.
        popup.showAtLocation(
            view, Gravity.NO_GRAVITY, 0, CommonPopupWindow.getDirection(resources)
        )
    }
}
