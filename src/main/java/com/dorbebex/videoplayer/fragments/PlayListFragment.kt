/*
 * Shows the user's playlists in a one-column RecyclerView and switches into a selection (edit)
 * mode on long press. The list comes from an activity-scoped PlayListViewModel: onCreateView
 * starts scanPlayList, and the view model pushes results back through playListCallBack.setData,
 * which replaces the fragment's list and the adapter contents. Selection state lives in the view
 * model as selectPlayListItems, backToPre and bottomSpace. A child FunctionFragment offers delete,
 * select-all and rename, and onFunctionOrListItemClick recomputes their enabled state after each
 * change. Back presses either leave edit mode or pop the navigation stack, and onDestroy detaches
 * every callback from the view model.
 */
package com.dorbebex.videoplayer.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.compose.runtime.internal.StabilityInferred
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.dorbebex.videoplayer.R
import com.dorbebex.videoplayer.addOnBackPressed
import com.dorbebex.videoplayer.adapter.PlayListAdapter
import com.dorbebex.videoplayer.data.PlayListItem
import com.dorbebex.videoplayer.databinding.FragmentPlayListBinding
import com.dorbebex.videoplayer.dialogs.DeletePlayListDialogFragment
import com.dorbebex.videoplayer.dialogs.NewPlayListDialogFragment
import com.dorbebex.videoplayer.popupwindow.OnFunctionPopupItemClickListener
import com.dorbebex.videoplayer.utils.ClickTimer
import com.dorbebex.videoplayer.utils.DialogButtonCallback
import com.dorbebex.videoplayer.utils.LogUtil
import com.dorbebex.videoplayer.utils.OtherUtils
import com.dorbebex.videoplayer.utils.WrapContentGridLayoutManager
import com.dorbebex.videoplayer.viewmodels.PlayListViewModel
import com.dorbebex.videoplayer.dialogs.RenamePlayListDialogFragment

/**
 * 列表
 */
@StabilityInferred(parameters = 0)
class PlayListFragment : Fragment() {

    /**
     * Assigned in onCreateView; the binding getter below throws if it is read before that.
     */
    private var _binding: FragmentPlayListBinding? = null

    private val binding get() = _binding!!

    /**
     * Replaced wholesale by setData. The same instance goes to the adapter and to dialogs through
     * getPlayLists, so the isShow and isSelected flags changed here are the ones the adapter
     * shows.
     */
    private var playList = ArrayList<PlayListItem>()

    private var mPlayListAdapter: PlayListAdapter ?= null

    /**
     * Created in onViewCreated, so it is still null during onCreateView; every !! use depends on
     * being called after the view exists.
     */
    private var functionFragment: FunctionFragment? = null

    private var deleteDialogFragment: DeletePlayListDialogFragment ?= null

    private lateinit var mVideoViewModel: PlayListViewModel

    private lateinit var mRecycler: RecyclerView

    /**
     * Always reports the back event as handled after running onBackPressed.
     */
    private val backPressed: () -> Boolean = {
        onBackPressed()
        true
    }

    private var backPressedCallback: OnBackPressedCallback? = null

    /**
     * Handles FunctionFragment button presses; each press must first pass checkCanClick, so
     * repeated presses inside the ClickTimer window are dropped.
     */
    private var functionBtnClickCallback: OnFunctionPopupItemClickListener ?= object : OnFunctionPopupItemClickListener{
        override fun onItemClick(res: Int) {
            if(checkCanClick()){
                when (res) {
                    R.id.delete_btn -> {
                        if (!isDestroyView){
                            // Shown only while the view exists: isDestroyView is set in
                            // onDestroyView and cleared in onResume.
                            deleteDialogFragment!!.show(childFragmentManager, "")
                        }
                    }

                    R.id.select_btn -> {
                        val allItemCount = mVideoViewModel!!.playList.size
                        val checkSize = mVideoViewModel!!.selectPlayListItems.size
                        // Acts as a toggle. Example: with 3 playlists and 3 selected, the
                        // selection is emptied; with 2 of 3 selected, it is cleared and then
                        // refilled with all 3, so no item appears twice.
                        if (allItemCount == checkSize) {
                            mPlayListAdapter!!.setSelectAll(false)
                            mVideoViewModel!!.selectPlayListItems.clear()
                        } else {
                            mPlayListAdapter!!.setSelectAll(true)
                            mVideoViewModel!!.selectPlayListItems.clear()
                            mVideoViewModel!!.selectPlayListItems.addAll(playList)
                        }
                        onFunctionOrListItemClick()
                    }

                    R.id.rename_btn -> {
                        val selectVideoItems = mVideoViewModel!!.selectPlayListItems
                        // Rename does anything only with exactly one selection; with zero or
                        // several selected the press has no effect.
                        if (selectVideoItems.size == 1) {
                            val mPlayListItem = selectVideoItems[0]
                            if (context != null && dialogButtonCallback != null) {
                                val fragment = RenamePlayListDialogFragment()
                                fragment.setButtonCallback(dialogButtonCallback!!)
                                fragment.item = mPlayListItem.vidoplaylist!!
                                fragment.show(childFragmentManager, "")
                            }
                        }
                    }
                }
            }
        }
    }

