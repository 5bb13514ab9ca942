package com.dorbebex.videoplayer.data

/**
 * 视频过滤器
 */
data class FilterVideos(
    var enableFilter: Boolean = false,

    var filterDate: FilterDate? = null,

    var filterDuration: FilterVideoDuration? = null,

    var filterSize: FilterVideoSize? = null,
) {
    class FilterDate {
        var valid: Boolean = false

        // null until a date is picked, so an unset bound neither enables the filter nor hides
        // the other bound
        var startDate: Long? = null

        /**
         * Copied from startDate once, when the object is built, so it starts as null. Later
         * startDate changes don't carry over.
         */
        var endDate: Long? = startDate
    }

    class FilterVideoDuration {
        var valid: Boolean = false

        var minDuration: Float = 0f

        var maxDuration: Float = 0f
    }

    class FilterVideoSize {
        var valid: Boolean = false

        var minVideoSize: Float = 0f

        var maxVideoSize: Float = 0f
    }

    /**
     * Declared in the body, so equals, hashCode, copy and toString ignore it.
     */
    val filterResolutionChecked: MutableList<Boolean> = mutableListOf(false, false, false)
}
