/*
 * Binds a list of AVTrackInfo tracks to rows that each hold one radio button, and checks the row
 * whose position equals selectIndex. A row's label comes from the track's language: if it names a
 * string resource, that resource is shown, otherwise the raw text is shown. A blank language gets
 * a numbered label. A click only reports trackId and position to the listener, so the caller must
 * set selectIndex to move the check.
 */
package com.dorbebex.videoplayer.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import com.hihonor.mcs.media.common.AVTrackInfo
import com.dorbebex.videoplayer.R

class VideoTrackAdapter(
    private val context: Context,
    private val itemList: List<AVTrackInfo>
) : RecyclerView.Adapter<VideoTrackAdapter.ViewHolder>() {

    // 当前选中的音轨索引
    var selectIndex = 0
        set(value) {
            field = value
            // Rebinds every row, so both the old and the new checked buttons refresh. For example,
            // moving from 0 to 2 redraws rows 0 through size-1.
            notifyItemRangeChanged(0, itemList.size)
        }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val radioButton: RadioButton = itemView.findViewById(R.id.audio_track_player_item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(
            LayoutInflater.from(context).inflate(
                R.layout.item_audio_track_player,
                parent,
                false
            )
        )

    override fun onBindViewHolder(holder: ViewHolder, @SuppressLint("RecyclerView") position: Int) {
        val info = itemList[position]

        // A null or whitespace-only language is labelled by its 1-based position, so row 0 shows
        // "1".
        if (TextUtils.isEmpty(info.language?.trim())) {
            holder.radioButton.text =
                context.getString(
                    R.string.fragment_player_ext_menu_audio_track_value_text,
                    (position + 1).toString()
                )
        } else {
            val id: Int =
                context.resources.getIdentifier(info.language, "string", context.packageName)
            holder.radioButton.text =
                if (id != 0) context.resources.getString(id) else info.language
        }
        holder.radioButton.isChecked = selectIndex == position

        holder.radioButton.setOnClickListener {
            // Clicking the already-selected row does nothing. With no listener set, every click is
            // ignored.
            if (selectIndex != position) {
                mListener?.onItemClick(info.trackId, position)
            }
        }
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    private var mListener: OnItemClickListener? = null

    fun setOnItemClickListener(mListener: OnItemClickListener?) {
        this.mListener = mListener
    }

    interface OnItemClickListener {
        fun onItemClick(trackId: Int, position: Int)
    }

}