    private var playListItemClickListener: PlayListAdapter.OnPlayListItemClickListener ?= object : PlayListAdapter.OnPlayListItemClickListener{
        override fun onItemClick(playItem: PlayListItem, selected: Boolean) {
            // Selection is kept as a list: selecting appends and deselecting removes the first
            // equal entry.
            if (selected) {
                mVideoViewModel!!.selectPlayListItems.add(playItem)
            } else {
                mVideoViewModel!!.selectPlayListItems.remove(playItem)
            }
            onFunctionOrListItemClick()
        }

        // Entering edit mode sets backToPre, flags every item isShow, resets the selection to just
        // the pressed item and reveals the function panel with all three buttons enabled.
        override fun onItemLongClick(selected: Boolean, playItem: PlayListItem) {
            mVideoViewModel!!.backToPre.set(true)
            val allItemCount = playList.size
            for (i in 0 until allItemCount) {
                playList[i].isShow = true
            }
            mVideoViewModel!!.selectPlayListItems.clear()
            mVideoViewModel!!.selectPlayListItems.add(playItem)

            onFunctionOrListItemClick()
            functionFragment!!.showDeleteBtn(true)
            functionFragment!!.enableDeleteBtn(true)
            functionFragment!!.enableSelectBtn(true)
            functionFragment!!.showSelectBtn(true)
            functionFragment!!.showRenameBtn(true)
            functionFragment!!.enableRenameBtn(true)
            // The panel's measured height becomes bottomSpace once the measurement callback fires.
            functionFragment!!.getViewMeasureHeight { mVideoViewModel!!.bottomSpace.set(it) }
            binding.functionFragment.visibility = View.VISIBLE
            // getQuantityString chooses the plural form from the count, which is 1 here because
            // the selection was just reset to one item.
            binding.playListText.setText(context?.resources?.getQuantityString(R.plurals.fragment_edit_playlist_text_selected_count, mVideoViewModel!!.selectPlayListItems.size, mVideoViewModel!!.selectPlayListItems.size))

            mPlayListAdapter!!.notifyDataSetChanged()
        }

        // Opens the playlist's video screen with its name and id, throttled like the buttons.
        override fun pushFragment(name: String, id: String) {
            if(checkCanClick()){
                findNavController().navigate(
                    PlayListFragmentDirections.actionPlayListFragmentToPlayListVideoFragment(name, id)
                )
            }
        }

        override fun createPlaylist() {
            if(checkCanClick()){
                NewPlayListDialogFragment(requireContext(), dialogButtonCallback!!).show(childFragmentManager, "")
            }
        }
    }

    private var isDestroyView = false

