/*
 * Shows local video albums as a grid in a RecyclerView, plus an EMPTY item type that tells the
 * user whether storage permission is missing or no videos were found. setNewInstance diffs the
 * incoming list against the current one and dispatches only the changes. Each item's type picks
 * the layout in onCreateViewHolder and the branch in onBindViewHolder. Tapping an album checks
 * that its folder exists, then either opens the detail screen from the main fragment or shows a
 * toast.
 */
package com.dorbebex.videoplayer.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.dorbebex.videoplayer.R
import com.dorbebex.videoplayer.data.LocalAlbumItem
import com.dorbebex.videoplayer.databinding.ItemLocalAlbumHolderBinding
import com.dorbebex.videoplayer.fragments.MainFragmentDirections
import com.dorbebex.videoplayer.utils.OtherUtils
import com.dorbebex.videoplayer.utils.PermissionUtil
import com.dorbebex.videoplayer.utils.ToastUtil
import com.dorbebex.videoplayer.utils.VideoInfoUtil
import com.dorbebex.videoplayer.widget.EmptyView

class LocalAlbumsAdapter(private val fragment: Fragment) :
    RecyclerView.Adapter<LocalAlbumsAdapter.LocalAlbumsHolder>() {
    /**
     * Replaced only by setNewInstance, which needs the previous list to compute the diff.
     */
    var data: List<LocalAlbumItem> = ArrayList()
        private set

    /**
     * Wraps both the inflated grid item and an EmptyView, so either view is searched for all of
     * the grid and empty-state ids.
     */
    inner class LocalAlbumsHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val albumName: TextView = itemView.findViewById(R.id.album_name)
        val albumCount: TextView = itemView.findViewById(R.id.album_count)
        val thumbnail: ImageView = itemView.findViewById(R.id.album_img)
        val item_view: ConstraintLayout = itemView.findViewById(R.id.album_item_view)
        val emptyItemNoPermission: LinearLayout = itemView.findViewById(R.id.empty_no_permission)
        val emptyItemNoVideos: LinearLayout = itemView.findViewById(R.id.empty_no_videos)
        val emptyItemNoVideosClick: TextView = itemView.findViewById(R.id.empty_no_videos_click)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LocalAlbumsHolder {
        return when (viewType) {
            LocalAlbumItem.Type.GRID.value -> {
                LocalAlbumsHolder(
                    ItemLocalAlbumHolderBinding.inflate(LayoutInflater.from(fragment.requireContext())).root
                )
            }

            LocalAlbumItem.Type.EMPTY.value -> {
                LocalAlbumsHolder(EmptyView(fragment.requireContext()).apply {
                    setFragment(fragment)
                })
            }

            else -> {
                LocalAlbumsHolder(
                    ItemLocalAlbumHolderBinding.inflate(LayoutInflater.from(fragment.requireContext())).root
                )
            }
        }
    }

    @SuppressLint("StringFormatInvalid")
    override fun onBindViewHolder(holder: LocalAlbumsHolder, position: Int) {
        val item = data[position]
        when (item.type) {
            LocalAlbumItem.Type.GRID -> {
                // toString() turns a null name or path into the text "null", which then reaches
                // the label and the navigation argument.
                val albumName = item.album?.name.toString()
                //文件夹 path,带storage
                val albumPath = item.album?.path.toString()
                holder.albumName.text = albumName
                holder.albumCount.text = item.album?.count.toString()
                // Joins the name with the plural form of video_count for the count. For example,
                // "Camera" and 3 give "Camera," followed by the quantity-3 string formatted with
                // 3. A null count appends "null".
                holder.item_view.contentDescription =
                    albumName + "," + item.album?.count?.let {
                        fragment.requireContext().resources.getQuantityString(
                            R.plurals.video_count,
                            it, item.album?.count
                        )
                    }

                holder.item_view.setOnClickListener {
                    // The check runs at tap time, so an album removed after binding shows the
                    // toast instead of opening.
                    if (OtherUtils.fileExitStorage(albumPath)) {
                        val navController = fragment.findNavController()
                        navController.currentDestination?.also {
                            // Navigating only while on mainFragment stops a quick second tap, made
                            // after the destination has changed, from firing an action the new
                            // destination does not own. Navigation rejects such an action with an
                            // exception. A null current destination skips navigation entirely.
                            if (it.id != R.id.mainFragment) {
                                return@setOnClickListener
                            }
                            val action =
                                MainFragmentDirections.actionMainFragmentToLocalAlbumsDetailFragment(
                                    albumPath,
                                    albumName
                                )
                            navController.navigate(action)
                        }
                    } else {
                        ToastUtil.show(
                            holder.itemView,
                            fragment.getString(R.string.common_toast_string_video_not_exists)
                        )
                    }
                }
                VideoInfoUtil.loadThumbnail(
                    fragment.requireActivity(), item.album?.thumbnail_video_uri.toString(),
                    holder.thumbnail
                )
            }

            else -> {
                // Any non-GRID item is shown as the empty state. With permission granted, the
                // no-videos text and its click target appear; without it, only the no-permission
                // section appears.
                val isPermissions = PermissionUtil.checkPermissions(holder.itemView.context)
                holder.emptyItemNoVideos.visibility = if (isPermissions) View.VISIBLE else View.GONE
                holder.emptyItemNoPermission.visibility =
                    if (!isPermissions) View.VISIBLE else View.GONE
                holder.emptyItemNoVideosClick.visibility =
                    if (isPermissions) View.VISIBLE else View.GONE


            }
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun getItemViewType(position: Int): Int {
        // The 0 fallback applies only to an empty list. Type values other than GRID or EMPTY get
        // the grid layout.
        return if (data.isNotEmpty() && data[position] != null) {
            data[position].type.value
        } else {
            0
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setNewInstance(newData: List<LocalAlbumItem>) {
        // The diff is computed before data is replaced, since the callback compares the old list
        // with the new one. data is assigned before dispatchUpdatesTo because the dispatched
        // notifications make RecyclerView bind from data.
        val diffCallback = CustomDiffCallback(data, newData)
        val diffResult = DiffUtil.calculateDiff(diffCallback)

        data = newData // 新数据
        diffResult.dispatchUpdatesTo(this) // 通知 RecyclerView 数据已更新
    }

    class CustomDiffCallback(
        private val oldList: List<LocalAlbumItem>,
        private val newList: List<LocalAlbumItem>
    ) :
        DiffUtil.Callback() {
        override fun getOldListSize(): Int {
            return oldList.size
        }

        override fun getNewListSize(): Int {
            return newList.size
        }

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            try {
                val oldItem = oldList[oldItemPosition].album
                val newItem = newList[newItemPosition].album
                // Items count as the same only when count, path and thumbnail uri all match. So an
                // album whose count goes from 3 to 4 is treated as a removal plus an insertion,
                // not an in-place change. Two items with null albums match each other, and any
                // exception makes the pair different.
                return oldItem?.count == newItem?.count && oldItem?.path == newItem?.path && oldItem?.thumbnail_video_uri == newItem?.thumbnail_video_uri
            } catch (_: Exception) {
                return false;
            }
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Uses LocalAlbumItem's equals to decide whether a matched item is rebound.
            return oldList[oldItemPosition] == newList[newItemPosition]
        }

    }
}
