/*
 * Ends a pull-to-refresh in timed steps: the header stops after 500 ms, then 1000 ms later the
 * list finishes refreshing on Main.
 */
package com.dorbebex.videoplayer.fragments

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun LocalVideosFragment.refreshLocalVideos(isRefreshing: Boolean) {
    delay(500)
    headView.stopRefresh()
    delay(1000)
    withContext(Dispatchers.Main) {
        binding.videoRefresh.refreshComplete()
        mLocalVideoAdapter.refreshing = isRefreshing
    }
}
