/*
 * Shows the local video albums in a three-column grid inside a pull-to-refresh layout, driven by
 * an activity-scoped LocalAlbumsViewModel. onCreateView inflates the binding, sets up the refresh
 * header, adapter and layout manager, then observes the album list, the shared simpleScan flag and
 * the refresh flag. A pull starts a scan, and a change to isRefresh later collapses the header and
 * ends the refresh. onResume reloads the albums and allows pulling only when permissions are
 * granted.
 */
package com.dorbebex.videoplayer.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.dorbebex.videoplayer.R
import com.dorbebex.videoplayer.adapter.LocalAlbumsAdapter
import com.dorbebex.videoplayer.adapter.RecyclerViewItemDecoration
import com.dorbebex.videoplayer.data.LocalAlbumItem
import com.dorbebex.videoplayer.databinding.FragmentLocalAlbumsBinding
import com.dorbebex.videoplayer.utils.LogUtil
import com.dorbebex.videoplayer.utils.OtherUtils
import com.dorbebex.videoplayer.utils.PermissionUtil
import com.dorbebex.videoplayer.utils.WrapContentGridLayoutManager
import com.dorbebex.videoplayer.viewmodels.LocalAlbumsViewModel
import com.dorbebex.videoplayer.viewmodels.ShareViewModel
import com.dorbebex.videoplayer.widget.HeaderView
import com.dorbebex.videoplayer.widget.RefreshLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LocalAlbumsFragment : Fragment() {
    private var _binding: FragmentLocalAlbumsBinding? = null
    /**
     * Non-null accessor that throws if read before onCreateView or after onDestroyView, because
     * _binding is null outside the view's lifetime.
     */
    val binding get() = _binding!!

    private val shareModels: ShareViewModel by activityViewModels()
    lateinit var headView: HeaderView
    lateinit var mVideoViewModel: LocalAlbumsViewModel
    lateinit var mLocalAlbumsAdapter: LocalAlbumsAdapter

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        LogUtil.info("[ VP_INFO ]", "Life Cycle: ${this::class.java.name} -> onCreateView")
        _binding = DataBindingUtil.inflate(inflater, R.layout.fragment_local_albums, container, false)
        // Scoped to the activity, so album state outlives this fragment's view and is shared with
        // anything else asking the same activity's provider.
        mVideoViewModel = ViewModelProvider(requireActivity())[LocalAlbumsViewModel::class.java]
        // initRefresh reads both binding and mVideoViewModel, so it has to run after both are
        // assigned.
        initRefresh()
        mLocalAlbumsAdapter = LocalAlbumsAdapter(this)
        binding.albumsRecycler.setHasFixedSize(true)
        val layoutManager = WrapContentGridLayoutManager(requireContext(), 3)
        // 如果当前图库没有内容，需要将layoutManager扩充至整行，便于横向置位
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Only the first item decides the layout: if it is an EMPTY placeholder every
                // position spans all three columns, otherwise each item takes one column.
                return if (mLocalAlbumsAdapter.data[0] != null) {
                    if ((mLocalAlbumsAdapter.data[0] as LocalAlbumItem).type == LocalAlbumItem.Type.EMPTY) {
                        layoutManager.spanCount
                    } else 1
                } else 1
            }
        }
        binding.albumsRecycler.layoutManager = layoutManager
        binding.albumsRecycler.addItemDecoration(RecyclerViewItemDecoration(requireContext()))
        binding.albumsRecycler.adapter = mLocalAlbumsAdapter

        // 观测simpleScan变化
        shareModels.simpleScan.observe(viewLifecycleOwner) { simpleScan ->
            if (simpleScan == true) {
                // 正在扫描即以刷新的方式进行更新
                mLocalAlbumsAdapter.notifyItemChanged(0)
            }
        }

        mVideoViewModel.albumList.observe(viewLifecycleOwner) {
            // 观测albumList
            LogUtil.debug("[ VP_DEBUG ]", "localAlbumsFragment albumListSize" + it.size)
            // Each new list cancels any pending scan job; an empty list leaves the adapter's
            // current content in place.
            mVideoViewModel.scanJob?.cancel()
            if (it.isNotEmpty()) {
                // 对此时进行voice播报
                OtherUtils.changeRecyclerViewVoice(it.toMutableList(), binding.albumsRecycler)
                mLocalAlbumsAdapter.setNewInstance(it.toMutableList())
            }
        }

        // 刷新结束后延时收起头部，再完成刷新
        mVideoViewModel.isRefresh.observe(viewLifecycleOwner) {
            // Runs in the view's lifecycle scope, so the delays are cancelled if the view is
            // destroyed; the header stops after 500 ms and the layout completes 1000 ms later, 1.5
            // s after any isRefresh change, true or false.
            viewLifecycleOwner.lifecycleScope.launch {
                delay(500)
                withContext(Dispatchers.Main) {
                    headView.stopRefresh()
                }
                delay(1000)
                withContext(Dispatchers.Main) {
                    binding.albumRefresh.refreshComplete()
                }
            }
        }

        // Exposes the view model to the layout's data-binding expressions.
        binding.vm = mVideoViewModel
        return binding.root
    }

    fun initRefresh() {
        headView = HeaderView(requireContext())
        binding.albumRefresh.addHeaderView(headView)
        binding.albumRefresh.setOnRefreshListener(object : RefreshLayout.OnRefreshListener {
            override fun onRefresh(target: RefreshLayout) {
                // A pull only starts the scan; ending the refresh is left to the isRefresh
                // observer.
                mVideoViewModel.simpleScan(requireContext())
            }
        })
    }

    fun updateData() {
        // Same reload that onResume performs, callable from outside the fragment.
        mVideoViewModel.getAllAlbums(requireContext())
    }

    override fun onResume() {
        super.onResume()
        LogUtil.info("[ VP_INFO ]", "Life Cycle: ${this::class.java.name} -> onResume")
        mVideoViewModel.getAllAlbums(requireContext())
        // 判断page进行canpull的控制
        if (PermissionUtil.checkPermissions(requireContext())) {
            binding.albumRefresh.setRefreshEnable(true)
        } else {
            binding.albumRefresh.setRefreshEnable(false)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        LogUtil.info("[ VP_INFO ]", "Life Cycle: ${this::class.java.name} -> onDestroyView")
        // After this, reading binding throws until the next onCreateView.
        _binding = null
    }
}
