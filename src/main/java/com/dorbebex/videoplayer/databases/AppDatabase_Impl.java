/*
 * Defines a Room database whose tables, columns and indices all come from two string tables,
 * TABLES and INDICES. Creating, dropping, validating and clearing the schema all loop over the
 * same rows, so adding a column or index means editing only those arrays and the version and hash.
 * Room drives the open helper callbacks: creation on a new file, validation against the live
 * tables, and onOpen storing the database and starting invalidation tracking. The two DAOs are
 * created lazily, each at most once, under double-checked locking.
 */
package com.dorbebex.videoplayer.databases;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.dorbebex.videoplayer.databases.dao.PlaylistDao;
import com.dorbebex.videoplayer.databases.dao.PlaylistDao_Impl;
import com.dorbebex.videoplayer.databases.dao.VideoDao;
import com.dorbebex.videoplayer.databases.dao.VideoDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The schema of AppDatabase version 2 (the entities' tables, columns and indices), in the form
 * room-compiler 2.6.1 generates; Room.databaseBuilder finds this class by name.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {

    // Stored in room_master_table on creation and passed to RoomOpenHelper as both the current and
    // legacy hash, which it compares with the stored value when opening an existing file.
    private static final String IDENTITY_HASH = "videoplayer-v2";

    // Each row is a table name followed by column specs "name TYPE [flag]", split on single
    // spaces. "pk" gives INTEGER PRIMARY KEY AUTOINCREMENT, "nn" gives NOT NULL, and no flag
    // leaves the column nullable.
    private static final String[][] TABLES = {
            {"videos", "_id INTEGER pk", "media_id INTEGER", "uri TEXT", "name TEXT", "thumbnail_cache_data TEXT",
                    "duration INTEGER nn", "size INTEGER nn", "width INTEGER nn", "height INTEGER nn",
                    "orientation INTEGER nn", "data_path TEXT", "album_path TEXT", "modified_time INTEGER nn",
                    "is_hidden INTEGER nn", "is_deleted INTEGER nn", "last_playback_position INTEGER nn",
                    "last_play_datetime INTEGER"},
            {"playlist", "_id INTEGER pk", "name TEXT", "last_play_position INTEGER nn", "create_time INTEGER nn",
                    "update_time INTEGER nn"},
            {"playlist_item", "_id INTEGER pk", "playlist_id INTEGER nn", "item_video_id INTEGER nn",
                    "playlist_position INTEGER nn"},
    };

    // Each row is a table followed by columns; every column gets its own single-column index named
    // index_<table>_<column>, such as index_videos_uri.
    private static final String[][] INDICES = {
            {"videos", "media_id", "uri", "data_path", "album_path", "name", "is_hidden", "is_deleted"},
            {"playlist_item", "playlist_id", "item_video_id"},
    };

    private volatile VideoDao _videoDao;

    private volatile PlaylistDao _playlistDao;

    @NonNull
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration config) {
        // 2 is the schema version Room compares with the file's version to decide between create,
        // migrate and open.
        SupportSQLiteOpenHelper.Callback callback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
            @Override
            public void createAllTables(@NonNull SupportSQLiteDatabase db) {
                for (String[] table : TABLES) {
                    StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS `" + table[0] + "` (");
                    for (int i = 1; i < table.length; i++) {
                        String[] column = table[i].split(" ");
                        // A comma precedes every column except the first. For example, "duration
                        // INTEGER nn" becomes `duration` INTEGER NOT NULL.
                        sql.append(i > 1 ? ", `" : "`").append(column[0]).append("` ").append(column[1]);
                        if (column.length > 2) {
                            // Any third token other than "pk" counts as NOT NULL.
                            sql.append(column[2].equals("pk") ? " PRIMARY KEY AUTOINCREMENT" : " NOT NULL");
                        }
                    }
                    db.execSQL(sql.append(")").toString());
                }
                for (String[] index : INDICES) {
                    for (int i = 1; i < index.length; i++) {
                        db.execSQL("CREATE INDEX IF NOT EXISTS `index_" + index[0] + "_" + index[i] + "` ON `"
                                + index[0] + "` (`" + index[i] + "`)");
                    }
                }
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Writes the identity hash into a single fixed row, replacing the row a previous
                // create left.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
            }

            @Override
            public void dropAllTables(@NonNull SupportSQLiteDatabase db) {
                // Only the entity tables are dropped; room_master_table stays.
                for (String[] table : TABLES) {
                    db.execSQL("DROP TABLE IF EXISTS `" + table[0] + "`");
                }
            }

            @Override
            public void onCreate(@NonNull SupportSQLiteDatabase db) {
                if (mCallbacks != null) for (RoomDatabase.Callback c : mCallbacks) c.onCreate(db);
            }

            @Override
            public void onOpen(@NonNull SupportSQLiteDatabase db) {
                // The database is stored before the invalidation tracker and user callbacks run,
                // since they work on this same connection.
                mDatabase = db;
                internalInitInvalidationTracker(db);
                if (mCallbacks != null) for (RoomDatabase.Callback c : mCallbacks) c.onOpen(db);
            }

            @Override
            public void onPreMigrate(@NonNull SupportSQLiteDatabase db) {
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public void onPostMigrate(@NonNull SupportSQLiteDatabase db) {
            }

            @NonNull
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull SupportSQLiteDatabase db) {
                // Checks each table in order and returns at the first mismatch, with the expected
                // and found descriptions in the message. The expected side has no foreign keys.
                for (String[] table : TABLES) {
                    HashMap<String, TableInfo.Column> columns = new HashMap<>();
                    for (int i = 1; i < table.length; i++) {
                        String[] column = table[i].split(" ");
                        boolean pk = column.length > 2 && column[2].equals("pk");
                        // NOT NULL only for "nn" columns. The "pk" column takes primary key
                        // position 1 and stays nullable, matching the CREATE statement, which adds
                        // no NOT NULL to it.
                        columns.put(column[0], new TableInfo.Column(column[0], column[1], column.length > 2 && !pk,
                                pk ? 1 : 0, null, TableInfo.CREATED_FROM_ENTITY));
                    }
                    TableInfo expected = new TableInfo(table[0], columns, new HashSet<>());
                    TableInfo existing = TableInfo.read(db, table[0]);
                    if (!expected.equals(existing)) {
                        return new RoomOpenHelper.ValidationResult(false, table[0] + "\n Expected:\n" + expected + "\n Found:\n" + existing);
                    }
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, IDENTITY_HASH, IDENTITY_HASH);
        SupportSQLiteOpenHelper.Configuration sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name).callback(callback).build();
        return config.sqliteOpenHelperFactory.create(sqliteConfig);
    }

    @NonNull
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Watches the three entity tables; the empty maps mean no shadow tables and no views.
        return new InvalidationTracker(this, new HashMap<>(0), new HashMap<>(0), "videos", "playlist", "playlist_item");
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread. All three tables are emptied in one transaction; if any
        // delete throws, the transaction is ended without success and nothing is cleared.
        super.assertNotMainThread();
        SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            for (String[] table : TABLES) {
                db.execSQL("DELETE FROM `" + table[0] + "`");
            }
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
        }
    }

    @NonNull
    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap<Class<?>, List<Class<?>>> map = new HashMap<>();
        map.put(VideoDao.class, VideoDao_Impl.getRequiredConverters());
        map.put(PlaylistDao.class, PlaylistDao_Impl.getRequiredConverters());
        return map;
    }

    @NonNull
    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<>();
    }

    @NonNull
    @Override
    public List<Migration> getAutoMigrations(@NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> specs) {
        return new ArrayList<>();
    }

    @Override
    public VideoDao videoDao() {
        // Fast path without locking through the volatile field; the second check under the lock
        // keeps two threads from each building a DAO.
        if (_videoDao != null) return _videoDao;
        synchronized (this) {
            if (_videoDao == null) _videoDao = new VideoDao_Impl(this);
            return _videoDao;
        }
    }

    @Override
    public PlaylistDao playListDao() {
        if (_playlistDao != null) return _playlistDao;
        synchronized (this) {
            if (_playlistDao == null) _playlistDao = new PlaylistDao_Impl(this);
            return _playlistDao;
        }
    }
}
