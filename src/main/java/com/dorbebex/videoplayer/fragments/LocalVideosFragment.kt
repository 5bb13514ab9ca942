package com.dorbebex.videoplayer.fragments

import android.os.Bundle
import android.os.Parcelable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.dorbebex.videoplayer.R
import com.dorbebex.videoplayer.adapter.LocalVideosAdapter
import com.dorbebex.videoplayer.adapter.RecyclerViewItemDecoration
import com.dorbebex.videoplayer.addOnBackPressed
import com.dorbebex.videoplayer.data.FilterVideos
import com.dorbebex.videoplayer.data.LocalVideoItem
import com.dorbebex.videoplayer.databinding.FragmentLocalVideosBinding
import com.dorbebex.videoplayer.dialogs.AddPlayListDialogFragment
import com.dorbebex.videoplayer.dialogs.DeleteVideosDialogFragment
import com.dorbebex.videoplayer.dialogs.DetailDialogFragment
import com.dorbebex.videoplayer.dialogs.HideDialogFragment
import com.dorbebex.videoplayer.dialogs.RenameDialogFragment
import com.dorbebex.videoplayer.popupwindow.FunctionMorePopupWindow
import com.dorbebex.videoplayer.popupwindow.OnFunctionPopupItemClickListener
import com.dorbebex.videoplayer.settings.SettingsManager
import com.dorbebex.videoplayer.utils.BigDataReporter
import com.dorbebex.videoplayer.utils.CallingSystemFunctions
import com.dorbebex.videoplayer.utils.ClickTimer
import com.dorbebex.videoplayer.utils.LogUtil
import com.dorbebex.videoplayer.utils.OtherUtils
import com.dorbebex.videoplayer.utils.PermissionUtil
import com.dorbebex.videoplayer.utils.WrapContentGridLayoutManager
import com.dorbebex.videoplayer.viewmodels.LocalVideosViewModel
import com.dorbebex.videoplayer.viewmodels.ShareViewModel
import com.dorbebex.videoplayer.widget.HeaderView
import com.dorbebex.videoplayer.widget.RefreshLayout
import kotlinx.coroutines.launch

/**
 * The Videos tab of the main screen (page 0 of MainFragment's pager): all local videos as a
 * three-column grid, or grouped by day in a four-column timeline, with pull-to-refresh (a quick
 * scan), and an edit mode entered by long press with the function bar at the bottom.
 */
class LocalVideosFragment : Fragment() {
    /**
     * Set in onCreateView and kept until the fragment is gone, so late callbacks (refresh end,
     * MainFragment calling onDestroyView) still find the views.
     */
    lateinit var binding: FragmentLocalVideosBinding

    private val shareModels: ShareViewModel by activityViewModels()
    lateinit var headView: HeaderView
    lateinit var mVideoViewModel: LocalVideosViewModel
    lateinit var mLocalVideoAdapter: LocalVideosAdapter
    private lateinit var functionFragment: FunctionFragment
    private var functionMorePopup: FunctionMorePopupWindow? = null
    private var deleteDialogFragment: DeleteVideosDialogFragment? = null
    private var mLayoutManager: WrapContentGridLayoutManager? = null
    private var isEditMode = false

    /**
     * Set when the pager comes back to this page; the next list keeps the scroll position.
     */
    private var restored = false
    private var backPressedCallback: OnBackPressedCallback? = null

    /**
     * Taps on the function bar and its popup closer than 500 ms apart are dropped.
     */
    private val clickTimer = ClickTimer(500L)

    private val backPressed: () -> Boolean = {
        if (isEditMode) {
            exitEditMode()
            true
        } else {
            false
        }
    }

    private val deleteFilesListener = object : DeleteVideosDialogFragment.IsDeleteLocalFilesListener {
        override fun isDeleteFiles(isDelete: Boolean) {
            mVideoViewModel.deleteVideos(requireContext(), mLocalVideoAdapter.data, isDelete)
        }
    }

