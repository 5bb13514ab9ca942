/*
 * Shows the playback history as a three-column grid and lets the user select entries to clip,
 * share, delete, hide, rename, inspect or add to a playlist. onCreateView asks
 * PlayHistoryViewModel to scan the history, then wires the adapter, click listeners and LiveData
 * observers. Actions start from the function bar fragment or the more popup, and the observers
 * apply the results the view model publishes. playHistoryList is the list shared with the view
 * model and the adapter, and several observers replace it. Edit mode is tracked both here and in
 * the adapter, and enterEditingMode and exitEditingMode change both flags together.
 */
package com.dorbebex.videoplayer.fragments

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Parcelable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorbebex.videoplayer.R
import com.dorbebex.videoplayer.addOnBackPressed
import com.dorbebex.videoplayer.adapter.LocalVideosAdapter
import com.dorbebex.videoplayer.adapter.RecyclerViewItemDecoration
import com.dorbebex.videoplayer.data.LocalVideoItem
import com.dorbebex.videoplayer.databinding.FragmentPlayHistoryBinding
import com.dorbebex.videoplayer.dialogs.AddPlayListDialogFragment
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
import com.dorbebex.videoplayer.utils.WrapContentGridLayoutManager
import com.dorbebex.videoplayer.viewmodels.PlayHistoryViewModel

class PlayHistoryFragment : Fragment() {

    /**
     * Throttles function-bar and popup actions through checkCanClick, so a tap arriving before the
     * timer allows is ignored.
     */
    private val clickTimer = ClickTimer(500L)
    /**
     * Mirrors the adapter's edit flag; the back handlers and the selection-count observer read it
     * to decide between leaving edit mode and leaving the screen.
     */
    private var isEditMode = false
    private var _binding: FragmentPlayHistoryBinding? = null
    private lateinit var functionMorePopup: FunctionMorePopupWindow
    private lateinit var functionFragment: FunctionFragment
    private lateinit var mVideoViewModel: PlayHistoryViewModel
    private lateinit var mPlayHistoryAdapter: LocalVideosAdapter
    /**
     * Starts empty and is replaced by the history, rename and select-all observers; deletion and
     * hiding hand it to the view model cast to MutableList.
     */
    private var playHistoryList: List<LocalVideoItem> = arrayListOf()
    /**
     * Bottom padding of the grid: the measured function bar height while editing and dp_12 after
     * leaving edit mode; it also shifts the more popup upward.
     */
    private var mBottomSpace = 0
    private lateinit var backPressedCallback: OnBackPressedCallback
    private lateinit var mRecycler: RecyclerView
    private lateinit var mLayoutManager: GridLayoutManager
    /**
     * Grid scroll state saved in onPause and restored by setLayoutManager only when newStart is
     * false, that is when the view is rebuilt after the fragment has been paused at least once.
     */
    private var layoutManagerState: Parcelable? = null
    private var newStart: Boolean = false

    /**
     * Valid only between onCreateView and onDestroyView, because _binding is cleared when the view
     * is destroyed.
     */
    private val binding get() = _binding!!

    /**
     * Always ends with true after either leaving edit mode or popping the navigation back stack.
     */
    private val backPressed: () -> Boolean = {
        LogUtil.debug("[ VP_INFO ]", "isEditMode" + isEditMode)
        if (isEditMode) {
            exitEditingMode()
        } else {
            findNavController().popBackStack()
        }
        true
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        LogUtil.info("[ VP_INFO ]", "Life Cycle: ${this::class.java.name} -> onCreateView")
        // Any dialog still attached to the child fragment manager is dismissed before the view is
        // rebuilt.
        val dialogFragments = childFragmentManager.fragments.filterIsInstance<DialogFragment>()
        dialogFragments.forEach { dialogFragment -> dialogFragment.dismiss() }
        mVideoViewModel = ViewModelProvider(this)[PlayHistoryViewModel::class.java]
        // The view model receives the context before scanPlayHistory runs.
        mVideoViewModel.setContext(requireContext())
        _binding = DataBindingUtil.inflate(inflater, R.layout.fragment_play_history, container, false)
        // The scan starts before initAdapter registers its observer; LiveData hands the latest
        // value to a newly added observer, so a result that is already available still reaches the
        // grid.
        mVideoViewModel.scanPlayHistory()
        initAdapter()
        initClickEvent()
        initOthers()
        viewModelDataProcessing()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The function bar fragment is created here, after onCreateView has registered the
        // observers that call into it.
        loadFunctionFragment()
    }

