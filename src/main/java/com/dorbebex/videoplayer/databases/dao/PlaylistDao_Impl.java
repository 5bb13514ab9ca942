/*
 * Implements PlaylistDao over a RoomDatabase using the playlist, playlist_item and videos tables.
 * The constructor builds one adapter per kind of write, and each adapter pairs a fixed SQL
 * statement with a bind method that copies an object's getters into its placeholders. Each write
 * method runs one adapter inside a begin, setTransactionSuccessful and end sequence, so a thrown
 * error rolls back the whole call. Each read method binds its arguments to a pooled
 * RoomSQLiteQuery and maps cursor rows into result objects. It then closes the cursor and releases
 * the query. Every method does its database work synchronously on the calling thread.
 */
package com.dorbebex.videoplayer.databases.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dorbebex.videoplayer.databases.entities.PlaylistEntity;
import com.dorbebex.videoplayer.databases.entities.PlaylistItemEntity;
import com.dorbebex.videoplayer.databases.entities.VideoEntity;
import com.dorbebex.videoplayer.databases.requests.RemovePlaylistRequest;
import com.dorbebex.videoplayer.databases.requests.RemoveVideosFromPlaylistRequest;
import com.dorbebex.videoplayer.databases.requests.RenamePlaylistRequest;
import com.dorbebex.videoplayer.databases.results.NextPositionInPlaylistResult;
import com.dorbebex.videoplayer.databases.results.PlaylistInfoResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PlaylistDao_Impl implements PlaylistDao {

    // Shared by every adapter and method, so all writes and reads go through this database's
    // connection and transactions.
    public final RoomDatabase __db;

    public final EntityInsertionAdapter<PlaylistEntity> __insertionAdapterOfPlaylistEntity;

    public final EntityInsertionAdapter<PlaylistItemEntity> __insertionAdapterOfPlaylistItemEntity;

    // Deletes by id alone; bind reads nothing else from the request.
    public final EntityDeletionOrUpdateAdapter<RemovePlaylistRequest> __deletionAdapterOfRemovePlaylistRequestAsPlaylistEntity;

    // Matches on both playlist id and video id, so a video listed twice in one playlist loses
    // every one of its entries there.
    public final EntityDeletionOrUpdateAdapter<RemoveVideosFromPlaylistRequest> __deletionAdapterOfRemoveVideosFromPlaylistRequestAsPlaylistItemEntity;

    // Writes only _id and name, leaving last_play_position and the two times as they were.
    public final EntityDeletionOrUpdateAdapter<RenamePlaylistRequest> __updateAdapterOfRenamePlaylistRequestAsPlaylistEntity;

    // Rewrites all four playlist_item columns of the row found by the item's own id.
    public final EntityDeletionOrUpdateAdapter<PlaylistItemEntity> __updateAdapterOfPlaylistItemEntity;

    // Every adapter gets the same database, so their statements run inside the transactions opened
    // by the methods below.
    public PlaylistDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfPlaylistEntity = new EntityInsertionAdapter<PlaylistEntity>(__db) {
            @Override
            public String createQuery() {
                // OR ABORT makes a constraint conflict fail the statement, and the resulting
                // exception escapes the surrounding transaction in createPlayList.
                return "INSERT OR ABORT INTO `playlist` (`_id`,`name`,`last_play_position`,`create_time`,`update_time`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, PlaylistEntity value) {
                // A null id is bound as SQL NULL instead of being unboxed, so an entity without an
                // id can still be written.
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.getId());
                }
                if (value.getName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getName());
                }
                // Placeholders 3 to 5 follow the column order in createQuery; these getters return
                // primitives, so they need no null check.
                stmt.bindLong(3, value.getLastPlayPosition());
                stmt.bindLong(4, value.getCreateTime());
                stmt.bindLong(5, value.getUpdateTime());
            }
        };
        this.__insertionAdapterOfPlaylistItemEntity = new EntityInsertionAdapter<PlaylistItemEntity>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR ABORT INTO `playlist_item` (`_id`,`playlist_id`,`item_video_id`,`playlist_position`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, PlaylistItemEntity value) {
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.getId());
                }
                // playlist_id and item_video_id are bound as plain numbers with no null branch, so
                // every item must carry both.
                stmt.bindLong(2, value.getPlaylistId());
                stmt.bindLong(3, value.getVideoId());
                stmt.bindLong(4, value.getPlaylistPosition());
            }
        };
        this.__deletionAdapterOfRemovePlaylistRequestAsPlaylistEntity = new EntityDeletionOrUpdateAdapter<RemovePlaylistRequest>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `playlist` WHERE `_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, RemovePlaylistRequest value) {
                stmt.bindLong(1, value.getId());
            }
        };
        this.__deletionAdapterOfRemoveVideosFromPlaylistRequestAsPlaylistItemEntity = new EntityDeletionOrUpdateAdapter<RemoveVideosFromPlaylistRequest>(__db) {
            @Override
            public String createQuery() {
                // Only the link rows go; the video rows in videos are not touched by this
                // statement.
                return "DELETE FROM `playlist_item` WHERE `playlist_id` = ? AND `item_video_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, RemoveVideosFromPlaylistRequest value) {
                stmt.bindLong(1, value.getPlaylistId());
                stmt.bindLong(2, value.getVideoId());
            }
        };
        this.__updateAdapterOfRenamePlaylistRequestAsPlaylistEntity = new EntityDeletionOrUpdateAdapter<RenamePlaylistRequest>(__db) {
            @Override
            public String createQuery() {
                // _id is set to the value it is matched on, so in effect only name changes; a null
                // name is stored as NULL.
                return "UPDATE OR ABORT `playlist` SET `_id` = ?,`name` = ? WHERE `_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, RenamePlaylistRequest value) {
                stmt.bindLong(1, value.getId());
                if (value.getName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getName());
                }
                // The WHERE placeholder repeats the id; if no row has it, nothing is updated and
                // handle returns 0.
                stmt.bindLong(3, value.getId());
            }
        };
        this.__updateAdapterOfPlaylistItemEntity = new EntityDeletionOrUpdateAdapter<PlaylistItemEntity>(__db) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `playlist_item` SET `_id` = ?,`playlist_id` = ?,`item_video_id` = ?,`playlist_position` = ? WHERE `_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, PlaylistItemEntity value) {
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.getId());
                }
                stmt.bindLong(2, value.getPlaylistId());
                stmt.bindLong(3, value.getVideoId());
                stmt.bindLong(4, value.getPlaylistPosition());
                // The WHERE placeholder repeats the id; with a null id the test _id = NULL is
                // never true in SQL, so no row is updated.
                if (value.getId() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindLong(5, value.getId());
                }
            }
        };
    }

    @Override
    public long createPlayList(PlaylistEntity request) {
        // Room check that throws when this blocking call is made from within a suspending
        // transaction.
        __db.assertNotSuspendingTransaction();
        // If the insert throws, setTransactionSuccessful is skipped and endTransaction in finally
        // rolls back. Otherwise the transaction commits and the new id is returned.
        __db.beginTransaction();
        try {
            // insertAndReturnId returns the row id that SQLite reports for the inserted row.
            long _result = __insertionAdapterOfPlaylistEntity.insertAndReturnId(request);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void addVideosToPlaylist(List<PlaylistItemEntity> requests) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Every element is bound and run through the same statement. One failing row aborts
            // the call, and endTransaction undoes the rows already inserted, so the batch goes in
            // whole or not at all. An empty list inserts nothing and still commits.
            __insertionAdapterOfPlaylistItemEntity.insert(requests);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int removePlayList(RemovePlaylistRequest request) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handle returns the number of rows deleted, which is 0 when no playlist has that id.
            int _total = __deletionAdapterOfRemovePlaylistRequestAsPlaylistEntity.handle(request);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void removeVideosFromPlaylist(List<RemoveVideosFromPlaylistRequest> requests) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handleMultiple runs the delete once per request and returns the summed count, which
            // is dropped here. A failure on any request rolls back every delete in the list.
            __deletionAdapterOfRemoveVideosFromPlaylistRequestAsPlaylistItemEntity.handleMultiple(requests);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int renamePlayList(RenamePlaylistRequest request) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Returns the number of rows updated, which is 0 when no playlist has the id.
            int _total = __updateAdapterOfRenamePlaylistRequestAsPlaylistEntity.handle(request);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<PlaylistInfoResult> getAllPlaylistWithoutHidden() {
        // Builds one row per playlist. T left-joins each playlist to its items, so a playlist with
        // no items still gives one row with NULL item columns. F left-joins those rows to videos
        // for the flags, and the outer query groups by playlist. Each CASE yields 1 or NULL, and 1
        // AND NULL is NULL, so COUNT counts only items whose video is neither hidden nor deleted.
        // Example: items pointing at one visible video, one hidden video and one missing video row
        // give 1. An empty playlist gives 0, and rows come out oldest update_time first.
        final String _sql = "SELECT F._id AS _id, F.name AS name, last_play_position, create_time, update_time, COUNT(CASE WHEN F.is_hidden = 0 THEN 1 END AND CASE WHEN F.is_deleted = 0 THEN 1 END) AS video_count FROM (SELECT T._id AS _id, T.name AS name, T.last_play_position AS last_play_position, T.create_time AS create_time, T.update_time AS update_time, T.item_video_id AS item_video_id, T.playlist_position AS playlist_position, videos.is_hidden, videos.is_deleted FROM (SELECT playlist._id AS _id, playlist.name AS name, playlist.last_play_position AS last_play_position, playlist.create_time AS create_time, playlist.update_time AS update_time, playlist_item.item_video_id AS item_video_id, playlist_item.playlist_position AS playlist_position FROM playlist LEFT JOIN playlist_item ON playlist._id = playlist_item.playlist_id ) AS T LEFT JOIN videos ON T.item_video_id = videos._id ) AS F GROUP BY F._id, F.name, F.last_play_position, F.create_time, F.update_time ORDER BY F.update_time";
        // Pooled query with no bind arguments; it is handed back in finally.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        // false means the cursor is not copied into memory first, and null means no cancellation
        // signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Fixed indices follow the SELECT column order; reordering that list without changing
            // these reads the wrong columns.
            final int _cursorIndexOfId = 0;
            final int _cursorIndexOfName = 1;
            final int _cursorIndexOfLastPlayPosition = 2;
            final int _cursorIndexOfCreateTime = 3;
            final int _cursorIndexOfUpdateTime = 4;
            final int _cursorIndexOfVideoCount = 5;
            // getCount sizes the list to the number of playlists before the loop fills it.
            final List<PlaylistInfoResult> _result = new ArrayList<PlaylistInfoResult>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final PlaylistInfoResult _item;
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final String _tmpName;
                // name is the only nullable column here, so it alone gets an isNull check.
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final long _tmpLastPlayPosition;
                _tmpLastPlayPosition = _cursor.getLong(_cursorIndexOfLastPlayPosition);
                final long _tmpCreateTime;
                _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                final long _tmpUpdateTime;
                _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
                final int _tmpVideoCount;
                // COUNT never returns NULL, so video_count is always a plain integer, at least 0.
                _tmpVideoCount = _cursor.getInt(_cursorIndexOfVideoCount);
                _item = new PlaylistInfoResult(_tmpId,_tmpName,_tmpLastPlayPosition,_tmpCreateTime,_tmpUpdateTime,_tmpVideoCount);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Runs even when mapping a row throws, so the cursor is closed and the query goes back
            // to the pool.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<PlaylistInfoResult> getAllPlaylistWithinHidden() {
        // Same joins, grouping and order as getAllPlaylistWithoutHidden, but the count keeps every
        // item whose video has is_deleted = 0, hidden or not. Example: one visible, one hidden and
        // one deleted video give 2. An item whose video row is absent has NULL flags and is not
        // counted.
        final String _sql = "SELECT F._id AS _id, F.name AS name, last_play_position, create_time, update_time, COUNT(CASE WHEN F.is_deleted = 0 THEN 1 END) AS video_count FROM (SELECT T._id AS _id, T.name AS name, T.last_play_position AS last_play_position, T.create_time AS create_time, T.update_time AS update_time, T.item_video_id AS item_video_id, T.playlist_position AS playlist_position, videos.is_hidden, videos.is_deleted FROM (SELECT playlist._id AS _id, playlist.name AS name, playlist.last_play_position AS last_play_position, playlist.create_time AS create_time, playlist.update_time AS update_time, playlist_item.item_video_id AS item_video_id, playlist_item.playlist_position AS playlist_position FROM playlist LEFT JOIN playlist_item ON playlist._id = playlist_item.playlist_id ) AS T LEFT JOIN videos ON T.item_video_id = videos._id ) AS F GROUP BY F._id, F.name, F.last_play_position, F.create_time, F.update_time ORDER BY F.update_time";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Same fixed column order as the SELECT above.
            final int _cursorIndexOfId = 0;
            final int _cursorIndexOfName = 1;
            final int _cursorIndexOfLastPlayPosition = 2;
            final int _cursorIndexOfCreateTime = 3;
            final int _cursorIndexOfUpdateTime = 4;
            final int _cursorIndexOfVideoCount = 5;
            final List<PlaylistInfoResult> _result = new ArrayList<PlaylistInfoResult>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final PlaylistInfoResult _item;
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final long _tmpLastPlayPosition;
                _tmpLastPlayPosition = _cursor.getLong(_cursorIndexOfLastPlayPosition);
                final long _tmpCreateTime;
                _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                final long _tmpUpdateTime;
                _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
                final int _tmpVideoCount;
                _tmpVideoCount = _cursor.getInt(_cursorIndexOfVideoCount);
                _item = new PlaylistInfoResult(_tmpId,_tmpName,_tmpLastPlayPosition,_tmpCreateTime,_tmpUpdateTime,_tmpVideoCount);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<VideoEntity> getPlaylistById(int playlistId, boolean showHidden) {
        // The subquery inner-joins items to videos, so an item whose video row is absent is
        // dropped rather than returned empty. The outer filter keeps one playlist and drops rows
        // with is_deleted = 1. Through ? = 1 it drops is_hidden = 1 rows only when showHidden
        // binds 0; binding 1 makes that test true for every row. Rows are returned by
        // playlist_position, ascending.
        final String _sql = "SELECT _id, media_id, uri, name, thumbnail_cache_data, duration, size, width, height, orientation, data_path, album_path, modified_time, is_hidden, is_deleted, last_playback_position, last_play_datetime FROM (SELECT playlist_item.playlist_id AS playlist_id, playlist_item.item_video_id AS item_video_id, playlist_item.playlist_position AS playlist_position, videos.* FROM playlist_item JOIN videos ON playlist_item.item_video_id = videos._id) WHERE playlist_id = ? AND is_deleted != 1  AND (? = 1 OR is_hidden != 1)ORDER BY playlist_position";
        // Two bind arguments, numbered from 1 in the order their placeholders appear.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, playlistId);
        _argIndex = 2;
        // The flag is bound as 1 or 0 to suit the ? = 1 comparison in the SQL.
        final int _tmp = showHidden ? 1 : 0;
        _statement.bindLong(_argIndex, _tmp);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Columns are found by name because videos.* fixes their positions only through the
            // videos table layout; a name not in the result makes getColumnIndexOrThrow throw.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfMediaId = CursorUtil.getColumnIndexOrThrow(_cursor, "media_id");
            final int _cursorIndexOfUri = CursorUtil.getColumnIndexOrThrow(_cursor, "uri");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfThumbnailCacheData = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_cache_data");
            final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
            final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
            final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
            final int _cursorIndexOfOrientation = CursorUtil.getColumnIndexOrThrow(_cursor, "orientation");
            final int _cursorIndexOfDataPath = CursorUtil.getColumnIndexOrThrow(_cursor, "data_path");
            final int _cursorIndexOfAlbumPath = CursorUtil.getColumnIndexOrThrow(_cursor, "album_path");
            final int _cursorIndexOfModifiedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modified_time");
            final int _cursorIndexOfIsHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "is_hidden");
            final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
            final int _cursorIndexOfLastPlaybackPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "last_playback_position");
            final int _cursorIndexOfLastPlayDatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_play_datetime");
            final List<VideoEntity> _result = new ArrayList<VideoEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final VideoEntity _item;
                // Nullable columns are read into boxed or String locals behind an isNull check, so
                // a NULL column gives null.
                final Long _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                }
                final Long _tmpMediaId;
                if (_cursor.isNull(_cursorIndexOfMediaId)) {
                    _tmpMediaId = null;
                } else {
                    _tmpMediaId = _cursor.getLong(_cursorIndexOfMediaId);
                }
                final String _tmpUri;
                if (_cursor.isNull(_cursorIndexOfUri)) {
                    _tmpUri = null;
                } else {
                    _tmpUri = _cursor.getString(_cursorIndexOfUri);
                }
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final String _tmpThumbnailCacheData;
                if (_cursor.isNull(_cursorIndexOfThumbnailCacheData)) {
                    _tmpThumbnailCacheData = null;
                } else {
                    _tmpThumbnailCacheData = _cursor.getString(_cursorIndexOfThumbnailCacheData);
                }
                final long _tmpDuration;
                _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
                final long _tmpSize;
                _tmpSize = _cursor.getLong(_cursorIndexOfSize);
                final int _tmpWidth;
                _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
                final int _tmpHeight;
                _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
                final int _tmpOrientation;
                _tmpOrientation = _cursor.getInt(_cursorIndexOfOrientation);
                final String _tmpDataPath;
                if (_cursor.isNull(_cursorIndexOfDataPath)) {
                    _tmpDataPath = null;
                } else {
                    _tmpDataPath = _cursor.getString(_cursorIndexOfDataPath);
                }
                final String _tmpAlbumPath;
                if (_cursor.isNull(_cursorIndexOfAlbumPath)) {
                    _tmpAlbumPath = null;
                } else {
                    _tmpAlbumPath = _cursor.getString(_cursorIndexOfAlbumPath);
                }
                final long _tmpModifiedTime;
                _tmpModifiedTime = _cursor.getLong(_cursorIndexOfModifiedTime);
                // Flags are stored as integers; any nonzero value reads as true.
                final boolean _tmpIsHidden;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsHidden);
                _tmpIsHidden = _tmp_1 != 0;
                final boolean _tmpIsDeleted;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsDeleted);
                _tmpIsDeleted = _tmp_2 != 0;
                final long _tmpLastPlaybackPosition;
                _tmpLastPlaybackPosition = _cursor.getLong(_cursorIndexOfLastPlaybackPosition);
                final Long _tmpLastPlayDatetime;
                if (_cursor.isNull(_cursorIndexOfLastPlayDatetime)) {
                    _tmpLastPlayDatetime = null;
                } else {
                    _tmpLastPlayDatetime = _cursor.getLong(_cursorIndexOfLastPlayDatetime);
                }
                // Arguments must stay in the order of VideoEntity's constructor parameters.
                _item = new VideoEntity(_tmpId,_tmpMediaId,_tmpUri,_tmpName,_tmpThumbnailCacheData,_tmpDuration,_tmpSize,_tmpWidth,_tmpHeight,_tmpOrientation,_tmpDataPath,_tmpAlbumPath,_tmpModifiedTime,_tmpIsHidden,_tmpIsDeleted,_tmpLastPlaybackPosition,_tmpLastPlayDatetime);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<NextPositionInPlaylistResult> getNextPositionInPlaylist(int playlistId) {
        // max looks only at this playlist's rows, so positions 0, 1 and 4 give 5. An aggregate
        // without GROUP BY returns exactly one row even for a playlist with no items, and its
        // value is then NULL.
        final String _sql = "SELECT max(playlist_position) + 1 as next_position FROM playlist_item WHERE playlist_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, playlistId);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfNextPosition = 0;
            final List<NextPositionInPlaylistResult> _result = new ArrayList<NextPositionInPlaylistResult>(_cursor.getCount());
            // The loop runs once for that single aggregate row, so the returned list has one
            // element.
            while (_cursor.moveToNext()) {
                final NextPositionInPlaylistResult _item;
                final int _tmpNextPosition;
                _tmpNextPosition = _cursor.getInt(_cursorIndexOfNextPosition);
                _item = new NextPositionInPlaylistResult(_tmpNextPosition);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Every column read here maps to a primitive, a boxed number or a String, so no type
    // converters are listed.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
