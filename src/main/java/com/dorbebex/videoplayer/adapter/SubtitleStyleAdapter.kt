/*
 * Lists subtitle option labels as radio buttons for one SubtitleOptionsDialog.Type, checking the
 * button at selectIndex and hiding the divider under the last row. A click stores the position and
 * passes it, with the type, to the listener. setData and setSelectIndex only change state; the
 * caller must notify the adapter for the list to redraw.
 */
package com.dorbebex.videoplayer.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import com.dorbebex.videoplayer.R
import com.dorbebex.videoplayer.view.SubtitleOptionsDialog

class SubtitleStyleAdapter(
    private var data: MutableList<String>,
    private var type: SubtitleOptionsDialog.Type,
    private var selectIndex: Int
) : RecyclerView.Adapter<SubtitleStyleAdapter.ViewHolder>() {
    // 声明接口变量
    private lateinit var itemClickListener: OnItemClickListener

    // 创建ViewHolder
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val button: RadioButton = itemView.findViewById(R.id.subtitle_switch_player_item)
        val lineView: View = itemView.findViewById(R.id.view_line_subtitles)
    }

    // 接口，用于定义点击事件的回调方法
    interface OnItemClickListener {
        fun onItemClick(position: Int, type: SubtitleOptionsDialog.Type)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_subtitles_style, parent, false)
        return ViewHolder(itemView)
    }

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.button.setText(data[position])
        // 设置点击事件
        holder.button.setOnClickListener {
            // 更新选中的位置并回调点击事件
            selectIndex = position
            // Throws if setOnItemClickListener was not called before the first click, since the
            // field is lateinit.
            itemClickListener.onItemClick(position, type)
        }
        if (position == data.size - 1) {
            holder.lineView.visibility = View.GONE
        } else {
            holder.lineView.visibility = View.VISIBLE
        }
        // Checked state is recomputed from selectIndex only when a row is bound, so other buttons
        // change only on a redraw.
        holder.button.isChecked = selectIndex == position
    }

    fun setData(data: List<String>) {
        // Refills the list object passed to the constructor in place, so any caller holding that
        // list sees the change.
        this.data.clear()
        this.data.addAll(data)
    }

    fun setSelectIndex(selectIndex: Int) {
        this.selectIndex = selectIndex
    }

    // 设置ItemClickListener的setter方法
    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.itemClickListener = listener
    }
}