    private fun loadFunctionFragment() {
        functionFragment = FunctionFragment()
        functionFragment.setFunctionPopupItemClickListener(onFunctionPopupItemClick)
        childFragmentManager.beginTransaction()
            .replace(R.id.function_fragment, functionFragment, "fragment_tag_function")
            .setReorderingAllowed(true)
            .addToBackStack(null)
            .commit()
    }

    override fun onResume() {
        super.onResume()
        LogUtil.info("[ VP_INFO ]", "Life Cycle: ${this::class.java.name} -> onResume")
        // Registered on every resume and removed in onPause, so only one callback is active while
        // the fragment is resumed.
        backPressedCallback = requireActivity().addOnBackPressed(viewLifecycleOwner, backPressed)
    }

    override fun onPause() {
        super.onPause()
        LogUtil.info("[ VP_INFO ]", "Life Cycle: ${this::class.java.name} -> onPause")
        // The layout manager exists only after a non-empty history has arrived, so this check
        // keeps onPause from touching an uninitialized property.
        if (this::mLayoutManager.isInitialized) {
            layoutManagerState = mLayoutManager.onSaveInstanceState()
            newStart = false
        }
        backPressedCallback.remove()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        LogUtil.info("[ VP_INFO ]", "Life Cycle: ${this::class.java.name} -> onDestroyView")
        // Only the history observer is removed explicitly; the other observers are bound to the
        // view lifecycle owner.
        mVideoViewModel.playHistoryData.removeObservers(viewLifecycleOwner)
        _binding = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogUtil.info("[ VP_INFO ]", "Life Cycle: ${this::class.java.name} -> onCreate")
        newStart = true
    }

    /**
     * Returns true and restarts the timer when a click is allowed, and false otherwise.
     */
    private fun checkCanClick(): Boolean {
        val canClick = clickTimer.canClick()
        LogUtil.debug("[ VP_INFO ]", "checkCanClickIsCanDo:$canClick")
        if (!canClick) {
            return false
        }
        clickTimer.onClick()
        return true
    }

    private fun initAdapter() {
        mPlayHistoryAdapter = LocalVideosAdapter(this@PlayHistoryFragment)
        mRecycler = binding.playHistoryRecycler
        mRecycler.adapter = mPlayHistoryAdapter
        val playHistoryData = mVideoViewModel.playHistoryData
        // An empty emission updates playHistoryList but returns early, so the adapter and the
        // layout manager are left as they were.
        playHistoryData.observe(viewLifecycleOwner) { scanPlayHistoryData: List<LocalVideoItem> ->
            LogUtil.debug("[ VP_DATA ]", "PlayHistoryDataSize:" + scanPlayHistoryData.size)
            playHistoryList = scanPlayHistoryData
            if (scanPlayHistoryData.isEmpty()) return@observe
            // The grid layout manager and decoration are rebuilt on every non-empty emission,
            // before the adapter receives the data.
            setLayoutManager()
            OtherUtils.changeRecyclerViewVoice(scanPlayHistoryData, mRecycler)
            mPlayHistoryAdapter.setData(scanPlayHistoryData)
        }
    }

    private fun initClickEvent() {
        mPlayHistoryAdapter.setOnItemClickListener(object : LocalVideosAdapter.OnItemClickListener {
            override fun onItemClickListener(index: Int) {
                // An index of -1 means no valid position and is ignored.
                if (index == -1) return
                // An entry that cannot be opened is removed from the history
                if (!mPlayHistoryAdapter.isEditMode && !OtherUtils.navigateToPlayerFragment(index, playHistoryList, this@PlayHistoryFragment)) {
                    // Outside edit mode, when navigation fails, the entry is flagged as selected
                    // and the whole list is handed to deleteVideos.
                    playHistoryList[index].isSelected = true
                    mVideoViewModel.deleteVideos(playHistoryList as MutableList)
                }
                // Runs on every tap; the count observer ignores the result unless edit mode is on.
                mVideoViewModel.getSelectQuantity(playHistoryList)
            }
        })
        mPlayHistoryAdapter.setOnItemLongClickListener(object : LocalVideosAdapter.OnItemLongClickListener {
            override fun onItemLongClickListener(isLongClick: Boolean, index: Int) {
                // A long press on any item enters edit mode; the index is not used here.
                enterEditingMode()
            }
        })
        binding.playHistoryBackButton.setOnClickListener {
            LogUtil.debug("[ VP_INFO ]", "isEditMode:$isEditMode")
            if (isEditMode) exitEditingMode() else findNavController().popBackStack()
        }
    }

