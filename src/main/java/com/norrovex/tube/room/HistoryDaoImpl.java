package com.norrovex.tube.room;

import com.norrovex.tube.model.HistoryModel;

import unnamed.gn;
import unnamed.gq;
import unnamed.gu;
import unnamed.he;

/**
 * Writes HistoryModel rows to the history table and clears it.
 */
public final class HistoryDaoImpl implements HistoryDao {
    private final gq database;

    private final gn insertionAdapter;

    private final gu deleteAllStatement;

    public HistoryDaoImpl(gq roomDatabase) {
        this.database = roomDatabase;
        this.insertionAdapter = new gn<HistoryModel>(roomDatabase) {
            @Override
            public String a() {
                // nullif turns an id of 0 into NULL, so 0 is never stored as a literal id.
                return "INSERT OR REPLACE INTO `history`(`id`,`episodeId`,`duration`,`animeName`,`episodeNo`,`seasonNo`,`type`,`timeAgo`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
            }

            @Override
            public void a(he supportSQLiteStatement, HistoryModel historyModel) {
                supportSQLiteStatement.a(1, historyModel.getId());
                supportSQLiteStatement.a(2, historyModel.getEpisodeId());
                supportSQLiteStatement.a(3, historyModel.getDuration());
                // animeName is the only field with a null check; every other field is bound
                // directly.
                if (historyModel.getAnimeName() == null) {
                    supportSQLiteStatement.a(4);
                } else {
                    supportSQLiteStatement.a(4, historyModel.getAnimeName());
                }
                supportSQLiteStatement.a(5, historyModel.getEpisodeNo());
                supportSQLiteStatement.a(6, historyModel.getSeasonNo());
                supportSQLiteStatement.a(7, historyModel.getType());
                supportSQLiteStatement.a(8, historyModel.getTimeAgo());
            }
        };
        this.deleteAllStatement = new gu(roomDatabase) {
            @Override
            public String a() {
                return "DELETE FROM history";
            }
        };
    }

    @Override
    public void deleteAll() {
        he statement = this.deleteAllStatement.c();
        this.database.g();
        try {
            statement.a();
            this.database.j();
        } finally {
            this.database.h();
            // The statement is handed back after the database call, on success or failure.
            this.deleteAllStatement.a(statement);
        }
    }
}
