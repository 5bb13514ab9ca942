package com.dorbebex.videoplayer.databases.requests

/**
 * Gives the playlist with this id a new name; a null name is stored as NULL.
 */
class RenamePlaylistRequest(
    var id: Int,
    var name: String?
)
