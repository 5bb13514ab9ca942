/*
 * Shows a list of LocalVideoItem rows in a RecyclerView as grid cells, timeline headers and cells,
 * linear rows or one empty-state view, choosing the layout from each item's type. Each bind runs
 * the full bind first and then a payload step that syncs the checkbox, its slide-in animation and
 * the accessibility text. Touch, key and checkbox handlers switch into edit mode on a hold past
 * 500 ms, flip the isSelected flags held in data, and report positions through three listener
 * interfaces. The list is swapped by a full refresh, by a DiffUtil pass, or after notifying chosen
 * indexes as removed or changed.
 */
package com.dorbebex.videoplayer.adapter

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.dorbebex.videoplayer.R
import com.dorbebex.videoplayer.data.LocalVideoItem
import com.dorbebex.videoplayer.databinding.ItemLocalVideoGridHolderBinding
import com.dorbebex.videoplayer.databinding.ItemLocalVideoLinearHolderBinding
import com.dorbebex.videoplayer.databinding.ItemLocalVideoTimeHolderBinding
import com.dorbebex.videoplayer.databinding.ItemLocalVideoTimelineHolderBinding
import com.dorbebex.videoplayer.fragments.AddVideoToPlayListFragment
import com.dorbebex.videoplayer.fragments.LocalVideosFragment
import com.dorbebex.videoplayer.fragments.PlayHistoryFragment
import com.dorbebex.videoplayer.fragments.PlayListVideoFragment
import com.dorbebex.videoplayer.utils.AppConstants
import com.dorbebex.videoplayer.utils.LogUtil
import com.dorbebex.videoplayer.utils.PermissionUtil
import com.dorbebex.videoplayer.utils.TimeUtil
import com.dorbebex.videoplayer.utils.VideoInfoUtil
import com.dorbebex.videoplayer.widget.EmphasisTextView
import com.dorbebex.videoplayer.widget.EmptyView

/**
 * The fragment supplies the context for inflation, thumbnails and strings, and its concrete class
 * decides which empty-state panels appear.
 */
