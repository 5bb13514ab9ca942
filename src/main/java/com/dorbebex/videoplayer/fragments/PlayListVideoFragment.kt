/*
 * Shows the videos of one playlist in a three-column grid and lets the user select and delete
 * them, or open a screen to add more. onCreateView reads the playlist name and id from the
 * arguments, inflates the binding, sets up the adapter and grid, then binds the activity-scoped
 * PlayListVideoViewModel, whose videoList LiveData fills both playListVideo and the adapter. A
 * long press sets the view model's backToPre flag, records the item in selectList and shows a
 * child FunctionFragment whose delete and select buttons call back into this fragment. Back
 * presses, from the system or from the view model callback, either leave selection or pop the
 * navigation stack, and onDestroy drops the listener references.
 */
package com.dorbebex.videoplayer.fragments

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import com.dorbebex.videoplayer.R
import com.dorbebex.videoplayer.addOnBackPressed
import com.dorbebex.videoplayer.adapter.LocalVideosAdapter
import com.dorbebex.videoplayer.adapter.RecyclerViewItemDecoration
import com.dorbebex.videoplayer.data.LocalVideoItem
import com.dorbebex.videoplayer.databases.entities.VideoEntity
import com.dorbebex.videoplayer.databinding.FragmentPlayListVideoBinding
import com.dorbebex.videoplayer.popupwindow.OnFunctionPopupItemClickListener
import com.dorbebex.videoplayer.utils.LogUtil
import com.dorbebex.videoplayer.utils.OtherUtils
import com.dorbebex.videoplayer.utils.WrapContentGridLayoutManager
import com.dorbebex.videoplayer.viewmodels.PlayListVideoViewModel

class PlayListVideoFragment : Fragment() {
    private lateinit var mVideoViewModel: PlayListVideoViewModel
    /**
     * Holds the last non-empty list delivered by videoList; click positions index into it, so it
     * must stay in the same order as the adapter's data.
     */
    private var playListVideo: List<LocalVideoItem> = mutableListOf()
    private lateinit var localVideosAdapter: LocalVideosAdapter
    private var _binding: FragmentPlayListVideoBinding? = null
    /**
     * Throws if read before onCreateView assigns _binding.
     */
    private val binding get() = _binding!!
    private var playListName: String = ""
    /**
     * Parsed from a string argument in onCreateView and passed to every view model call that scans
     * or deletes.
     */
    private var playListId: Int = 0
    /**
     * Assigned only in onViewCreated, so the long-press and selection code that touches it depends
     * on that having run.
     */
    lateinit var functionFragment: FunctionFragment
    /**
     * Registered in onResume and removed in onPause, so this fragment handles back only while
     * resumed.
     */
    private var backPressedCallback: OnBackPressedCallback? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        LogUtil.info(
            "[ VP_INFO ]",
            "Life Cycle: " + PlayListVideoFragment::class.java.name + " -> onCreateView"
        )

        // Both arguments are required: a missing key, or a playListId that is not a decimal
        // integer, throws here.
        playListName = arguments?.getString("playListName")!!
        playListId = arguments?.getString("playListId")?.toInt()!!

