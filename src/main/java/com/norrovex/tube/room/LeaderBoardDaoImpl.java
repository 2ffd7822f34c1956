/*
 * Maps LeaderBoardModel objects to and from the `leaderboard` table by hand over Room. insertAll
 * writes a batch in one transaction, deleteAll empties the table through a shared statement, and
 * getAllLeaderBoard returns the rows ranked by total seconds. Totals and the timestamp are stored
 * as text, so the ranking casts them to numbers within the query itself.
 */
package com.norrovex.tube.room;

import android.database.Cursor;

import com.norrovex.tube.model.LeaderBoardModel;

import java.util.ArrayList;
import java.util.List;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class LeaderBoardDaoImpl implements LeaderBoardDao {
    private final RoomDatabase database;

    private final EntityInsertionAdapter insertionAdapter;

    private final SharedSQLiteStatement deleteAllStatement;

    public LeaderBoardDaoImpl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertionAdapter = new EntityInsertionAdapter<LeaderBoardModel>(roomDatabase) {
            @Override
            public String createQuery() {
                // The column order fixes the placeholder numbers used in bind. An entry whose key
                // matches a stored one replaces that entry.
                return "INSERT OR REPLACE INTO `leaderboard`(`userId`,`name`,`image`,`coverImage`,`userType`,`totalSeconds`,`totalVideos`,`userTimestamp`) VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, LeaderBoardModel leaderBoardModel) {
                supportSQLiteStatement.bindLong(1, leaderBoardModel.getUserId());
                if (leaderBoardModel.getName() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, leaderBoardModel.getName());
                }
                if (leaderBoardModel.getImage() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, leaderBoardModel.getImage());
                }
                if (leaderBoardModel.getCoverImage() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, leaderBoardModel.getCoverImage());
                }
                // userType is bound as an integer and is never NULL.
                supportSQLiteStatement.bindLong(5, leaderBoardModel.getUserType());
                // totalSeconds, totalVideos and userTimestamp are strings and are stored as text,
                // or as NULL when absent.
                if (leaderBoardModel.getTotalSeconds() == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, leaderBoardModel.getTotalSeconds());
                }
                if (leaderBoardModel.getTotalVideos() == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindString(7, leaderBoardModel.getTotalVideos());
                }
                if (leaderBoardModel.getUserTimestamp() == null) {
                    supportSQLiteStatement.bindNull(8);
                } else {
                    supportSQLiteStatement.bindString(8, leaderBoardModel.getUserTimestamp());
                }
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM leaderboard";
            }
        };
    }

    @Override
    public void insertAll(List<LeaderBoardModel> list) {
        this.database.beginTransaction();
        try {
            // One transaction covers the whole batch, so a failure partway rolls back every entry
            // from this call.
            this.insertionAdapter.insert(list);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        // The shared statement is acquired before the transaction and released in finally after it
        // ends.
        SupportSQLiteStatement statement = this.deleteAllStatement.acquire();
        this.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteAllStatement.release(statement);
        }
    }

    @Override
    public List<LeaderBoardModel> getAllLeaderBoard() {
        LeaderBoardModel leaderBoardModel;
        List<LeaderBoardModel> arrayList;
        // The cast orders totalSeconds by number rather than as text. In text order "900" ranks
        // above "1200"; cast to REAL, 1200 ranks first. SQLite casts text with no leading number
        // to 0, and NULL totals sort last in descending order.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM leaderboard ORDER BY CAST(totalSeconds AS REAL) DESC", 0);
        Cursor cursor = this.database.query(query);
        try {
            // Column indexes are resolved by name once, before the loop; a missing column throws,
            // and the finally block still frees the cursor.
            int columnIndexOrThrow = cursor.getColumnIndexOrThrow("userId");
            int columnIndexOrThrow2 = cursor.getColumnIndexOrThrow("name");
            int columnIndexOrThrow3 = cursor.getColumnIndexOrThrow("image");
            int columnIndexOrThrow4 = cursor.getColumnIndexOrThrow("coverImage");
            int columnIndexOrThrow5 = cursor.getColumnIndexOrThrow("userType");
            int columnIndexOrThrow6 = cursor.getColumnIndexOrThrow("totalSeconds");
            int columnIndexOrThrow7 = cursor.getColumnIndexOrThrow("totalVideos");
            int columnIndexOrThrow8 = cursor.getColumnIndexOrThrow("userTimestamp");
            arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                leaderBoardModel = new LeaderBoardModel();
                leaderBoardModel.setUserId(cursor.getInt(columnIndexOrThrow));
                leaderBoardModel.setName(cursor.getString(columnIndexOrThrow2));
                leaderBoardModel.setImage(cursor.getString(columnIndexOrThrow3));
                leaderBoardModel.setCoverImage(cursor.getString(columnIndexOrThrow4));
                leaderBoardModel.setUserType(cursor.getInt(columnIndexOrThrow5));
                // Totals are read back as the stored strings, so callers get the text, not the
                // cast value used for sorting.
                leaderBoardModel.setTotalSeconds(cursor.getString(columnIndexOrThrow6));
                leaderBoardModel.setTotalVideos(cursor.getString(columnIndexOrThrow7));
                leaderBoardModel.setUserTimestamp(cursor.getString(columnIndexOrThrow8));
                arrayList.add(leaderBoardModel);
            }
        } finally {
            cursor.close();
            query.release();
        }
        // An empty table gives an empty list rather than null.
        return arrayList;
    }
}
