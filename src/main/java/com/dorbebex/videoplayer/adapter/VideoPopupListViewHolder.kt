/*
 * Holds the four views of one popup video row (thumbnail, name, time and a "more" button), looked
 * up once when the holder is created so binding code can reuse them.
 */
package com.dorbebex.videoplayer.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorbebex.videoplayer.R

class VideoPopupListViewHolder internal constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val picPopup: ImageView
    val namePopup: TextView
    val timePopup: TextView
    val moreButton: ImageView

    init {
        picPopup = itemView.findViewById(R.id.pic_video_item)
        namePopup = itemView.findViewById(R.id.name_pop_item)
        timePopup = itemView.findViewById(R.id.time_video_item)
        moreButton = itemView.findViewById(R.id.more_item_play_list_pop)
    }
}
