/*
 * Shows every local video in a three-column grid in edit mode so the user can tick videos to add
 * to a playlist. The view model holds the ticked items in checkedVideosIds, and each click updates
 * that set, the count label and whether the add button is enabled. onCreateView wires the binding,
 * the adapter, the view model and the decorations, then starts the scan. The observed videoList
 * refills the adapter and rebuilds the layout manager. The view model calls back through
 * popFragment to leave the screen, and a back press clears the selection before popping.
 */
package com.dorbebex.videoplayer.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorbebex.videoplayer.R
import com.dorbebex.videoplayer.addOnBackPressed
import com.dorbebex.videoplayer.adapter.LocalVideosAdapter
import com.dorbebex.videoplayer.adapter.RecyclerViewItemDecoration
import com.dorbebex.videoplayer.data.LocalVideoItem
import com.dorbebex.videoplayer.databinding.FragmentAddVideoToPlaylistBinding
import com.dorbebex.videoplayer.utils.LogUtil
import com.dorbebex.videoplayer.utils.OtherUtils
import com.dorbebex.videoplayer.utils.WrapContentGridLayoutManager
import com.dorbebex.videoplayer.viewmodels.AddVideoToPlayListViewModel

class AddVideoToPlayListFragment : Fragment() {
    private val args : AddVideoToPlayListFragmentArgs by navArgs()
    private lateinit var mVideoViewModel: AddVideoToPlayListViewModel
    private var _binding: FragmentAddVideoToPlaylistBinding? = null
    private var backPressedCallback: OnBackPressedCallback? = null
    private lateinit var mAddVideoToPlayListAdapter : LocalVideosAdapter

    private lateinit var mRecycler: RecyclerView
    /**
     * Replaced by each non-empty list the observer receives, so click positions index the same
     * list the adapter shows.
     */
    private var videos: List<LocalVideoItem> = ArrayList()

