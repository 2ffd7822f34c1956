/*
 * Stores and reads GenreListModel rows in the `genre` table through Room's low-level API.
 * insertAll writes the whole list in one transaction, deleteAll clears the table through a shared
 * statement, and getAllGenres builds a new model for each cursor row. Calling deleteAll before
 * insertAll leaves exactly the newly given list in the table.
 */
package com.norrovex.tube.room;

import android.database.Cursor;

import com.norrovex.tube.model.GenreListModel;

import java.util.ArrayList;
import java.util.List;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class GenreDaoImpl implements GenreDao {
    private final RoomDatabase database;

    private final EntityInsertionAdapter insertionAdapter;

    private final SharedSQLiteStatement deleteAllStatement;

    public GenreDaoImpl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertionAdapter = new EntityInsertionAdapter<GenreListModel>(roomDatabase) {
            @Override
            public String createQuery() {
                // On a key collision, an inserted genre replaces the stored row, so inserting the
                // same genres again does not duplicate them.
                return "INSERT OR REPLACE INTO `genre`(`genreId`,`genreTitle`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, GenreListModel genreListModel) {
                supportSQLiteStatement.bindLong(1, genreListModel.getGenreId());
                // A null title is stored as SQL NULL; bindString does not accept null.
                if (genreListModel.getGenreTitle() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, genreListModel.getGenreTitle());
                }
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM genre";
            }
        };
    }

    @Override
    public void insertAll(List<GenreListModel> list) {
        // The whole list is written inside one transaction. If any row fails, endTransaction rolls
        // back every row from this call.
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(list);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        // The shared statement is acquired before the transaction and released after it ends, so
        // concurrent callers reuse it only once it is free.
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
    public List<GenreListModel> getAllGenres() {
        GenreListModel genreListModel;
        List<GenreListModel> arrayList;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM genre ", 0);
        Cursor cursor = this.database.query(query);
        try {
            int columnIndexOrThrow = cursor.getColumnIndexOrThrow("genreId");
            int columnIndexOrThrow2 = cursor.getColumnIndexOrThrow("genreTitle");
            // The list is sized to the row count, and an empty table gives an empty list rather
            // than null.
            arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // Rows are built with the no-argument constructor and setters, in contrast to the
                // constructor-based mapping used for download records.
                genreListModel = new GenreListModel();
                genreListModel.setGenreId(cursor.getInt(columnIndexOrThrow));
                genreListModel.setGenreTitle(cursor.getString(columnIndexOrThrow2));
                arrayList.add(genreListModel);
            }
        } finally {
            cursor.close();
            query.release();
        }
        return arrayList;
    }
}
