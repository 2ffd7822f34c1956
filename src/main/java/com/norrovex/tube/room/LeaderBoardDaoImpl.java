package com.norrovex.tube.room;

import android.database.Cursor;

import com.norrovex.tube.model.LeaderBoardModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.gn;
import unnamed.gq;
import unnamed.gt;
import unnamed.gu;
import unnamed.he;

/**
 * Maps LeaderBoardModel to the leaderboard table. userId and userType are bound directly; the text
 * fields may be null.
 */
public final class LeaderBoardDaoImpl implements LeaderBoardDao {
    private final gq database;

    private final gn insertionAdapter;

    private final gu deleteAllStatement;

    public LeaderBoardDaoImpl(gq roomDatabase) {
        this.database = roomDatabase;
        this.insertionAdapter = new gn<LeaderBoardModel>(roomDatabase) {
            @Override
            public String a() {
                // INSERT OR REPLACE overwrites a row that conflicts on a key. Bind indices 1 to 8
                // follow this column list.
                return "INSERT OR REPLACE INTO `leaderboard`(`userId`,`name`,`image`,`coverImage`,`userType`,`totalSeconds`,`totalVideos`,`userTimestamp`) VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            public void a(he supportSQLiteStatement, LeaderBoardModel leaderBoardModel) {
                supportSQLiteStatement.a(1, leaderBoardModel.getUserId());
                if (leaderBoardModel.getName() == null) {
                    supportSQLiteStatement.a(2);
                } else {
                    supportSQLiteStatement.a(2, leaderBoardModel.getName());
                }
                if (leaderBoardModel.getImage() == null) {
                    supportSQLiteStatement.a(3);
                } else {
                    supportSQLiteStatement.a(3, leaderBoardModel.getImage());
                }
                if (leaderBoardModel.getCoverImage() == null) {
                    supportSQLiteStatement.a(4);
                } else {
                    supportSQLiteStatement.a(4, leaderBoardModel.getCoverImage());
                }
                supportSQLiteStatement.a(5, leaderBoardModel.getUserType());
                // totalSeconds is written as a String. Values stored as text compare character by
                // character, so "90" sorts above "120".
                if (leaderBoardModel.getTotalSeconds() == null) {
                    supportSQLiteStatement.a(6);
                } else {
                    supportSQLiteStatement.a(6, leaderBoardModel.getTotalSeconds());
                }
                if (leaderBoardModel.getTotalVideos() == null) {
                    supportSQLiteStatement.a(7);
                } else {
                    supportSQLiteStatement.a(7, leaderBoardModel.getTotalVideos());
                }
                if (leaderBoardModel.getUserTimestamp() == null) {
                    supportSQLiteStatement.a(8);
                } else {
                    supportSQLiteStatement.a(8, leaderBoardModel.getUserTimestamp());
                }
            }
        };
        this.deleteAllStatement = new gu(roomDatabase) {
            @Override
            public String a() {
                return "DELETE FROM leaderboard";
            }
        };
    }

    @Override
    public void insertAll(List<LeaderBoardModel> list) {
        this.database.g();
        try {
            // The list is written in one bracket. A throw skips the call after the insert, but the
            // finally call still runs.
            this.insertionAdapter.a(list);
            this.database.j();
        } finally {
            this.database.h();
        }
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
            this.deleteAllStatement.a(statement);
        }
    }

    @Override
    public List<LeaderBoardModel> getAllLeaderBoard() {
        LeaderBoardModel leaderBoardModel;
        List<LeaderBoardModel> arrayList;
        // SQLite treats NULL as smallest, so users with no totalSeconds come last in this
        // descending order.
        gt query = gt.a("SELECT * FROM leaderboard ORDER BY totalSeconds DESC", 0);
        Cursor cursor = this.database.a(query);
        try {
            int columnIndexOrThrow = cursor.getColumnIndexOrThrow("userId");
            int columnIndexOrThrow2 = cursor.getColumnIndexOrThrow("name");
            int columnIndexOrThrow3 = cursor.getColumnIndexOrThrow("image");
            int columnIndexOrThrow4 = cursor.getColumnIndexOrThrow("coverImage");
            int columnIndexOrThrow5 = cursor.getColumnIndexOrThrow("userType");
            int columnIndexOrThrow6 = cursor.getColumnIndexOrThrow("totalSeconds");
            int columnIndexOrThrow7 = cursor.getColumnIndexOrThrow("totalVideos");
            int columnIndexOrThrow8 = cursor.getColumnIndexOrThrow("userTimestamp");
            // An empty table gives an empty list, never null.
            arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                leaderBoardModel = new LeaderBoardModel();
                leaderBoardModel.setUserId(cursor.getInt(columnIndexOrThrow));
                leaderBoardModel.setName(cursor.getString(columnIndexOrThrow2));
                leaderBoardModel.setImage(cursor.getString(columnIndexOrThrow3));
                leaderBoardModel.setCoverImage(cursor.getString(columnIndexOrThrow4));
                leaderBoardModel.setUserType(cursor.getInt(columnIndexOrThrow5));
                // totalSeconds, totalVideos and userTimestamp come back as Strings, matching how
                // they are written.
                leaderBoardModel.setTotalSeconds(cursor.getString(columnIndexOrThrow6));
                leaderBoardModel.setTotalVideos(cursor.getString(columnIndexOrThrow7));
                leaderBoardModel.setUserTimestamp(cursor.getString(columnIndexOrThrow8));
                arrayList.add(leaderBoardModel);
            }
        } finally {
            cursor.close();
            query.a();
        }
        return arrayList;
    }
}
