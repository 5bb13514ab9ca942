/*
 * Shows the videos of one album in a three-column grid. A long press switches the grid to an edit
 * mode, where a bottom function bar and a "more" popup act on the selected items. The album path
 * and name come from the fragment arguments. The path goes to an activity-scoped
 * LocalAlbumsDetailViewModel, whose LiveData streams replace mList and refresh the adapter. mList
 * is the shared working list: the click handlers mark items in it and hand the whole list to the
 * view model, and the observers swap it for each new list the view model emits. LiveData delivers
 * values only once the view is started, which is after onViewCreated has set functionFragment, and
 * the observers need that field.
 */
package com.dorbebex.videoplayer.fragments

import android.os.Bundle
import android.os.Parcelable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import com.dorbebex.videoplayer.R
import com.dorbebex.videoplayer.addOnBackPressed
import com.dorbebex.videoplayer.adapter.LocalVideosAdapter
import com.dorbebex.videoplayer.adapter.RecyclerViewItemDecoration
import com.dorbebex.videoplayer.data.LocalVideoItem
import com.dorbebex.videoplayer.databinding.FragmentLocalAlbumsDetailBinding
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
import com.dorbebex.videoplayer.utils.VideoDetailInfo
import com.dorbebex.videoplayer.utils.WrapContentGridLayoutManager
import com.dorbebex.videoplayer.viewmodels.LocalAlbumsDetailViewModel
import com.dorbebex.videoplayer.viewmodels.ShareViewModel

/**
 * Edit state lives in two places, this fragment's isEditMode and mAlbumsAdapter.isEditMode.
 * exitEditingMode clears both, and initOthers copies the adapter's flag into the fragment at
 * start.
 */
