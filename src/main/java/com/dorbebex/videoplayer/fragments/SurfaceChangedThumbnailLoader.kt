/*
 * Loads the current video's thumbnail on the IO dispatcher, sized by the fragment's surface
 * calculation, then shows it on the main thread over the cover frame.
 */
package com.dorbebex.videoplayer.fragments

import android.view.View
import com.dorbebex.videoplayer.utils.LogUtil
import com.dorbebex.videoplayer.utils.VideoInfoUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SurfaceChangedThumbnailLoader(
    private val fragment: PlayerFragment
) {
    suspend fun load() {
        withContext(Dispatchers.IO) {
            // Checked again on the main thread after loading, so clearing it during the load keeps
            // the bitmap from being shown.
            fragment.isNeedToShowLoadSrc = true
            LogUtil.info(
                "PlayerFragment",
                "surfaceChanged loadThumbnail begin"
            )
            // Throws if the player or its current entity is null, or if the fragment has no
            // context.
            val thumbnail = VideoInfoUtil.loadThumbnail(
                fragment.requireContext(),
                fragment.viewModel.player!!.getCurrentVideoEntity()!!.uri.toString(),
                fragment.calculateSurfaceSize(fragment.viewModel.player!!.getCurrentVideoEntity()!!)
            )
            LogUtil.info(
                "PlayerFragment",
                "surfaceChanged loadThumbnail end"
            )
            withContext(Dispatchers.Main) {
                if (fragment.isNeedToShowLoadSrc) {
                    fragment.binding.playerCoverFrame.thumbnailImage.setImageBitmap(thumbnail)
                    fragment.binding.coverFrame.visibility = View.VISIBLE
                }
            }
        }
    }
}