    private val onFunctionPopupItemClick = object : OnFunctionPopupItemClickListener {
        override fun onItemClick(id: Int) {
            // The popup can call back after the fragment is detached.
            context ?: return
            if (!checkCanClick()) {
                return
            }
            val data = mLocalVideoAdapter.data
            when (id) {
                R.id.clip_btn -> {
                    // Clip is enabled only for exactly one selected video.
                    val paths = mVideoViewModel.getClipVideoUris(data)
                    if (paths.isNotEmpty()) {
                        CallingSystemFunctions().clipVideos(requireContext(), paths[0])
                    }
                }

                R.id.share_btn -> {
                    CallingSystemFunctions().shareVideos(
                        requireActivity(),
                        ArrayList<Parcelable>(mVideoViewModel.getCheckedVideoPath(data, requireContext())),
                        binding.recycler
                    )
                }

                R.id.delete_btn -> {
                    if (deleteDialogFragment == null) {
                        deleteDialogFragment = DeleteVideosDialogFragment()
                    }
                    deleteDialogFragment!!.setDeleteFilesListener(deleteFilesListener)
                    deleteDialogFragment!!.show(childFragmentManager, "")
                }

                R.id.select_btn -> {
                    mVideoViewModel.selectAllInvert(data)
                }

                R.id.more_btn -> {
                    val popup = functionMorePopup ?: return
                    popup.setVideoHideState(mVideoViewModel.getHideState(data))
                    popup.getViewMeasureHeight { height ->
                        val xOffset = if (binding.root.layoutDirection == View.LAYOUT_DIRECTION_LTR) {
                            -resources.getDimensionPixelSize(R.dimen.dp_12)
                        } else {
                            resources.getDimensionPixelSize(R.dimen.dp_12)
                        }
                        popup.height = height
                        // Lifted by its own height plus the function bar's, above the bar.
                        popup.showAsDropDown(
                            binding.functionFragment, xOffset,
                            -height - mVideoViewModel.bottomSpace.get(), Gravity.BOTTOM or Gravity.END
                        )
                    }
                }

                R.id.add_play_list -> {
                    functionMorePopup?.dismiss()
                    AddPlayListDialogFragment(
                        this@LocalVideosFragment,
                        mVideoViewModel.getCheckedVideoId(data).map { it.toInt() },
                        PlayListSuccessListener(this@LocalVideosFragment)
                    ).show(childFragmentManager, "")
                    BigDataReporter.report(990992018)
                }

                R.id.hide_video -> {
                    functionMorePopup?.dismiss()
                    // Hiding asks first; unhiding runs at once.
                    if (!mVideoViewModel.getHideState(data)) {
                        val hideDialogFragment = HideDialogFragment()
                        hideDialogFragment.setHideClickListener(HideVideosListener(this@LocalVideosFragment))
                        hideDialogFragment.show(childFragmentManager, "")
                    } else {
                        mVideoViewModel.setHideOrUnHide(requireContext(), data, true)
                    }
                }

                R.id.rename_video -> {
                    functionMorePopup?.dismiss()
                    val checked = mVideoViewModel.getCheckedIndex(data)
                    val video = checked.firstOrNull()?.let { data[it].video } ?: return
                    val renameDialogFragment = RenameDialogFragment()
                    renameDialogFragment.setVideoEntity(video)
                    renameDialogFragment.renameClick(RenameVideoListener(this@LocalVideosFragment))
                    renameDialogFragment.show(childFragmentManager, "")
                }

                R.id.video_detail -> {
                    functionMorePopup?.dismiss()
                    mVideoViewModel.getVideoInformation(requireContext(), data)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        LogUtil.info("[ VP_INFO ]", "Life Cycle: ${this::class.java.name} -> onCreateView")
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_local_videos, container, false)
        // Scoped to the activity, like the albums tab, so the list outlives this view.
        mVideoViewModel = ViewModelProvider(requireActivity())[LocalVideosViewModel::class.java]
        initRefresh()
        initAdapter()
        observeViewModel()
        observeShareModels()
        // The function bar shows only in edit mode.
        binding.functionFragment.visibility = View.GONE
        binding.setVm(mVideoViewModel)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadFunctionFragment()
    }

    private fun loadFunctionFragment() {
        functionFragment = FunctionFragment()
        functionFragment.setFunctionPopupItemClickListener(onFunctionPopupItemClick)
        childFragmentManager.beginTransaction()
            .replace(R.id.function_fragment, functionFragment, "fragment_tag_function")
            .setReorderingAllowed(true)
            .commit()
    }

    private fun initRefresh() {
        headView = HeaderView(requireContext())
        binding.videoRefresh.addHeaderView(headView)
        binding.videoRefresh.setOnRefreshListener(object : RefreshLayout.OnRefreshListener {
            override fun onRefresh(target: RefreshLayout) {
                // Long presses are ignored until refreshLocalVideos clears the flag.
                mLocalVideoAdapter.refreshing = true
                mVideoViewModel.simpleScan(requireContext().applicationContext)
            }
        })
    }

    private fun initAdapter() {
        mLocalVideoAdapter = LocalVideosAdapter(this)
        binding.recycler.addItemDecoration(RecyclerViewItemDecoration(requireContext()))
        binding.recycler.adapter = mLocalVideoAdapter

        mLocalVideoAdapter.setOnItemClickListener(object : LocalVideosAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int) {
                // -1 is RecyclerView.NO_POSITION, reported when the holder is no longer bound.
                if (position == -1) {
                    return
                }
                val data = mLocalVideoAdapter.data
                if (!mLocalVideoAdapter.isEditMode) {
                    // A video whose file is gone is dropped from the list instead.
                    if (!OtherUtils.navigateToPlayerFragment(position, data, this@LocalVideosFragment)) {
                        data[position].isSelected = true
                        mVideoViewModel.deleteVideos(requireContext(), data, false)
                    }
                } else {
                    updateSelection(position)
                }
            }
        })

        mLocalVideoAdapter.setOnItemLongClickListener(object : LocalVideosAdapter.OnItemLongClickListener {
            override fun onItemLongClickListener(isLongPress: Boolean, position: Int) {
                enterEditMode(position)
            }
        })

        // The check box of a day header selects or clears every video of that day.
        mLocalVideoAdapter.setOnItemChildClickListener(object : LocalVideosAdapter.OnItemChildClickListener {
            override fun onItemChildClickListener(position: Int) {
                if (position == -1) {
                    return
                }
                mVideoViewModel.selectedOrUnselectedSameDateItem(position, mLocalVideoAdapter.data)
            }
        })
    }

