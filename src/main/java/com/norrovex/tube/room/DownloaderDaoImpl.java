/*
 * Maps DownloaderModel objects to and from the `downloader` table by hand, using Room's low-level
 * statement and cursor API. The constructor prepares one insertion adapter and two shared delete
 * statements. Each write runs in a transaction that commits only if setTransactionSuccessful is
 * reached. Each read borrows a pooled RoomSQLiteQuery and a cursor and releases both in a finally
 * block, so they are freed even when a column lookup throws.
 */
package com.norrovex.tube.room;

import android.database.Cursor;

import com.norrovex.tube.model.DownloaderModel;

import java.util.ArrayList;
import java.util.List;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class DownloaderDaoImpl implements DownloaderDao {
    /**
     * Database that every statement here runs against; its transactions wrap each write.
     */
    private final RoomDatabase database;

    /**
     * Compiles the INSERT OR REPLACE statement once and binds a model to it on each insert.
     */
    private final EntityInsertionAdapter insertionAdapter;

    /**
     * Shared compiled statement for delete-by-id. It must be acquired before use and released
     * afterwards so the next caller can reuse it.
     */
    private final SharedSQLiteStatement deleteStatement;

    /**
     * Shared statement that empties the whole table, held under the same acquire and release rule
     * as deleteStatement.
     */
    private final SharedSQLiteStatement deleteAllStatement;

    public DownloaderDaoImpl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertionAdapter = new EntityInsertionAdapter<DownloaderModel>(roomDatabase) {
            @Override
            public String createQuery() {
                // The column order here fixes the placeholder numbers used in bind. A row whose
                // key collides with an existing one replaces that row instead of failing.
                return "INSERT OR REPLACE INTO `downloader`(`downloadId`,`id`,`video_type`,`url`,`path`,`title`,`episode`,`fileName`,`quality`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, DownloaderModel downloaderModel) {
                supportSQLiteStatement.bindLong(1, downloaderModel.getDownloadId());
                // getVideoId is written to the `id` column, the column that getDownloader and
                // deleteById filter on.
                supportSQLiteStatement.bindLong(2, downloaderModel.getVideoId());
                // Each nullable string is bound with bindNull when absent, because bindString does
                // not accept null.
                if (downloaderModel.getVideoType() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, downloaderModel.getVideoType());
                }
                if (downloaderModel.getUrl() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, downloaderModel.getUrl());
                }
                if (downloaderModel.getPath() == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, downloaderModel.getPath());
                }
                if (downloaderModel.getTitle() == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, downloaderModel.getTitle());
                }
                if (downloaderModel.getEpisode() == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindString(7, downloaderModel.getEpisode());
                }
                if (downloaderModel.getFileName() == null) {
                    supportSQLiteStatement.bindNull(8);
                } else {
                    supportSQLiteStatement.bindString(8, downloaderModel.getFileName());
                }
                supportSQLiteStatement.bindLong(9, downloaderModel.getQuality());
            }
        };
        this.deleteStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM downloader WHERE id=?";
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM downloader";
            }
        };
    }

    @Override
    public void insert(DownloaderModel downloaderModel) {
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(downloaderModel);
            // Without this call endTransaction rolls back, so an exception from insert leaves the
            // table unchanged.
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void deleteById(int i) {
        // acquire hands back the shared compiled statement, or a fresh one if another caller is
        // already using it.
        SupportSQLiteStatement statement = this.deleteStatement.acquire();
        this.database.beginTransaction();
        long id = i;
        try {
            statement.bindLong(1, id);
            // Deleting an id that has no row affects zero rows and raises no error. The returned
            // count is ignored.
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            // The statement is released only after the transaction ends, so it goes back to the
            // pool once it is no longer in use.
            this.deleteStatement.release(statement);
        }
    }

    @Override
    public List<DownloaderModel> getAllDownloaders() {
        DownloaderModel downloaderModel;
        List<DownloaderModel> arrayList;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM downloader ", 0);
        Cursor cursor = this.database.query(query);
        try {
            // Column indexes are looked up by name once, before the loop, so rows are read by name
            // rather than by table position. A missing column throws here and the finally block
            // still frees the cursor.
            int columnIndexOrThrow = cursor.getColumnIndexOrThrow("downloadId");
            int columnIndexOrThrow2 = cursor.getColumnIndexOrThrow("id");
            int columnIndexOrThrow3 = cursor.getColumnIndexOrThrow("video_type");
            int columnIndexOrThrow4 = cursor.getColumnIndexOrThrow("url");
            int columnIndexOrThrow5 = cursor.getColumnIndexOrThrow("path");
            int columnIndexOrThrow6 = cursor.getColumnIndexOrThrow("title");
            int columnIndexOrThrow7 = cursor.getColumnIndexOrThrow("episode");
            int columnIndexOrThrow8 = cursor.getColumnIndexOrThrow("fileName");
            int columnIndexOrThrow9 = cursor.getColumnIndexOrThrow("quality");
            arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // The constructor takes every field except downloadId, which is set right after.
                // getString gives null for NULL columns, so absent strings come back as null.
                downloaderModel = new DownloaderModel(cursor.getInt(columnIndexOrThrow2), cursor.getString(columnIndexOrThrow3), cursor.getString(columnIndexOrThrow4), cursor.getString(columnIndexOrThrow5), cursor.getString(columnIndexOrThrow6), cursor.getString(columnIndexOrThrow7), cursor.getString(columnIndexOrThrow8), cursor.getInt(columnIndexOrThrow9));
                downloaderModel.setDownloadId(cursor.getInt(columnIndexOrThrow));
                arrayList.add(downloaderModel);
            }
        } finally {
            cursor.close();
            query.release();
        }
        // An empty table gives an empty list, not null.
        return arrayList;
    }

    @Override
    public DownloaderModel getDownloader(int i) {
        DownloaderModel downloaderModel;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM downloader WHERE id=? LIMIT 1", 1);
        query.bindLong(1, i);
        Cursor cursor = this.database.query(query);
        try {
            int columnIndexOrThrow = cursor.getColumnIndexOrThrow("downloadId");
            int columnIndexOrThrow2 = cursor.getColumnIndexOrThrow("id");
            int columnIndexOrThrow3 = cursor.getColumnIndexOrThrow("video_type");
            int columnIndexOrThrow4 = cursor.getColumnIndexOrThrow("url");
            int columnIndexOrThrow5 = cursor.getColumnIndexOrThrow("path");
            int columnIndexOrThrow6 = cursor.getColumnIndexOrThrow("title");
            int columnIndexOrThrow7 = cursor.getColumnIndexOrThrow("episode");
            int columnIndexOrThrow8 = cursor.getColumnIndexOrThrow("fileName");
            int columnIndexOrThrow9 = cursor.getColumnIndexOrThrow("quality");
            // If no row matches, moveToFirst is false and the method returns null. For example,
            // getDownloader(42) with no row where id is 42 returns null.
            if (cursor.moveToFirst()) {
                downloaderModel = new DownloaderModel(cursor.getInt(columnIndexOrThrow2), cursor.getString(columnIndexOrThrow3), cursor.getString(columnIndexOrThrow4), cursor.getString(columnIndexOrThrow5), cursor.getString(columnIndexOrThrow6), cursor.getString(columnIndexOrThrow7), cursor.getString(columnIndexOrThrow8), cursor.getInt(columnIndexOrThrow9));
                downloaderModel.setDownloadId(cursor.getInt(columnIndexOrThrow));
            } else {
                downloaderModel = null;
            }
            return downloaderModel;
        } finally {
            // This finally runs after the return value is computed, so the cursor and the pooled
            // query are released on both the found and not-found paths.
            cursor.close();
            query.release();
        }
    }
}
