package com.norrovex.tube.room;

import android.database.Cursor;

import com.norrovex.tube.model.GenreListModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.gn;
import unnamed.gq;
import unnamed.gt;
import unnamed.gu;
import unnamed.he;

/**
 * Maps GenreListModel to the genre table: genreId is column 1 and genreTitle is column 2.
 */
public final class GenreDaoImpl implements GenreDao {
    private final gq database;

    private final gn insertionAdapter;

    private final gu deleteAllStatement;

    public GenreDaoImpl(gq roomDatabase) {
        this.database = roomDatabase;
        this.insertionAdapter = new gn<GenreListModel>(roomDatabase) {
            @Override
            public String a() {
                return "INSERT OR REPLACE INTO `genre`(`genreId`,`genreTitle`) VALUES (?,?)";
            }

            @Override
            public void a(he supportSQLiteStatement, GenreListModel genreListModel) {
                supportSQLiteStatement.a(1, genreListModel.getGenreId());
                // Only the title may be null; genreId is bound directly.
                if (genreListModel.getGenreTitle() == null) {
                    supportSQLiteStatement.a(2);
                } else {
                    supportSQLiteStatement.a(2, genreListModel.getGenreTitle());
                }
            }
        };
        this.deleteAllStatement = new gu(roomDatabase) {
            @Override
            public String a() {
                return "DELETE FROM genre";
            }
        };
    }

    @Override
    public void insertAll(List<GenreListModel> list) {
        this.database.g();
        try {
            // The whole list is written inside one bracket. If any insert throws, the call after
            // it is skipped while the finally call still runs.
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
            // The shared statement is handed back only after the database call in finally.
            this.deleteAllStatement.a(statement);
        }
    }

    @Override
    public List<GenreListModel> getAllGenres() {
        GenreListModel genreListModel;
        List<GenreListModel> arrayList;
        gt query = gt.a("SELECT * FROM genre ", 0);
        Cursor cursor = this.database.a(query);
        try {
            int columnIndexOrThrow = cursor.getColumnIndexOrThrow("genreId");
            int columnIndexOrThrow2 = cursor.getColumnIndexOrThrow("genreTitle");
            // An empty table gives an empty list. Rows are filled through setters, not a
            // constructor.
            arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                genreListModel = new GenreListModel();
                genreListModel.setGenreId(cursor.getInt(columnIndexOrThrow));
                genreListModel.setGenreTitle(cursor.getString(columnIndexOrThrow2));
                arrayList.add(genreListModel);
            }
        } finally {
            cursor.close();
            query.a();
        }
        return arrayList;
    }
}