    private fun observeViewModel() {
        mVideoViewModel.videoList.observe(viewLifecycleOwner) {
            showVideos(it)
        }

        mVideoViewModel.filterVideoList.observe(viewLifecycleOwner) {
            showVideos(it)
        }

        mVideoViewModel.videoCheckedTotal.observe(viewLifecycleOwner) { count ->
            if (!isEditMode) {
                return@observe
            }
            shareModels.selectedCount.value = count
            functionFragment.enableClipBtn(count == 1)
            functionFragment.enableShareBtn(count > 0)
            functionFragment.enableDeleteBtn(count > 0)
            functionFragment.enableMoreBtn(count > 0)
            val videoCount = mLocalVideoAdapter.data.count { it.type != LocalVideoItem.Type.ITEMTIMELINEHEAD }
            functionFragment.setSelectAllState(count == videoCount)
            functionMorePopup?.enableVideoRenameBtn(count == 1)
            functionMorePopup?.enableVideoDetailBtn(count == 1)
        }

        mVideoViewModel.rangeNotifyItemList.observe(viewLifecycleOwner) {
            mLocalVideoAdapter.notifyItemRangeChanged(0, it.size, Any())
        }

        // Deleted, hidden and renamed videos: the list comes back without them (or with their new
        // state) and edit mode ends.
        mVideoViewModel.removeOrHideNotifyItemList.observe(viewLifecycleOwner) {
            showVideos(it)
            exitEditMode()
        }

        mVideoViewModel.hiddenVideosList.observe(viewLifecycleOwner) {
            showVideos(it)
            exitEditMode()
        }

        mVideoViewModel.renameNotifyItemList.observe(viewLifecycleOwner) {
            showVideos(it)
            exitEditMode()
        }

        mVideoViewModel.videoDetailInformation.observe(viewLifecycleOwner) {
            it ?: return@observe
            val detailDialogFragment = DetailDialogFragment()
            detailDialogFragment.setVideoDetailInfo(it)
            detailDialogFragment.show(childFragmentManager, "")
        }

        // The scan has finished: the header shows the result, then closes.
        mVideoViewModel.isRefresh.observe(viewLifecycleOwner) {
            viewLifecycleOwner.lifecycleScope.launch {
                refreshLocalVideos(it)
            }
        }
    }

