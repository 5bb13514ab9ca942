/*
 * Runs a search screen for local videos. Each edit of the search field asks the view model for
 * matching videos, and LiveData observers feed the results into a one-column grid adapter and a
 * result-count label. A long press on an item enters an edit mode: the search field is disabled, a
 * child function bar appears and a "more" popup is created. Taps on the bar and on the popup go
 * through one listener, which opens dialogs or calls view model actions; those actions report back
 * through further LiveData. backPre is the shared exit: it leaves edit mode if active, otherwise
 * pops the navigation back stack.
 */
package com.dorbebex.videoplayer.fragments

import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.dorbebex.videoplayer.R
import com.dorbebex.videoplayer.addOnBackPressed
import com.dorbebex.videoplayer.adapter.LocalVideosAdapter
import com.dorbebex.videoplayer.data.LocalVideoItem
import com.dorbebex.videoplayer.databinding.FragmentMainSearchBinding
import com.dorbebex.videoplayer.dialogs.AddPlayListDialogFragment
import com.dorbebex.videoplayer.dialogs.DeleteVideosDialogFragment
import com.dorbebex.videoplayer.dialogs.DetailDialogFragment
import com.dorbebex.videoplayer.dialogs.HideDialogFragment
import com.dorbebex.videoplayer.dialogs.RenameDialogFragment
import com.dorbebex.videoplayer.popupwindow.FunctionMorePopupWindow
import com.dorbebex.videoplayer.popupwindow.OnFunctionPopupItemClickListener
import com.dorbebex.videoplayer.utils.BigDataReporter
import com.dorbebex.videoplayer.utils.CallingSystemFunctions
import com.dorbebex.videoplayer.utils.ClickTimer
import com.dorbebex.videoplayer.utils.LogUtil
import com.dorbebex.videoplayer.utils.OtherUtils
import com.dorbebex.videoplayer.utils.PermissionUtil
import com.dorbebex.videoplayer.utils.SoftKeyboardUtil
import com.dorbebex.videoplayer.utils.ToastUtil
import com.dorbebex.videoplayer.utils.WrapContentGridLayoutManager
import com.dorbebex.videoplayer.viewmodels.MainSearchViewModel

/**
 *This is the search function fragment
 */