@SuppressLint("NotifyDataSetChanged")
class LocalVideosAdapter(private val fragment: Fragment) :
    RecyclerView.Adapter<LocalVideosAdapter.LocalVideosHolder>() {
    /**
     * Only this class reassigns the list, and it keeps the caller's reference without copying it,
     * but the handlers below change each item's isSelected flag in place.
     */
    var data: List<LocalVideoItem> = ArrayList()
        private set
    /**
     * While true, taps, checkbox clicks and Enter keys flip selection, checkboxes are shown, and
     * the content description ends with the selected or unselected text instead of the play hint.
     */
    var isEditMode: Boolean = false
    /**
     * These lateinit listeners must be set before the first tap, key or hold reaches a row, or
     * Kotlin throws when the handler reads them.
     */
    private lateinit var onItemClickListener: OnItemClickListener
    private lateinit var onItemChildClickListener: OnItemChildClickListener
    private lateinit var onItemLongClickListener: OnItemLongClickListener
    /**
     * While true, a long hold does not enter edit mode.
     */
    var refreshing = false
    /**
     * Passed on each bind to the name view's setHighLightText.
     */
    var searchName: String? = null

    /**
     * The linear layout is inflated against the parent without attaching, so its root layout
     * params are created for the RecyclerView. The other bindings are inflated with no parent.
     * Unknown view types fall back to the grid layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LocalVideosHolder {
        val holder: LocalVideosHolder = when (viewType) {
            LocalVideoItem.Type.ITEMGRID.value -> {
                val binding = ItemLocalVideoGridHolderBinding
                    .inflate(LayoutInflater.from(fragment.requireContext()))
                LocalVideosHolder(binding.root)
            }

            LocalVideoItem.Type.ITEMTIMELINEHEAD.value -> {
                val binding = ItemLocalVideoTimelineHolderBinding
                    .inflate(LayoutInflater.from(fragment.requireContext()))
                LocalVideosHolder(binding.root)
            }

            LocalVideoItem.Type.ITEMTIMELINE.value -> {
                val binding = ItemLocalVideoTimeHolderBinding
                    .inflate(LayoutInflater.from(fragment.requireContext()))
                LocalVideosHolder(binding.root)
            }

            LocalVideoItem.Type.ITEMLINEAR.value -> {
                val binding = ItemLocalVideoLinearHolderBinding
                    .inflate(LayoutInflater.from(fragment.requireContext()), parent, false)
                LocalVideosHolder(binding.root)
            }

            LocalVideoItem.Type.ITEMEMPTY.value -> {
                val view = EmptyView(fragment.requireContext()).apply {
                    this.setFragment(fragment)
                }
                LocalVideosHolder(view)
            }

            else -> {
                val binding = ItemLocalVideoGridHolderBinding
                    .inflate(LayoutInflater.from(fragment.requireContext()))
                LocalVideosHolder(binding.root)
            }
        }
        return holder
    }

    /**
     * Only the first item decides the count. For example, [GRID, GRID, GRID] gives 3, [EMPTY]
     * gives 1, and a list starting with ITEMTIMELINE rather than its head also gives 1. Any
     * exception while reading it gives 0.
     */
    override fun getItemCount(): Int {
        return if (data.isNotEmpty()) {
            try {
                if (data[0].type == LocalVideoItem.Type.ITEMGRID
                    || data[0].type == LocalVideoItem.Type.ITEMTIMELINEHEAD
                    || data[0].type == LocalVideoItem.Type.ITEMLINEAR
                ) {
                    data.size
                } else {
                    1
                }
            } catch (e: Exception) {
                0
            }
        } else {
            0
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onBindViewHolder(holder: LocalVideosHolder, position: Int) {
        // The item is read at adapterPosition rather than at the bound position. Failing the
        // bounds check only logs.
        if (position <= data.size && holder.adapterPosition <= data.size) {
            val item = data[holder.adapterPosition]
            when (item.type) {
                LocalVideoItem.Type.ITEMGRID, LocalVideoItem.Type.ITEMTIMELINE,
                LocalVideoItem.Type.ITEMLINEAR -> {
                    // Tags the thumbnail view with the URI text, which is "null" when the video or
                    // its URI is absent.
                    holder.thumbnail.tag = item.video?.uri.toString()
                    // Example of the timing. A finger held 600 ms that then moves enters edit
                    // mode, and a release after 300 ms counts as a tap. A hold past 500 ms with no
                    // MOVE event after that mark triggers neither path.
                    holder.itemLayout.setOnTouchListener { _, event ->
                        when (event.actionMasked) {
                            MotionEvent.ACTION_MOVE -> {
                                // 检查长按条件
                                if ((event.eventTime - event.downTime) > 500 &&
                                    !isEditMode &&
                                    !refreshing
                                ) {
                                    // 触发长按事件
                                    isEditMode = true
                                    data[holder.adapterPosition].isSelected = true
                                    // Rebinds every row with the ENTER_ANIM payload, so the
                                    // payload step shows each checkbox and slides it in.
                                    notifyItemRangeChanged(0, data.size, AppConstants.Anim.ENTER_ANIM)
                                    onItemLongClickListener.onItemLongClickListener(
                                        true, holder.adapterPosition
                                    )
                                    return@setOnTouchListener true// 消费事件
                                }
                            }

                            MotionEvent.ACTION_UP -> {
                                // 检查轻点条件
                                val pressDuration = event.eventTime - event.downTime
                                // In edit mode the flag becomes the inverse of what the checkbox
                                // shows now, and a plain Any() payload rebinds the row without the
                                // animation. The click listener is called in both modes and
                                // decides between play and selection.
                                if (pressDuration < 500) {
                                    // 处理单击事件
                                    if (isEditMode) {
                                        data[holder.adapterPosition]
                                            .isSelected = !holder.checkBox.isChecked
                                        notifyItemChanged(holder.adapterPosition, Any());
                                    }
                                    onItemClickListener.onItemClickListener(holder.adapterPosition)
                                }
                            }
                        }
                        // Every event is consumed, so the row's own click and long-click handlers
                        // never run from touch.
                        return@setOnTouchListener true // 消费事件
                    }

                    // Only grid and timeline cells show duration text. The label is kept out of
                    // accessibility because the row's content description already includes the
                    // duration.
                    if (item.type == LocalVideoItem.Type.ITEMGRID
                        || item.type == LocalVideoItem.Type.ITEMTIMELINE
                    ) {
                        holder.duration.text =
                            item.video?.let { TimeUtil.convertMsToHumanDurationTime(it.duration) }
                        holder.duration.contentDescription = ""
                        holder.duration.setImportantForAccessibility(
                            View.IMPORTANT_FOR_ACCESSIBILITY_NO
                        )
                        // Keeps the duration label out of accessibility focus
                        ViewCompat.setAccessibilityDelegate(
                            holder.duration, object : AccessibilityDelegateCompat() {
                                override fun onInitializeAccessibilityNodeInfo(
                                    host: View,
                                    info: AccessibilityNodeInfoCompat
                                ) {
                                    super.onInitializeAccessibilityNodeInfo(host, info)
                                    info.isImportantForAccessibility = false
                                }
                            }
                        )
                    }

                    if (item.type == LocalVideoItem.Type.ITEMGRID
                        || item.type == LocalVideoItem.Type.ITEMLINEAR
                    ) {
                        // A missing video or name shows as the text "null".
                        holder.itemVideoName.text = item.video?.name.toString()
                        holder.itemVideoName.setHighLightText(searchName)
                        holder.itemVideoDate.text =
                            item.video?.modifiedTime?.let { TimeUtil.formatTimestamp(it, "yyyy/MM/dd") }
                        holder.itemVideoSize.text =
                            item.video?.size?.let { VideoInfoUtil.convertToHumanSize(fragment.requireContext(), it) }
                        // Linear rows merge the size and the date into the size view, joined by
                        // the ideographic space U+3000.
                        if (item.type == LocalVideoItem.Type.ITEMLINEAR) {
                            holder.itemVideoSize.text = StringBuilder(holder.itemVideoSize.text)
                                .append("\u3000").append(holder.itemVideoDate.text).toString()
                        }
                    }

                    // This uses the checkbox state left from an earlier bind. The payload step
                    // recomputes it after setting isChecked.
                    holder.itemLayout.contentDescription = getContentDescription(
                        item,
                        holder.checkBox.isChecked
                    )

                    // Rows of these three types must carry a video, because a null video throws
                    // here.
                    holder.itemHide.visibility = if (item.video!!.isHidden) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                    holder.itemHideImg.visibility = if (item.video!!.isHidden) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }

                    // Loads from the URI when present, otherwise from dataPath, and otherwise from
                    // an empty string.
                    VideoInfoUtil.loadThumbnail(
                        fragment.requireActivity(),
                        if (item.video?.uri != null) {
                            item.video!!.uri!!
                        } else {
                            item.video?.dataPath ?: ""
                        },
                        holder.thumbnail
                    )
                    // By the time this listener runs, the CompoundButton has already toggled
                    // itself, so isSelected copies isChecked directly instead of inverting it as
                    // the touch and key paths do.
                    holder.checkBox?.apply {
                        setOnClickListener {
                            if (isEditMode) {
                                data[holder.adapterPosition].isSelected = holder.checkBox.isChecked
                                notifyItemChanged(holder.adapterPosition, Any())
                            }
                            onItemClickListener.onItemClickListener(holder.adapterPosition)
                        }
                    }

                    // Enter or D-pad center, on key up, acts like a tap. Other keys return false
                    // so focus navigation keeps working, and keys have no hold path into edit
                    // mode.
                    holder.itemView.setOnKeyListener { _, keyCode, event ->
                        if (event.action == KeyEvent.ACTION_UP) {
                            if (keyCode == KeyEvent.KEYCODE_ENTER ||
                                keyCode == KeyEvent.KEYCODE_DPAD_CENTER
                            ) {
                                LogUtil.debug(TAG, "KEYCODE_ENTER isEditMode:$isEditMode")
                                if (isEditMode) {
                                    data[holder.adapterPosition]
                                        .isSelected = !holder.checkBox.isChecked
                                    notifyItemChanged(holder.adapterPosition, Any());
                                }
                                onItemClickListener.onItemClickListener(holder.adapterPosition)
                                return@setOnKeyListener true
                            }
                        }
                        return@setOnKeyListener false
                    }
                }

                // Header rows get no touch or key handlers, only the date text and a checkbox.
                LocalVideoItem.Type.ITEMTIMELINEHEAD -> {
                    holder.timelineDate.text = item.timeDate
                    holder.checkBox.apply {
                        setOnClickListener {
                            // Toggles the header's own flag and reports its current position.
                            // Selecting the rows under it is left to the listener.
                            item.isSelected = !item.isSelected
                            onItemChildClickListener.onItemChildClickListener(
                                holder.adapterPosition
                            )
                        }
                    }
                }

                else -> {
                    // Example of the flags. With storage permission, the no-videos panel shows,
                    // and LocalVideosFragment also shows the clickable text. Without permission,
                    // LocalVideosFragment shows only the permission panel, and the playlist,
                    // add-to-playlist and history fragments show only no-videos. Any other
                    // fragment hides all three panels.
                    val hasStorage = PermissionUtil.checkPermissions(holder.itemView.context)
                    val noVideos = hasStorage || fragment is PlayListVideoFragment
                            || fragment is AddVideoToPlayListFragment || fragment is PlayHistoryFragment
                    holder.emptyItemNoVideos.visibility = if (noVideos) View.VISIBLE else View.GONE
                    holder.emptyItemNoPermission.visibility =
                        if (!hasStorage && fragment is LocalVideosFragment) View.VISIBLE else View.GONE
                    holder.emptyItemNoVideosClick.visibility =
                        if (hasStorage && fragment is LocalVideosFragment) View.VISIBLE else View.GONE
                }
            }
        } else {
            LogUtil.debug(TAG, "get data failed")
        }
    }

    /**
     * super delegates to the two-argument bind, so every bind, with or without payloads, runs the
     * full bind first and then this step.
     */
    override fun onBindViewHolder(holder: LocalVideosHolder, position: Int, payloads: MutableList<Any>) {
        super.onBindViewHolder(holder, position, payloads)
        if (holder.checkBox != null) {
            holder.checkBox.visibility = if (isEditMode) {
                View.VISIBLE
            } else {
                View.GONE
            }
            // Checked state comes from the flag that the touch, key or checkbox handler set before
            // requesting the rebind.
            holder.checkBox.isChecked = data[holder.adapterPosition].isSelected

            // Slides the checkbox from 100 px right of its place to 0 over 200 ms, and only for
            // the edit-mode entry payload.
            if (payloads.contains(AppConstants.Anim.ENTER_ANIM)) {
                val anim = ObjectAnimator.ofFloat(holder.checkBox, "translationX", 100f, 0f).apply {
                    duration = 200
                }
                anim.start()
            }
        }

        // The description is built again now that the checkbox matches isSelected, overwriting the
        // one the full bind set from the stale state.
        if (holder.itemLayout != null) {
            holder.itemLayout.contentDescription = getContentDescription(
                data[holder.adapterPosition], holder.checkBox.isChecked
            )
        }
    }

    /**
     * Returns the enum value that onCreateViewHolder switches on.
     */
    override fun getItemViewType(position: Int): Int {
        return data[position].type.value
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(newData: List<LocalVideoItem>) {
        LogUtil.info("[ VP_INFO ]", "setData " + newData.size)
        data = newData
        this.notifyDataSetChanged()
    }

    /**
     * The diff must be computed against the old list before the swap. data must hold newList
     * before dispatchUpdatesTo, because the binds it triggers read data.
     */
    fun setNewInstance(newData: List<LocalVideoItem>) {
        // 使用DiffUtil计算差异并更新数据集
        val diffResult = DiffUtil.calculateDiff(CustomDiffCallback(data, newData))
        data = newData
        diffResult.dispatchUpdatesTo(this)
    }

    /**
     * This only clears the flags and notifies nothing, so callers must refresh the rows
     * themselves.
     */
    fun setUnselect() {
        for (item in data) {
            item.isSelected = false
        }
    }

    /**
     * Each index, truncated by toInt, is notified as removed and then changed, in the order given.
     * The binds these trigger run on a later layout pass, by which point data already holds
     * newList.
     */
    fun itemRangeRemove(indexList: List<Number>, newList: List<LocalVideoItem>) {
        LogUtil.info("[ VP_INFO ]", "itemRangeRemove " + newList.size)
        for (index in indexList) {
            notifyItemRemoved(index.toInt())
            notifyItemChanged(index.toInt())
        }
        data = newList
    }

    /**
     * Like itemRangeRemove, but it only marks the given indexes as changed before swapping the
     * list.
     */
    fun itemRangeChanged(indexList: List<Number>, newList: List<LocalVideoItem>) {
        LogUtil.info("[ VP_INFO ]", "itemRangeChanged " + newList.size)
        for (index in indexList) {
            notifyItemChanged(index.toInt())
        }
        data = newList
    }

    @Suppress("Unused")
    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.onItemClickListener = listener
    }

    @Suppress("Unused")
    fun setOnItemChildClickListener(listener: OnItemChildClickListener) {
        this.onItemChildClickListener = listener
    }

    @Suppress("Unused")
    fun setOnItemLongClickListener(listener: OnItemLongClickListener) {
        this.onItemLongClickListener = listener
    }

    /**
     * Builds the comma-joined text date, name, duration and size, with no spaces, then adds the
     * selected or unselected text in edit mode or the double-click hint otherwise. Missing video
     * fields are passed to the format strings as null.
     */
    fun getContentDescription(item: LocalVideoItem, selected: Boolean): String {
        val modifiedTime =
            item.video?.modifiedTime?.let { TimeUtil.formatTimestampForAccessibility(it, fragment.requireContext()) }
        val duration =
            item.video?.duration?.let {
                TimeUtil.convertMsToHumanDurationTimeForAccessibility(it, fragment.requireContext())
            }
        val size = item.video?.size?.let { VideoInfoUtil.convertToHumanSize(fragment.requireContext(), it) }

        val date = fragment.requireContext().getString(R.string.video_info_date, modifiedTime)
        val videoName =
            fragment.requireContext().getString(R.string.video_info_file_name, item.video?.name.toString())
        val videoDuration =
            fragment.requireContext().getString(R.string.video_info_duration, duration)
        val videoSize = fragment.requireContext().getString(R.string.video_info_size, size)
        return StringBuilder()
            .append("$date,")
            .append("$videoName,")
            .append("$videoDuration,")
            .append("$videoSize").append(
                if (isEditMode) {
                    "," + if (selected) {
                        fragment.requireContext().getString(R.string.selected)
                    } else {
                        fragment.requireContext().getString(R.string.unselected)
                    }
                } else {
                    "," + fragment.requireContext().getString(R.string.double_click_to_play)
                }
            ).toString()
    }

    interface OnItemLongClickListener {
        /**
         * This adapter calls it only from the touch hold path, and always with true.
         */
        fun onItemLongClickListener(isLongPress: Boolean, position: Int)
    }

    interface OnItemChildClickListener {
        /**
         * Called only from a timeline header's checkbox, after that header's own flag is flipped.
         */
        fun onItemChildClickListener(position: Int)
    }

    interface OnItemClickListener {
        /**
         * Called from taps under 500 ms, from checkbox clicks on cell rows, and from Enter or
         * D-pad center, in both modes.
         */
        fun onItemClickListener(position: Int)
    }

    // 实现DiffUtil.Callback
    class CustomDiffCallback(
        private val oldList: List<LocalVideoItem>,
        private val newList: List<LocalVideoItem>
    ) : DiffUtil.Callback() {

        override fun getOldListSize(): Int = oldList.size

        override fun getNewListSize(): Int = newList.size

        /**
         * Two rows match when all seven video fields are equal, so two rows with null videos match
         * each other. A renamed or resized video counts as a removal plus an insertion. Any
         * exception reads as no match.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return try {
                oldList[oldItemPosition].video?.id == newList[newItemPosition].video?.id &&
                        oldList[oldItemPosition].video?.name == newList[newItemPosition].video?.name &&
                        oldList[oldItemPosition].video?.isHidden == newList[newItemPosition].video?.isHidden &&
                        oldList[oldItemPosition].video?.modifiedTime == newList[newItemPosition].video?.modifiedTime &&
                        oldList[oldItemPosition].video?.width == newList[newItemPosition].video?.width &&
                        oldList[oldItemPosition].video?.height == newList[newItemPosition].video?.height &&
                        oldList[oldItemPosition].video?.size == newList[newItemPosition].video?.size
            } catch (e: Exception) {
                false
            }
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Relies on LocalVideoItem's equals, which also decides whether a matched row is
            // rebound.
            return oldList[oldItemPosition] == newList[newItemPosition]
        }
    }

    // Views absent from the inflated layout stay null
    inner class LocalVideosHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The same holder serves every layout, so each caller must handle the views its layout
         * lacks.
         */
        val thumbnail = itemView.findViewById<ImageView>(R.id.thumbnail)
        val duration = itemView.findViewById<TextView>(R.id.duration)
        val checkBox = itemView.findViewById<CheckBox>(R.id.item_checkbox)
        val timelineDate = itemView.findViewById<TextView>(R.id.timeline_date)
        val itemLayout = itemView.findViewById<ConstraintLayout>(R.id.item_layout)
        val itemHide = itemView.findViewById<View>(R.id.item_hide)
        val itemHideImg = itemView.findViewById<ImageView>(R.id.item_hide_img)
        val itemVideoName = itemView.findViewById<EmphasisTextView>(R.id.item_video_name)
        val itemVideoDate = itemView.findViewById<TextView>(R.id.item_video_date)
        val itemVideoSize = itemView.findViewById<TextView>(R.id.item_video_size)
        val emptyItemNoPermission = itemView.findViewById<LinearLayout>(R.id.empty_no_permission)
        val emptyItemNoVideos = itemView.findViewById<LinearLayout>(R.id.empty_no_videos)
        val emptyItemNoVideosClick = itemView.findViewById<TextView>(R.id.empty_no_videos_click)
        val emptyItemNoVideosDescribe = itemView.findViewById<TextView>(R.id.empty_text_describe)
    }

    companion object {
        private const val TAG = "LocalVideosAdapter"
    }
}
