/*
 * Shows the player's playlist in a popup window and handles taps and deletions on its items.
 * showPlayList sizes and places the list's RecyclerView by orientation and the view model's island
 * check, shows the popup, then either builds the adapter or refreshes the existing one, and
 * scrolls to the playing item. The adapter is kept in a companion field shared by every instance,
 * so deleteVideo and dismiss act on whichever adapter was stored last. Tapping an item restarts
 * the player at that index, while the item's more action calls deleteVideo to edit the playlist
 * and move the selected index.
 */
package com.dorbebex.videoplayer.view

import android.content.Context
import android.content.res.Configuration
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.dorbebex.videoplayer.MainActivity
import com.dorbebex.videoplayer.R
import com.dorbebex.videoplayer.adapter.PlayerPopPlayListAdapter
import com.dorbebex.videoplayer.databinding.FragmentPlayerBinding
import com.dorbebex.videoplayer.utils.CommonPopupWindow
import com.dorbebex.videoplayer.utils.DevicesUtil
import com.dorbebex.videoplayer.utils.WrapContentLinearLayoutManager
import com.dorbebex.videoplayer.viewmodels.PlayerViewModel

class PopupPlayList {
    companion object {
        /**
         * Shared across all instances and reused while the RecyclerView already has an adapter;
         * stays null if showPlayList found no player or playlist data.
         */
        var adapter: PlayerPopPlayListAdapter? = null
    }

    fun showPlayList(
        viewModel: PlayerViewModel,
        popupWindow: CommonPopupWindow,
        context: Context,
        fragment: Fragment,
        binding: FragmentPlayerBinding
    ) {
        val recyclerView = popupWindow.mContentView?.findViewById<RecyclerView>(R.id.play_liat_pop_item)
        val layoutParams = recyclerView?.layoutParams
        val navigationBarHeight = DevicesUtil.getNavigationBarHeight(context)
        // A missing RecyclerView makes this cast throw, because null is cast to a non-null type,
        // so the later recyclerView!! cannot meet null.
        val marginLayoutParams = recyclerView?.layoutParams as ViewGroup.MarginLayoutParams
        val currentScreenOrientationState = DevicesUtil.getCurrentScreenOrientationState(context)
        // In both island cases the navigation bar height goes into the right margin; landscape
        // also adds the display cutout height.
        if (viewModel.island(context) && currentScreenOrientationState == Configuration.ORIENTATION_PORTRAIT) {
            popupWindow.mContentView?.setBackgroundResource(R.drawable.video_player_menu_more_land)
            marginLayoutParams.setMargins(
                0, context.resources.getDimensionPixelSize(R.dimen.video_player_popup_item_height),
                navigationBarHeight, 0
            )
        } else if (viewModel.island(context) && currentScreenOrientationState == Configuration.ORIENTATION_LANDSCAPE) {
            popupWindow.mContentView?.setBackgroundResource(R.drawable.video_player_menu_more_land)
            // Requires the context to be MainActivity, or the cast throws.
            val shareModels = (context as MainActivity).shareModels
            val displayCutoutHeight = shareModels.getDisplayCutoutHeight()
            marginLayoutParams.setMargins(
                0, context.resources.getDimensionPixelSize(R.dimen.video_player_popup_item_height),
                navigationBarHeight + displayCutoutHeight, 0
            )
        } else {
            // Two or fewer items wrap their content, and longer lists get a fixed height; the !!
            // throws if the player or its playlist is null here.
            if (viewModel.player?.getPlayListData()?.size!! <= 2) {
                layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
            } else {
                layoutParams?.height =
                    context.resources.getDimension(R.dimen.pop_video_recycler_height).toInt()
            }
            recyclerView?.layoutParams = layoutParams
            // Outside the island cases the navigation bar height is the bottom margin instead.
            marginLayoutParams.setMargins(
                0, context.resources.getDimensionPixelSize(R.dimen.video_player_popup_item_height),
                0, navigationBarHeight
            )
            popupWindow.mContentView
                ?.setBackgroundResource(R.drawable.video_player_menu_more_background)
        }
        val linearLayoutManager = WrapContentLinearLayoutManager(context)
        recyclerView!!.layoutManager = linearLayoutManager
        popupWindow.showAtLocation(
            binding.root, Gravity.NO_GRAVITY, 0,
            CommonPopupWindow.getDirection(context.resources)
        )
        // The adapter is built only while the RecyclerView has none; later calls just rebind the
        // rows so data and selection changes show.
        if (recyclerView.adapter == null) {
            var adapter: PlayerPopPlayListAdapter? = null
            if (viewModel.player != null && viewModel.player!!
                    .getPlayListData() != null
            ) {
                adapter = PlayerPopPlayListAdapter(
                    fragment, context, viewModel.player?.getPlayListData()!!,
                    context.resources
                )
                // Highlights the playing index, or 0 when there is no player.
                adapter!!.setSelectIndex((viewModel.player?.getPosition()) ?: 0)
                adapter!!.setOnItemClickListener(object :
                    PlayerPopPlayListAdapter.OnItemClickListener {
                    override fun onItemClickListener(position: Int) {
                        //点击的不是当前播放项时才切换播放
                        if (viewModel.player == null || position != viewModel.player?.getPosition()) {
                            viewModel.player?.setPosition(position)
                            viewModel.releasePlayer()
                            viewModel.isPauseFromUser = -1
                            viewModel.progress = 0
                            viewModel.initPlayer()
                            binding.subtitleTextPlayer.visibility = View.GONE
                        }

                    }
                })
                adapter!!.setOnItemMoreListener(object :
                    PlayerPopPlayListAdapter.OnItemMoreListener {
                    override fun onItemMoreListener(position: Int, size: Int) {
                        deleteVideo(viewModel, size, popupWindow, position)
                    }
                })
            }
            PopupPlayList.adapter = adapter
            recyclerView.adapter = adapter
        } else {
            if (adapter != null) {
                // Falls back to one row when there is no playlist.
                adapter!!.notifyItemRangeChanged(
                    0, viewModel.player?.getPlayListData()?.size ?: 1
                )
            }
        }
        // Runs after the adapter is attached, so the playing row is brought into view.
        viewModel.player?.let { recyclerView.scrollToPosition(it.getPosition()) }
    }

