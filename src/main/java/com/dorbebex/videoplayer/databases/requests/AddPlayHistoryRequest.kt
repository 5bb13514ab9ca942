/*
 * Pairs an id with a play time that defaults to the current epoch milliseconds.
 */
package com.dorbebex.videoplayer.databases.requests

class AddPlayHistoryRequest(
    var id:Long? = 0,
    var lastPlayDatetime:Long? = System.currentTimeMillis()
)