class MainSearchFragment : Fragment() {
    private lateinit var mVideoViewModel: MainSearchViewModel
    private var mRenameDialog: RenameDialogFragment? = null
    private lateinit var mLocalVideosAdapter: LocalVideosAdapter
    private var mAddPlaylistDialog: AddPlayListDialogFragment? = null
    private var mDeleteDialog: DeleteVideosDialogFragment? = null
    private var mHideVideosDialog: HideDialogFragment? = null
    private var mFunctionMorePopup: FunctionMorePopupWindow? = null
    private lateinit var functionFragment: FunctionFragment
    private var mVideoDetailInfo: DetailDialogFragment? = null
    /**
     * True while the list is in edit (multi-select) mode. It is flipped only through setLongPress,
     * which stores the inverse of its argument.
     */
    private var isLongPress = false
    /**
     * Set in onCreate and cleared in onStop, so the keyboard pops up only for a view created right
     * after the fragment itself, not for one rebuilt after returning from another screen.
     */
    private var newStart = false
    private var mLayoutManager: WrapContentGridLayoutManager? = null
    /**
     * Mirrors the list last handed to the adapter. Checked indexes and positions from the view
     * model and the adapter are looked up in it, so it is reassigned in every observer that
     * replaces adapter data.
     */
    private var mContainList: MutableList<LocalVideoItem> = mutableListOf()
    private var _binding: FragmentMainSearchBinding? = null
    /**
     * Non-null only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    val binding get() = _binding!!
    /**
     * Adding to a playlist ends with backPre, which leaves edit mode because the long press set
     * isLongPress.
     */
    private val addPlaylistSuccessCallback = object : AddPlayListDialogFragment.AddVideosToPlaylistSuccess {
        override fun success() {
            backPre()
        }

    }
    private val hideVideosListener = object : HideDialogFragment.HideVideosBtnListener {
        override fun isHide() {
            mVideoViewModel.hideOrUnHideVideos(requireContext())
        }
    }
    private val videoRenameCallback = object : RenameDialogFragment.RenameClickListener {
        override fun renameStr(newName: String) {
            mVideoViewModel.videoRename(requireContext(), newName)
        }
    }
    private val functionPopupItemListener = object : OnFunctionPopupItemClickListener {
        override fun onItemClick(id: Int) {
            // Ignores taps after the fragment is detached, and taps that come within the
            // ClickTimer interval of the last accepted tap.
            if (context == null || !checkCanClick()) {
                return
            }
            when (id) {
                R.id.clip_btn -> {
                    // Only the first checked path is clipped, which matches the clip button being
                    // enabled only when exactly one video is checked.
                    val checkedVideosIdList = mVideoViewModel.getCheckedVideosPathList()
                    if (checkedVideosIdList.isNotEmpty()) {
                        val functions = CallingSystemFunctions()
                        functions.clipVideos(requireContext(), checkedVideosIdList[0])
                    } else {
                        LogUtil.warn("[ VP_WARN ]", "clipBtn checkedVideosPathList is empty")
                    }
                }
                R.id.share_btn -> {
                    val functions = CallingSystemFunctions()
                    val checkedVideoUriList = mVideoViewModel.getCheckedVideosUriList(requireContext())
                    functions.shareVideos(requireActivity(), ArrayList<Parcelable>(checkedVideoUriList), binding.searchRecycler)
                }
                R.id.delete_btn -> {
                    // The dialog instance is created lazily and reused; the listener is set again
                    // before every show.
                    if (mDeleteDialog == null) {
                        mDeleteDialog = DeleteVideosDialogFragment()
                    }
                    val delDialog = mDeleteDialog!!
                    delDialog.setDeleteFilesListener(deleteFilesListener)
                    delDialog.show(childFragmentManager, "")
                }
                R.id.select_btn -> {
                    mVideoViewModel.selectAllOrCancelSelectAll()
                }
                R.id.more_btn -> {
                    // The popup exists only after a long press has created it, so this branch
                    // relies on edit mode being active.
                    mFunctionMorePopup!!.setVideoHideState(mVideoViewModel.getHideState())
                    mFunctionMorePopup?.getViewMeasureHeight(onMeasure1 = { itHeight ->
                        val xOff: Int = if (binding.root.layoutDirection == View.LAYOUT_DIRECTION_LTR) {
                            -resources.getDimensionPixelSize(R.dimen.dp_12)
                        } else {
                            resources.getDimensionPixelSize(R.dimen.dp_12)
                        }
                        mFunctionMorePopup?.height = itHeight
                        mFunctionMorePopup?.showAsDropDown(
                            binding.functionFragment,
                            xOff,
                            -itHeight - mVideoViewModel.bottomSpace.get(),
                            Gravity.END or Gravity.BOTTOM
                        )
                    })
                }
                R.id.add_play_list -> {
                    mFunctionMorePopup!!.dismiss()
                    // The view model returns ids in a wider type, and the playlist dialog takes
                    // Int ids, so each is narrowed with toInt.
                    val checkedVideosIdList = mVideoViewModel.getCheckedVideosId().map { it.toInt() }
                    mAddPlaylistDialog = AddPlayListDialogFragment(
                        this@MainSearchFragment,
                        checkedVideosIdList,
                        addPlaylistSuccessCallback
                    )
                    mAddPlaylistDialog!!.show(childFragmentManager, "")
                    BigDataReporter.report(990992018)
                }

                R.id.hide_video -> {
                    mFunctionMorePopup!!.dismiss()
                    // Hiding asks for confirmation through a dialog, while un-hiding (hide state
                    // already true) runs at once.
                    if (!mVideoViewModel.getHideState()) {
                        if (mHideVideosDialog == null) {
                            mHideVideosDialog = HideDialogFragment()
                        }
                        val hideVideos = mHideVideosDialog!!
                        hideVideos.show(childFragmentManager, "")
                        hideVideos.setHideClickListener(hideVideosListener)
                    } else {
                        mVideoViewModel.hideOrUnHideVideos(requireContext())
                    }
                }

                R.id.rename_video -> {
                    mFunctionMorePopup!!.dismiss()
                    if (mRenameDialog == null) {
                        mRenameDialog = RenameDialogFragment()
                    }
                    // Renames the video at the first checked index of mContainList; the rename
                    // button is enabled only when the count is one.
                    mRenameDialog!!.setVideoEntity(mContainList[mVideoViewModel.getCheckedVideosIndex().first()].video!!)
                    mRenameDialog!!.show(childFragmentManager, "")
                    mRenameDialog!!.renameClick(videoRenameCallback)
                }

                R.id.video_detail -> {
                    mFunctionMorePopup!!.dismiss()
                    if (mVideoDetailInfo == null) {
                        mVideoDetailInfo = DetailDialogFragment()
                    }
                    mVideoDetailInfo!!.setVideoDetailInfo(mVideoViewModel.getVideoInformation(requireContext()))
                    mVideoDetailInfo!!.show(childFragmentManager, "")
                }

                else -> {}
            }
        }

    }
    /**
     * Returns true so the activity treats every back press as handled while this callback is
     * registered. backPre decides between leaving edit mode and popping the screen.
     */
    private val backPressed: () -> Boolean = {
        backPre()
        true
    }
    private lateinit var backPressedCallback: OnBackPressedCallback
    private val deleteFilesListener = object: DeleteVideosDialogFragment.IsDeleteLocalFilesListener {
        override fun isDeleteFiles(deleteFiles : Boolean) {
            mVideoViewModel.deleteVideos(requireContext(), deleteFiles)
        }
    }
    /**
     * Shared debounce for all function-bar and popup taps; checkCanClick is its only user.
     */
    private val clickTimer = ClickTimer(500)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogUtil.info("[ VP_INFO ]", "Life Cycle: " + MainSearchFragment::class.java.name + " -> onCreate")
        // Marks a fresh fragment instance so onCreateView focuses the search field and shows the
        // keyboard.
        newStart = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        LogUtil.info("[ VP_INFO ]", "Life Cycle: " + MainSearchFragment::class.java.name + " -> onCreateView")
        // The binding must exist before initViewModel, because that assigns the view model into
        // it.
        _binding = DataBindingUtil.inflate(inflater, R.layout.fragment_main_search, container, false)
        initViewModel()
        binding.searchBack.setOnClickListener {
            backPre()
        }
        // Shows the keyboard after a 200 delay, and only on the first view after onCreate.
        if (newStart) {
            binding.searchEdit.requestFocus()
            SoftKeyboardUtil.delayShowSoftInput(binding.searchEdit, 200)
        }
        binding.searchEdit.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // The hint shows only while the field is empty, including when text is
                    // cleared.
                    binding.searchHint.visibility = if (s.isNullOrEmpty()) View.VISIBLE else View.GONE
                    if (PermissionUtil.checkPermissions(context)) {
                        // The adapter gets the trimmed term without escaping, while the view model
                        // query below also gets underscore and percent prefixed with a backslash,
                        // so those characters are treated as escaped in the query text.
                        mLocalVideosAdapter.searchName = s.toString().trim().replace(" ", " ")
                        // context can be null if the watcher fires after detachment; then no query
                        // is sent.
                        context?.let {
                            mVideoViewModel.getAllVideos(it, s.toString().trim().replace(" ", " ")
                                .replace("_", "\\_").replace("%", "\\%"))
                        }
                    }
                }
                override fun afterTextChanged(s: Editable?) {}
            })
        binding.searchEdit
            .setOnEditorActionListener(
                object : TextView.OnEditorActionListener {
                    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                        return when (actionId) {
                            // The search action only hides the keyboard and warns on a blank term;
                            // the query itself already runs on every text change. Returning true
                            // consumes the action; any other action returns false and is left to
                            // the default handling.
                            EditorInfo.IME_ACTION_SEARCH -> {
                                SoftKeyboardUtil.hideSoftKeyboard(binding.searchEdit)
                                if (binding.searchEdit.text.isNullOrBlank()) context?.getString(R.string.fragment_search_toast_string_empty_keyword_input)
                                    ?.let { ToastUtil.show(binding.root, it) }
                                true
                            }
                            else -> false
                        }
                    }
                })
        // The adapter must exist before observeViewModel registers observers that call into it.
        initAdapter()
        observeViewModel()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadFunctionFragment()
    }

    private fun loadFunctionFragment() {
        functionFragment = FunctionFragment()
        functionFragment.setFunctionPopupItemClickListener(functionPopupItemListener)
        // Added to the child back stack, and the function bar lives in the function_fragment
        // container, which stays hidden until a long press.
        childFragmentManager.beginTransaction()
            .replace(R.id.function_fragment, functionFragment, "fragment_tag_function")
            .setReorderingAllowed(true)
            .addToBackStack(null)
            .commit()
    }

    private fun initViewModel() {
        mVideoViewModel = ViewModelProvider(this).get(MainSearchViewModel::class.java)
        binding.vm = mVideoViewModel
    }

    private fun initAdapter() {
        // Span count 1 gives a grid with a single column.
        mLayoutManager = WrapContentGridLayoutManager(requireContext(), 1)
        binding.searchRecycler.layoutManager = mLayoutManager
        mLocalVideosAdapter = LocalVideosAdapter(this)
        binding.searchRecycler.adapter = mLocalVideosAdapter
        mLocalVideosAdapter.setOnItemClickListener(object : LocalVideosAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int) {
                // -1 is passed for a position that no longer exists and is ignored.
                if (position == -1) return
                if (!isLongPress) {
                    val navigateSuccess = OtherUtils.navigateToPlayerFragment(position,
                        mContainList,this@MainSearchFragment)
                    // When navigation to the player fails, the tapped entry is marked selected and
                    // removed via deleteVideos with deleteFiles false.
                    if (!navigateSuccess) {
                        mContainList[position].isSelected = true
                        mVideoViewModel.deleteVideos(requireContext(), false)
                    }
                    // Saves the scroll position so the containsVideoNameList observer can restore
                    // it once when results are delivered again.
                    mVideoViewModel.layoutManagerState = mLayoutManager?.onSaveInstanceState()
                } else {
                    // In edit mode a tap toggles selection in the adapter; the count is then
                    // re-queried so the checkedCount observer updates the buttons.
                    mVideoViewModel.getCheckedVideosCount()
                }
            }
        })
        mLocalVideosAdapter.setOnItemLongClickListener(object : LocalVideosAdapter.OnItemLongClickListener {
            override fun onItemLongClickListener(isEditMode: Boolean, position: Int) {
                // Passing false sets isLongPress to true, turns on adapter edit mode and disables
                // the search field.
                setLongPress(false)
                // A new popup is built on every long press, so the checkedCount observer and the
                // more button always find one.
                mFunctionMorePopup = FunctionMorePopupWindow(requireContext(), functionPopupItemListener)
                mVideoViewModel.getCheckedVideosCount()
                functionFragment.showClipBtn(true)
                functionFragment.showShareBtn(true)
                functionFragment.showDeleteBtn(true)
                functionFragment.showSelectBtn(true)
                functionFragment.showMoreBtn(true)
                // The measured bar height goes into bottomSpace, which the more popup uses as part
                // of its y offset.
                functionFragment.getViewMeasureHeight(onMeasure1 = { itHeight ->
                    mVideoViewModel.bottomSpace.set(itHeight)
                })
                binding.functionFragment.visibility = View.VISIBLE
            }
        })
    }

    fun observeViewModel() {
        val containsVideoNameList = mVideoViewModel.containsVideoNameList
        // LiveData delivers only once the view lifecycle is started, after onViewCreated has
        // assigned functionFragment, which the observers below use.
        containsVideoNameList.observe(viewLifecycleOwner){
            // Results stay hidden while the field is blank, even when a list arrives.
            binding.searchRecycler.visibility = if (binding.searchEdit.text.isNullOrBlank()) View.GONE else View.VISIBLE
            binding.searchResult.visibility = if (binding.searchEdit.text.isNullOrBlank()) View.GONE else View.VISIBLE
            var videoCount = 0
            // A new result means any running search job is no longer needed, so it is cancelled.
            mVideoViewModel.searchJob?.cancel()
            // An empty list changes only visibility; mContainList and the adapter keep the
            // previous results.
            if(it.isNotEmpty()){
                try {
                    // A single placeholder item of type ITEMEMPTY counts as zero results: a list
                    // of three real videos shows 3, while [ITEMEMPTY] shows 0.
                    videoCount = if (it[0].type == LocalVideoItem.Type.ITEMEMPTY) {
                        0
                    } else {
                        it.size
                    }
                }catch (e:java.lang.Exception){
                    LogUtil.debug("[ VP_DEBUG ]", "observeViewModel -> LocalVideoItem.Type is null")
                }
                mContainList = it
                binding.searchResult.text = resources.getQuantityString(R.plurals.fragment_search_text_result_notice, videoCount, videoCount)
                OtherUtils.changeRecyclerViewVoice(it.toMutableList(), binding.searchRecycler)
                mLocalVideosAdapter.setData(it.toMutableList())
                // Restores the scroll position saved on item tap once, then clears it so later
                // results start unscrolled.
                mLayoutManager?.onRestoreInstanceState(mVideoViewModel.layoutManagerState)
                mVideoViewModel.layoutManagerState = null
            }
        }
        val checkedCount = mVideoViewModel.checkedCount
        checkedCount.observe(viewLifecycleOwner) { count ->
            functionFragment.apply {
                // Clip, rename and detail need exactly one checked video; share, delete and more
                // need at least one. Select-all shows as active when every item in mContainList is
                // checked: 5 of 5 checked sets it, 4 of 5 clears it.
                enableClipBtn(count == 1)
                enableShareBtn(count > 0)
                enableDeleteBtn(count > 0)
                enableMoreBtn(count > 0)
                setSelectAllState(count == mContainList.size)
                mFunctionMorePopup!!.enableVideoRenameBtn(count == 1)
                mFunctionMorePopup!!.enableVideoDetailBtn(count == 1)
            }
        }
        val removeCheckedVideos = mVideoViewModel.removeCheckedList
        // After a delete, only the unchecked items remain. The count is rebuilt from them, the
        // checked index ranges are removed from the adapter, and backPre leaves edit mode.
        removeCheckedVideos.observe(viewLifecycleOwner) {
            mContainList = it.uncheckedVideosList
            binding.searchResult.text = resources.getQuantityString(R.plurals.fragment_search_text_result_notice, it.uncheckedVideosList.size, it.uncheckedVideosList.size)
            mLocalVideosAdapter.itemRangeRemove(it.checkedVideosIndexList, it.uncheckedVideosList)
            backPre()

        }
        val selectAllState = mVideoViewModel.selectAllState
        // Select-all or deselect-all replaces the whole list and rebinds every row with a payload,
        // so rows update partially rather than being fully rebound.
        selectAllState.observe(viewLifecycleOwner) {
            mLocalVideosAdapter.setData(it)
            mContainList = it
            mLocalVideosAdapter.notifyItemRangeChanged(0, it.size, Any())
        }
        val notifyCheckedVideos = mVideoViewModel.notifyCheckedVideos
        // Used after hide or rename: the checked rows are rebound from the new list, then edit
        // mode is left.
        notifyCheckedVideos.observe(viewLifecycleOwner) { filesWindowsInfo ->
            mContainList = filesWindowsInfo.uncheckedVideosList
            mLocalVideosAdapter.itemRangeChanged(
                filesWindowsInfo.checkedVideosIndexList,
                filesWindowsInfo.uncheckedVideosList
            )
            backPre()
        }
    }

    fun backPre() {
        // In edit mode, backPre exits edit mode without leaving the screen. It clears bottomSpace,
        // hides the function bar, deselects every item and rebinds all rows.
        if (isLongPress){
            // Passing the current value true stores false, re-enables the search field and turns
            // off adapter edit mode.
            setLongPress(isLongPress)
            mVideoViewModel.bottomSpace.set(0)
            if (binding.functionFragment.visibility == View.VISIBLE) {
                binding.functionFragment.visibility = View.GONE
            }
            for (i in mContainList) {
                i.isSelected = false
            }
            mLocalVideosAdapter.notifyItemRangeChanged(0, mContainList.size, Any())
        } else {
            // Drops the saved scroll position so a later visit does not restore it, then leaves
            // the screen.
            mVideoViewModel.layoutManagerState = null
            findNavController().popBackStack()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        LogUtil.info("[ VP_INFO ]", "Life Cycle: " + MainSearchFragment::class.java.name + " -> onDestroyView")
        // Hides the bar and dismisses the popup before the binding is dropped, since the popup was
        // anchored to this view.
        if (binding.functionFragment.visibility == View.VISIBLE) {
            binding.functionFragment.visibility = View.GONE
        }
        mFunctionMorePopup?.dismiss()
        _binding = null
    }

    fun setLongPress(isLongPress: Boolean){
        // Stores the inverse of its argument: false enters edit mode, true leaves it. The search
        // field is enabled with the argument itself, so it is editable exactly when edit mode is
        // off.
        this.isLongPress = !isLongPress
        mVideoViewModel.backPre.set(!isLongPress)
        mLocalVideosAdapter.isEditMode = !isLongPress
        binding.searchEdit.isEnabled = isLongPress
    }

    private fun checkCanClick(): Boolean {
        // A refused tap is not recorded, so only accepted taps restart the interval.
        if (!clickTimer.canClick()) {
            // too fast
            return false
        }
        clickTimer.onClick()
        return true
    }

    override fun onStop() {
        super.onStop()
        LogUtil.info("[ VP_INFO ]", "Life Cycle: " + MainSearchFragment::class.java.name + " -> onStop")
        // Any later onCreateView, for example when returning from the player, will not auto-show
        // the keyboard.
        newStart = false
    }

    override fun onResume() {
        super.onResume()
        LogUtil.info("[ VP_INFO ]", "Life Cycle: " + MainSearchFragment::class.java.name + " -> onResume")
        // The back callback is registered on every resume and removed in onPause, so it is active
        // only while the fragment is resumed. onPause relies on onResume having set this lateinit
        // field.
        backPressedCallback = requireActivity().addOnBackPressed(this, backPressed)
        activity?.let { OtherUtils.setSystemStatusBarColors(it) }
    }

    override fun onPause() {
        super.onPause()
        LogUtil.info("[ VP_INFO ]", "Life Cycle: " + MainSearchFragment::class.java.name + " -> onPause")
        backPressedCallback.remove()
    }
}