    private fun initOthers() {
        // Starts in the adapter's current edit state so the two flags agree from the beginning.
        isEditMode = mPlayHistoryAdapter.isEditMode
        functionMorePopup = FunctionMorePopupWindow(requireContext(), onFunctionPopupItemClick)
    }

    private fun viewModelDataProcessing() {
        mVideoViewModel.selectVideoCount.observe(viewLifecycleOwner) { integer: Int? ->
            LogUtil.debug("[ VP_DATA ]", "SelectedVideoCount:$integer")
            if (!isEditMode) return@observe
            // Example with five entries: one selected enables rename, detail and clip; all five
            // selected turns select-all on and disables clip, because the later clip call
            // overrides the earlier one.
            if (integer!! > 0) {
                binding.playHistoryText.text = resources.getQuantityString(R.plurals.fragment_playback_history_text_selected_count, integer, integer)
                functionFragment.enableClipBtn(true)
                functionFragment.enableShareBtn(true)
                functionFragment.enableDeleteBtn(true)
                functionFragment.enableMoreBtn(true)
                functionFragment.setSelectAllState(integer == playHistoryList.size)
                functionMorePopup.enableVideoRenameBtn(integer == 1)
                functionMorePopup.enableVideoDetailBtn(integer == 1)
                functionFragment.enableClipBtn(integer == 1)
            } else {
                // With nothing selected, every action button is disabled and the header shows the
                // empty-selection text.
                functionFragment.setSelectAllState(false)
                functionFragment.enableClipBtn(false)
                functionFragment.enableShareBtn(false)
                functionFragment.enableDeleteBtn(false)
                functionFragment.enableMoreBtn(false)
                binding.playHistoryText.text = getString(R.string.fragment_playback_history_text_selected_empty)
            }
        }
        mVideoViewModel.isSelectAll.observe(viewLifecycleOwner) { selectAll: Boolean? ->
            functionFragment.setSelectAllState(selectAll!!)
        }
        mVideoViewModel.isHide.observe(viewLifecycleOwner) { videoHideStatus ->
            LogUtil.debug("[ VP_INFO ]", "VideoHideStatus:$videoHideStatus")
            // The popup's hide item follows the hidden state of the current selection.
            functionMorePopup.setVideoHideState(videoHideStatus!!)
        }
        mVideoViewModel.renameNotifyItemList.observe(viewLifecycleOwner) { renameNotifyItemList ->
            LogUtil.debug("[ VP_DATA ]", "renameNotifyItemList:$renameNotifyItemList")
            // A rename result replaces the whole list, and leaving edit mode clears the selection
            // flags.
            this.playHistoryList = renameNotifyItemList
            mPlayHistoryAdapter.setData(renameNotifyItemList)
            exitEditingMode()
        }
        mVideoViewModel.selectVideoDetailInformation.observe(viewLifecycleOwner) { videoDetailInformation ->
            val fragment = DetailDialogFragment()
            fragment.setVideoDetailInfo(videoDetailInformation)
            fragment.show(childFragmentManager, "")
        }
        mVideoViewModel.refreshSelectAllStatus.observe(viewLifecycleOwner) { list ->
            playHistoryList = list
            // A non-null payload requests a partial rebind of every row instead of a full redraw.
            mPlayHistoryAdapter.notifyItemRangeChanged(0, list.size, Any())
        }
        mVideoViewModel.hideOrUnHideVideoNotifyItemIndex.observe(viewLifecycleOwner) { hideOrUnHideNotifyItemIndex ->
            if (mVideoViewModel.isHide.value == true) {
                LogUtil.debug("[ VP_DATA ]", "UnHideVideos_size:${hideOrUnHideNotifyItemIndex.size}")
                handleNotifyItemIndex(hideOrUnHideNotifyItemIndex, true)
            } else {
                LogUtil.debug("[ VP_DATA ]", "HideVideos_size:${hideOrUnHideNotifyItemIndex.size}")
                handleNotifyItemIndex(hideOrUnHideNotifyItemIndex, false)
            }
        }
        mVideoViewModel.deleteVideoNotifyItemIndex.observe(viewLifecycleOwner) { deleteVideoNotifyItemIndex ->
            LogUtil.debug("[ VP_DATA ]", "DeletedIndices" + deleteVideoNotifyItemIndex.toString())
            // Each reported index is notified as a removal, and then edit mode ends.
            deleteVideoNotifyItemIndex.forEach { index -> mPlayHistoryAdapter.notifyItemRemoved(index) }
            exitEditingMode()
        }
    }