@StabilityInferred(parameters = 0)
class LocalAlbumsDetailFragment : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; reading binding outside that window
     * throws because of the !! in the getter.
     */
    private var _binding: FragmentLocalAlbumsDetailBinding? = null
    private val binding get() = _binding!!

    private val shareModels: ShareViewModel by activityViewModels()

    /**
     * Obtained from the activity's ViewModelProvider, so it outlives this fragment's view and
     * holds layoutManagerState between view recreations.
     */
    private lateinit var mVideoViewModel: LocalAlbumsDetailViewModel

    private lateinit var functionFragment: FunctionFragment

    private lateinit var mAlbumsAdapter: LocalVideosAdapter

    private lateinit var functionMorePopup: FunctionMorePopupWindow

    private var isEditMode: Boolean = false

    private var mLayoutManager: WrapContentGridLayoutManager? = null

    /**
     * Replaced wholesale by several observers, so a handler must read it when it runs rather than
     * keep an older reference.
     */
    private var mList: MutableList<LocalVideoItem> = mutableListOf()

    /**
     * True from onCreate until the first onStop. setLayoutManager restores the saved grid position
     * only when this is false, that is, when the view is rebuilt after the fragment was stopped.
     */
    private var newStart: Boolean = false

    /**
     * Created on the first delete click and reused after that; its listener is set again before
     * every show.
     */
    private var deleteDialogFragment: DeleteVideosDialogFragment? = null

    private var albumName = ""
    private lateinit var backPressedCallback: OnBackPressedCallback

    /**
     * Back handling first leaves edit mode, and only outside edit mode pops the navigation stack;
     * it returns true in both cases.
     */
    private val backPressed: () -> Boolean = {
        if (isEditMode) {
            exitEditingMode()
        } else {
            findNavController().popBackStack()
        }
        true
    }

    /**
     * Every function-bar and popup click passes through checkCanClick, which uses this timer to
     * drop taps that come too close together.
     */
    private val clickTimer = ClickTimer(500L)

    /**
     * listener for the delete videos dialog
     */
    private val deleteFilesListener: DeleteVideosDialogFragment.IsDeleteLocalFilesListener =
        object : DeleteVideosDialogFragment.IsDeleteLocalFilesListener {
            // isDelete is the dialog's answer and is passed straight to deleteVideos with the
            // whole list. The adapter is updated afterwards in the deleteVideoNotifyItemIndex
            // observer.
            override fun isDeleteFiles(isDelete: Boolean) {
                mVideoViewModel.getSelectVideoID(mList)
                mVideoViewModel.deleteVideos(mList, requireContext(), isDelete)
            }
        }

    private val onFunctionPopupItemClick: OnFunctionPopupItemClickListener =
        object : OnFunctionPopupItemClickListener {
            override fun onItemClick(id: Int) {
                context ?: return
                // A single throttle covers every button id, so a tap on any button inside the
                // window is ignored.
                if (!checkCanClick()) {
                    return
                }

                when (id) {
                    // The selected-count observer enables this button only when exactly one video
                    // is selected.
                    R.id.clip_btn -> {
                        mVideoViewModel.clipVideos(requireActivity(), mList, context!!)
                    }

                    R.id.share_btn -> {
                        context ?: return
                        val callingSystemFunctions = CallingSystemFunctions()
                        // Shares the URIs of the selected items, wrapped as an
                        // ArrayList<Parcelable>, with the recycler view passed along as the view
                        // argument.
                        callingSystemFunctions.shareVideos(
                            requireActivity(),
                            ArrayList<Parcelable>(mVideoViewModel.getSelectedVideoUri(mList, context!!)),
                            binding.albumsDetailRecycler
                        )
                    }

                    R.id.delete_btn -> {
                        if (null == deleteDialogFragment) {
                            deleteDialogFragment = DeleteVideosDialogFragment()
                        }

                        deleteDialogFragment!!
                            .setDeleteFilesListener(deleteFilesListener)
                        deleteDialogFragment!!.show(childFragmentManager, "")
                    }

                    R.id.select_btn -> {
                        mVideoViewModel.selectAllOrDeSelectAll(mList)
                    }

                    // The popup's height is measured asynchronously, and the callback places the
                    // popup above the function bar. The y offset is -height - bottomSpace; for
                    // example, height 300 and bottomSpace 150 give -450. The x offset is 12dp
                    // toward the start edge, with its sign flipped for right-to-left layouts.
                    R.id.more_btn -> {
                        functionMorePopup.getViewMeasureHeight { height ->
                            val xOffset by lazy {
                                if (binding.root.layoutDirection == View.LAYOUT_DIRECTION_LTR) {
                                    -resources.getDimensionPixelSize(R.dimen.dp_12)
                                } else {
                                    resources.getDimensionPixelSize(R.dimen.dp_12)
                                }
                            }
                            functionMorePopup.height = height
                            functionMorePopup.showAsDropDown(
                                binding.functionFragment, xOffset,
                                -height - mVideoViewModel.bottomSpace.get(), Gravity.BOTTOM or Gravity.END
                            )
                        }

                        // These run at once rather than inside the callback. They refresh the
                        // selected count and the hide state, and their observers then update the
                        // popup's rename, detail and hide buttons.
                        mVideoViewModel.getSelectQuantity(mList)
                        mVideoViewModel.getVideoHideState(mList)
                    }

                    R.id.add_play_list -> {
                        functionMorePopup.dismiss()
                        // The selected IDs are converted to Int for the dialog. Edit mode is left
                        // only when the dialog reports success.
                        val videoList = mVideoViewModel.getSelectVideoID(mList)
                        val addVideosToPlaylistSuccess =
                            object : AddPlayListDialogFragment.AddVideosToPlaylistSuccess {
                                override fun success() {
                                    exitEditingMode()
                                }

                            }
                        AddPlayListDialogFragment(
                            this@LocalAlbumsDetailFragment,
                            videoList.map { it.toInt() }, addVideosToPlaylistSuccess
                        ).show(childFragmentManager, "")

                        BigDataReporter.report(990992018)
                    }

                    R.id.hide_video -> {
                        functionMorePopup.dismiss()
                        val hideDialogFragment = HideDialogFragment()
                        // When the selection is not hidden, a confirmation dialog must be accepted
                        // before hiding. Otherwise the videos are unhidden at once without a
                        // dialog.
                        if (mVideoViewModel.isHide.value == false) {
                            hideDialogFragment.show(childFragmentManager, "")
                            hideDialogFragment.setHideClickListener(object :
                                HideDialogFragment.HideVideosBtnListener {
                                override fun isHide() {
                                    mVideoViewModel.hideOrUnHideVideos(mList, requireContext())
                                }
                            })
                        } else {
                            mVideoViewModel.hideOrUnHideVideos(mList, requireContext())
                        }
                    }

                    R.id.rename_video -> {
                        functionMorePopup.dismiss()
                        val renameDialogFragment = RenameDialogFragment()
                        // Only the first returned index is used. The rename button is enabled only
                        // when exactly one video is selected, so there is one index to use.
                        val selectedVideo =
                            mVideoViewModel.getSelectedVideoIndexForRenameVideo(mList)
                        renameDialogFragment.setVideoEntity(mList[selectedVideo.first().toInt()].video!!)
                        renameDialogFragment.show(childFragmentManager, "")
                        renameDialogFragment.renameClick(object :
                            RenameDialogFragment.RenameClickListener {
                            override fun renameStr(newName: String) {
                                mVideoViewModel.renameVideo(mList, newName, requireContext())
                            }
                        })
                        // Repaints every row with a payload right after the dialog opens. The
                        // renamed list itself arrives later through the renameNotifyItemList
                        // observer.
                        mAlbumsAdapter.notifyItemRangeChanged(
                            0,
                            mList.size,
                            Any()
                        )
                    }

                    R.id.video_detail -> {
                        functionMorePopup.dismiss()
                        // The result comes back through the selectVideoDetailInformation observer,
                        // which opens DetailDialogFragment.
                        mVideoViewModel.getSelectedVideoInformation(mList, requireContext())
                    }
                }
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The order below matters. The view model must exist before the adapter and observers use
        // it, the popup is created in initOthers before the observers that call it, and binding.vm
        // is set last.
        LogUtil.info(
            "[ VP_INFO ]",
            "Life Cycle: ${LocalAlbumsDetailFragment::class.java.name} -> onCreateView"
        )
        // dismiss dialogs left over from a previous view
        childFragmentManager.fragments
            .filterIsInstance<DialogFragment>()
            .onEach {
                // The child fragment manager can restore dialogs from an earlier view, so they are
                // dismissed before a new view is built.
                it.dismiss()
            }
        _binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_local_albums_detail, container, false
        )

        // A missing argument becomes the text "null", because toString on a null String? returns
        // "null".
        albumName = arguments?.getString("album_name").toString()
        binding.albumName.text = albumName
        initViewModel()
        initAdapter()
        initClickEvent()
        initOthers()
        viewModelDataProcessing()

        binding.vm = mVideoViewModel

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs here rather than in onCreateView because the transaction replaces the
        // function_fragment container, which must already be in the inflated view.
        loadFunctionFragment()
    }

    fun loadFunctionFragment() {
        functionFragment = FunctionFragment()
        functionFragment.setFunctionPopupItemClickListener(onFunctionPopupItemClick)
        childFragmentManager.beginTransaction()
            .replace(
                R.id.function_fragment, functionFragment,
                "fragment_tag_function"
            )
            .setReorderingAllowed(true)
            .addToBackStack(null)
            .commit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogUtil.info(
            "[ VP_INFO ]",
            "Life Cycle: ${LocalAlbumsDetailFragment::class.java.name} -> onCreate"
        )
        newStart = true
    }

    override fun onResume() {
        super.onResume()
        LogUtil.info(
            "[ VP_INFO ]",
            "Life Cycle: ${LocalAlbumsDetailFragment::class.java.name} -> onResume"
        )
        activity?.run {
            OtherUtils.setSystemStatusBarColors(this)
        }
        // Registered on each resume and removed in onPause, so this callback handles system back
        // only while the fragment is resumed.
        backPressedCallback = requireActivity().addOnBackPressed(this, backPressed)
    }

    override fun onStop() {
        super.onStop()
        LogUtil.info(
            "[ VP_INFO ]",
            "Life Cycle: ${LocalAlbumsDetailFragment::class.java.name} -> onStop"
        )
        // Saves the grid position into the view model before the view can be destroyed;
        // setLayoutManager restores it on the next build.
        mVideoViewModel.layoutManagerState = mLayoutManager?.onSaveInstanceState()
        newStart = false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        LogUtil.info(
            "[ VP_INFO ]",
            "Life Cycle: ${LocalAlbumsDetailFragment::class.java.name} -> onDestroyView"
        )
        // exitEditingMode touches binding, so it has to run before _binding is set to null below.
        mList.clear()
        mVideoViewModel.detailAlbumsList.removeObservers(viewLifecycleOwner)
        exitEditingMode()
        // The popup is lateinit and is created only in initOthers; the check avoids touching it if
        // initOthers never ran.
        if (::functionMorePopup.isInitialized) {
            functionMorePopup.dismiss()
        }
        _binding = null
    }

    override fun onPause() {
        super.onPause()
        LogUtil.info(
            "[ VP_INFO ]",
            "Life Cycle: ${LocalAlbumsDetailFragment::class.java.name} -> onPause"
        )
        backPressedCallback.remove()
    }

    /**
     * init ViewModel
     */
    private fun initViewModel() {
        // Like album_name, a missing album_path becomes the string "null" before it reaches the
        // view model.
        val albumPath = arguments?.getString("album_path").toString()
        mVideoViewModel =
            ViewModelProvider(requireActivity())[LocalAlbumsDetailViewModel::class.java]
        // Starts loading the album. The results arrive through the detailAlbumsList observers.
        mVideoViewModel.getDetailAlbums(requireContext(), albumPath)
    }

    /**
     * init LocalVideosAdapter
     */
    private fun initAdapter() {
        mAlbumsAdapter = LocalVideosAdapter(fragment = this@LocalAlbumsDetailFragment)
        binding.albumsDetailRecycler.apply {
            adapter = mAlbumsAdapter
        }

        // This is the first of two observers on detailAlbumsList; the other is in
        // viewModelDataProcessing. This one rebuilds the layout manager and skips a null or empty
        // list.
        mVideoViewModel.detailAlbumsList.observe(viewLifecycleOwner) {
            mList = it as MutableList
            if (it.isNullOrEmpty())
                return@observe
            setLayoutManager()
            OtherUtils.changeRecyclerViewVoice(it.toMutableList(), binding.albumsDetailRecycler)
            mAlbumsAdapter.setData(it)
        }
    }

    /**
     * Builds a fresh three-column grid every time a non-empty list arrives. The manager is set to
     * null before the new one is assigned, and the item decoration is removed and added again so
     * copies do not build up.
     */
    private fun setLayoutManager() {
        val couldLayoutFrame = binding.albumsDetailRecycler.itemDecorationCount
        mLayoutManager =
            WrapContentGridLayoutManager(requireContext(), 3)
        binding.albumsDetailRecycler.layoutManager = null
        binding.albumsDetailRecycler.layoutManager = mLayoutManager
        for (i in 0 until couldLayoutFrame) {
            binding.albumsDetailRecycler.removeItemDecorationAt(i)
        }
        // A placeholder first item of type ITEMEMPTY makes every cell span the full row.
        if (mList[0].type == LocalVideoItem.Type.ITEMEMPTY) {
            setEmptySpanSizeLook()
        }
        binding.albumsDetailRecycler.addItemDecoration(RecyclerViewItemDecoration(requireContext()))

        if (!newStart) {
            // Restores the scroll state only when the view is rebuilt after a stop, not on the
            // first start.
            mLayoutManager?.onRestoreInstanceState(
                mVideoViewModel.layoutManagerState
            )
        }
    }

    fun setEmptySpanSizeLook() {
        val emptyLayoutManager =
            binding.albumsDetailRecycler.layoutManager as WrapContentGridLayoutManager
        // Returns spanCount for every position, so each item fills a whole row; with 3 columns,
        // every item's span is 3.
        emptyLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return emptyLayoutManager.spanCount
            }

        }
    }

    private fun checkCanClick(): Boolean {
        // canClick checks the throttle, and onClick records this tap as the start of a new window.
        if (!clickTimer.canClick()) {
            return false
        }

        clickTimer.onClick()
        return true
    }

    fun initClickEvent() {
        mAlbumsAdapter.setOnItemClickListener(object : LocalVideosAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int) {
                // -1 means the adapter has no valid position for the click.
                if (position == -1) {
                    return
                }
                if (!mAlbumsAdapter.isEditMode) {
                    // Outside edit mode a tap opens the player. If navigation reports false, the
                    // item is marked selected and passed to deleteVideos with false.
                    if (!OtherUtils.navigateToPlayerFragment(
                            position,
                            mList, this@LocalAlbumsDetailFragment
                        )
                    ) {
                        mList[position].isSelected = true
                        mVideoViewModel.deleteVideos(mList, requireContext(), false)
                    }
                }
                // Runs in both modes, so in edit mode a tap that toggles selection updates the
                // title and button states.
                mVideoViewModel.getSelectQuantity(mList)
            }

        })

        mAlbumsAdapter.setOnItemLongClickListener(object :
            LocalVideosAdapter.OnItemLongClickListener {
            override fun onItemLongClickListener(isFirst: Boolean, position: Int) {
                // Any long press enters edit mode; isFirst and position are not used here.
                enterEditingMode()
            }
        })

        // Matches the back-press callback, so the on-screen back icon and system back behave the
        // same way.
        binding.albumBack.setOnClickListener {
            LogUtil.debug("[ VP_INFO ]", "isEditMode:$isEditMode")
            if (isEditMode) {
                exitEditingMode()
            } else {
                findNavController().popBackStack()
            }
        }
    }

    private fun initOthers() {
        isEditMode = mAlbumsAdapter.isEditMode
        functionMorePopup = FunctionMorePopupWindow(requireContext(), onFunctionPopupItemClick)
    }

    /**
     * Returns the screen to browse mode: it restores the back icon and the album title, hides the
     * bar, resets bottomSpace to 0, and clears every selection. It is called after each completed
     * action and from onDestroyView.
     */
    fun exitEditingMode() {
        binding.albumBack.setImageDrawable(
            ContextCompat.getDrawable(
                requireContext(), R.drawable.ic_back
            )
        )
        binding.albumName.text = albumName
        isEditMode = false
        mVideoViewModel.backPre.set(false)
        mVideoViewModel.bottomSpace.set(0)
        mAlbumsAdapter.isEditMode = false
        if (binding.functionFragment.isVisible) {
            binding.functionFragment.visibility = View.GONE
        }
        mList.onEach {
            it.isSelected = false
        }
        // Repaints all rows with a payload instead of rebinding them all, so the selection markers
        // update.
        mAlbumsAdapter.notifyItemRangeChanged(0, mList.size, Any())
    }

    /**
     * get data from viewModel
     */
    fun viewModelDataProcessing() {
        // The second observer on the same LiveData; it replaces the list and redraws every row.
        mVideoViewModel.detailAlbumsList.observe(viewLifecycleOwner) {
            mList = it as MutableList
            mAlbumsAdapter.setData(it)
            mAlbumsAdapter.notifyDataSetChanged()
        }

        // Shows the selected count as the title. For example, 1 of 5 selected enables clip, share,
        // delete, more, rename and detail, and turns select-all off; 5 of 5 turns select-all on.
        mVideoViewModel.selectVideoCount.observe(viewLifecycleOwner) { selected ->
            LogUtil.debug("[ VP_DATA ]", "SelectedVideoCount:$selected")
            binding.albumName.text = requireContext().resources.getQuantityString(
                R.plurals.fragment_playback_history_text_selected_count,
                selected,
                selected
            )
            functionFragment.enableClipBtn(selected == 1)
            functionFragment.enableShareBtn(selected > 0)
            functionFragment.enableDeleteBtn(selected > 0)
            functionFragment.enableMoreBtn(selected > 0)
            functionFragment.setSelectAllState(selected == mList.size)
            functionMorePopup.enableVideoRenameBtn(selected == 1)
            functionMorePopup.enableVideoDetailBtn(selected == 1)
        }

        mVideoViewModel.isSelectAll.observe(viewLifecycleOwner) {
            functionFragment.setSelectAllState(it)
        }

        mVideoViewModel.isHide.observe(viewLifecycleOwner) {
            LogUtil.debug("[ VP_INFO ]", "VideoHideStatus:$it")
            functionMorePopup.setVideoHideState(it)
        }

        // A finished rename brings a new list, which replaces the old one and ends edit mode.
        mVideoViewModel.renameNotifyItemList.observe(viewLifecycleOwner) {
            LogUtil.debug("[ VP_DATA ]", "renameNotifyItemList:$it")
            mList = it as MutableList
            mAlbumsAdapter.setData(it)
            exitEditingMode()
        }

        mVideoViewModel.selectVideoDetailInformation.observe(viewLifecycleOwner) {
            val detailDialogFragment = DetailDialogFragment()
            detailDialogFragment.setVideoDetailInfo(it as VideoDetailInfo)
            detailDialogFragment.show(childFragmentManager, "")
        }

        // After select-all or deselect-all, the changed list is adopted and every row is
        // repainted.
        mVideoViewModel.refreshSelectAllStatus.observe(viewLifecycleOwner) {
            mList = it as MutableList
            mAlbumsAdapter.notifyItemRangeChanged(0, it.size, Any())
        }

        mVideoViewModel.hideOrUnHideVideoNotifyItemIndex
            .observe(viewLifecycleOwner) {
                // If isHide is true, the selection was hidden, so this emission is an unhide. In
                // handleNotifyItemIndex, isHide = true sets isHidden to false.
                if (mVideoViewModel.isHide.value == true) {
                    LogUtil.debug("[ VP_DATA ]", "UnHideVideos_size:${it.size}")
                    handleNotifyItemIndex(
                        videos = it, isHide = true
                    )
                } else {
                    LogUtil.debug("[ VP_DATA ]", "HideVideos_size:${it.size}")
                    handleNotifyItemIndex(
                        videos = it, isHide = false
                    )
                }
            }

        // Removes each reported position from the adapter in the order given, then leaves edit
        // mode.
        mVideoViewModel.deleteVideoNotifyItemIndex.observe(viewLifecycleOwner) {
            LogUtil.debug("[ VP_DATA ]", "DeletedIndices$it")
            for (index in it) {
                mAlbumsAdapter.notifyItemRemoved(index)
            }
            exitEditingMode()
        }
    }

    /**
     * isHide describes the items' state before the action: each listed item gets isHidden =
     * !isHide. With display-all-videos turned off, items that become hidden are dropped from mList
     * and from the adapter.
     */
    fun handleNotifyItemIndex(videos: List<Int>, isHide: Boolean) {
        val displayAllVideos = SettingsManager.getInstance(requireContext()).displayAllVideosState
        // 需要从大到小排序，如果从小到大删除，会导致删除位置错误
        for (i in videos.sortedDescending()) {
            LogUtil.debug("[ VP_DATA ]", "HideOrUnHideIndex$i")
            mList[i].video?.isHidden = !isHide
            // 在显示所有视频关闭的时候移除视频
            if (!displayAllVideos && mList[i].video?.isHidden == true) {
                mList.removeAt(i)
                mAlbumsAdapter.notifyItemRemoved(i)
            }
        }
        // Hands the trimmed list back to the adapter and leaves edit mode.
        mAlbumsAdapter.setData(mList)
        exitEditingMode()
    }

    /**
     * Switches to the cancel icon and shows all five bar buttons. It stores the bar's measured
     * height in bottomSpace, which places the "more" popup, then refreshes the selected count so
     * its observer sets the title and the button states.
     */
    fun enterEditingMode() {
        mVideoViewModel.backPre.set(true)
        binding.albumBack.setImageDrawable(
            ContextCompat.getDrawable(
                requireContext(), R.drawable.ic_cancel
            )
        )
        isEditMode = true
        functionFragment.showClipBtn(true)
        functionFragment.showShareBtn(true)
        functionFragment.showDeleteBtn(true)
        functionFragment.showSelectBtn(true)
        functionFragment.showMoreBtn(true)
        functionFragment.getViewMeasureHeight {
            mVideoViewModel.bottomSpace.set(it)
        }
        binding.functionFragment.visibility = View.VISIBLE
        mVideoViewModel.getSelectQuantity(mList)
    }

}
