/*
 * Implements VideoDao over the `videos` table through a RoomDatabase. The constructor builds one
 * insert adapter, one delete adapter and seven update adapters, each pairing a fixed SQL statement
 * with code that binds one request object to it. insertVideo and the write methods, which pass
 * their requests to handle, each run inside their own transaction. The list reads acquire a pooled
 * RoomSQLiteQuery, bind its arguments and hand it to queryVideos, which turns each row into a
 * VideoEntity and then releases the statement; getAlbumsInfo reads its own cursor the same way.
 * The only shared state is the database and the adapters, all set once in the constructor.
 */
package com.dorbebex.videoplayer.databases.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dorbebex.videoplayer.databases.entities.VideoEntity;
import com.dorbebex.videoplayer.databases.requests.AddPlayHistoryRequest;
import com.dorbebex.videoplayer.databases.requests.RemovePlayHistoryRequest;
import com.dorbebex.videoplayer.databases.requests.SyncMediaStoreVideoRequest;
import com.dorbebex.videoplayer.databases.requests.UpdatePlaybackPositionRequest;
import com.dorbebex.videoplayer.databases.requests.VideoDeletedRequest;
import com.dorbebex.videoplayer.databases.requests.VideoDisplayRequest;
import com.dorbebex.videoplayer.databases.results.AlbumVideoCountResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Video storage in the form of PlaylistDao_Impl. Every method blocks the calling thread until the
 * database call ends. Lists leave out rows marked deleted and, unless the show-hidden flag is set,
 * hidden rows.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class VideoDao_Impl extends VideoDao {

    // Column order here fixes bind indexes 1 to 17 in bindVideoEntity and the 17 placeholders of
    // the insert; adding a column means changing all three together.
    private static final String COLUMNS = "`_id`,`media_id`,`uri`,`name`,`thumbnail_cache_data`,`duration`,`size`,`width`,`height`,`orientation`,`data_path`,`album_path`,`modified_time`,`is_hidden`,`is_deleted`,`last_playback_position`,`last_play_datetime`";

    // The single placeholder takes the show-hidden flag as 1 or 0: with 1 the OR is true for every
    // row, with 0 only rows with is_hidden = 0 pass; rows with is_deleted set fail in both cases.
    // Each query using this fragment must bind the flag at the index this placeholder has in its
    // full SQL, e.g. index 2 in getVideosInAlbum, where album_path comes first.
    private static final String VISIBLE = "is_deleted = 0 AND (? = 1 OR is_hidden = 0)";

    // Database that every adapter and query below runs against; the adapters receive it so their
    // statements are compiled on it.
    private final RoomDatabase __db;

    // Writes whole VideoEntity rows; insertVideo uses it to get the new row id back.
    private final EntityInsertionAdapter<VideoEntity> __insertionAdapterOfVideoEntity;

    // Removes rows by `_id` alone; no other field of the entity takes part.
    private final EntityDeletionOrUpdateAdapter<VideoEntity> __deletionAdapterOfVideoEntity;

    // Overwrites every column of the row whose `_id` matches; used by updateVideos and
    // renameVideo.
    private final EntityDeletionOrUpdateAdapter<VideoEntity> __updateAdapterOfVideoEntity;

    // Writes only the file details a media sync supplies, leaving the other columns of the row as
    // they were.
    private final EntityDeletionOrUpdateAdapter<SyncMediaStoreVideoRequest> __updateAdapterOfSyncMediaStoreVideoRequestAsVideoEntity;

    // Flips only is_deleted, so a row can drop out of the lists while staying in the table.
    private final EntityDeletionOrUpdateAdapter<VideoDeletedRequest> __updateAdapterOfVideoDeletedRequestAsVideoEntity;

    // Flips only is_hidden, which VISIBLE checks against the show-hidden flag.
    private final EntityDeletionOrUpdateAdapter<VideoDisplayRequest> __updateAdapterOfVideoDisplayRequestAsVideoEntity;

    // Sets only last_play_datetime for one row.
    private final EntityDeletionOrUpdateAdapter<AddPlayHistoryRequest> __updateAdapterOfAddPlayHistoryRequestAsVideoEntity;

    // Writes last_play_datetime with the same statement as the add adapter; the request's value
    // decides what is stored.
    private final EntityDeletionOrUpdateAdapter<RemovePlayHistoryRequest> __updateAdapterOfRemovePlayHistoryRequestAsVideoEntity;

    // Writes only last_playback_position.
    private final EntityDeletionOrUpdateAdapter<UpdatePlaybackPositionRequest> __updateAdapterOfUpdatePlaybackPositionRequestAsVideoEntity;

    // Adapters hold just their SQL and bind code; Room compiles and reuses a statement for each
    // when it is used.
    public VideoDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfVideoEntity = new EntityInsertionAdapter<VideoEntity>(__db) {
            @Override
            public String createQuery() {
                // OR ABORT makes a constraint violation abort this statement and throw, which
                // reaches insertVideo and rolls back its transaction.
                return "INSERT OR ABORT INTO `videos` (" + COLUMNS + ") VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, VideoEntity value) {
                // Sharing the bind routine keeps insert and full update on the same column order.
                bindVideoEntity(stmt, value);
            }
        };
        this.__deletionAdapterOfVideoEntity = new EntityDeletionOrUpdateAdapter<VideoEntity>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `videos` WHERE `_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, VideoEntity value) {
                // A null id binds NULL, and `_id = NULL` is never true in SQL, so such an entity
                // deletes no row.
                bindNullableLong(stmt, 1, value.getId());
            }
        };
        this.__updateAdapterOfVideoEntity = new EntityDeletionOrUpdateAdapter<VideoEntity>(__db) {
            @Override
            public String createQuery() {
                // Seventeen SET placeholders in COLUMNS order, then the WHERE key at index 18.
                return "UPDATE OR ABORT `videos` SET `_id` = ?,`media_id` = ?,`uri` = ?,`name` = ?,`thumbnail_cache_data` = ?,`duration` = ?,`size` = ?,`width` = ?,`height` = ?,`orientation` = ?,`data_path` = ?,`album_path` = ?,`modified_time` = ?,`is_hidden` = ?,`is_deleted` = ?,`last_playback_position` = ?,`last_play_datetime` = ? WHERE `_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, VideoEntity value) {
                bindVideoEntity(stmt, value);
                // Index 18 is the WHERE key; SET `_id` gets the same value, so the key never
                // changes.
                bindNullableLong(stmt, 18, value.getId());
            }
        };
        this.__updateAdapterOfSyncMediaStoreVideoRequestAsVideoEntity = new EntityDeletionOrUpdateAdapter<SyncMediaStoreVideoRequest>(__db) {
            @Override
            public String createQuery() {
                // The SET order differs from COLUMNS (orientation comes before width and height),
                // so the binds below follow this statement, not bindVideoEntity.
                return "UPDATE OR ABORT `videos` SET `_id` = ?,`media_id` = ?,`uri` = ?,`name` = ?,`duration` = ?,`size` = ?,`orientation` = ?,`width` = ?,`height` = ?,`data_path` = ?,`modified_time` = ? WHERE `_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, SyncMediaStoreVideoRequest value) {
                bindNullableLong(stmt, 1, value.getId());
                bindNullableLong(stmt, 2, value.getMediaId());
                bindNullableString(stmt, 3, value.getUri());
                bindNullableString(stmt, 4, value.getName());
                stmt.bindLong(5, value.getDuration());
                stmt.bindLong(6, value.getSize());
                // Orientation goes to 7 because it is seventh in this statement's SET list; width
                // and height follow at 8 and 9.
                stmt.bindLong(7, value.getOrientation());
                stmt.bindLong(8, value.getWidth());
                stmt.bindLong(9, value.getHeight());
                bindNullableString(stmt, 10, value.getDataPath());
                stmt.bindLong(11, value.getModifiedTime());
                // Index 12 is the WHERE key, the same id as index 1.
                bindNullableLong(stmt, 12, value.getId());
            }
        };
        this.__updateAdapterOfVideoDeletedRequestAsVideoEntity = new EntityDeletionOrUpdateAdapter<VideoDeletedRequest>(__db) {
            @Override
            public String createQuery() {
                // After is_deleted is set, VISIBLE drops the row from the lists, while
                // getVideoByMediaId, getVideoByDataPath and queryForDelete, which do not use
                // VISIBLE, still return it.
                return "UPDATE OR ABORT `videos` SET `_id` = ?,`is_deleted` = ? WHERE `_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, VideoDeletedRequest value) {
                // The id is bound with bindLong directly, with no null check as the Long adapters
                // have.
                stmt.bindLong(1, value.getId());
                // Booleans are stored as 1 or 0; queryVideos reads any nonzero value back as true.
                stmt.bindLong(2, value.isDeleted() ? 1 : 0);
                stmt.bindLong(3, value.getId());
            }
        };
        this.__updateAdapterOfVideoDisplayRequestAsVideoEntity = new EntityDeletionOrUpdateAdapter<VideoDisplayRequest>(__db) {
            @Override
            public String createQuery() {
                // Same shape as the deleted-flag statement, writing is_hidden instead.
                return "UPDATE OR ABORT `videos` SET `_id` = ?,`is_hidden` = ? WHERE `_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, VideoDisplayRequest value) {
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.isHidden() ? 1 : 0);
                stmt.bindLong(3, value.getId());
            }
        };
        this.__updateAdapterOfAddPlayHistoryRequestAsVideoEntity = new EntityDeletionOrUpdateAdapter<AddPlayHistoryRequest>(__db) {
            @Override
            public String createQuery() {
                // A value above 0 here puts the row into getPlayHistory, ordered by this value.
                return "UPDATE OR ABORT `videos` SET `_id` = ?,`last_play_datetime` = ? WHERE `_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, AddPlayHistoryRequest value) {
                bindNullableLong(stmt, 1, value.getId());
                bindNullableLong(stmt, 2, value.getLastPlayDatetime());
                bindNullableLong(stmt, 3, value.getId());
            }
        };
        this.__updateAdapterOfRemovePlayHistoryRequestAsVideoEntity = new EntityDeletionOrUpdateAdapter<RemovePlayHistoryRequest>(__db) {
            @Override
            public String createQuery() {
                // A row leaves getPlayHistory when the bound value is NULL or not above 0, since
                // NULL > 0 is not true in SQL.
                return "UPDATE OR ABORT `videos` SET `_id` = ?,`last_play_datetime` = ? WHERE `_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, RemovePlayHistoryRequest value) {
                bindNullableLong(stmt, 1, value.getId());
                bindNullableLong(stmt, 2, value.getLastPlayDatetime());
                bindNullableLong(stmt, 3, value.getId());
            }
        };
        this.__updateAdapterOfUpdatePlaybackPositionRequestAsVideoEntity = new EntityDeletionOrUpdateAdapter<UpdatePlaybackPositionRequest>(__db) {
            @Override
            public String createQuery() {
                // Stores the resume position that queryVideos later reads back into the entity.
                return "UPDATE OR ABORT `videos` SET `_id` = ?,`last_playback_position` = ? WHERE `_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, UpdatePlaybackPositionRequest value) {
                bindNullableLong(stmt, 1, value.getId());
                bindNullableLong(stmt, 2, value.getLastPlaybackPosition());
                bindNullableLong(stmt, 3, value.getId());
            }
        };
    }

    // A null boxed Long becomes SQL NULL; passing it straight to bindLong would unbox it and throw
    // NullPointerException.
    private static void bindNullableLong(SupportSQLiteProgram stmt, int index, Long value) {
        if (value == null) {
            stmt.bindNull(index);
        } else {
            stmt.bindLong(index, value);
        }
    }

    // Same null handling for text; bindString does not take null.
    private static void bindNullableString(SupportSQLiteProgram stmt, int index, String value) {
        if (value == null) {
            stmt.bindNull(index);
        } else {
            stmt.bindString(index, value);
        }
    }

    /**
     * Binds all 17 columns in the order of COLUMNS.
     */
    private static void bindVideoEntity(SupportSQLiteStatement stmt, VideoEntity value) {
        bindNullableLong(stmt, 1, value.getId());
        bindNullableLong(stmt, 2, value.getMediaId());
        bindNullableString(stmt, 3, value.getUri());
        bindNullableString(stmt, 4, value.getName());
        bindNullableString(stmt, 5, value.getThumbnailCacheData());
        stmt.bindLong(6, value.getDuration());
        stmt.bindLong(7, value.getSize());
        stmt.bindLong(8, value.getWidth());
        stmt.bindLong(9, value.getHeight());
        stmt.bindLong(10, value.getOrientation());
        bindNullableString(stmt, 11, value.getDataPath());
        bindNullableString(stmt, 12, value.getAlbumPath());
        stmt.bindLong(13, value.getModifiedTime());
        // Flags go in as 1 or 0, matching what VISIBLE compares against.
        stmt.bindLong(14, value.isHidden() ? 1 : 0);
        stmt.bindLong(15, value.isDeleted() ? 1 : 0);
        stmt.bindLong(16, value.getLastPlaybackPosition());
        bindNullableLong(stmt, 17, value.getLastPlayDatetime());
    }

    @Override
    public List<VideoEntity> getAllVideos(boolean isShowHidden) {
        // Newest modified_time first; the only argument is VISIBLE's flag.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM videos WHERE " + VISIBLE + " ORDER BY modified_time DESC", 1);
        _statement.bindLong(1, isShowHidden ? 1 : 0);
        return queryVideos(_statement);
    }

    @Override
    public List<VideoEntity> getVideosInAlbum(String dataPath, boolean isShowHidden) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM videos WHERE album_path = ? AND " + VISIBLE + " ORDER BY modified_time DESC", 2);
        // A null path binds NULL, and `album_path = NULL` matches no row, giving an empty list.
        bindNullableString(_statement, 1, dataPath);
        // Index 2 because the album_path placeholder comes first in the SQL.
        _statement.bindLong(2, isShowHidden ? 1 : 0);
        return queryVideos(_statement);
    }

    @Override
    public List<VideoEntity> getPlayHistory(boolean showHidden) {
        // Videos the player recorded (last_play_datetime set), most recently played first.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM videos WHERE last_play_datetime > 0 AND " + VISIBLE + " ORDER BY last_play_datetime DESC", 1);
        _statement.bindLong(1, showHidden ? 1 : 0);
        return queryVideos(_statement);
    }

    @Override
    public List<VideoEntity> getVideoByMediaId(long mediaId) {
        // No VISIBLE filter here: hidden and deleted rows are returned too.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM videos WHERE media_id = ?", 1);
        _statement.bindLong(1, mediaId);
        return queryVideos(_statement);
    }

    @Override
    public List<VideoEntity> getVideoByDataPath(String dataPath) {
        // Also unfiltered by VISIBLE; an empty list means no row has this path, and a null path
        // matches nothing.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM videos WHERE data_path = ?", 1);
        bindNullableString(_statement, 1, dataPath);
        return queryVideos(_statement);
    }

    @Override
    public List<VideoEntity> queryForScan(String path) {
        // Runs the same query as getVideoByDataPath.
        return getVideoByDataPath(path);
    }

    @Override
    public List<VideoEntity> queryForDelete(List<Long> scanResults) {
        // Builds one placeholder per id: for three ids the SQL ends in "_id IN (?,?,?)" and the
        // statement is acquired with 3 arguments. No VISIBLE filter, so deleted and hidden rows
        // are included.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT * FROM videos WHERE _id IN (");
        StringUtil.appendPlaceholders(_stringBuilder, scanResults.size());
        _stringBuilder.append(")");
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), scanResults.size());
        int _argIndex = 1;
        for (Long _item : scanResults) {
            // Arguments are 1-based, so the first id goes to index 1; a null element binds NULL
            // and matches no row.
            bindNullableLong(_statement, _argIndex++, _item);
        }
        return queryVideos(_statement);
    }

    @Override
    public long insertVideo(VideoEntity addVideoRequests) {
        // Room throws here if the caller is inside a suspending transaction, where this blocking
        // call is not allowed.
        __db.assertNotSuspendingTransaction();
        // The insert commits only if setTransactionSuccessful is reached; if it throws,
        // endTransaction rolls it back.
        __db.beginTransaction();
        try {
            // Returns the SQLite row id of the inserted row.
            long _result = __insertionAdapterOfVideoEntity.insertAndReturnId(addVideoRequests);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void updateVideoById(SyncMediaStoreVideoRequest updateVideoRequest) {
        // Wrapping the single request in a list lets it go through the same transactional handle
        // as the batch writes.
        handle(__updateAdapterOfSyncMediaStoreVideoRequestAsVideoEntity, Collections.singletonList(updateVideoRequest));
    }

    @Override
    public void updateVideos(List<VideoEntity> updateVideoRequests) {
        // Each entity overwrites all columns of the row with its id; the changed-row count is
        // dropped.
        handle(__updateAdapterOfVideoEntity, updateVideoRequests);
    }

    @Override
    public int updateVideosDeletedStatus(List<VideoDeletedRequest> updateVideoRequests) {
        // Returns the number of rows changed; a request whose id matches no row adds 0, so two
        // requests with one missing id return 1.
        return handle(__updateAdapterOfVideoDeletedRequestAsVideoEntity, updateVideoRequests);
    }

    @Override
    public int updateVideosDisplayStatus(List<VideoDisplayRequest> updateVideoRequests) {
        // Count as in updateVideosDeletedStatus.
        return handle(__updateAdapterOfVideoDisplayRequestAsVideoEntity, updateVideoRequests);
    }

    @Override
    public void deleteVideos(List<VideoEntity> deleteVideoRequests) {
        // Removes the rows outright, unlike updateVideosDeletedStatus, which only marks them.
        handle(__deletionAdapterOfVideoEntity, deleteVideoRequests);
    }

    @Override
    public void addPlayHistory(AddPlayHistoryRequest addHistoryRequest) {
        handle(__updateAdapterOfAddPlayHistoryRequestAsVideoEntity, Collections.singletonList(addHistoryRequest));
    }

    @Override
    public void removePlayHistory(List<RemovePlayHistoryRequest> removeHistoryRequests) {
        // Each request is bound as in the add path; the batch runs in one transaction.
        handle(__updateAdapterOfRemovePlayHistoryRequestAsVideoEntity, removeHistoryRequests);
    }

    @Override
    public int renameVideo(VideoEntity renameVideoRequest) {
        // Uses the full-row update, so every column is written from the entity: it must carry the
        // row's current values, not just the new name. Returns 1 when the row exists, 0 when not.
        return handle(__updateAdapterOfVideoEntity, Collections.singletonList(renameVideoRequest));
    }

    @Override
    public List<VideoEntity> searchVideos(String searchText, boolean isShowHidden) {
        // The caller escapes "_" and "%" with a backslash, so they match literally.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM videos WHERE name LIKE '%' || ? || '%' ESCAPE '\\' AND " + VISIBLE + " ORDER BY modified_time DESC", 2);
        // The pattern wraps the text in %, so "cat" becomes "%cat%" and matches it anywhere in the
        // name; SQLite LIKE ignores case only for ASCII letters. A null text makes the whole
        // pattern NULL, so nothing matches.
        bindNullableString(_statement, 1, searchText);
        // Index 2 because the search text is bound first.
        _statement.bindLong(2, isShowHidden ? 1 : 0);
        return queryVideos(_statement);
    }

    @Override
    public List<AlbumVideoCountResult> getAlbumsInfo(boolean isShowHidden, String formats) {
        // One row per album folder; SQLite takes the bare uri column from the row that gives
        // MAX(modified_time), so the newest video of the folder is its thumbnail.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT album_path AS name, album_path AS path, uri AS thumbnail_video_uri, MAX(modified_time), COUNT(*) AS count FROM videos WHERE " + VISIBLE + " GROUP BY album_path ORDER BY album_path", 1);
        // The flag is the only argument; VISIBLE is the only placeholder in this SQL.
        _statement.bindLong(1, isShowHidden ? 1 : 0);
        __db.assertNotSuspendingTransaction();
        // false means the cursor is not copied into memory first, and null means no cancellation
        // signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final List<AlbumVideoCountResult> _result = new ArrayList<AlbumVideoCountResult>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // Columns are read by position: 0 and 1 both hold album_path, 2 the thumbnail uri,
                // 4 the count; column 3, the MAX, is only there to choose the row the uri comes
                // from.
                _result.add(new AlbumVideoCountResult(_cursor.getString(0), _cursor.getString(1), _cursor.getString(2), _cursor.getInt(4)));
            }
            return _result;
        } finally {
            // The cursor is closed before the statement goes back to Room's pool; the statement
            // must not be used after release.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void updateLastPlaybackPosition(UpdatePlaybackPositionRequest videoEntity) {
        // The single request is wrapped in a list like updateVideoById.
        handle(__updateAdapterOfUpdatePlaybackPositionRequestAsVideoEntity, Collections.singletonList(videoEntity));
    }

    /**
     * Runs the adapter over all requests in one transaction and returns the rows changed.
     */
    private <T> int handle(EntityDeletionOrUpdateAdapter<T> adapter, List<T> requests) {
        // Same guard as insertVideo: it throws inside a suspending transaction.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handleMultiple runs the statement once per element and adds up the rows each run
            // changed.
            int _total = adapter.handleMultiple(requests);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            // Without setTransactionSuccessful, ending the transaction rolls it back, so a failure
            // part-way through the list leaves none of the requests applied.
            __db.endTransaction();
        }
    }

    // Column indexes are looked up by name, and getColumnIndexOrThrow throws if one is missing, so
    // only queries that return all 17 columns, such as SELECT *, can be passed here.
    private List<VideoEntity> queryVideos(RoomSQLiteQuery _statement) {
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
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
            // The row count sizes the list up front; an empty result gives an empty list, never
            // null.
            final List<VideoEntity> _result = new ArrayList<VideoEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // The two id columns and last_play_datetime are checked with isNull so SQL NULL
                // becomes a null Long; getString already returns null for NULL, while a NULL in
                // the primitive columns reads as 0.
                _result.add(new VideoEntity(
                        _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getLong(_cursorIndexOfId),
                        _cursor.isNull(_cursorIndexOfMediaId) ? null : _cursor.getLong(_cursorIndexOfMediaId),
                        _cursor.getString(_cursorIndexOfUri),
                        _cursor.getString(_cursorIndexOfName),
                        _cursor.getString(_cursorIndexOfThumbnailCacheData),
                        _cursor.getLong(_cursorIndexOfDuration),
                        _cursor.getLong(_cursorIndexOfSize),
                        _cursor.getInt(_cursorIndexOfWidth),
                        _cursor.getInt(_cursorIndexOfHeight),
                        _cursor.getInt(_cursorIndexOfOrientation),
                        _cursor.getString(_cursorIndexOfDataPath),
                        _cursor.getString(_cursorIndexOfAlbumPath),
                        _cursor.getLong(_cursorIndexOfModifiedTime),
                        _cursor.getInt(_cursorIndexOfIsHidden) != 0,
                        _cursor.getInt(_cursorIndexOfIsDeleted) != 0,
                        _cursor.getLong(_cursorIndexOfLastPlaybackPosition),
                        _cursor.isNull(_cursorIndexOfLastPlayDatetime) ? null : _cursor.getLong(_cursorIndexOfLastPlayDatetime)));
            }
            // The list goes back only after every row is read; the finally block still runs after
            // this return.
            return _result;
        } finally {
            _cursor.close();
            // Releasing returns the query to Room's pool, so the statement must not be used after
            // this.
            _statement.release();
        }
    }

    // The entity needs no type converters, so this is always an empty list.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