    private val onFunctionPopupItemClick = object : OnFunctionPopupItemClickListener {
        @SuppressLint("NotifyDataSetChanged")
        override fun onItemClick(resId: Int) {
            // Ignores clicks while the fragment is detached and clicks that come too soon after
            // the previous one.
            if (context == null || !checkCanClick()) return
            when (resId) {
                R.id.clip_btn -> {
                    mVideoViewModel.clipVideos(requireActivity(), playHistoryList, context!!)
                }
                R.id.share_btn -> {
                    val functions = CallingSystemFunctions()
                    // The selected videos' URIs are copied into an ArrayList of Parcelable for the
                    // system share call.
                    functions.shareVideos(requireActivity(), ArrayList<Parcelable>(mVideoViewModel.getSelectedVideoUri(playHistoryList, context!!)), binding.playHistoryRecycler)
                }
                R.id.delete_btn -> {
                    mVideoViewModel.getSelectVideoID(playHistoryList)
                    mVideoViewModel.deleteVideos(playHistoryList as MutableList)
                }
                R.id.select_btn -> {
                    mVideoViewModel.selectAllOrDeSelectAll(playHistoryList)
                }
                R.id.more_btn -> {
                    // The horizontal offset is -dp_12 in left-to-right layouts and +dp_12 in
                    // right-to-left ones. The vertical offset -h - mBottomSpace places the popup
                    // above the function bar; for example, h=300 and mBottomSpace=150 give -450.
                    functionMorePopup.getViewMeasureHeight { h ->
                        val x: Int = if (binding.root.layoutDirection == View.LAYOUT_DIRECTION_LTR) -resources.getDimensionPixelSize(R.dimen.dp_12) else resources.getDimensionPixelSize(R.dimen.dp_12)
                        functionMorePopup.height = h
                        functionMorePopup.showAsDropDown(binding.functionFragment, x, -h - mBottomSpace, Gravity.END or Gravity.BOTTOM)
                    }
                    // Refreshes the selection count and hide state so the popup's rename, detail
                    // and hide items match the current selection.
                    mVideoViewModel.getSelectQuantity(playHistoryList)
                    mVideoViewModel.getVideoHideState(playHistoryList)
                }
                R.id.add_play_list -> {
                    functionMorePopup.dismiss()
                    val selectVideoID = mVideoViewModel.getSelectVideoID(playHistoryList)
                    // The selected IDs are converted to Int for the playlist dialog, which leaves
                    // edit mode when it reports success.
                    val fragment = AddPlayListDialogFragment(this@PlayHistoryFragment, selectVideoID.map { it.toInt() }, object : AddPlayListDialogFragment.AddVideosToPlaylistSuccess {
                        override fun success() {
                            exitEditingMode()
                        }
                    })
                    fragment.show(childFragmentManager, "")
                    BigDataReporter.report(990992018)
                }
                R.id.hide_video -> {
                    functionMorePopup.dismiss()
                    val fragment = HideDialogFragment()
                    // Hiding waits for confirmation in a dialog, while unhiding is applied
                    // directly.
                    if (mVideoViewModel.isHide.value == false) {
                        fragment.show(childFragmentManager, "")
                        fragment.setHideClickListener(object : HideDialogFragment.HideVideosBtnListener {
                            override fun isHide() {
                                mVideoViewModel.hideOrUnHideVideos(playHistoryList as MutableList)
                            }
                        })
                    } else {
                        mVideoViewModel.hideOrUnHideVideos(playHistoryList as MutableList)
                    }
                }
                R.id.rename_video -> {
                    functionMorePopup.dismiss()
                    val fragment = RenameDialogFragment()
                    // Uses the first selected index; the count observer enables rename only when
                    // exactly one entry is selected.
                    val videoEntity = playHistoryList[mVideoViewModel.getSelectedVideoIndexForRenameVideo(playHistoryList).first()!!].video!!
                    fragment.setVideoEntity(videoEntity)
                    fragment.show(childFragmentManager, "")
                    fragment.renameClick(object : RenameDialogFragment.RenameClickListener {
                        override fun renameStr(newName: String) {
                            mVideoViewModel.renameVideo(playHistoryList, newName)
                        }
                    })
                    mPlayHistoryAdapter.notifyItemRangeChanged(0, playHistoryList.size, Any())
                }
                R.id.video_detail -> {
                    functionMorePopup.dismiss()
                    mVideoViewModel.getSelectedVideoInformation(playHistoryList)
                }
            }
        }
    }

