/*
 * Declares the playlist storage operations. They list playlists with a per-playlist video count,
 * read one playlist's videos in order, and create, rename or remove playlists. They also add or
 * remove playlist items and find the next free position for appending. PlaylistDao_Impl runs each
 * of these against SQLite.
 */
package com.dorbebex.videoplayer.databases.dao;

import com.dorbebex.videoplayer.databases.entities.PlaylistEntity;
import com.dorbebex.videoplayer.databases.entities.PlaylistItemEntity;
import com.dorbebex.videoplayer.databases.entities.VideoEntity;
import com.dorbebex.videoplayer.databases.requests.RemovePlaylistRequest;
import com.dorbebex.videoplayer.databases.requests.RemoveVideosFromPlaylistRequest;
import com.dorbebex.videoplayer.databases.requests.RenamePlaylistRequest;
import com.dorbebex.videoplayer.databases.results.NextPositionInPlaylistResult;
import com.dorbebex.videoplayer.databases.results.PlaylistInfoResult;

import java.util.List;

public interface PlaylistDao {

    public abstract List<PlaylistInfoResult> getAllPlaylistWithoutHidden();

    public abstract List<PlaylistInfoResult> getAllPlaylistWithinHidden();

    /**
     * showHidden decides whether hidden videos are returned; the implementation leaves out deleted
     * videos either way.
     */
    public abstract List<VideoEntity> getPlaylistById(int playlistId, boolean showHidden);

    public abstract long createPlayList(PlaylistEntity request);

    public abstract void addVideosToPlaylist(List<PlaylistItemEntity> requests);

    public abstract int removePlayList(RemovePlaylistRequest request);

    public abstract void removeVideosFromPlaylist(List<RemoveVideosFromPlaylistRequest> requests);

    public abstract int renamePlayList(RenamePlaylistRequest request);

    /**
     * The implementation returns a list holding the single aggregate row, whose value is the
     * highest position plus one.
     */
    public abstract List<NextPositionInPlaylistResult> getNextPositionInPlaylist(int playlistId);
}
