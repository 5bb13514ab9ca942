/*
 * Value-compared pair of an id and a play time, both defaulting to zero.
 */
package com.dorbebex.videoplayer.databases.requests

data class RemovePlayHistoryRequest(
    var id:Long? = 0,
    var lastPlayDatetime:Long? = 0
    )