    /**
     * Resets the header, the back icon, the padding and the function bar, and clears isSelected on
     * every entry so the next edit session starts with no selection.
     */
    fun exitEditingMode() {
        isEditMode = false
        binding.playHistoryBackButton.setImageResource(R.drawable.ic_back)
        binding.playHistoryText.text = getString(R.string.main_more_menu_play_history)
        // The padding returns to dp_12, and later popup offsets use this smaller value.
        mBottomSpace = resources.getDimensionPixelSize(R.dimen.dp_12)
        binding.playHistoryRecycler.setPadding(0, 0, 0, mBottomSpace)
        mPlayHistoryAdapter.isEditMode = false
        if (binding.functionFragment.visibility == View.VISIBLE) binding.functionFragment.visibility = View.GONE
        playHistoryList.forEach { videoItem -> videoItem.isSelected = false }
        mPlayHistoryAdapter.notifyItemRangeChanged(0, playHistoryList.size, Any())
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private fun setLayoutManager() {
        // A new three-column layout manager is created on each call, and earlier decorations are
        // cleared before one new RecyclerViewItemDecoration is added.
        val decorationCount = mRecycler.itemDecorationCount
        mLayoutManager = WrapContentGridLayoutManager(requireContext(), 3)
        mRecycler.layoutManager = mLayoutManager
        for (i in 0..<decorationCount) {
            mRecycler.removeItemDecorationAt(i)
        }
        // When the first item is the empty placeholder type, every position spans the full row.
        if (playHistoryList.isNotEmpty() && playHistoryList[0].type == LocalVideoItem.Type.ITEMEMPTY) setEmptySpanSizeLook()
        mRecycler.addItemDecoration(RecyclerViewItemDecoration(requireContext()))
        // On a fresh start no state is restored, so the grid opens at the top.
        if (!newStart) mLayoutManager.onRestoreInstanceState(layoutManagerState)
    }

    private fun setEmptySpanSizeLook() {
        val manager = mRecycler.layoutManager as WrapContentGridLayoutManager
        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Returns spanCount (3) for every position, which gives each item its own row.
                return manager.spanCount
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun handleNotifyItemIndex(indices: List<Int>, isHide: Boolean) {
        val displayVideosState = SettingsManager.getInstance(requireContext()).displayAllVideosState
        // Descending order means removing an item never shifts the positions still to be handled;
        // for indices [1, 4], item 4 is removed before item 1.
        for (idx in indices.sortedDescending()) {
            LogUtil.debug("[ VP_DATA ]", "HideOrUnHideIndex:$idx")
            val i: LocalVideoItem = playHistoryList[idx]
            i.video?.isHidden = !isHide
            // When the setting to display all videos is off, newly hidden entries are removed from
            // the list and the grid.
            if (!displayVideosState && i.video?.isHidden == true) {
                (playHistoryList as MutableList).remove(i)
                mPlayHistoryAdapter.notifyItemRemoved(idx)
            }
        }
        // The adapter is given the updated list after all removals, and edit mode then ends.
        mPlayHistoryAdapter.setData(playHistoryList)
        exitEditingMode()
    }

    private fun enterEditingMode() {
        isEditMode = true
        binding.playHistoryBackButton.setImageResource(R.drawable.ic_cancel)
        // The padding is applied once the function bar reports its measured height, so the last
        // grid rows are not covered by it.
        functionFragment.getViewMeasureHeight { h: Int ->
            mBottomSpace = h
            binding.playHistoryRecycler.setPadding(0, 0, 0, mBottomSpace)
        }
        functionFragment.showClipBtn(true)
        functionFragment.showShareBtn(true)
        functionFragment.showDeleteBtn(true)
        functionFragment.showSelectBtn(true)
        functionFragment.showMoreBtn(true)
        binding.functionFragment.visibility = View.VISIBLE
        // Requests the current count so the observer can set the header text and the button states
        // for the new session.
        mVideoViewModel.getSelectQuantity(playHistoryList)
    }

}