    private fun observeShareModels() {
        // MainActivity sets simpleScan once the storage permission is there.
        shareModels.simpleScan.observe(viewLifecycleOwner) { simpleScan ->
            if (simpleScan == true) {
                mLocalVideoAdapter.refreshing = true
                mVideoViewModel.simpleScan(requireContext().applicationContext)
            }
        }

        // The new layout mode is already stored in the settings.
        shareModels.changeLayoutMode.observe(viewLifecycleOwner) {
            mVideoViewModel.needScrollToTop = true
            updateData()
        }

        shareModels.changeOrder.observe(viewLifecycleOwner) {
            mVideoViewModel.needScrollToTop = true
            mVideoViewModel.getAfterOrderVideoData(requireContext(), null)
        }

        // Filtering applies to the grid only, where the filter button is shown.
        shareModels.filter.observe(viewLifecycleOwner) { filter ->
            if (filter !is FilterVideos) {
                return@observe
            }
            mVideoViewModel.filterConditions = filter
            mVideoViewModel.enableFilter = filter.enableFilter
            if (SettingsManager.getInstance(requireContext()).localVideosLayoutMode == -1) {
                mVideoViewModel.needScrollToTop = true
                mVideoViewModel.getAfterOrderVideoData(requireContext(), null)
            }
        }

        shareModels.exitEditMode.observe(viewLifecycleOwner) {
            exitEditMode()
        }
    }

    /**
     * Puts a list on screen, in the layout its first row calls for.
     */
    private fun showVideos(list: List<LocalVideoItem>) {
        setLayoutManager(list)
        OtherUtils.changeRecyclerViewVoice(list, binding.recycler)
        // The adapter gets its own copy; the view model goes on changing its lists.
        mLocalVideoAdapter.setData(list.toMutableList())
        if (mVideoViewModel.needScrollToTop && !restored) {
            binding.recycler.scrollToPosition(0)
        }
        mVideoViewModel.needScrollToTop = false
        restored = false
    }

