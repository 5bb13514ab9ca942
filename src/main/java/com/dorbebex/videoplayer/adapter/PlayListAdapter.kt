/*
 * Backs a RecyclerView of playlists where each position shows either a playlist row or an empty
 * placeholder, chosen by that item's type value. Rows show the playlist name, video count and
 * update date, and get an accessibility description built from the same fields. A shared edit-mode
 * flag decides whether a tap toggles selection or opens the playlist, and a long press turns edit
 * mode on. setData and setSelectAll replace or mark the list and redraw every row.
 * setonItemClickListener must be called before any row or placeholder is tapped, because the
 * listener field is lateinit.
 */
package com.dorbebex.videoplayer.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.dorbebex.videoplayer.R
import com.dorbebex.videoplayer.data.PlayListItem
import com.dorbebex.videoplayer.databinding.ItemPlayListLinerBinding
import com.dorbebex.videoplayer.utils.LogUtil
import com.dorbebex.videoplayer.utils.TimeUtil
import com.dorbebex.videoplayer.widget.EmptyView

class PlayListAdapter(private val fragment: Fragment) : RecyclerView.Adapter<PlayListAdapter.PlayListHolder>() {

    /**
     * setData stores the caller's list by reference, so the caller and this adapter share the same
     * items and their selection flags.
     */
    private var playlist: MutableList<PlayListItem> = mutableListOf()

    /**
     * Read by the click handlers at tap time and written during binding and by a long press, so
     * its value when tapped decides between selecting and navigating.
     */
    private var isEditMode = false

    private lateinit var onItemClickListener: OnPlayListItemClickListener

    /**
     * Row views are nullable and reached with ?. so a layout without them still binds, but
     * itemEmptyClick is non-null and must be found in every layout this holder wraps, or
     * construction fails.
     */
    inner class PlayListHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val videoTitle: TextView? = itemView.findViewById(R.id.item_play_list_title)
        val videoNumber: TextView? = itemView.findViewById(R.id.item_play_list_number)
        val videoTime: TextView? = itemView.findViewById(R.id.item_play_list_time)
        val checkBox: CheckBox? = itemView.findViewById(R.id.item_play_list_choose)
        val itemEmptyClick: TextView = itemView.findViewById(R.id.empty_no_videos_click)
    }

    /**
     * Inflated without a parent, so the row root's XML layout params are dropped in favour of the
     * RecyclerView's defaults; an unknown view type falls back to the playlist row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlayListHolder {
        return if (viewType == PlayListItem.Type.LINER.value) {
            val binding = ItemPlayListLinerBinding.inflate(LayoutInflater.from(fragment.requireContext()))
            PlayListHolder(binding.root)
        } else if (viewType == PlayListItem.Type.EMPTY.value) {
            val linearEmptyLayout: EmptyView = EmptyView(fragment.requireContext())
            linearEmptyLayout.setFragment(fragment)
            PlayListHolder(linearEmptyLayout)
        } else {
            val binding = ItemPlayListLinerBinding.inflate(LayoutInflater.from(fragment.requireContext()))
            PlayListHolder(binding.root)
        }
    }

    fun setonItemClickListener(listener: OnPlayListItemClickListener) {
        this.onItemClickListener = listener
    }

    override fun onBindViewHolder(holder: PlayListHolder, position: Int) {
        val item = playlist[position]
        when (item.type) {
            PlayListItem.Type.LINER -> {
                // Shown as year/month/day; a null playlist or update time leaves the text null.
                holder.videoTime?.text = item.vidoplaylist?.updateTime?.let {
                    TimeUtil.formatTimestamp(it, "yyyy/MM/dd")
                }
                holder.videoTitle?.text = item.vidoplaylist?.name
                // With a null playlist the nullable count is turned into the text "null".
                holder.videoNumber?.text = item.vidoplaylist?.videoCount.toString()

                holder.itemView.contentDescription = this.getContentDescription(item)

                holder.checkBox?.visibility = if (isEditMode) View.VISIBLE else View.GONE
                holder.checkBox?.isChecked = item.isSelected
                // The isShow flag overrides the visibility set just above and also writes the
                // shared isEditMode that the click handlers read.
                if (playlist[position].isShow) {
                    holder.checkBox?.visibility = View.VISIBLE
                    isEditMode = true
                } else {
                    holder.checkBox?.visibility = View.GONE
                    isEditMode = false
                }

                // In edit mode the listener gets the new state (the inverse of the current one)
                // before the flag flips and only this row is redrawn.
                holder.itemView.setOnClickListener {
                    if (isEditMode) {
                        if (item.isSelected) {
                            onItemClickListener.onItemClick(item, false)
                        } else {
                            onItemClickListener.onItemClick(item, true)
                        }
                        item.isSelected = !item.isSelected
                        notifyItemChanged(position)
                    } else {
                        // Outside edit mode the name and id go out as strings; a null playlist
                        // yields "null" for both.
                        onItemClickListener.pushFragment(
                            item.vidoplaylist?.name.toString(),
                            item.vidoplaylist?.id.toString()
                        )
                    }
                }

                // Only acts outside edit mode: selects this item, turns edit mode on, rebinds
                // every row and then tells the listener. Returning true consumes the press so no
                // click follows.
                holder.itemView.setOnLongClickListener {
                    if (!isEditMode) {
                        isEditMode = true
                        item.isSelected = true
                        notifyDataSetChanged()
                        onItemClickListener.onItemLongClick(true, item)
                    }
                    LogUtil.debug("isEditMode", isEditMode.toString())
                    true
                }
            }

            else -> {
                // The placeholder's button asks the listener to create a playlist.
                holder.itemEmptyClick.setOnClickListener {
                    onItemClickListener.createPlaylist()
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return if (playlist.isNotEmpty()) {
            playlist.size
        } else {
            0
        }
    }

    /**
     * The returned value must match the Type values tested in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return playlist[position].type.value
    }

    /**
     * Needs the fragment attached, since requireContext throws otherwise. Any missing part (no
     * playlist, no update time) goes into the playlist_info format as null.
     */
    fun getContentDescription(historyItem: PlayListItem): String {
        val title: String? = historyItem.vidoplaylist?.name
        val updateTime: String? = historyItem.vidoplaylist?.updateTime?.let {
            TimeUtil.formatTimestampForAccessibility(it, fragment.requireContext())
        }
        // getQuantityString picks the plural form from the count and also formats the count into
        // it, so 1 and 5 may pick different wording.
        val videoCount: String? =
            if (historyItem.vidoplaylist != null) fragment.requireContext().resources.getQuantityString(
                R.plurals.video_count,
                historyItem.vidoplaylist!!.videoCount,
                historyItem.vidoplaylist?.videoCount
            ) else null

        return fragment.requireContext().getString(R.string.playlist_info, title, videoCount, updateTime)
    }

    fun setData(data: MutableList<PlayListItem>) {
        this.playlist = data
        notifyDataSetChanged()
    }

    /**
     * Marks every item, placeholders included, and rebinds all rows without telling the listener.
     */
    fun setSelectAll(isSelect: Boolean) {
        for (playItem in this.playlist) {
            playItem.isSelected = isSelect
        }
        notifyDataSetChanged()
    }

    // 播放列表点击事件的回调接口
    interface OnPlayListItemClickListener {
        fun onItemClick(item: PlayListItem, isSelect: Boolean)
        fun onItemLongClick(isShow: Boolean, item: PlayListItem)
        fun pushFragment(playListName: String, playListId: String)
        fun createPlaylist()
    }
}