    fun deleteVideo(
        viewModel: PlayerViewModel,
        size: Int,
        popupWindow: CommonPopupWindow,
        position: Int
    ) {
        // Index that was playing before the removal.
        var srcPosition = (viewModel.player?.getPosition()) ?: 0
        when (size) {
            // size is the list size before removal. With two items the survivor is always index 0;
            // playback calls nextVideoPlay(1) only if the removed item was playing, e.g. playing 1
            // and deleting 0 just reselects 0.
            2 -> {
                viewModel.player?.setPosition(0)
                viewModel.player?.getPlayListData()?.removeAt(position)
                adapter?.setSelectIndex(0)
                if(position == srcPosition) {
                    viewModel.nextVideoPlay(1)
                }
            }
            // Deleting the only item closes the popup and finishes the view model instead of
            // leaving an empty list.
            1 -> {
                popupWindow.dissmiss()
                viewModel.finish()
            }
            else -> {
                viewModel.player?.getPlayListData()?.removeAt(position)
                //判断删除的是否是正在播放的
                if (position == srcPosition) {
                    // E.g. size 5, deleting playing index 4 leaves 0..3, so 3 is selected;
                    // deleting playing index 2 keeps 2, which now holds the next item.
                    if (position == size - 1) {
                        //删除的是最后一项，选中前一项
                        viewModel.player?.setPosition(position - 1)
                        adapter?.setSelectIndex(position - 1)
                        viewModel.nextVideoPlay(1)
                    } else {
                        viewModel.player?.setPosition(position)
                        adapter?.setSelectIndex(position)
                        viewModel.nextVideoPlay(1)
                    }
                } else if (position < srcPosition) {
                    // Removing an earlier item shifts the playing one down: playing 3, deleting 1
                    // gives 2. Removing a later item needs no index change.
                    viewModel.player?.setPosition(--srcPosition)
                    adapter?.setSelectIndex(srcPosition)
                    val playListData = viewModel.player?.getPlayListData()
                    if (playListData != null) {
                        // Rebinds every row so the moved selection highlight is redrawn.
                        adapter?.notifyItemRangeChanged(0, playListData.size)
                    }
                }
            }
        }
    }

    fun dismiss(){
        // Does nothing if no adapter was ever built.
        adapter?.dismiss()
    }
}