    /**
     * Three columns for the grid, four for the timeline; day headers and the empty row take a
     * whole row. The layout manager is kept while the column count stays, so the scroll position
     * stays too.
     */
    private fun setLayoutManager(list: List<LocalVideoItem>) {
        val first = list.firstOrNull()?.type
        val timeline = first == LocalVideoItem.Type.ITEMTIMELINEHEAD || first == LocalVideoItem.Type.ITEMTIMELINE
        val spanCount = if (timeline) 4 else 3
        val layoutManager = mLayoutManager?.takeIf { it.spanCount == spanCount && binding.recycler.layoutManager === it }
            ?: WrapContentGridLayoutManager(requireContext(), spanCount).also {
                mLayoutManager = it
                binding.recycler.layoutManager = it
            }
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val type = mLocalVideoAdapter.data.getOrNull(position)?.type
                return if (type == LocalVideoItem.Type.ITEMTIMELINEHEAD || type == LocalVideoItem.Type.ITEMEMPTY) {
                    layoutManager.spanCount
                } else {
                    1
                }
            }
        }
    }

    private fun updateSelection(position: Int) {
        val data = mLocalVideoAdapter.data
        // A video of the timeline also checks or clears its day header.
        if (data.getOrNull(position)?.type == LocalVideoItem.Type.ITEMTIMELINE) {
            mVideoViewModel.getTimeLineCheckedItem(position, data)
        }
        mVideoViewModel.getCheckedCount(data)
    }

    private fun enterEditMode(position: Int) {
        isEditMode = true
        mVideoViewModel.backPre.set(true)
        // false tells the main screen to hide its actions, show cancel and stop paging.
        shareModels.editMode.value = false
        binding.videoRefresh.setRefreshEnable(false)
        functionMorePopup = FunctionMorePopupWindow(requireContext(), onFunctionPopupItemClick)
        functionFragment.showClipBtn(true)
        functionFragment.showShareBtn(true)
        functionFragment.showDeleteBtn(true)
        functionFragment.showSelectBtn(true)
        functionFragment.showMoreBtn(true)
        // Rename sits in the more popup on this screen.
        functionFragment.showRenameBtn(false)
        functionFragment.getViewMeasureHeight(BottomSpaceSetter(this))
        binding.functionFragment.visibility = View.VISIBLE
        updateSelection(position)
    }

    /**
     * Leaves edit mode: selection cleared, function bar and popup gone, main screen back to
     * normal.
     */
    private fun exitEditMode() {
        val wasEditMode = isEditMode
        isEditMode = false
        mVideoViewModel.backPre.set(false)
        mVideoViewModel.bottomSpace.set(0)
        functionMorePopup?.dismiss()
        if (!::mLocalVideoAdapter.isInitialized) {
            return
        }
        mLocalVideoAdapter.isEditMode = false
        mLocalVideoAdapter.setUnselect()
        mLocalVideoAdapter.notifyItemRangeChanged(0, mLocalVideoAdapter.itemCount, Any())
        binding.functionFragment.visibility = View.GONE
        binding.videoRefresh.setRefreshEnable(PermissionUtil.checkPermissions(context))
        if (wasEditMode) {
            shareModels.editMode.value = true
        }
    }

    /**
     * After the selected videos went into a playlist: the popup closes and the selection ends.
     */
    fun popupAndCheckedDismiss() {
        functionMorePopup?.dismiss()
        exitEditMode()
    }

    /**
     * Reloads the list from the database, in the layout mode of the settings.
     */
    fun updateData() {
        val context = context ?: return
        mVideoViewModel.getAllVideos(context.applicationContext, SettingsManager.getInstance(context))
    }

    fun setRestored(restored: Boolean) {
        this.restored = restored
    }

    private fun checkCanClick(): Boolean {
        if (!clickTimer.canClick()) {
            return false
        }
        clickTimer.onClick()
        return true
    }

    override fun onResume() {
        super.onResume()
        LogUtil.info("[ VP_INFO ]", "Life Cycle: ${this::class.java.name} -> onResume")
        // Without the storage permission this shows the no-permission row.
        updateData()
        binding.videoRefresh.setRefreshEnable(PermissionUtil.checkPermissions(requireContext()) && !isEditMode)
        backPressedCallback = requireActivity().addOnBackPressed(this, backPressed)
    }

    override fun onPause() {
        super.onPause()
        LogUtil.info("[ VP_INFO ]", "Life Cycle: ${this::class.java.name} -> onPause")
        backPressedCallback?.remove()
        backPressedCallback = null
    }

    /**
     * Also called by MainFragment when the main screen stops under a VIEW launch: edit mode and
     * its popup must not outlive the screen.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        LogUtil.info("[ VP_INFO ]", "Life Cycle: ${this::class.java.name} -> onDestroyView")
        if (isEditMode) {
            exitEditMode()
        }
        functionMorePopup?.dismiss()
    }
}
