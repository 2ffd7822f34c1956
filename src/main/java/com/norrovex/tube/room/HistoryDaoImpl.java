/*
 * Writes to the `history` table through Room's low-level API. The constructor prepares an
 * insertion adapter and a shared delete-all statement, and deleteAll runs that statement inside a
 * transaction, releasing it afterwards for reuse.
 */
package com.norrovex.tube.room;

import com.norrovex.tube.model.HistoryModel;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class HistoryDaoImpl implements HistoryDao {
    private final RoomDatabase database;

    private final EntityInsertionAdapter insertionAdapter;

    private final SharedSQLiteStatement deleteAllStatement;

    public HistoryDaoImpl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertionAdapter = new EntityInsertionAdapter<HistoryModel>(roomDatabase) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, which Room uses so that a model not yet
                // saved gets a generated key instead of overwriting id 0.
                return "INSERT OR REPLACE INTO `history`(`id`,`episodeId`,`duration`,`animeName`,`episodeNo`,`seasonNo`,`type`,`timeAgo`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, HistoryModel historyModel) {
                // For example, a new HistoryModel with id 0 is inserted as a new row, while one
                // with id 7 replaces the stored row 7.
                supportSQLiteStatement.bindLong(1, historyModel.getId());
                supportSQLiteStatement.bindLong(2, historyModel.getEpisodeId());
                // duration, episodeNo, seasonNo, type and timeAgo are bound as integers; only
                // animeName can be NULL.
                supportSQLiteStatement.bindLong(3, historyModel.getDuration());
                if (historyModel.getAnimeName() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, historyModel.getAnimeName());
                }
                supportSQLiteStatement.bindLong(5, historyModel.getEpisodeNo());
                supportSQLiteStatement.bindLong(6, historyModel.getSeasonNo());
                supportSQLiteStatement.bindLong(7, historyModel.getType());
                supportSQLiteStatement.bindLong(8, historyModel.getTimeAgo());
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM history";
            }
        };
    }

    @Override
    public void deleteAll() {
        SupportSQLiteStatement statement = this.deleteAllStatement.acquire();
        // Without setTransactionSuccessful the delete would roll back, so a failure leaves the
        // history as it was.
        this.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            // Releasing in finally returns the shared statement even when the delete throws.
            this.deleteAllStatement.release(statement);
        }
    }
}
