/*
 * Feeds a RecyclerView list of playlists, where each PlayListItem's type picks either a header
 * layout or a row layout. setData swaps in the whole list. getItemViewType, onCreateViewHolder and
 * onBindViewHolder all read the same playlistData, so each item gets its matching layout. Taps on
 * rows and headers are passed by position to the listener given to setOnItemClickListener.
 */
package com.dorbebex.videoplayer.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.dorbebex.videoplayer.R
import com.dorbebex.videoplayer.data.PlayListItem
import com.dorbebex.videoplayer.databinding.ItemPlaylistHeadHolderBinding
import com.dorbebex.videoplayer.databinding.ItemPlaylistHolderBinding
import com.dorbebex.videoplayer.utils.TimeUtil

class AddPlaylistAdapter(private val fragment: Fragment) : RecyclerView.Adapter<AddPlaylistAdapter.AddPlaylistViewHolder>() {
    /**
     * Must be set through setOnItemClickListener before the first tap. Being lateinit, it throws
     * UninitializedPropertyAccessException if a bound item is clicked first.
     */
    private lateinit var onItemClickListener: OnItemClickListener
    fun setOnItemClickListener(listener: OnItemClickListener) {
        onItemClickListener = listener
    }

    interface OnItemClickListener {
        fun onItemClickListener(position: Int)
    }

    /**
     * Holds the caller's list by reference, so later edits the caller makes show up whenever rows
     * are next bound.
     */
    var playlistData: MutableList<PlayListItem> = ArrayList()
        private set

    fun setData(data: MutableList<PlayListItem>) {
        playlistData = data
        this.notifyDataSetChanged()
    }

    /**
     * Wraps both the row and the header layout, so whichever one is passed in is searched for all
     * six ids.
     */
    inner class AddPlaylistViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val itemPlaylist: ConstraintLayout = itemView.findViewById(R.id.item_playlist)
        private val playlistImg: ImageView = itemView.findViewById(R.id.playlist_img)
        private val playlistNew: TextView = itemView.findViewById(R.id.playlist_new)
        val playlistName: TextView = itemView.findViewById(R.id.playlist_name)
        val playlistCount: TextView = itemView.findViewById(R.id.playlist_count)
        val playlistDate: TextView = itemView.findViewById(R.id.playlist_date)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddPlaylistViewHolder {
        return when (viewType) {
            PlayListItem.Type.LINER.value -> {
                AddPlaylistViewHolder(
                    ItemPlaylistHolderBinding.inflate(
                        LayoutInflater.from(
                            fragment.requireContext()
                        ), parent, false
                    ).root
                )
            }

            PlayListItem.Type.HEAD.value -> {
                AddPlaylistViewHolder(
                    ItemPlaylistHeadHolderBinding.inflate(
                        LayoutInflater.from(
                            fragment.requireContext()
                        ), parent, false
                    ).root
                )
            }

            else -> {
                // Type values other than LINER and HEAD fall back to the row layout.
                AddPlaylistViewHolder(
                    ItemPlaylistHolderBinding.inflate(
                        LayoutInflater.from(
                            fragment.requireContext()
                        ), parent, false
                    ).root
                )
            }
        }
    }

    override fun getItemCount(): Int {
        return playlistData.size
    }

    override fun getItemViewType(position: Int): Int {
        return playlistData[position].type.value
    }

    override fun onBindViewHolder(holder: AddPlaylistViewHolder, position: Int) {
        val playListItem = playlistData[position]
        // Only LINER rows get text filled in; a HEAD holder keeps its layout's own content but
        // still gets the click listener below.
        if (playListItem.type == PlayListItem.Type.LINER) {
            holder.playlistName.text = playListItem.vidoplaylist?.name
            holder.playlistCount.text = playListItem.vidoplaylist?.videoCount.toString()
            // LINER items need a playlist with a createTime, because the !! throws if either is
            // null; a null playlist only makes the count the text "null".
            holder.playlistDate.text =
                TimeUtil.formatTimestamp(playListItem.vidoplaylist?.createTime!!, "yyyy/MM/dd")
        }
        holder.itemPlaylist.setOnClickListener {
            onItemClickListener.onItemClickListener(position)
        }
    }
}
