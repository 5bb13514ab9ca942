/*
 * Shows a bottom-anchored dialog that lists playlists so the caller's checked video ids can be
 * added to one of them. The view model loads playlists into LiveData, and the adapter displays
 * them. Tapping an ordinary row adds the videos at once. Tapping the HEAD row opens
 * NewPlayListDialogFragment, and its insert callback asks the view model for the newest playlist
 * id. That id arrives through a second LiveData, whose observer adds the videos, notifies the
 * caller and closes.
 */
package com.dorbebex.videoplayer.dialogs

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorbebex.videoplayer.R
import com.dorbebex.videoplayer.adapter.AddPlaylistAdapter
import com.dorbebex.videoplayer.data.PlayListItem
import com.dorbebex.videoplayer.databinding.DialogFragmentAddPlaylistBinding
import com.dorbebex.videoplayer.utils.DialogButtonCallback
import com.dorbebex.videoplayer.utils.LogUtil
import com.dorbebex.videoplayer.utils.WrapContentLinearLayoutManager
import com.dorbebex.videoplayer.viewmodels.AddPlayListDialogFragmentViewModel

class AddPlayListDialogFragment() : DialogFragment() {

    private var _binding: DialogFragmentAddPlaylistBinding? = null
    /**
     * Throws whenever _binding is null, so it is only safe between onCreateView and view
     * destruction; onStart guards with _binding?.
     */
    private val binding get() = _binding!!
    private lateinit var mPlaylistAdapter: AddPlaylistAdapter
    private lateinit var mVideoViewModel: AddPlayListDialogFragmentViewModel
    /**
     * Starts empty and is replaced on each playlist emission; click positions index into this
     * list, so it must stay identical to what the adapter was given.
     */
    private var mPlaylist: List<PlayListItem> = ArrayList()
    private lateinit var fragment: Fragment
    private lateinit var checkedId: List<Int>
    private lateinit var addPlaylistSuccess: AddVideosToPlaylistSuccess

    /**
     * Only this constructor sets the three lateinit fields below; the framework's no-argument path
     * leaves them uninitialized.
     */
    constructor(fragment: Fragment,
        checkedId: List<Int>,
        addPlaylistSuccess: AddVideosToPlaylistSuccess) : this() {
        this.fragment = fragment
        this.checkedId = checkedId
        this.addPlaylistSuccess = addPlaylistSuccess
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        LogUtil.info("[ VP_INFO ]", "Life Cycle: " + this::class.java.name + " -> onCreateView")
        _binding = DialogFragmentAddPlaylistBinding.inflate(inflater, container, false)
        // A dialog recreated by the framework through the no-argument constructor has no videos or
        // callback, so it closes and returns the bare root.
        if (!this::fragment.isInitialized) {
            dismiss()
            return binding.root
        }
        mVideoViewModel = ViewModelProvider(this)[AddPlayListDialogFragmentViewModel::class.java]
        // Loading is asynchronous; results reach the allPlayList observer registered further down.
        mVideoViewModel.getAllPlayList(requireContext())
        val linearLayoutManager = WrapContentLinearLayoutManager(context)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        binding.playListRecycler.layoutManager = linearLayoutManager
        mPlaylistAdapter = AddPlaylistAdapter(this)
        binding.playListRecycler.adapter = mPlaylistAdapter
        mPlaylistAdapter.setOnItemClickListener(object : AddPlaylistAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int) {
                // The HEAD row is not a target playlist but the entry for creating a new one.
                if (mPlaylist[position].type == PlayListItem.Type.HEAD) {
                    val dialogButtonCallback = object : DialogButtonCallback {
                        override fun getPlayLists(): List<PlayListItem> {
                            return mPlaylist
                        }

                        override fun onDataInsertSuccess() {
                            super.onDataInsertSuccess()
                            // The new playlist's id is not known here, so it is fetched; the
                            // getPlaylistId observer below finishes the add once it arrives.
                            mVideoViewModel.getLastPlaylistId(requireContext())
                        }

                    }
                    val newPlayListDialogFragment =
                        NewPlayListDialogFragment(fragment.requireContext(),
                            dialogButtonCallback)

                    // Shown on childFragmentManager so the new-playlist dialog is owned by this
                    // dialog.
                    newPlayListDialogFragment.show(childFragmentManager, "")


                } else {
                    // Rows other than HEAD are expected to carry a vidoplaylist with an id, which
                    // the assertion requires.
                    mVideoViewModel.addVideosToPlaylist(fragment,
                        mPlaylist[position].vidoplaylist?.id!!,
                        checkedId)
                    // The add is only requested; the dialog closes and reports success without
                    // waiting for its outcome.
                    dismiss()
                    addPlaylistSuccess.success()
                }
            }

        })

        // Observers use viewLifecycleOwner so they stop when this dialog's view is destroyed.
        mVideoViewModel.allPlayList.observe(viewLifecycleOwner) { playlists ->
            LogUtil.info("[ VP_DATA ]", "playlist size" + playlists.size)
            mPlaylist = playlists
            mPlaylistAdapter.setData(playlists)

        }
        // Each id emitted here adds the checked videos to that playlist and reports success.
        mVideoViewModel.getPlaylistId().observe(viewLifecycleOwner) { playlistId ->
            mVideoViewModel.addVideosToPlaylist(fragment, playlistId!!, checkedId)
            addPlaylistSuccess.success()
            dismiss()
        }
        binding.playListCancel.setOnClickListener {
            dismiss()
        }
        return binding.root

    }

    interface AddVideosToPlaylistSuccess {
        fun success()
    }

    override fun onStart() {
        super.onStart()

        LogUtil.info("[ VP_INFO ]", "Life Cycle: "+this::class.java.name+" -> onStart")
        _binding?.apply {
            val rootView = binding.root
            // The cast assumes the root has margin-capable layout params; each margin is set from
            // the dp_16 dimension resource.
            val layoutParams = rootView.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.marginStart = rootView.resources.getDimensionPixelSize(R.dimen.dp_16)
            layoutParams.marginEnd = rootView.resources.getDimensionPixelSize(R.dimen.dp_16)
            layoutParams.bottomMargin = rootView.resources.getDimensionPixelSize(R.dimen.dp_16)
            rootView.layoutParams = layoutParams
        }

        // A 0.2 dim, a transparent window background, full width with wrapped height, and bottom
        // gravity make the dialog sit as a sheet along the bottom edge.
        val rootParams = dialog!!.window
        rootParams?.apply {
            setDimAmount(0.2f)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.BOTTOM)

        }

    }

}
