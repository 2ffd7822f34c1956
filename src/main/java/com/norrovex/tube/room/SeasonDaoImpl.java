/*
 * Stores SeasonModel objects as rows of the season table and reads them back through one shared
 * RoomDatabase. Writes go through an insert adapter that maps each model field to one of ten
 * positional parameters, and through reusable delete statements, each wrapped in a database
 * transaction. Each read binds its arguments to a pooled RoomSQLiteQuery, finds every column by
 * name in the cursor and copies the values into a new SeasonModel per row, then closes the cursor
 * and releases the query in finally. observeSeasons instead returns LiveData whose query stays
 * bound for its whole life and runs again on the query executor whenever the season table is
 * invalidated.
 */
package com.norrovex.tube.room;

import android.database.Cursor;

import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;

import com.norrovex.tube.model.SeasonModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Each instance is tied to one database; the adapter and statements below are built once in the
 * constructor and reused by every call.
 */
public final class SeasonDaoImpl implements SeasonDao {
  /**
   * Database that every statement and query runs on; it also supplies the transactions, the query
   * executor and the invalidation tracker used by observeSeasons.
   */
  private final RoomDatabase __db;

  /**
   * Builds and binds the insert statement for SeasonModel; insertAll passes it a whole list at
   * once.
   */
  private final EntityInsertionAdapter<SeasonModel> __insertionAdapterOfSeasonModel;

