/*
 * Binds a mutable list of VideoEntity rows to views, with one row highlighted as the playing
 * video. Row clicks and the delete entry of the "more" popup report the row's adapter position as
 * read at click time, not at bind time. At most one "more" popup is tracked in morePopup. showMore
 * replaces any open one, and the popup's own dismiss listener clears the field only if it still
 * refers to that popup. The list itself is never changed here, so callers that remove items must
 * notify the adapter themselves.
 */
package com.dorbebex.videoplayer.adapter

import android.content.Context
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.dorbebex.videoplayer.R
import com.dorbebex.videoplayer.databases.entities.VideoEntity
import com.dorbebex.videoplayer.utils.StringForTimeUtils
import com.dorbebex.videoplayer.utils.VideoInfoUtil

/**
 * The rows of the player's play list popup: thumbnail, name and duration of each queued video, the
 * playing one (selectIndex) in the highlight colour. A row's "more" button opens a small popup
 * whose delete entry reports the row to OnItemMoreListener; dismiss closes that popup.
 */
class PlayerPopPlayListAdapter(
    private val fragment: Fragment,
    private val context: Context,
    private val data: MutableList<VideoEntity>,
    private val resources: Resources
) : RecyclerView.Adapter<VideoPopupListViewHolder>() {

    interface OnItemClickListener {
        fun onItemClickListener(position: Int)
    }

    interface OnItemMoreListener {
        fun onItemMoreListener(position: Int, size: Int)
    }

    /**
     * Starts at 0, so the first row is highlighted until a caller sets another index.
     */
    private var selectIndex = 0
    private var onItemClickListener: OnItemClickListener? = null
    private var onItemMoreListener: OnItemMoreListener? = null
    private var morePopup: PopupWindow? = null

    /**
     * Marks the row at index as the playing one; the rows are rebound by the caller's
     * notifyItemRangeChanged or here when both rows still exist.
     */
    fun setSelectIndex(index: Int) {
        val old = selectIndex
        selectIndex = index
        // Only positions inside the current list are refreshed. If the list shrank from 5 rows to
        // 3 and the old index was 4, only the new row is rebound.
        if (old in 0 until itemCount) notifyItemChanged(old)
        if (index in 0 until itemCount) notifyItemChanged(index)
    }

    fun setOnItemClickListener(l: OnItemClickListener) {
        onItemClickListener = l
    }

    fun setOnItemMoreListener(l: OnItemMoreListener) {
        onItemMoreListener = l
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoPopupListViewHolder =
        VideoPopupListViewHolder(
            LayoutInflater.from(context).inflate(R.layout.item_pop_video_list, parent, false)
        )

    override fun onBindViewHolder(holder: VideoPopupListViewHolder, position: Int) {
        val video = data[position]
        holder.namePopup.text = video.name
        holder.namePopup.setTextColor(
            resources.getColor(
                if (position == selectIndex) R.color.video_player_blue_progress
                else R.color.video_player_pop_list_text_color,
                context.theme
            )
        )
        holder.timePopup.text = StringForTimeUtils.stringForTime(video.duration)
        // The uri is preferred over the file path; with neither, the row shows the error image.
        val uri = video.uri ?: video.dataPath
        if (uri != null) {
            VideoInfoUtil.loadThumbnail(context, uri, holder.picPopup)
        } else {
            holder.picPopup.setImageResource(R.drawable.ic_thumbnail_load_error)
        }
        holder.itemView.setOnClickListener {
            // The position is read when clicked, because rows may have moved since binding.
            // NO_POSITION, meaning the row is being removed or laid out, is ignored.
            val index = holder.bindingAdapterPosition
            if (index != RecyclerView.NO_POSITION) onItemClickListener?.onItemClickListener(index)
        }
        holder.moreButton.setOnClickListener { showMore(holder) }
    }

    override fun getItemCount(): Int = data.size

    private fun showMore(holder: VideoPopupListViewHolder) {
        // Nothing opens once the fragment is detached. An open popup is closed first, so only one
        // exists at a time.
        if (!fragment.isAdded) return
        dismiss()
        val content = LayoutInflater.from(context).inflate(R.layout.popup_item_more, null)
        val popup = PopupWindow(
            content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true
        )
        content.findViewById<TextView>(R.id.delete_btn_item).setOnClickListener {
            val index = holder.bindingAdapterPosition
            dismiss()
            // The index is read before dismiss, and the listener receives it with the current list
            // size.
            if (index != RecyclerView.NO_POSITION) onItemMoreListener?.onItemMoreListener(index, data.size)
        }
        // A later popup may already be stored; the field is cleared only if it still points at
        // this one.
        popup.setOnDismissListener { if (morePopup === popup) morePopup = null }
        morePopup = popup
        popup.showAsDropDown(holder.moreButton)
    }

    /**
     * Closes a row's "more" popup if one is open.
     */
    fun dismiss() {
        morePopup?.dismiss()
        morePopup = null
    }
}
