package com.dorbebex.videoplayer.databases.requests

/**
 * Removes the playlist row with this id.
 */
class RemovePlaylistRequest(
    var id: Int
)