  /**
   * Reusable statement that empties the whole season table.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Reusable statement behind deleteSeason, with a single parameter for animeId.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteSeason;

  /**
   * Only creates the adapter and the two statement holders, whose SQL is supplied through
   * createQuery; no statement runs here.
   */
  public SeasonDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSeasonModel = new EntityInsertionAdapter<SeasonModel>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row whose key conflicts with an existing one replaces it instead of
        // aborting the insert. The ten ? markers are filled by bind in this same column order.
        return "INSERT OR REPLACE INTO `season`(`seasonId`,`animeId`,`seasonDub`,`title`,`seasonNumber`,`type`,`image`,`description`,`seasonTimestamp`,`seasonReleaseDate`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SeasonModel value) {
        // Parameter indexes are 1-based and follow the column list in createQuery, from seasonId
        // at 1 to seasonReleaseDate at 10; moving a column there means renumbering every bind
        // here.
        stmt.bindLong(1, value.getSeasonId());
        stmt.bindLong(2, value.getAnimeId());
        stmt.bindLong(3, value.getSeasonDub());
        // Object fields are null-checked and stored as SQL NULL instead of being passed to
        // bindString; the int fields seasonId, animeId, seasonDub and seasonNumber are bound
        // directly.
        if (value.getTitle() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTitle());
        }
        stmt.bindLong(5, value.getSeasonNumber());
        // type is an Integer, so it may be null and is then stored as NULL; the read methods
        // mirror this with an isNull check.
        if (value.getType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getType());
        }
        if (value.getImage() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getImage());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDescription());
        }
        if (value.getSeasonTimestamp() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getSeasonTimestamp());
        }
        if (value.getSeasonReleaseDate() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getSeasonReleaseDate());
        }
      }
    };
    // No WHERE clause, so every season row is removed.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM season";
        return _query;
      }
    };
    // Deletes all seasons of one anime; the ? is bound on each call in deleteSeason.
    this.__preparedStmtOfDeleteSeason = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM season WHERE animeId=?";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final List<SeasonModel> items) {
    // The transaction makes the list all-or-nothing: if any row throws, setTransactionSuccessful
    // is skipped and endTransaction rolls back the rows already inserted. An empty list commits an
    // empty transaction.
    __db.beginTransaction();
    try {
      __insertionAdapterOfSeasonModel.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteSeason(final int animeId) {
    // The shared compiled statement is acquired before the transaction and must be released after
    // use so later calls can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSeason.acquire();
    __db.beginTransaction();
    try {
      // Binding inside the try means a failure still reaches the finally that ends the transaction
      // and releases the statement. An animeId with no rows deletes nothing and still commits.
      _stmt.bindLong(1, animeId);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release follows endTransaction and runs even when the delete throws.
      __preparedStmtOfDeleteSeason.release(_stmt);
    }
  }

  @Override
  public List<SeasonModel> getAllSeasons() {
    // Only rows with type 2 are returned, newest seasonReleaseDate first, and seasons sharing a
    // date by seasonNumber descending. The date is bound as a string, so the order is SQLite's
    // comparison of those values, and NULL dates sort last under DESC.
    final String _sql = "SELECT * FROM season WHERE type=2 ORDER BY seasonReleaseDate DESC, seasonNumber DESC";
    // Zero arguments because the SQL has no ? markers; the pooled query is handed back by release
    // in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The query runs on the caller's thread, unlike observeSeasons.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up once by name before the loop; getColumnIndexOrThrow throws
      // if a column is missing, so renaming a table column breaks this read.
      final int _cursorIndexOfSeasonId = _cursor.getColumnIndexOrThrow("seasonId");
      final int _cursorIndexOfAnimeId = _cursor.getColumnIndexOrThrow("animeId");
      final int _cursorIndexOfSeasonDub = _cursor.getColumnIndexOrThrow("seasonDub");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfSeasonNumber = _cursor.getColumnIndexOrThrow("seasonNumber");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfSeasonTimestamp = _cursor.getColumnIndexOrThrow("seasonTimestamp");
      final int _cursorIndexOfSeasonReleaseDate = _cursor.getColumnIndexOrThrow("seasonReleaseDate");
      // Sized to the row count; when no row has type 2 the result is an empty list, never null.
      final List<SeasonModel> _result = new ArrayList<SeasonModel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final SeasonModel _item;
        _item = new SeasonModel();
        final int _tmpSeasonId;
        _tmpSeasonId = _cursor.getInt(_cursorIndexOfSeasonId);
        _item.setSeasonId(_tmpSeasonId);
        final int _tmpAnimeId;
        _tmpAnimeId = _cursor.getInt(_cursorIndexOfAnimeId);
        _item.setAnimeId(_tmpAnimeId);
        final int _tmpSeasonDub;
        _tmpSeasonDub = _cursor.getInt(_cursorIndexOfSeasonDub);
        _item.setSeasonDub(_tmpSeasonDub);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final int _tmpSeasonNumber;
        _tmpSeasonNumber = _cursor.getInt(_cursorIndexOfSeasonNumber);
        _item.setSeasonNumber(_tmpSeasonNumber);
        final Integer _tmpType;
        // type is the only column checked with isNull, so a NULL type stays null in the model;
        // string columns pass through getString, and the int columns are read with getInt without
        // a null check.
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getInt(_cursorIndexOfType);
        }
        _item.setType(_tmpType);
        final String _tmpImage;
        _tmpImage = _cursor.getString(_cursorIndexOfImage);
        _item.setImage(_tmpImage);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _item.setDescription(_tmpDescription);
        final String _tmpSeasonTimestamp;
        _tmpSeasonTimestamp = _cursor.getString(_cursorIndexOfSeasonTimestamp);
        _item.setSeasonTimestamp(_tmpSeasonTimestamp);
        final String _tmpSeasonReleaseDate;
        _tmpSeasonReleaseDate = _cursor.getString(_cursorIndexOfSeasonReleaseDate);
        _item.setSeasonReleaseDate(_tmpSeasonReleaseDate);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query released whether the loop completes or throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<SeasonModel>> observeSeasons(final int animeId, final int type) {
    // getSeasons orders the same filter by seasonId, this one by seasonNumber descending, so the
    // two can list the same seasons in different orders.
    final String _sql = "SELECT * FROM season WHERE animeId=? AND type=? ORDER BY seasonNumber DESC";
    // Both arguments are bound once here, and the same bound query serves every later compute, so
    // it cannot be released in compute's finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, animeId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, type);
    // ComputableLiveData runs compute on the database's query executor instead of the caller's
    // thread and pushes each result into the LiveData returned by getLiveData; no query runs in
    // this method itself.
    return new ComputableLiveData<List<SeasonModel>>(__db.getQueryExecutor()) {
      // Created on the first compute and kept afterwards, so each returned LiveData registers one
      // observer.
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<SeasonModel> compute() {
        // Recompute whenever the season table changes
        if (_observer == null) {
          // The observer watches the whole season table, so a write for any animeId or type marks
          // this result stale, not only writes to the rows it returned.
          _observer = new InvalidationTracker.Observer("season") {
            @Override
            public void onInvalidated(Set<String> tables) {
              // invalidate() schedules another compute, which reruns the query below with the same
              // bound arguments.
              invalidate();
            }
          };
          // Registering before the first query runs means a write made while that query is running
          // still triggers a fresh compute.
          __db.getInvalidationTracker().addObserver(_observer);
        }
        // Each compute closes its own cursor but keeps the statement, because the next compute
        // needs it.
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfSeasonId = _cursor.getColumnIndexOrThrow("seasonId");
          final int _cursorIndexOfAnimeId = _cursor.getColumnIndexOrThrow("animeId");
          final int _cursorIndexOfSeasonDub = _cursor.getColumnIndexOrThrow("seasonDub");
          final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
          final int _cursorIndexOfSeasonNumber = _cursor.getColumnIndexOrThrow("seasonNumber");
          final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
          final int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
          final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
          final int _cursorIndexOfSeasonTimestamp = _cursor.getColumnIndexOrThrow("seasonTimestamp");
          final int _cursorIndexOfSeasonReleaseDate = _cursor.getColumnIndexOrThrow("seasonReleaseDate");
          // Every compute builds a new list; a pair with no rows yields an empty list.
          final List<SeasonModel> _result = new ArrayList<SeasonModel>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final SeasonModel _item;
            _item = new SeasonModel();
            final int _tmpSeasonId;
            _tmpSeasonId = _cursor.getInt(_cursorIndexOfSeasonId);
            _item.setSeasonId(_tmpSeasonId);
            final int _tmpAnimeId;
            _tmpAnimeId = _cursor.getInt(_cursorIndexOfAnimeId);
            _item.setAnimeId(_tmpAnimeId);
            final int _tmpSeasonDub;
            _tmpSeasonDub = _cursor.getInt(_cursorIndexOfSeasonDub);
            _item.setSeasonDub(_tmpSeasonDub);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            _item.setTitle(_tmpTitle);
            final int _tmpSeasonNumber;
            _tmpSeasonNumber = _cursor.getInt(_cursorIndexOfSeasonNumber);
            _item.setSeasonNumber(_tmpSeasonNumber);
            final Integer _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getInt(_cursorIndexOfType);
            }
            _item.setType(_tmpType);
            final String _tmpImage;
            _tmpImage = _cursor.getString(_cursorIndexOfImage);
            _item.setImage(_tmpImage);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            _item.setDescription(_tmpDescription);
            final String _tmpSeasonTimestamp;
            _tmpSeasonTimestamp = _cursor.getString(_cursorIndexOfSeasonTimestamp);
            _item.setSeasonTimestamp(_tmpSeasonTimestamp);
            final String _tmpSeasonReleaseDate;
            _tmpSeasonReleaseDate = _cursor.getString(_cursorIndexOfSeasonReleaseDate);
            _item.setSeasonReleaseDate(_tmpSeasonReleaseDate);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Runs when this holder is garbage-collected and is the only place the shared, still-bound
      // query is released.
      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public List<SeasonModel> getSeasons(final int animeId, final int type) {
    // Same filter as observeSeasons, ordered by seasonId descending and read once on the calling
    // thread; for animeId 5 and type 1 the query becomes animeId=5 AND type=1.
    final String _sql = "SELECT * FROM season WHERE animeId=? AND type=? ORDER BY seasonId DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, animeId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, type);
    // Arguments are bound before the query runs, since the cursor is produced from the statement
    // as it stands.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfSeasonId = _cursor.getColumnIndexOrThrow("seasonId");
      final int _cursorIndexOfAnimeId = _cursor.getColumnIndexOrThrow("animeId");
      final int _cursorIndexOfSeasonDub = _cursor.getColumnIndexOrThrow("seasonDub");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfSeasonNumber = _cursor.getColumnIndexOrThrow("seasonNumber");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfSeasonTimestamp = _cursor.getColumnIndexOrThrow("seasonTimestamp");
      final int _cursorIndexOfSeasonReleaseDate = _cursor.getColumnIndexOrThrow("seasonReleaseDate");
      final List<SeasonModel> _result = new ArrayList<SeasonModel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final SeasonModel _item;
        _item = new SeasonModel();
        final int _tmpSeasonId;
        _tmpSeasonId = _cursor.getInt(_cursorIndexOfSeasonId);
        _item.setSeasonId(_tmpSeasonId);
        final int _tmpAnimeId;
        _tmpAnimeId = _cursor.getInt(_cursorIndexOfAnimeId);
        _item.setAnimeId(_tmpAnimeId);
        final int _tmpSeasonDub;
        _tmpSeasonDub = _cursor.getInt(_cursorIndexOfSeasonDub);
        _item.setSeasonDub(_tmpSeasonDub);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final int _tmpSeasonNumber;
        _tmpSeasonNumber = _cursor.getInt(_cursorIndexOfSeasonNumber);
        _item.setSeasonNumber(_tmpSeasonNumber);
        final Integer _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getInt(_cursorIndexOfType);
        }
        _item.setType(_tmpType);
        final String _tmpImage;
        _tmpImage = _cursor.getString(_cursorIndexOfImage);
        _item.setImage(_tmpImage);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _item.setDescription(_tmpDescription);
        final String _tmpSeasonTimestamp;
        _tmpSeasonTimestamp = _cursor.getString(_cursorIndexOfSeasonTimestamp);
        _item.setSeasonTimestamp(_tmpSeasonTimestamp);
        final String _tmpSeasonReleaseDate;
        _tmpSeasonReleaseDate = _cursor.getString(_cursorIndexOfSeasonReleaseDate);
        _item.setSeasonReleaseDate(_tmpSeasonReleaseDate);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public SeasonModel getSeason(final int seasonId) {
    // LIMIT 1 caps the read at one row even if several rows matched.
    final String _sql = "SELECT * FROM season WHERE seasonId=? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, seasonId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfSeasonId = _cursor.getColumnIndexOrThrow("seasonId");
      final int _cursorIndexOfAnimeId = _cursor.getColumnIndexOrThrow("animeId");
      final int _cursorIndexOfSeasonDub = _cursor.getColumnIndexOrThrow("seasonDub");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfSeasonNumber = _cursor.getColumnIndexOrThrow("seasonNumber");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfSeasonTimestamp = _cursor.getColumnIndexOrThrow("seasonTimestamp");
      final int _cursorIndexOfSeasonReleaseDate = _cursor.getColumnIndexOrThrow("seasonReleaseDate");
      final SeasonModel _result;
      // moveToFirst is false when no row has this seasonId; the method then returns null instead
      // of throwing, so callers must check for null.
      if(_cursor.moveToFirst()) {
        _result = new SeasonModel();
        final int _tmpSeasonId;
        _tmpSeasonId = _cursor.getInt(_cursorIndexOfSeasonId);
        _result.setSeasonId(_tmpSeasonId);
        final int _tmpAnimeId;
        _tmpAnimeId = _cursor.getInt(_cursorIndexOfAnimeId);
        _result.setAnimeId(_tmpAnimeId);
        final int _tmpSeasonDub;
        _tmpSeasonDub = _cursor.getInt(_cursorIndexOfSeasonDub);
        _result.setSeasonDub(_tmpSeasonDub);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _result.setTitle(_tmpTitle);
        final int _tmpSeasonNumber;
        _tmpSeasonNumber = _cursor.getInt(_cursorIndexOfSeasonNumber);
        _result.setSeasonNumber(_tmpSeasonNumber);
        final Integer _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getInt(_cursorIndexOfType);
        }
        _result.setType(_tmpType);
        final String _tmpImage;
        _tmpImage = _cursor.getString(_cursorIndexOfImage);
        _result.setImage(_tmpImage);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _result.setDescription(_tmpDescription);
        final String _tmpSeasonTimestamp;
        _tmpSeasonTimestamp = _cursor.getString(_cursorIndexOfSeasonTimestamp);
        _result.setSeasonTimestamp(_tmpSeasonTimestamp);
        final String _tmpSeasonReleaseDate;
        _tmpSeasonReleaseDate = _cursor.getString(_cursorIndexOfSeasonReleaseDate);
        _result.setSeasonReleaseDate(_tmpSeasonReleaseDate);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // The query is released here only after the cursor is closed, on both the found and
      // not-found paths.
      _statement.release();
    }
  }
}
