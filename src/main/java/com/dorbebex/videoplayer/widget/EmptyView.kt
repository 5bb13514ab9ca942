/*
 * Shows an empty-state message whose texts and buttons depend on which fragment hosts it. The
 * layout is inflated lazily, added as the only child in init, and the view fills its parent.
 * setFragment picks the message by the fragment's type. For the local videos and albums screens it
 * also wires one button to the scan-files screen and one to this app's system settings page.
 */
package com.dorbebex.videoplayer.widget

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.dorbebex.videoplayer.R
import com.dorbebex.videoplayer.databinding.LayoutEmptyBinding
import com.dorbebex.videoplayer.fragments.AddVideoToPlayListFragment
import com.dorbebex.videoplayer.fragments.LocalAlbumsFragment
import com.dorbebex.videoplayer.fragments.LocalVideosFragment
import com.dorbebex.videoplayer.fragments.MainFragmentDirections
import com.dorbebex.videoplayer.fragments.MainSearchFragment
import com.dorbebex.videoplayer.fragments.PlayHistoryFragment
import com.dorbebex.videoplayer.fragments.PlayListFragment
import com.dorbebex.videoplayer.fragments.PlayListVideoFragment

class EmptyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val binding by lazy {
        // Inflated without attaching, so that init can add the root itself with addView.
        LayoutEmptyBinding.inflate(LayoutInflater.from(context), this, false)
    }
    private lateinit var mFragment: Fragment
    init {
        layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        addView(binding.root)
    }

    /**
     * 设置对应是哪一个界面
     *
     */
    fun setFragment(fragment: Fragment) {
        // Kept so that the settings click uses the fragment set by the latest call.
        mFragment = fragment
        // Listeners set by an earlier call are not removed, and a fragment of any type not listed
        // below changes nothing except mFragment.
        if (fragment is LocalVideosFragment || fragment is LocalAlbumsFragment) {
            binding.emptyTextDescribe.text =
                context.getString(R.string.common_string_no_videos_text)
            binding.emptyNoVideosClick.text =
                context.getString(R.string.common_string_no_videos_to_scan_files)
            binding.emptyNoVideosClick.setOnClickListener {
                // Uses the fragment passed to this call, not mFragment.
                fragment.findNavController()
                    .navigate(MainFragmentDirections.actionMainFragmentToScanFilesFragment())
            }
            binding.emptyNoPermissionTextClick.setOnClickListener {
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                val uri: Uri = Uri.fromParts("package", mFragment.requireActivity().packageName, null)
                intent.data = uri
                // Opens the app details settings for this package; the result comes back to the
                // activity under request code 100.
                mFragment.requireActivity().startActivityForResult(intent,100)
            }
        } else if (fragment is PlayHistoryFragment) {
            binding.emptyTextDescribe.text =
                context.getString(R.string.fragment_playback_history_text_empty)
        } else if (fragment is PlayListFragment) {
            // Only this branch makes the button and image visible, and no click listener is set
            // for the create button here.
            binding.emptyNoVideosClick.visibility = VISIBLE
            binding.emptyNoVideos.visibility = VISIBLE
            binding.emptyTextDescribe.text =
                context.getString(R.string.fragment_playlist_text_empty_list)
            binding.emptyNoVideosClick.text =
                context.getString(R.string.fragment_playlist_button_create)
        } else if (fragment is MainSearchFragment || fragment is PlayListVideoFragment || fragment is AddVideoToPlayListFragment) {
            binding.emptyTextDescribe.text =
                context.getString(R.string.fragment_search_no_videos_text)
        }
    }
}
