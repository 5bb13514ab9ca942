package com.dorbebex.videoplayer.viewmodels

/**
 * One object holds all limits, so every holder shares one process-wide set.
 */
object AdvanceScanLimit {
    var startVideoDuration: Long = 0

    /**
     * The end limits start at -1, below the start limits, until they are set. No ordering between
     * start and end is enforced.
     */
    var endVideoDuration: Long = -1

    var startVideoSize: Long = 0

    var endVideoSize: Long = -1
}