    /**
     * Resets the title when backToPre turns false. The change is posted through activity, so
     * nothing happens while the fragment is detached.
     */
    private var backToPreObserver: Observable.OnPropertyChangedCallback? = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            val backToPre = (sender as ObservableBoolean).get()
            if (!backToPre) {
                activity?.runOnUiThread {
                    binding.playListText.text = getString(R.string.main_more_menu_playlist)
                }
            }
        }
    }

    private var dialogButtonCallback: DialogButtonCallback? = object : DialogButtonCallback {

        // Lets dialogs read the current playlists.
        override fun getPlayLists(): List<PlayListItem> {
            return playList
        }

        // After a rename: hide the panel, rescan without navigation, leave edit mode and zero the
        // bottom space, all on the UI thread.
        override fun onRenameSuccess() {
            activity?.runOnUiThread {
                functionFragmentGone()
                mVideoViewModel!!.scanPlayList(requireContext(), false)
                mVideoViewModel!!.backToPre.set(false)
                mVideoViewModel!!.bottomSpace.set(0)
            }
        }

        // Rescans with addVideo true, so setData then opens the add-video screen for the new
        // playlist.
        override fun onDataInsertSuccess() {
            mVideoViewModel!!.scanPlayList(requireContext(), true)
        }

        // Hides the panel and asks the view model to delete the current selection.
        override fun onDelete() {
            functionFragmentGone()
            mVideoViewModel!!.deletePlayList(requireContext())
        }
    }

    private var playListCallBack: PlayListViewModel.PlayListCallback ?= object : PlayListViewModel.PlayListCallback{
        override fun setData(playlist: ArrayList<PlayListItem>, addVideo: Boolean) {
            requireActivity().runOnUiThread {
                // Swaps the reference, so the adapter and later dialog calls use the new list.
                this@PlayListFragment.playList = playlist
                OtherUtils.changeRecyclerViewVoice(playlist, mRecycler)
                mPlayListAdapter!!.setData(playlist)
                if(addVideo){
                    // The last entry is taken as the new playlist. Navigation happens only when
                    // its id is non-null and above zero; for example, id 0 stays on this screen.
                    val id = playlist[playlist.lastIndex].vidoplaylist?.id
                    if(id != null && id > 0){
                        findNavController().navigate(
                            PlayListFragmentDirections.actionPlayListFragmentToAddVideoToPlayListFragment(id, Bundle())
                        )
                    }
                }
            }
        }

        override fun createNewPlayList() {
            if(checkCanClick()){
                NewPlayListDialogFragment(requireContext(), dialogButtonCallback!!).show(childFragmentManager, "")
            }
        }

        override fun onBackBtnPressed() {
            onBackPressed()
        }
    }

    /**
     * checkCanClick consults this timer and restarts it on every accepted click.
     */
    private val clickTimer = ClickTimer(500)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        LogUtil.info("[ VP_INFO ]", "Life Cycle: ${PlayListFragment::class.java.name} -> onCreateView")
        // Dismiss any dialog fragments still held by the child fragment manager
        val fragments = childFragmentManager.fragments
        // Dialogs are gathered into a separate list first, so the manager's fragment list is not
        // iterated while dismissals run.
        val dialogFragments: MutableList<DialogFragment> = ArrayList()

        for (fragment in fragments) {
            if (fragment is DialogFragment) {
                dialogFragments.add(fragment)
            }
        }

        for (fragment in dialogFragments) {
            fragment.dismiss()
        }

        // Inflate the layout for this fragment
        _binding = DataBindingUtil.inflate(inflater, R.layout.fragment_play_list, container, false)
        // Order matters: the recycler must exist before initAdapter, binding before initViewModel,
        // and the callback must be registered before scanPlayList so the result reaches setData.
        mRecycler = binding.playListRecycler
        mRecycler.layoutManager = WrapContentGridLayoutManager(requireContext(), 1)
        initAdapter()
        initViewModel()
        initOthers()
        mVideoViewModel!!.scanPlayList(requireContext(), false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Loaded here because the R.id.function_fragment container exists only after inflation.
        loadFunctionFragment()
    }

    private fun loadFunctionFragment() {
        functionFragment = FunctionFragment()
        functionFragment?.setFunctionPopupItemClickListener(functionBtnClickCallback!!)
        // Replaces whatever occupies the container and records the change on the child back stack.
        childFragmentManager
            .beginTransaction()
            .replace(
                R.id.function_fragment,
                functionFragment!!,
                "fragment_tag_function"
            )
            .setReorderingAllowed(true)
            .addToBackStack(null)
            .commit()
    }

    private fun initAdapter() {
        mPlayListAdapter = PlayListAdapter(this)
        mPlayListAdapter!!.setonItemClickListener(playListItemClickListener!!)
        mRecycler.adapter = mPlayListAdapter
    }

    private fun initViewModel() {
        mVideoViewModel =
            ViewModelProvider(requireActivity()).get(PlayListViewModel::class.java)
        // The view model is activity-scoped and outlives this fragment, so onDestroy clears this
        // callback and removes the observer.
        mVideoViewModel!!.playListCallback = playListCallBack!!
        mVideoViewModel!!.backToPre.addOnPropertyChangedCallback(backToPreObserver!!)
        binding.viewModel = mVideoViewModel
    }

    private fun initOthers() {
        if (context != null && dialogButtonCallback != null) {
            deleteDialogFragment = DeletePlayListDialogFragment()
            deleteDialogFragment!!.setButtonCallback(dialogButtonCallback!!)
        }
    }


    override fun onResume() {
        super.onResume()
        LogUtil.info("[ VP_INFO ]", "Life Cycle: ${PlayListFragment::class.java.name} -> onResume")
        // Registered with viewLifecycleOwner on every resume and removed in onPause, so it is
        // active only while the fragment is resumed.
        backPressedCallback = requireActivity().addOnBackPressed(viewLifecycleOwner, backPressed)

        activity?.let{
            OtherUtils.setSystemStatusBarColors(it)
        }
        isDestroyView = false
    }

    override fun onPause() {
        super.onPause()
        LogUtil.info("[ VP_INFO ]", "Life Cycle: ${PlayListFragment::class.java.name} -> onPause")
        backPressedCallback?.remove()
    }

    /**
     * Recomputes the buttons from the selection count. Examples: 0 selected disables delete and
     * rename and clears select-all; 1 of 3 enables delete and rename with select-all off; 3 of 3
     * turns select-all on and disables rename because the count is not 1.
     */
    fun onFunctionOrListItemClick() {
        val checkSize = mVideoViewModel!!.selectPlayListItems.size
        if (checkSize > 0) {
            functionFragment!!.enableDeleteBtn(true)
            if (checkSize == mPlayListAdapter!!.itemCount) {
                functionFragment!!.setSelectAllState(true)

                if(checkSize == 1){
                    functionFragment!!.enableRenameBtn(true)
                }else{
                    functionFragment!!.enableRenameBtn(false)
                }
            } else {
                if(checkSize == 1){
                    functionFragment!!.enableRenameBtn(true)
                }else{
                    functionFragment!!.enableRenameBtn(false)
                }
                functionFragment!!.setSelectAllState(false)
            }
            // The title shows the count, using the plural form for checkSize.
            binding.playListText.text = context?.resources?.getQuantityString(R.plurals.fragment_edit_playlist_text_selected_count, checkSize, checkSize)
        } else {
            functionFragment!!.enableDeleteBtn(false)
            functionFragment!!.setSelectAllState(false)
            functionFragment!!.enableRenameBtn(false)
            binding.playListText.text = context?.getString(R.string.fragment_edit_playlist_text_selected_empty)
        }
    }

    fun functionFragmentGone() {
        if (binding.functionFragment.visibility == View.VISIBLE) {
            binding.functionFragment.visibility = View.GONE
        }
    }

    /**
     * In edit mode, back clears the selection, the flags and every item's isShow and isSelected,
     * then redraws. Outside edit mode it pops the navigation stack.
     */
    private fun onBackPressed() {
        if (mVideoViewModel!!.backToPre.get()) {
            functionFragmentGone()
            mVideoViewModel!!.selectPlayListItems.clear()
            mVideoViewModel!!.backToPre.set(false)
            mVideoViewModel!!.bottomSpace.set(0)
            for (i in playList.indices) {
                playList[i].isShow = false
                if (playList[i].isSelected) {
                    playList[i].isSelected = false
                }
            }
            mPlayListAdapter!!.notifyDataSetChanged()
        } else {
            findNavController().popBackStack()
        }
    }

    /**
     * Returns true at most once per timer window; onClick restarts the window only when a click is
     * accepted.
     */
    private fun checkCanClick(): Boolean {
        val canDo = clickTimer.canClick()
        LogUtil.debug("[ VP_DEBUG ]", "checkCanClick canDo:$canDo")
        if(!canDo){
            return false
        }
        clickTimer.onClick()
        return true
    }

    override fun onDestroyView() {
        // Hides the panel while the binding is still usable, before the view is torn down.
        functionFragmentGone()
        super.onDestroyView()
        isDestroyView = true
    }

    override fun onDestroy() {
        super.onDestroy()
        LogUtil.info("[ VP_INFO ]", "Life Cycle: ${PlayListFragment::class.java.name} -> onDestroy")
        // mVideoViewModel is lateinit and is set only in onCreateView, so it may be uninitialized
        // if the view was never created.
        if(this::mVideoViewModel.isInitialized){
            mVideoViewModel!!.backToPre.removeOnPropertyChangedCallback(backToPreObserver!!)
            mVideoViewModel!!.playListCallback = null
        }

        // Nulling these drops the anonymous objects, each of which holds a reference to this
        // fragment.
        playListItemClickListener = null
        functionBtnClickCallback = null
        backToPreObserver = null
        dialogButtonCallback = null
        playListCallBack = null
        backPressedCallback = null
    }
}