        _binding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_play_list_video, container, false)

        // The listener properties these calls pass with !! are initialised with the instance,
        // before onCreateView runs, so they are non-null at this point.
        initAdapter()
        setLayoutManager()

        initViewModel()
        initOthers()

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The child fragment needs the R.id.function_fragment container, which exists only once
        // this view has been created.
        loadFunctionFragment()
    }

    private fun loadFunctionFragment() {
        functionFragment = FunctionFragment()
        // Delete and select clicks in the child come back through functionBtnClickCallback.
        functionFragment.functionPopupItemClickListener = functionBtnClickCallback!!
        //添加 FunctionFragment 到当前 Fragment 的子容器中
        childFragmentManager.beginTransaction()
            .replace(R.id.function_fragment, functionFragment, "fragment_tag_function" ).setReorderingAllowed(true)
            .addToBackStack(null) // add the transaction to back stack
            .commit();
    }


    private fun initAdapter() {
        localVideosAdapter = LocalVideosAdapter(this)
        localVideosAdapter.setOnItemClickListener(onItemClickListener!!)
        localVideosAdapter.setOnItemLongClickListener(onItemLongClickListener!!)
        binding.playListVideoRecycler.adapter = localVideosAdapter
    }

    private fun initViewModel() {
        // Scoped to the activity, so the view model's selectList, backToPre and bottomSpace
        // outlive this fragment's view.
        mVideoViewModel =
            ViewModelProvider(requireActivity()).get(PlayListVideoViewModel::class.java)

        context?.also {
            // Results of the scan for this playlist arrive asynchronously through the videoList
            // observer below.
            mVideoViewModel.scanAllVideos(requireContext(), playListId)
        }
        mVideoViewModel.backToPre.addOnPropertyChangedCallback(backToPreObserver!!)
        mVideoViewModel.playListVideoCallback = playListVideoCallback!!
        mVideoViewModel.videoList.observe(viewLifecycleOwner, Observer {
            LogUtil.info("[ VP_INFO ]", "PlayListVideoFragment videoList:" + it!!.size)
            // An empty list is ignored, so the adapter keeps whatever data it had before.
            if (!it.isNullOrEmpty()) {
                playListVideo = it
                OtherUtils.changeRecyclerViewVoice(it, binding.playListVideoRecycler)
                localVideosAdapter.setData(it)
            }
        })
        // Lets the layout's data-binding expressions read the view model.
        binding.viewModel = mVideoViewModel
    }

    private fun initOthers() {
        binding.playListSelectNumber.text = playListName
    }

    override fun onResume() {
        super.onResume()
        LogUtil.info(
            "[ VP_INFO ]",
            "Life Cycle: " + PlayListVideoFragment::class.java.name + " -> onResume"
        )

        // The backPressed lambda returns true, marking the press as handled.
        backPressedCallback = requireActivity().addOnBackPressed(
            owner = this,
            onBackPressed = backPressed
        )

        activity?.let {
            OtherUtils.setSystemStatusBarColors(it)
        }
    }

    override fun onPause() {
        super.onPause()
        LogUtil.info(
            "[ VP_INFO ]",
            "Life Cycle: " + PlayListVideoFragment::class.java.name + " -> onPause"
        )
        backPressedCallback?.remove()
    }


    private var onItemClickListener: LocalVideosAdapter.OnItemClickListener? =
        object : LocalVideosAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int) {
                // -1 is RecyclerView's no-position value, for a holder no longer bound to an item.
                if (position == -1) return
                val clickedItem = playListVideo[position]
                // In edit mode this reads the item's isSelected flag rather than changing it, and
                // adds or removes the item in selectList to match.
                if (localVideosAdapter.isEditMode) {
                    if (clickedItem.isSelected) {
                        mVideoViewModel.selectList.add(playListVideo[position])
                    } else {
                        mVideoViewModel.selectList.remove(clickedItem)
                    }
                } else {

                    // Outside edit mode the item opens in the player; if that navigation reports
                    // failure, the item is marked selected and deleteVideo is run for this
                    // playlist.
                    val result = OtherUtils.navigateToPlayerFragment(position, playListVideo,this@PlayListVideoFragment)
                    if (!result) {
                        playListVideo[position].isSelected = true
                        mVideoViewModel.deleteVideo(requireContext(), playListId)

                    }
                }
                // Refreshes the selected-count title and the delete button after selection
                // changes.
                if (localVideosAdapter.isEditMode) onFunctionOrListItemClick()
            }
        }
    private var onItemLongClickListener: LocalVideosAdapter.OnItemLongClickListener? =
        object : LocalVideosAdapter.OnItemLongClickListener {
            override fun onItemLongClickListener(status: Boolean, position: Int) {
                // Setting backToPre makes the next back press clear the selection instead of
                // leaving the screen.
                mVideoViewModel.backToPre.set(true)

                // Adds without checking whether the item is already in selectList.
                mVideoViewModel.selectList.add(playListVideo[position])
                onFunctionOrListItemClick()
                functionFragment.apply {
                    showDeleteBtn(true)
                    enableDeleteBtn(true)
                    // The measured height of the function bar becomes bottomSpace; the delete and
                    // back paths reset it to 0.
                    getViewMeasureHeight() {
                        it.also {
                            mVideoViewModel.bottomSpace.set(it)
                        }
                    }
                }
                binding.functionFragment.visibility =View.VISIBLE

            }
        }
    /**
     * Always returns true, so the activity's default back handling never runs; onBackPressed
     * decides between clearing the selection and popping.
     */
    private val backPressed: () -> Boolean = {
        onBackPressed()
        true
    }
    private var functionBtnClickCallback: OnFunctionPopupItemClickListener? =
        object : OnFunctionPopupItemClickListener {
            override fun onItemClick(id: Int) {
                //删除按钮
                if (id == R.id.delete_btn) {
                    // Delete hides the bar, ends edit mode and clears backToPre before deleting;
                    // selectList itself is not cleared here.
                    if (binding.functionFragment.visibility == View.VISIBLE) {
                        binding.functionFragment.visibility =View.GONE
                    }
                    localVideosAdapter.isEditMode = false
                    mVideoViewModel.backToPre.set(false)
                    mVideoViewModel.bottomSpace.set(0)
                    mVideoViewModel.deleteVideo(requireContext(), playListId)

                } else if (id == R.id.select_btn) {
                    val size = playListVideo.size
                    // Select toggles by comparing counts only: with 5 videos and 5 selected,
                    // everything is deselected; with 3 of 5 selected, all 5 are marked and
                    // selectList is replaced with the full list.
                    if (size == mVideoViewModel.selectList.size) {
                        localVideosAdapter.data.forEach {
                            it.isSelected = false
                        }
                        mVideoViewModel.selectList.clear()
                    } else {
                        localVideosAdapter.data.forEach {
                            it.isSelected = true
                        }
                        mVideoViewModel.selectList.clear()
                        mVideoViewModel.selectList.addAll(playListVideo)
                    }
                    // A non-null payload makes RecyclerView call the adapter's payload-aware bind
                    // for every item.
                    localVideosAdapter.notifyItemRangeChanged(
                        0,
                        localVideosAdapter.itemCount,
                        Object()
                    )
                    onFunctionOrListItemClick()
                }
            }
        }
    private fun onFunctionOrListItemClick() {
        // With 2 selected the title becomes the plural string for 2 and delete is enabled; with 0
        // the empty text is shown and delete is disabled.
        if (mVideoViewModel.selectList.size > 0) {
            functionFragment.enableDeleteBtn(true)
            binding.playListSelectNumber.text =
                resources.getQuantityString(
                    R.plurals.fragment_edit_playlist_text_selected_count,
                    mVideoViewModel.selectList.size,
                    mVideoViewModel.selectList.size
                )
        } else {
            functionFragment.enableDeleteBtn(false)
            binding.playListSelectNumber.text =
                getString(R.string.fragment_edit_playlist_text_selected_empty)
        }
    }

    private var backToPreObserver: Observable.OnPropertyChangedCallback? =
        object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                // Reacts only when the flag turns false, restoring the playlist name as the title;
                // the cast relies on this callback being registered only on backToPre.
                if (!(sender as ObservableBoolean).get()) {
                    activity?.runOnUiThread {
                        binding.playListSelectNumber.text = playListName
                    }
                }
            }
        }
    private var playListVideoCallback: PlayListVideoViewModel.PlayListVideoCallback? =
        object : PlayListVideoViewModel.PlayListVideoCallback {
            override fun onBackBtnPressed() {
                onBackPressed()
            }

            override fun onAddBtnPressed() {
                addVideos()
            }

        }

    private fun onBackPressed() {
        // While in selection, back clears selection state, edit mode and item flags and redraws;
        // otherwise it pops this destination.
        if (mVideoViewModel.backToPre.get()) {
            if (binding.functionFragment.visibility == View.VISIBLE) {
                binding.functionFragment.visibility =View.GONE
            }
            mVideoViewModel.selectList.clear()
            mVideoViewModel.backToPre.set(false)
            mVideoViewModel.bottomSpace.set(0)
            localVideosAdapter.isEditMode = false
            localVideosAdapter.data.forEach {
                it.isSelected = false
            }
            localVideosAdapter.notifyItemRangeChanged(0, localVideosAdapter.itemCount, Object())
        } else {
            findNavController().popBackStack()
        }
    }

    fun addVideos() {
        // Only items with a non-null video are passed, together with playListId, to the add-video
        // screen.
        val videoList: MutableList<VideoEntity> = mutableListOf()
        for (i in 0 until playListVideo.size) {
            val video = playListVideo[i].video
            video?.let {
                videoList.add(it)
            }
        }
        val args = Bundle()
        // The cast succeeds because mutableListOf creates an ArrayList on the JVM.
        args.putParcelableArrayList("videoList", videoList as ArrayList<out Parcelable?>)

        findNavController().navigate(
            PlayListVideoFragmentDirections.actionPlayListVideoFragmentToAddVideoToPlayListFragment(
                playListId,
                args
            )
        )
    }

    private fun setLayoutManager() {
        binding.playListVideoRecycler.setHasFixedSize(true)
        // Three columns; the span lookup below decides how many of them each position takes.
        val gridLayoutManager = WrapContentGridLayoutManager(requireContext(), 3)

        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // An empty-list placeholder takes the whole row
                return if (position in 0 until localVideosAdapter.data.size) {
                    // Only data[0] is checked: when the list starts with an ITEMEMPTY item, every
                    // position in range takes all 3 columns, otherwise each takes 1, and positions
                    // outside the data get 0.
                    if (localVideosAdapter.data[0].type == LocalVideoItem.Type.ITEMEMPTY)
                        gridLayoutManager.spanCount
                    else
                        1
                } else {
                    0
                }
            }
        }
        binding.playListVideoRecycler.layoutManager = gridLayoutManager
        // Adds a RecyclerViewItemDecoration built from the current context.
        binding.playListVideoRecycler.addItemDecoration(RecyclerViewItemDecoration(requireContext()))


    }

    override fun onDestroy() {
        super.onDestroy()
        LogUtil.info(
            "[ VP_INFO ]",
            "Life Cycle: " + PlayListVideoFragment::class.java.name + " -> onDestroy"
        )
        // 释放adapter的listener
        onItemClickListener = null
        functionBtnClickCallback = null
        // The view model may be uninitialised if the view was never created, so the observer is
        // removed only when it exists.
        if (this::mVideoViewModel.isInitialized) {
            mVideoViewModel.backToPre.removeOnPropertyChangedCallback(backToPreObserver!!)
            backToPreObserver = null
            mVideoViewModel.playListVideoCallback = null
        }
        playListVideoCallback = null
        backPressedCallback = null
    }


}