    private val binding get() = _binding!!
    /**
     * Reads the item's current isSelected flag and adds it to or removes it from checkedVideosIds,
     * then refreshes the label and the button. For example, with two items checked and one
     * unchecked the count drops to 1 and the button stays enabled; at 0 it is disabled.
     */
    private var onItemClickListener: LocalVideosAdapter.OnItemClickListener? = object : LocalVideosAdapter.OnItemClickListener {
        override fun onItemClickListener(position: Int) {
            val mVideoItem = videos[position]
            val isSelected = mVideoItem.isSelected
            if (isSelected) {
                mVideoViewModel.checkedVideosIds.add(mVideoItem)
            } else {
                mVideoViewModel.checkedVideosIds.remove(mVideoItem)
            }
            val selectedCount = mVideoViewModel.checkedVideosIds.size

            binding.select.text =
                resources.getQuantityString(R.plurals.fragment_add_to_playlist_text_selected_video_count,
                    selectedCount,
                    selectedCount)
            binding.addVideos.isEnabled = (selectedCount != 0)
        }
    }
    /**
     * popFragment is wrapped in runOnUiThread because navigation must run on the main thread. If
     * the fragment has no activity, nothing happens.
     */
    private var vmCallback: AddVideoToPlayListViewModel.AddVideo2PlayListFragment? = object : AddVideoToPlayListViewModel.AddVideo2PlayListFragment {
        override fun popFragment() {
            activity?.runOnUiThread {
                findNavController().popBackStack()
            }
        }
    }
    /**
     * Clears the selection first so the shared set does not carry ticks into the next visit, then
     * pops and returns true.
     */
    private val backPressed: () -> Boolean = {
        mVideoViewModel.checkedVideosIds.clear()
        findNavController().popBackStack()
        true
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View{
        LogUtil.info("[ VP_INFO ]", "Life Cycle: ${AddVideoToPlayListFragment::class.java.name} -> onCreateView")
        // The order matters: mRecycler must be set before initAdapter uses it, and initViewModel
        // must run before initOthers reads checkedVideosIds. scanAllVideos comes last, after the
        // videoList observer is registered.
        _binding = DataBindingUtil.inflate(inflater, R.layout.fragment_add_video_to_playlist, container, false)
        mRecycler = binding.addVideoToPlayListRecycler
        initAdapter()
        initViewModel()
        initOthers()
        mVideoViewModel.scanAllVideos(requireContext())
        return binding.root
    }

    private fun initAdapter() {
        mAddVideoToPlayListAdapter = LocalVideosAdapter(this)
        mAddVideoToPlayListAdapter.setOnItemClickListener(onItemClickListener!!)
        mAddVideoToPlayListAdapter.isEditMode = true
        mRecycler.adapter = mAddVideoToPlayListAdapter
    }

    private fun initViewModel() {
        val listId = arguments?.getInt("playListId")
        mVideoViewModel = ViewModelProvider(this)[AddVideoToPlayListViewModel::class.java]
        mVideoViewModel.vmCallback = vmCallback!!
        // Throws if the "playListId" argument is absent.
        mVideoViewModel.listId = listId!!

        // Falls back to an empty list when the nested bundle has no "videoList" entry.
        mVideoViewModel.selectedVideos = args.videoList.getParcelableArrayList("videoList") ?: ArrayList()

        // Update the cached copy of the videos in the adapter.
        mVideoViewModel.videoList.observe(viewLifecycleOwner) { mAllVideos ->
            LogUtil.info("[ VP_INFO ]", "AddVideoToPlayListFragment videoList:${mAllVideos.size}")
            // An empty list is ignored, so the previous data and layout stay on screen.
            if (mAllVideos.isNotEmpty()) {
                videos = mAllVideos
                OtherUtils.changeRecyclerViewVoice(mAllVideos, binding.addVideoToPlayListRecycler)
                mAddVideoToPlayListAdapter.setData(mAllVideos)
                // The layout manager is rebuilt on every update because the span lookup depends on
                // the first item's type.
                setLayoutManager()
            }
        }
        binding.viewModel = mVideoViewModel
    }

    private fun initOthers() {
        binding.select.text =
            resources.getQuantityString(R.plurals.fragment_add_to_playlist_text_selected_video_count,
                mVideoViewModel.checkedVideosIds.size,
                mVideoViewModel.checkedVideosIds.size)

        binding.addVideoToPlayListRecycler
            .addItemDecoration(RecyclerViewItemDecoration(requireContext()))

        // The button starts enabled only if the selection already held items, for example when the
        // view model survived a configuration change.
        binding.addVideos.isEnabled = mVideoViewModel.checkedVideosIds.size != 0
    }

    override fun onResume() {
        super.onResume()
        LogUtil.info("[ VP_INFO ]", "Life Cycle: ${AddVideoToPlayListFragment::class.java.name} -> onResume")
        // Registered on every resume and removed in onPause, so the handler is active only while
        // the fragment is in the foreground.
        backPressedCallback = requireActivity().addOnBackPressed(this, backPressed)
    }

    override fun onPause() {
        super.onPause()
        LogUtil.info("[ VP_INFO ]", "Life Cycle: ${AddVideoToPlayListFragment::class.java.name} -> onPause")
        backPressedCallback?.remove()
    }

    private fun setLayoutManager() {
        val gridLayoutManager = WrapContentGridLayoutManager(context, 3)
        for (i in 0 until binding.addVideoToPlayListRecycler.itemDecorationCount) {
            binding.addVideoToPlayListRecycler.removeItemDecorationAt(i)
        }
        gridLayoutManager.orientation = RecyclerView.VERTICAL
        mRecycler.addItemDecoration(RecyclerViewItemDecoration(requireContext()))
        // With spanCount 3, the placeholder item takes all three columns instead of one cell.
        if (videos.size > 0 && videos[0].type == LocalVideoItem.Type.ITEMEMPTY) {
            // The empty placeholder item spans the whole row.
            gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return gridLayoutManager.spanCount
                }
            }
        }
        mRecycler.layoutManager = gridLayoutManager
    }

    override fun onDestroy() {
        super.onDestroy()
        LogUtil.info("[ VP_INFO ]", "Life Cycle: ${AddVideoToPlayListFragment::class.java.name} -> onDestroy")
        // Drops the listeners and clears the view model's callback so the view model no longer
        // refers to this fragment after destruction.
        onItemClickListener = null
        mVideoViewModel.vmCallback = null
        vmCallback = null
        mVideoViewModel.videoList.removeObserver { viewLifecycleOwner }
        backPressedCallback = null
    }
}
