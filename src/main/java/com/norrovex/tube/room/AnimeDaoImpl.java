/*
 * Maps the anime table to AnimeModel objects and back, on top of one RoomDatabase. Writes use an
 * insertion adapter and two shared delete statements, each wrapped in a begin, mark-successful,
 * end transaction, so an exception undoes that call's change. One-shot reads acquire a pooled
 * RoomSQLiteQuery, bind arguments from index 1, run it, and copy each cursor row field by field
 * into a new AnimeModel, then close the cursor and release the query in a finally. Paged reads
 * return a DataSource.Factory whose LimitOffsetDataSource instances all reuse one bound query, and
 * getByUserId returns LiveData that is recomputed on the database's query executor.
 */
package com.norrovex.tube.room;

import android.database.Cursor;

import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;

import com.norrovex.tube.model.AnimeModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import androidx.paging.DataSource;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Every method works through the single RoomDatabase given to the constructor, and the three
 * statements below are built once per instance and reused by later calls, so creating a new
 * instance for each call would give up that reuse.
 */
@SuppressWarnings("unchecked")
public final class AnimeDaoImpl implements AnimeDao {
  /**
   * Source of transactions, cursors, the query executor and the invalidation tracker used by every
   * method; it is assigned once in the constructor and never changed.
   */
  private final RoomDatabase database;

  /**
   * Binds one AnimeModel to the 13-column insert; its insert call accepts either a single entity
   * or a list, which is why insert and insertAll can share it.
   */
  private final EntityInsertionAdapter insertAdapter;

  /**
   * Compiled delete statement handed out through acquire and returned through release, so repeated
   * deleteAll calls reuse it instead of compiling the SQL again.
   */
  private final SharedSQLiteStatement deleteAllAdapter;

  /**
   * Reused the same way as deleteAllAdapter, but its one placeholder carries the id and must be
   * bound on every call before executing.
   */
  private final SharedSQLiteStatement deleteByIdAdapter;

  /**
   * Only builds the adapters here; none of their SQL runs until the first insert or acquire asks
   * for createQuery().
   */
  public AnimeDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new EntityInsertionAdapter<AnimeModel>(database) {
      @Override
      public String createQuery() {
        // OR REPLACE turns a uniqueness conflict into removal of the old row followed by the new
        // insert, so inserting an AnimeModel whose key already exists overwrites all its columns
        // instead of failing. The column order here fixes the placeholder indexes bind() uses:
        // index 1 is animeId and index 13 is animePopularity.
        return "INSERT OR REPLACE INTO `anime`(`animeId`,`userId`,`animeDub`,`tmdbAnimeId`,`title`,`alternativeTitles`,`image`,`imageTall`,`description`,`releaseDate`,`genres`,`animeTimestamp`,`animePopularity`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AnimeModel value) {
        // animeId, animeDub and animePopularity are bound without any null check. Every other
        // field binds SQL NULL when its getter returns null.
        stmt.bindLong(1, value.getAnimeId());
        // userId and tmdbAnimeId are nullable; binding NULL rather than 0 is what lets the read
        // side's isNull checks give back null for them later.
        if (value.getUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getUserId());
        }
        stmt.bindLong(3, value.getAnimeDub());
        if (value.getTmdbAnimeId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getTmdbAnimeId());
        }
        // The eight string columns from here to index 12 all follow one pattern: null becomes SQL
        // NULL, and any other value, including an empty string, is bound as text.
        if (value.getTitle() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTitle());
        }
        if (value.getAlternativeTitles() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getAlternativeTitles());
        }
        if (value.getImage() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getImage());
        }
        if (value.getImageTall() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getImageTall());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDescription());
        }
        if (value.getReleaseDate() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getReleaseDate());
        }
        if (value.getGenres() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getGenres());
        }
        if (value.getAnimeTimestamp() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getAnimeTimestamp());
        }
        // Index 13 has to stay in step with the 13th column named in createQuery(). Adding a
        // column means adding a placeholder and a bind at the same position, or every later value
        // shifts into the wrong column.
        stmt.bindLong(13, value.getAnimePopularity());
      }
    };
    // No WHERE clause, so every row goes; running it on an empty table deletes nothing and does
    // not throw.
    this.deleteAllAdapter = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        String query = "DELETE FROM anime";
        return query;
      }
    };
    // The single placeholder takes the animeId bound in deleteById; an id with no matching row
    // deletes nothing.
    this.deleteByIdAdapter = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        String query = "DELETE FROM anime WHERE animeId=?";
        return query;
      }
    };
  }

  /**
   * Each AnimeModel in movies is bound and executed in turn on the shared insert statement. An
   * empty list opens and commits a transaction that writes nothing.
   */
  @Override
  public void insertAll(List<AnimeModel> movies) {
    // The whole list is written inside a single transaction bracket, not one per item.
    database.beginTransaction();
    try {
      // If binding or executing any item throws, the exception leaves this call before
      // setTransactionSuccessful() runs. endTransaction() then rolls back the rows already written
      // in this call, and the exception reaches the caller.
      insertAdapter.insert(movies);
      // setTransactionSuccessful() is reached only when every item was written without throwing.
      // If any item throws, it is skipped and endTransaction() still runs.
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Single-row form of insertAll with the same transaction bracket. A throw skips
   * setTransactionSuccessful(), so the row is rolled back and the caller sees the exception; a row
   * whose key already exists is overwritten by the OR REPLACE query.
   */
  @Override
  public void insert(AnimeModel movie) {
    database.beginTransaction();
    try {
      insertAdapter.insert(movie);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Empties the anime table inside its own transaction. Observers registered on the anime table,
   * such as the paged sources and the getByUserId LiveData below, are the ones that react to this
   * change.
   */
  @Override
  public void deleteAll() {
    // The statement is obtained before beginTransaction(), so it exists for the finally to pass
    // back even if beginTransaction() or the execution throws.
    final SupportSQLiteStatement stmt = deleteAllAdapter.acquire();
    database.beginTransaction();
    try {
      // executeUpdateDelete() returns the number of rows removed, and that count is dropped here,
      // so callers cannot tell an empty table from a full one.
      stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      // endTransaction() runs before the statement is passed back. Both calls are in the finally,
      // so a failing execution still reaches them.
      database.endTransaction();
      deleteAllAdapter.release(stmt);
    }
  }

  /**
   * Removes the row whose animeId equals id. Any int is accepted because it goes through bindLong,
   * and an id with no row still commits, leaving the table unchanged.
   */
  @Override
  public void deleteById(int id) {
    // Same order as deleteAll: acquire, begin, bind and execute, mark successful, then end and
    // pass the statement back.
    final SupportSQLiteStatement stmt = deleteByIdAdapter.acquire();
    database.beginTransaction();
    try {
      // Bound on every call, because the same compiled statement can be handed out again by
      // acquire() for the next id.
      stmt.bindLong(1, id);
      // The affected-row count is ignored, so deleting a missing id looks the same to the caller
      // as deleting an existing one.
      stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteByIdAdapter.release(stmt);
    }
  }

  /**
   * Loads the whole table in one pass and returns a fully built list. With no rows it returns an
   * empty ArrayList, never null, and row order is whatever SQLite yields because the query has no
   * ORDER BY.
   */
  @Override
  public List<AnimeModel> getAll() {
    final String sql = "SELECT * FROM anime";
    // Takes a pooled query object sized for 0 arguments; it must go back to the pool through
    // release(), which the finally below does.
    final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 0);
    final Cursor _cursor = database.query(statement);
    try {
      // Column positions are looked up by name once, before the row loop, so the order of columns
      // in SELECT * does not matter. getColumnIndexOrThrow throws IllegalArgumentException for a
      // missing column before any row is read.
      final int _cursorIndexOfAnimeId = _cursor.getColumnIndexOrThrow("animeId");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfAnimeDub = _cursor.getColumnIndexOrThrow("animeDub");
      final int _cursorIndexOfTmdbAnimeId = _cursor.getColumnIndexOrThrow("tmdbAnimeId");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfAlternativeTitles = _cursor.getColumnIndexOrThrow("alternativeTitles");
      final int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
      final int _cursorIndexOfImageTall = _cursor.getColumnIndexOrThrow("imageTall");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfReleaseDate = _cursor.getColumnIndexOrThrow("releaseDate");
      final int _cursorIndexOfGenres = _cursor.getColumnIndexOrThrow("genres");
      final int _cursorIndexOfAnimeTimestamp = _cursor.getColumnIndexOrThrow("animeTimestamp");
      final int _cursorIndexOfAnimePopularity = _cursor.getColumnIndexOrThrow("animePopularity");
      // getCount() sizes the list up front so appending every row never regrows it; for 3 rows the
      // list starts with capacity 3.
      final List<AnimeModel> _result = new ArrayList<AnimeModel>(_cursor.getCount());
      // moveToNext() starts before the first row, so the loop reads each row exactly once and does
      // nothing on an empty cursor.
      while (_cursor.moveToNext()) {
        final AnimeModel _item;
        _item = new AnimeModel();
        // animeId is copied without an isNull check, so a NULL in that column would come back as
        // 0.
        _item.setAnimeId(_cursor.getInt(_cursorIndexOfAnimeId));
        // userId and tmdbAnimeId go through isNull first because getInt returns 0 for a SQL NULL,
        // which would look like a real 0. A stored NULL userId comes back as null, and a stored 0
        // comes back as 0.
        final Integer _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
        }
        _item.setUserId(_tmpUserId);
        final int _tmpAnimeDub;
        // animeDub is a plain int, so a NULL stored here would also read back as 0.
        _tmpAnimeDub = _cursor.getInt(_cursorIndexOfAnimeDub);
        _item.setAnimeDub(_tmpAnimeDub);
        final Integer _tmpTmdbAnimeId;
        if (_cursor.isNull(_cursorIndexOfTmdbAnimeId)) {
          _tmpTmdbAnimeId = null;
        } else {
          _tmpTmdbAnimeId = _cursor.getInt(_cursorIndexOfTmdbAnimeId);
        }
        _item.setTmdbAnimeId(_tmpTmdbAnimeId);
        final String _tmpTitle;
        // String columns need no isNull check because getString returns null for a SQL NULL, and
        // setTitle and the other string setters receive that null unchanged.
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final String _tmpAlternativeTitles;
        _tmpAlternativeTitles = _cursor.getString(_cursorIndexOfAlternativeTitles);
        _item.setAlternativeTitles(_tmpAlternativeTitles);
        final String _tmpImage;
        _tmpImage = _cursor.getString(_cursorIndexOfImage);
        _item.setImage(_tmpImage);
        final String _tmpImageTall;
        _tmpImageTall = _cursor.getString(_cursorIndexOfImageTall);
        _item.setImageTall(_tmpImageTall);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _item.setDescription(_tmpDescription);
        final String _tmpReleaseDate;
        _tmpReleaseDate = _cursor.getString(_cursorIndexOfReleaseDate);
        _item.setReleaseDate(_tmpReleaseDate);
        final String _tmpGenres;
        _tmpGenres = _cursor.getString(_cursorIndexOfGenres);
        _item.setGenres(_tmpGenres);
        final String _tmpAnimeTimestamp;
        _tmpAnimeTimestamp = _cursor.getString(_cursorIndexOfAnimeTimestamp);
        _item.setAnimeTimestamp(_tmpAnimeTimestamp);
        final long _tmpAnimePopularity;
        // Read with getLong so the full 64-bit range that bindLong wrote at index 13 survives the
        // round trip.
        _tmpAnimePopularity = _cursor.getLong(_cursorIndexOfAnimePopularity);
        _item.setAnimePopularity(_tmpAnimePopularity);
        _result.add(_item);
      }
      // Returned from inside the try, so the finally still closes the cursor and releases the
      // query before the caller receives the list.
      return _result;
    } finally {
      // The cursor is closed and statement.release() is called in the finally, so both run even
      // when mapping a row throws.
      _cursor.close();
      statement.release();
    }
  }

  /**
   * Counts rows in SQL without reading or mapping any of them.
   */
  @Override
  public int getCount() {
    final String sql = "SELECT COUNT(*) FROM anime";
    final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 0);
    final Cursor _cursor = database.query(statement);
    try {
      final int _result;
      // COUNT(*) always yields exactly one row, so moveToFirst() succeeds and an empty table gives
      // 0 from that row. The else branch only covers a cursor that comes back with no rows at all.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      statement.release();
    }
  }

  /**
   * Returns a factory rather than data. The query is built and acquired once here, and every
   * DataSource the factory creates runs that same statement with LIMIT and OFFSET for each page.
   * Rows come highest animePopularity first: popularities 40, 900 and 7 page out as 900, 40, 7.
   */
  @Override
  public DataSource.Factory<Integer, AnimeModel> getByPopularity() {
    final String sql = "SELECT * FROM anime ORDER BY animePopularity DESC";
    // Acquired when the factory is created, not once per page, and bound with no arguments; every
    // DataSource from this factory shares this one statement object.
    final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 0);
    return new DataSource.Factory<Integer, AnimeModel>() {
      public LimitOffsetDataSource<AnimeModel> createDataSource() {
        // LimitOffsetDataSource counts the query's rows and loads pages by range. The false
        // argument means its loads are not wrapped in a transaction, and "anime" is the table it
        // watches, so any change to that table invalidates this source.
        return new LimitOffsetDataSource<AnimeModel>(database, statement, false,"anime") {
          @Override
          protected List<AnimeModel> convertRows(Cursor _cursor) {
            final int _cursorIndexOfAnimeId = _cursor.getColumnIndexOrThrow("animeId");
            final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
            final int _cursorIndexOfAnimeDub = _cursor.getColumnIndexOrThrow("animeDub");
            final int _cursorIndexOfTmdbAnimeId = _cursor.getColumnIndexOrThrow("tmdbAnimeId");
            final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
            final int _cursorIndexOfAlternativeTitles = _cursor.getColumnIndexOrThrow("alternativeTitles");
            final int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
            final int _cursorIndexOfImageTall = _cursor.getColumnIndexOrThrow("imageTall");
            final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
            final int _cursorIndexOfReleaseDate = _cursor.getColumnIndexOrThrow("releaseDate");
            final int _cursorIndexOfGenres = _cursor.getColumnIndexOrThrow("genres");
            final int _cursorIndexOfAnimeTimestamp = _cursor.getColumnIndexOrThrow("animeTimestamp");
            final int _cursorIndexOfAnimePopularity = _cursor.getColumnIndexOrThrow("animePopularity");
            final List<AnimeModel> _result = new ArrayList<AnimeModel>(_cursor.getCount());
            // The cursor holds only one page's rows, so the list capacity here is the page's row
            // count, not the size of the table.
            while (_cursor.moveToNext()) {
              final AnimeModel _item;
              _item = new AnimeModel();
              _item.setAnimeId(_cursor.getInt(_cursorIndexOfAnimeId));
              final Integer _tmpUserId;
              if (_cursor.isNull(_cursorIndexOfUserId)) {
                _tmpUserId = null;
              } else {
                _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
              }
              _item.setUserId(_tmpUserId);
              final int _tmpAnimeDub;
              _tmpAnimeDub = _cursor.getInt(_cursorIndexOfAnimeDub);
              _item.setAnimeDub(_tmpAnimeDub);
              final Integer _tmpTmdbAnimeId;
              if (_cursor.isNull(_cursorIndexOfTmdbAnimeId)) {
                _tmpTmdbAnimeId = null;
              } else {
                _tmpTmdbAnimeId = _cursor.getInt(_cursorIndexOfTmdbAnimeId);
              }
              _item.setTmdbAnimeId(_tmpTmdbAnimeId);
              final String _tmpTitle;
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
              _item.setTitle(_tmpTitle);
              final String _tmpAlternativeTitles;
              _tmpAlternativeTitles = _cursor.getString(_cursorIndexOfAlternativeTitles);
              _item.setAlternativeTitles(_tmpAlternativeTitles);
              final String _tmpImage;
              _tmpImage = _cursor.getString(_cursorIndexOfImage);
              _item.setImage(_tmpImage);
              final String _tmpImageTall;
              _tmpImageTall = _cursor.getString(_cursorIndexOfImageTall);
              _item.setImageTall(_tmpImageTall);
              final String _tmpDescription;
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
              _item.setDescription(_tmpDescription);
              final String _tmpReleaseDate;
              _tmpReleaseDate = _cursor.getString(_cursorIndexOfReleaseDate);
              _item.setReleaseDate(_tmpReleaseDate);
              final String _tmpGenres;
              _tmpGenres = _cursor.getString(_cursorIndexOfGenres);
              _item.setGenres(_tmpGenres);
              final String _tmpAnimeTimestamp;
              _tmpAnimeTimestamp = _cursor.getString(_cursorIndexOfAnimeTimestamp);
              _item.setAnimeTimestamp(_tmpAnimeTimestamp);
              final long _tmpAnimePopularity;
              _tmpAnimePopularity = _cursor.getLong(_cursorIndexOfAnimePopularity);
              _item.setAnimePopularity(_tmpAnimePopularity);
              _result.add(_item);
            }
            return _result;
          }
        };
      }

      // Each create() call returns a new LimitOffsetDataSource, because an invalidated DataSource
      // is not used again. After a table change the paging library asks the factory for a new one,
      // which runs over the same statement.
      @Override
      public DataSource create() {
        return createDataSource();
      }
    };
  }

  /**
   * Pages rows in ascending title order. Under SQLite's default BINARY collation, byte values
   * decide, so "Zeta" comes before "alpha", and rows whose title is NULL come first.
   */
  @Override
  public DataSource.Factory<Integer, AnimeModel> getByTitle() {
    final String sql = "SELECT * FROM anime ORDER BY title";
    // As in getByPopularity, one statement serves the factory for its whole lifetime.
    final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 0);
    return new DataSource.Factory<Integer, AnimeModel>() {
      public LimitOffsetDataSource<AnimeModel> createDataSource() {
        // Same paging wiring as getByPopularity; only the ORDER BY differs, so each page's cursor
        // already arrives in title order.
        return new LimitOffsetDataSource<AnimeModel>(database, statement, false,"anime") {
          @Override
          protected List<AnimeModel> convertRows(Cursor _cursor) {
            final int _cursorIndexOfAnimeId = _cursor.getColumnIndexOrThrow("animeId");
            final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
            final int _cursorIndexOfAnimeDub = _cursor.getColumnIndexOrThrow("animeDub");
            final int _cursorIndexOfTmdbAnimeId = _cursor.getColumnIndexOrThrow("tmdbAnimeId");
            final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
            final int _cursorIndexOfAlternativeTitles = _cursor.getColumnIndexOrThrow("alternativeTitles");
            final int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
            final int _cursorIndexOfImageTall = _cursor.getColumnIndexOrThrow("imageTall");
            final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
            final int _cursorIndexOfReleaseDate = _cursor.getColumnIndexOrThrow("releaseDate");
            final int _cursorIndexOfGenres = _cursor.getColumnIndexOrThrow("genres");
            final int _cursorIndexOfAnimeTimestamp = _cursor.getColumnIndexOrThrow("animeTimestamp");
            final int _cursorIndexOfAnimePopularity = _cursor.getColumnIndexOrThrow("animePopularity");
            final List<AnimeModel> _result = new ArrayList<AnimeModel>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final AnimeModel _item;
              _item = new AnimeModel();
              _item.setAnimeId(_cursor.getInt(_cursorIndexOfAnimeId));
              final Integer _tmpUserId;
              if (_cursor.isNull(_cursorIndexOfUserId)) {
                _tmpUserId = null;
              } else {
                _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
              }
              _item.setUserId(_tmpUserId);
              final int _tmpAnimeDub;
              _tmpAnimeDub = _cursor.getInt(_cursorIndexOfAnimeDub);
              _item.setAnimeDub(_tmpAnimeDub);
              final Integer _tmpTmdbAnimeId;
              if (_cursor.isNull(_cursorIndexOfTmdbAnimeId)) {
                _tmpTmdbAnimeId = null;
              } else {
                _tmpTmdbAnimeId = _cursor.getInt(_cursorIndexOfTmdbAnimeId);
              }
              _item.setTmdbAnimeId(_tmpTmdbAnimeId);
              final String _tmpTitle;
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
              _item.setTitle(_tmpTitle);
              final String _tmpAlternativeTitles;
              _tmpAlternativeTitles = _cursor.getString(_cursorIndexOfAlternativeTitles);
              _item.setAlternativeTitles(_tmpAlternativeTitles);
              final String _tmpImage;
              _tmpImage = _cursor.getString(_cursorIndexOfImage);
              _item.setImage(_tmpImage);
              final String _tmpImageTall;
              _tmpImageTall = _cursor.getString(_cursorIndexOfImageTall);
              _item.setImageTall(_tmpImageTall);
              final String _tmpDescription;
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
              _item.setDescription(_tmpDescription);
              final String _tmpReleaseDate;
              _tmpReleaseDate = _cursor.getString(_cursorIndexOfReleaseDate);
              _item.setReleaseDate(_tmpReleaseDate);
              final String _tmpGenres;
              _tmpGenres = _cursor.getString(_cursorIndexOfGenres);
              _item.setGenres(_tmpGenres);
              final String _tmpAnimeTimestamp;
              _tmpAnimeTimestamp = _cursor.getString(_cursorIndexOfAnimeTimestamp);
              _item.setAnimeTimestamp(_tmpAnimeTimestamp);
              final long _tmpAnimePopularity;
              _tmpAnimePopularity = _cursor.getLong(_cursorIndexOfAnimePopularity);
              _item.setAnimePopularity(_tmpAnimePopularity);
              _result.add(_item);
            }
            return _result;
          }
        };
      }

      @Override
      public DataSource create() {
        // Delegates to createDataSource(), whose narrower return type gives a
        // LimitOffsetDataSource; each call still produces a fresh source.
        return createDataSource();
      }
    };
  }

  /**
   * Keeps only rows whose animeDub is exactly 1, then orders them by popularity descending. Rows
   * stored with animeDub 0, 2 or NULL never appear. From (dub 1, pop 5), (dub 0, pop 99) and (dub
   * 1, pop 50), the pages hold pop 50 and then pop 5.
   */
  @Override
  public DataSource.Factory<Integer, AnimeModel> getDubbedByPopularity() {
    final String sql = "SELECT * FROM anime WHERE animeDub=1 ORDER BY animePopularity DESC";
    // The filter value 1 is written into the SQL, so the query has no arguments to bind.
    final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 0);
    return new DataSource.Factory<Integer, AnimeModel>() {
      public LimitOffsetDataSource<AnimeModel> createDataSource() {
        // The watched table is still anime as a whole, so a change to any row, including a row
        // that is not dubbed, invalidates this source and causes a reload.
        return new LimitOffsetDataSource<AnimeModel>(database, statement, false,"anime") {
          @Override
          protected List<AnimeModel> convertRows(Cursor _cursor) {
            final int _cursorIndexOfAnimeId = _cursor.getColumnIndexOrThrow("animeId");
            final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
            final int _cursorIndexOfAnimeDub = _cursor.getColumnIndexOrThrow("animeDub");
            final int _cursorIndexOfTmdbAnimeId = _cursor.getColumnIndexOrThrow("tmdbAnimeId");
            final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
            final int _cursorIndexOfAlternativeTitles = _cursor.getColumnIndexOrThrow("alternativeTitles");
            final int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
            final int _cursorIndexOfImageTall = _cursor.getColumnIndexOrThrow("imageTall");
            final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
            final int _cursorIndexOfReleaseDate = _cursor.getColumnIndexOrThrow("releaseDate");
            final int _cursorIndexOfGenres = _cursor.getColumnIndexOrThrow("genres");
            final int _cursorIndexOfAnimeTimestamp = _cursor.getColumnIndexOrThrow("animeTimestamp");
            final int _cursorIndexOfAnimePopularity = _cursor.getColumnIndexOrThrow("animePopularity");
            final List<AnimeModel> _result = new ArrayList<AnimeModel>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final AnimeModel _item;
              _item = new AnimeModel();
              _item.setAnimeId(_cursor.getInt(_cursorIndexOfAnimeId));
              final Integer _tmpUserId;
              if (_cursor.isNull(_cursorIndexOfUserId)) {
                _tmpUserId = null;
              } else {
                _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
              }
              _item.setUserId(_tmpUserId);
              final int _tmpAnimeDub;
              _tmpAnimeDub = _cursor.getInt(_cursorIndexOfAnimeDub);
              _item.setAnimeDub(_tmpAnimeDub);
              final Integer _tmpTmdbAnimeId;
              if (_cursor.isNull(_cursorIndexOfTmdbAnimeId)) {
                _tmpTmdbAnimeId = null;
              } else {
                _tmpTmdbAnimeId = _cursor.getInt(_cursorIndexOfTmdbAnimeId);
              }
              _item.setTmdbAnimeId(_tmpTmdbAnimeId);
              final String _tmpTitle;
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
              _item.setTitle(_tmpTitle);
              final String _tmpAlternativeTitles;
              _tmpAlternativeTitles = _cursor.getString(_cursorIndexOfAlternativeTitles);
              _item.setAlternativeTitles(_tmpAlternativeTitles);
              final String _tmpImage;
              _tmpImage = _cursor.getString(_cursorIndexOfImage);
              _item.setImage(_tmpImage);
              final String _tmpImageTall;
              _tmpImageTall = _cursor.getString(_cursorIndexOfImageTall);
              _item.setImageTall(_tmpImageTall);
              final String _tmpDescription;
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
              _item.setDescription(_tmpDescription);
              final String _tmpReleaseDate;
              _tmpReleaseDate = _cursor.getString(_cursorIndexOfReleaseDate);
              _item.setReleaseDate(_tmpReleaseDate);
              final String _tmpGenres;
              _tmpGenres = _cursor.getString(_cursorIndexOfGenres);
              _item.setGenres(_tmpGenres);
              final String _tmpAnimeTimestamp;
              _tmpAnimeTimestamp = _cursor.getString(_cursorIndexOfAnimeTimestamp);
              _item.setAnimeTimestamp(_tmpAnimeTimestamp);
              final long _tmpAnimePopularity;
              _tmpAnimePopularity = _cursor.getLong(_cursorIndexOfAnimePopularity);
              _item.setAnimePopularity(_tmpAnimePopularity);
              _result.add(_item);
            }
            return _result;
          }
        };
      }

      @Override
      public DataSource create() {
        return createDataSource();
      }
    };
  }

  /**
   * animeTimestamp is bound and read as a string, so the descending order compares stored text
   * character by character rather than as numbers: "9" sorts above "10" because '9' is greater
   * than '1'. The order matches time order only when every stored value has the same width and
   * field order. NULL timestamps sort last under DESC.
   */
  @Override
  public DataSource.Factory<Integer, AnimeModel> getByTimestamp() {
    final String sql = "SELECT * FROM anime  ORDER BY animeTimestamp DESC";
    // The doubled space before ORDER BY is only whitespace and does not change the query.
    final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 0);
    return new DataSource.Factory<Integer, AnimeModel>() {
      public LimitOffsetDataSource<AnimeModel> createDataSource() {
        // Same data source wiring as the other factories; the timestamp order is already applied
        // within each page's cursor.
        return new LimitOffsetDataSource<AnimeModel>(database, statement, false,"anime") {
          @Override
          protected List<AnimeModel> convertRows(Cursor _cursor) {
            final int _cursorIndexOfAnimeId = _cursor.getColumnIndexOrThrow("animeId");
            final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
            final int _cursorIndexOfAnimeDub = _cursor.getColumnIndexOrThrow("animeDub");
            final int _cursorIndexOfTmdbAnimeId = _cursor.getColumnIndexOrThrow("tmdbAnimeId");
            final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
            final int _cursorIndexOfAlternativeTitles = _cursor.getColumnIndexOrThrow("alternativeTitles");
            final int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
            final int _cursorIndexOfImageTall = _cursor.getColumnIndexOrThrow("imageTall");
            final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
            final int _cursorIndexOfReleaseDate = _cursor.getColumnIndexOrThrow("releaseDate");
            final int _cursorIndexOfGenres = _cursor.getColumnIndexOrThrow("genres");
            final int _cursorIndexOfAnimeTimestamp = _cursor.getColumnIndexOrThrow("animeTimestamp");
            final int _cursorIndexOfAnimePopularity = _cursor.getColumnIndexOrThrow("animePopularity");
            final List<AnimeModel> _result = new ArrayList<AnimeModel>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final AnimeModel _item;
              _item = new AnimeModel();
              _item.setAnimeId(_cursor.getInt(_cursorIndexOfAnimeId));
              final Integer _tmpUserId;
              if (_cursor.isNull(_cursorIndexOfUserId)) {
                _tmpUserId = null;
              } else {
                _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
              }
              _item.setUserId(_tmpUserId);
              final int _tmpAnimeDub;
              _tmpAnimeDub = _cursor.getInt(_cursorIndexOfAnimeDub);
              _item.setAnimeDub(_tmpAnimeDub);
              final Integer _tmpTmdbAnimeId;
              if (_cursor.isNull(_cursorIndexOfTmdbAnimeId)) {
                _tmpTmdbAnimeId = null;
              } else {
                _tmpTmdbAnimeId = _cursor.getInt(_cursorIndexOfTmdbAnimeId);
              }
              _item.setTmdbAnimeId(_tmpTmdbAnimeId);
              final String _tmpTitle;
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
              _item.setTitle(_tmpTitle);
              final String _tmpAlternativeTitles;
              _tmpAlternativeTitles = _cursor.getString(_cursorIndexOfAlternativeTitles);
              _item.setAlternativeTitles(_tmpAlternativeTitles);
              final String _tmpImage;
              _tmpImage = _cursor.getString(_cursorIndexOfImage);
              _item.setImage(_tmpImage);
              final String _tmpImageTall;
              _tmpImageTall = _cursor.getString(_cursorIndexOfImageTall);
              _item.setImageTall(_tmpImageTall);
              final String _tmpDescription;
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
              _item.setDescription(_tmpDescription);
              final String _tmpReleaseDate;
              _tmpReleaseDate = _cursor.getString(_cursorIndexOfReleaseDate);
              _item.setReleaseDate(_tmpReleaseDate);
              final String _tmpGenres;
              _tmpGenres = _cursor.getString(_cursorIndexOfGenres);
              _item.setGenres(_tmpGenres);
              final String _tmpAnimeTimestamp;
              _tmpAnimeTimestamp = _cursor.getString(_cursorIndexOfAnimeTimestamp);
              _item.setAnimeTimestamp(_tmpAnimeTimestamp);
              final long _tmpAnimePopularity;
              _tmpAnimePopularity = _cursor.getLong(_cursorIndexOfAnimePopularity);
              _item.setAnimePopularity(_tmpAnimePopularity);
              _result.add(_item);
            }
            return _result;
          }
        };
      }

      @Override
      public DataSource create() {
        return createDataSource();
      }
    };
  }

  /**
   * Uses the same text ordering as getByTimestamp, applied to releaseDate. Two dates written in
   * different formats or widths will not sort by date, and NULL release dates fall to the end of
   * the descending list.
   */
  @Override
  public DataSource.Factory<Integer, AnimeModel> getByReleaseDate() {
    final String sql = "SELECT * FROM anime  ORDER BY releaseDate DESC";
    final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 0);
    return new DataSource.Factory<Integer, AnimeModel>() {
      public LimitOffsetDataSource<AnimeModel> createDataSource() {
        // Invalidation is again tied to the anime table, so editing any row's releaseDate causes
        // pages to be reloaded in the new order.
        return new LimitOffsetDataSource<AnimeModel>(database, statement, false,"anime") {
          @Override
          protected List<AnimeModel> convertRows(Cursor _cursor) {
            final int _cursorIndexOfAnimeId = _cursor.getColumnIndexOrThrow("animeId");
            final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
            final int _cursorIndexOfAnimeDub = _cursor.getColumnIndexOrThrow("animeDub");
            final int _cursorIndexOfTmdbAnimeId = _cursor.getColumnIndexOrThrow("tmdbAnimeId");
            final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
            final int _cursorIndexOfAlternativeTitles = _cursor.getColumnIndexOrThrow("alternativeTitles");
            final int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
            final int _cursorIndexOfImageTall = _cursor.getColumnIndexOrThrow("imageTall");
            final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
            final int _cursorIndexOfReleaseDate = _cursor.getColumnIndexOrThrow("releaseDate");
            final int _cursorIndexOfGenres = _cursor.getColumnIndexOrThrow("genres");
            final int _cursorIndexOfAnimeTimestamp = _cursor.getColumnIndexOrThrow("animeTimestamp");
            final int _cursorIndexOfAnimePopularity = _cursor.getColumnIndexOrThrow("animePopularity");
            final List<AnimeModel> _result = new ArrayList<AnimeModel>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final AnimeModel _item;
              _item = new AnimeModel();
              _item.setAnimeId(_cursor.getInt(_cursorIndexOfAnimeId));
              final Integer _tmpUserId;
              if (_cursor.isNull(_cursorIndexOfUserId)) {
                _tmpUserId = null;
              } else {
                _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
              }
              _item.setUserId(_tmpUserId);
              final int _tmpAnimeDub;
              _tmpAnimeDub = _cursor.getInt(_cursorIndexOfAnimeDub);
              _item.setAnimeDub(_tmpAnimeDub);
              final Integer _tmpTmdbAnimeId;
              if (_cursor.isNull(_cursorIndexOfTmdbAnimeId)) {
                _tmpTmdbAnimeId = null;
              } else {
                _tmpTmdbAnimeId = _cursor.getInt(_cursorIndexOfTmdbAnimeId);
              }
              _item.setTmdbAnimeId(_tmpTmdbAnimeId);
              final String _tmpTitle;
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
              _item.setTitle(_tmpTitle);
              final String _tmpAlternativeTitles;
              _tmpAlternativeTitles = _cursor.getString(_cursorIndexOfAlternativeTitles);
              _item.setAlternativeTitles(_tmpAlternativeTitles);
              final String _tmpImage;
              _tmpImage = _cursor.getString(_cursorIndexOfImage);
              _item.setImage(_tmpImage);
              final String _tmpImageTall;
              _tmpImageTall = _cursor.getString(_cursorIndexOfImageTall);
              _item.setImageTall(_tmpImageTall);
              final String _tmpDescription;
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
              _item.setDescription(_tmpDescription);
              final String _tmpReleaseDate;
              _tmpReleaseDate = _cursor.getString(_cursorIndexOfReleaseDate);
              _item.setReleaseDate(_tmpReleaseDate);
              final String _tmpGenres;
              _tmpGenres = _cursor.getString(_cursorIndexOfGenres);
              _item.setGenres(_tmpGenres);
              final String _tmpAnimeTimestamp;
              _tmpAnimeTimestamp = _cursor.getString(_cursorIndexOfAnimeTimestamp);
              _item.setAnimeTimestamp(_tmpAnimeTimestamp);
              final long _tmpAnimePopularity;
              _tmpAnimePopularity = _cursor.getLong(_cursorIndexOfAnimePopularity);
              _item.setAnimePopularity(_tmpAnimePopularity);
              _result.add(_item);
            }
            return _result;
          }
        };
      }

      @Override
      public DataSource create() {
        return createDataSource();
      }
    };
  }

  /**
   * Looks up one row by animeId and returns it, or null when no row has that id; LIMIT 1 stops
   * after the first match.
   */
  @Override
  public AnimeModel getById(int id) {
    final String sql = "SELECT * FROM anime WHERE animeId=? LIMIT 1";
    // The second argument sizes the pooled query for the one placeholder bound just below.
    final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 1);
    int _argIndex = 1;
    // Argument indexes start at 1, matching the first ? in the SQL.
    statement.bindLong(_argIndex, id);
    final Cursor _cursor = database.query(statement);
    try {
      final int _cursorIndexOfAnimeId = _cursor.getColumnIndexOrThrow("animeId");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfAnimeDub = _cursor.getColumnIndexOrThrow("animeDub");
      final int _cursorIndexOfTmdbAnimeId = _cursor.getColumnIndexOrThrow("tmdbAnimeId");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfAlternativeTitles = _cursor.getColumnIndexOrThrow("alternativeTitles");
      final int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
      final int _cursorIndexOfImageTall = _cursor.getColumnIndexOrThrow("imageTall");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfReleaseDate = _cursor.getColumnIndexOrThrow("releaseDate");
      final int _cursorIndexOfGenres = _cursor.getColumnIndexOrThrow("genres");
      final int _cursorIndexOfAnimeTimestamp = _cursor.getColumnIndexOrThrow("animeTimestamp");
      final int _cursorIndexOfAnimePopularity = _cursor.getColumnIndexOrThrow("animePopularity");
      final AnimeModel _result;
      // moveToFirst() returns false on an empty result, and that is the only path to a null
      // return. On a match, the columns are copied as in getAll, but into the single result.
      if(_cursor.moveToFirst()) {
        _result = new AnimeModel();
        _result.setAnimeId(_cursor.getInt(_cursorIndexOfAnimeId));
        final Integer _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
        }
        _result.setUserId(_tmpUserId);
        final int _tmpAnimeDub;
        _tmpAnimeDub = _cursor.getInt(_cursorIndexOfAnimeDub);
        _result.setAnimeDub(_tmpAnimeDub);
        final Integer _tmpTmdbAnimeId;
        if (_cursor.isNull(_cursorIndexOfTmdbAnimeId)) {
          _tmpTmdbAnimeId = null;
        } else {
          _tmpTmdbAnimeId = _cursor.getInt(_cursorIndexOfTmdbAnimeId);
        }
        _result.setTmdbAnimeId(_tmpTmdbAnimeId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _result.setTitle(_tmpTitle);
        final String _tmpAlternativeTitles;
        _tmpAlternativeTitles = _cursor.getString(_cursorIndexOfAlternativeTitles);
        _result.setAlternativeTitles(_tmpAlternativeTitles);
        final String _tmpImage;
        _tmpImage = _cursor.getString(_cursorIndexOfImage);
        _result.setImage(_tmpImage);
        final String _tmpImageTall;
        _tmpImageTall = _cursor.getString(_cursorIndexOfImageTall);
        _result.setImageTall(_tmpImageTall);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _result.setDescription(_tmpDescription);
        final String _tmpReleaseDate;
        _tmpReleaseDate = _cursor.getString(_cursorIndexOfReleaseDate);
        _result.setReleaseDate(_tmpReleaseDate);
        final String _tmpGenres;
        _tmpGenres = _cursor.getString(_cursorIndexOfGenres);
        _result.setGenres(_tmpGenres);
        final String _tmpAnimeTimestamp;
        _tmpAnimeTimestamp = _cursor.getString(_cursorIndexOfAnimeTimestamp);
        _result.setAnimeTimestamp(_tmpAnimeTimestamp);
        final long _tmpAnimePopularity;
        _tmpAnimePopularity = _cursor.getLong(_cursorIndexOfAnimePopularity);
        _result.setAnimePopularity(_tmpAnimePopularity);
      } else {
        _result = null;
      }
      // Returned from inside the try, so the cursor is closed and the query released on both the
      // found and the null paths.
      return _result;
    } finally {
      _cursor.close();
      statement.release();
    }
  }

  /**
   * Finds a row by tmdbAnimeId instead of animeId. If several rows share the value, LIMIT 1 with
   * no ORDER BY returns whichever one SQLite reads first. Rows whose tmdbAnimeId is NULL never
   * match, since NULL = ? is never true.
   */
  @Override
  public AnimeModel getByTmdbId(int tmdbAnimeId) {
    final String sql = "SELECT * FROM anime WHERE tmdbAnimeId=? LIMIT 1";
    final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 1);
    int _argIndex = 1;
    // The int is bound as a long, which stays equal to the integer values that insert wrote for
    // tmdbAnimeId.
    statement.bindLong(_argIndex, tmdbAnimeId);
    final Cursor _cursor = database.query(statement);
    try {
      final int _cursorIndexOfAnimeId = _cursor.getColumnIndexOrThrow("animeId");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfAnimeDub = _cursor.getColumnIndexOrThrow("animeDub");
      final int _cursorIndexOfTmdbAnimeId = _cursor.getColumnIndexOrThrow("tmdbAnimeId");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfAlternativeTitles = _cursor.getColumnIndexOrThrow("alternativeTitles");
      final int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
      final int _cursorIndexOfImageTall = _cursor.getColumnIndexOrThrow("imageTall");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfReleaseDate = _cursor.getColumnIndexOrThrow("releaseDate");
      final int _cursorIndexOfGenres = _cursor.getColumnIndexOrThrow("genres");
      final int _cursorIndexOfAnimeTimestamp = _cursor.getColumnIndexOrThrow("animeTimestamp");
      final int _cursorIndexOfAnimePopularity = _cursor.getColumnIndexOrThrow("animePopularity");
      final AnimeModel _result;
      // As in getById, an empty result leaves this branch unentered and the method returns null.
      if(_cursor.moveToFirst()) {
        _result = new AnimeModel();
        _result.setAnimeId(_cursor.getInt(_cursorIndexOfAnimeId));
        final Integer _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
        }
        _result.setUserId(_tmpUserId);
        final int _tmpAnimeDub;
        _tmpAnimeDub = _cursor.getInt(_cursorIndexOfAnimeDub);
        _result.setAnimeDub(_tmpAnimeDub);
        final Integer _tmpTmdbAnimeId;
        if (_cursor.isNull(_cursorIndexOfTmdbAnimeId)) {
          _tmpTmdbAnimeId = null;
        } else {
          _tmpTmdbAnimeId = _cursor.getInt(_cursorIndexOfTmdbAnimeId);
        }
        _result.setTmdbAnimeId(_tmpTmdbAnimeId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _result.setTitle(_tmpTitle);
        final String _tmpAlternativeTitles;
        _tmpAlternativeTitles = _cursor.getString(_cursorIndexOfAlternativeTitles);
        _result.setAlternativeTitles(_tmpAlternativeTitles);
        final String _tmpImage;
        _tmpImage = _cursor.getString(_cursorIndexOfImage);
        _result.setImage(_tmpImage);
        final String _tmpImageTall;
        _tmpImageTall = _cursor.getString(_cursorIndexOfImageTall);
        _result.setImageTall(_tmpImageTall);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _result.setDescription(_tmpDescription);
        final String _tmpReleaseDate;
        _tmpReleaseDate = _cursor.getString(_cursorIndexOfReleaseDate);
        _result.setReleaseDate(_tmpReleaseDate);
        final String _tmpGenres;
        _tmpGenres = _cursor.getString(_cursorIndexOfGenres);
        _result.setGenres(_tmpGenres);
        final String _tmpAnimeTimestamp;
        _tmpAnimeTimestamp = _cursor.getString(_cursorIndexOfAnimeTimestamp);
        _result.setAnimeTimestamp(_tmpAnimeTimestamp);
        final long _tmpAnimePopularity;
        _tmpAnimePopularity = _cursor.getLong(_cursorIndexOfAnimePopularity);
        _result.setAnimePopularity(_tmpAnimePopularity);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      statement.release();
    }
  }

  /**
   * Returns LiveData instead of a list, and the query runs on the database's query executor rather
   * than on the calling thread. Only rows whose userId equals userID are returned, so rows with a
   * NULL userId never appear.
   */
  @Override
  public LiveData<List<AnimeModel>> getByUserId(final int userID) {
    final String sql = "SELECT * FROM anime WHERE userId=? ";
    // Acquired and bound once here and reused by every recomputation, so it is released only in
    // finalize(), not after each query.
    final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 1);
    int _argIndex = 1;
    // userID is bound only this once, so the returned LiveData keeps querying for that one user;
    // another user needs a new call.
    statement.bindLong(_argIndex, userID);
    // ComputableLiveData calls compute() on the executor when the LiveData becomes active and
    // again after each invalidate(), and getLiveData() below hands out the observable side.
    return new ComputableLiveData(database.getQueryExecutor()){
      // Created lazily on the first compute and kept in this field. The tracker holds the observer
      // only weakly, so this strong reference is what keeps notifications arriving while this
      // object lives.
      private InvalidationTracker.Observer observer;

      @Override
      protected Object compute() {
        return loadAnimeList();
      }

      // Registers the observer on the first run only, then reads every matching row into a new
      // list. A user with no rows yields an empty list, which is what observers then receive.
      protected List<com.norrovex.tube.model.AnimeModel> loadAnimeList() {
        if (observer == null) {
          // Recomputes the data whenever the anime table changes.
          observer = new InvalidationTracker.Observer("anime") {
            @Override
            public void onInvalidated(Set<String> tables) {
              // invalidate() marks the current value stale and schedules compute() again, so a
              // write to the anime table leads to a fresh list being posted.
              invalidate();
            }
          };
          // Because the registration is weak, the tracker stops notifying once this
          // ComputableLiveData is garbage collected, with no explicit removal.
          database.getInvalidationTracker().addWeakObserver(observer);
        }
        // Runs on the executor thread for every recompute and reuses the statement bound at the
        // top of getByUserId.
        final Cursor _cursor = database.query(statement);
        try {
          final int _cursorIndexOfAnimeId = _cursor.getColumnIndexOrThrow("animeId");
          final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
          final int _cursorIndexOfAnimeDub = _cursor.getColumnIndexOrThrow("animeDub");
          final int _cursorIndexOfTmdbAnimeId = _cursor.getColumnIndexOrThrow("tmdbAnimeId");
          final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
          final int _cursorIndexOfAlternativeTitles = _cursor.getColumnIndexOrThrow("alternativeTitles");
          final int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
          final int _cursorIndexOfImageTall = _cursor.getColumnIndexOrThrow("imageTall");
          final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
          final int _cursorIndexOfReleaseDate = _cursor.getColumnIndexOrThrow("releaseDate");
          final int _cursorIndexOfGenres = _cursor.getColumnIndexOrThrow("genres");
          final int _cursorIndexOfAnimeTimestamp = _cursor.getColumnIndexOrThrow("animeTimestamp");
          final int _cursorIndexOfAnimePopularity = _cursor.getColumnIndexOrThrow("animePopularity");
          final List<com.norrovex.tube.model.AnimeModel> _result = new ArrayList<com.norrovex.tube.model.AnimeModel>(_cursor.getCount());
          // Every recompute builds a brand-new list, so a list already delivered to observers is
          // not modified by later runs.
          while (_cursor.moveToNext()) {
            final com.norrovex.tube.model.AnimeModel _item;
            _item = new com.norrovex.tube.model.AnimeModel();
            _item.setAnimeId(_cursor.getInt(_cursorIndexOfAnimeId));
            final Integer _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
            }
            _item.setUserId(_tmpUserId);
            final int _tmpAnimeDub;
            _tmpAnimeDub = _cursor.getInt(_cursorIndexOfAnimeDub);
            _item.setAnimeDub(_tmpAnimeDub);
            final Integer _tmpTmdbAnimeId;
            if (_cursor.isNull(_cursorIndexOfTmdbAnimeId)) {
              _tmpTmdbAnimeId = null;
            } else {
              _tmpTmdbAnimeId = _cursor.getInt(_cursorIndexOfTmdbAnimeId);
            }
            _item.setTmdbAnimeId(_tmpTmdbAnimeId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            _item.setTitle(_tmpTitle);
            final String _tmpAlternativeTitles;
            _tmpAlternativeTitles = _cursor.getString(_cursorIndexOfAlternativeTitles);
            _item.setAlternativeTitles(_tmpAlternativeTitles);
            final String _tmpImage;
            _tmpImage = _cursor.getString(_cursorIndexOfImage);
            _item.setImage(_tmpImage);
            final String _tmpImageTall;
            _tmpImageTall = _cursor.getString(_cursorIndexOfImageTall);
            _item.setImageTall(_tmpImageTall);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            _item.setDescription(_tmpDescription);
            final String _tmpReleaseDate;
            _tmpReleaseDate = _cursor.getString(_cursorIndexOfReleaseDate);
            _item.setReleaseDate(_tmpReleaseDate);
            final String _tmpGenres;
            _tmpGenres = _cursor.getString(_cursorIndexOfGenres);
            _item.setGenres(_tmpGenres);
            final String _tmpAnimeTimestamp;
            _tmpAnimeTimestamp = _cursor.getString(_cursorIndexOfAnimeTimestamp);
            _item.setAnimeTimestamp(_tmpAnimeTimestamp);
            final long _tmpAnimePopularity;
            _tmpAnimePopularity = _cursor.getLong(_cursorIndexOfAnimePopularity);
            _item.setAnimePopularity(_tmpAnimePopularity);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed on each run; the statement has to stay acquired for the next
          // recompute.
          _cursor.close();
        }
      }

      // Returns the pooled query to the pool when the garbage collector finalizes this object;
      // until then the statement stays held.
      @Override
      protected void finalize() {
        statement.release();
      }
    }.getLiveData();
  }

  /**
   * Binds the same query string to both placeholders, so a row matches when either title or
   * alternativeTitles matches it as a LIKE pattern. No wildcards are added: "moon" matches only a
   * title equal to "moon", ignoring ASCII case, while "%moon%" also matches "Blue Moon Story". A
   * null query binds NULL to both, LIKE NULL is never true, and the pages are empty.
   */
  @Override
  public DataSource.Factory<Integer, AnimeModel> search(String query) {
    final String sql = "SELECT * FROM anime WHERE title LIKE ? OR alternativeTitles LIKE ?";
    final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 2);
    int _argIndex = 1;
    // Each placeholder gets its own null check, although both receive the same value.
    if (query == null) {
      statement.bindNull(_argIndex);
    } else {
      statement.bindString(_argIndex, query);
    }
    // Index 2 is the alternativeTitles placeholder, and it receives the same value, or NULL, as
    // index 1.
    _argIndex = 2;
    if (query == null) {
      statement.bindNull(_argIndex);
    } else {
      statement.bindString(_argIndex, query);
    }
    // The factory captures the already-bound statement, so a different search needs a new call to
    // search. With no ORDER BY, page order follows SQLite's scan order.
    return new DataSource.Factory<Integer, AnimeModel>() {
      public LimitOffsetDataSource<AnimeModel> createDataSource() {
        // Invalidation watches the whole anime table, so search results reload after any write to
        // it, even one that touches no matching row.
        return new LimitOffsetDataSource<AnimeModel>(database, statement, false,"anime") {
          @Override
          protected List<AnimeModel> convertRows(Cursor _cursor) {
            final int _cursorIndexOfAnimeId = _cursor.getColumnIndexOrThrow("animeId");
            final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
            final int _cursorIndexOfAnimeDub = _cursor.getColumnIndexOrThrow("animeDub");
            final int _cursorIndexOfTmdbAnimeId = _cursor.getColumnIndexOrThrow("tmdbAnimeId");
            final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
            final int _cursorIndexOfAlternativeTitles = _cursor.getColumnIndexOrThrow("alternativeTitles");
            final int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
            final int _cursorIndexOfImageTall = _cursor.getColumnIndexOrThrow("imageTall");
            final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
            final int _cursorIndexOfReleaseDate = _cursor.getColumnIndexOrThrow("releaseDate");
            final int _cursorIndexOfGenres = _cursor.getColumnIndexOrThrow("genres");
            final int _cursorIndexOfAnimeTimestamp = _cursor.getColumnIndexOrThrow("animeTimestamp");
            final int _cursorIndexOfAnimePopularity = _cursor.getColumnIndexOrThrow("animePopularity");
            final List<AnimeModel> _result = new ArrayList<AnimeModel>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final AnimeModel _item;
              _item = new AnimeModel();
              _item.setAnimeId(_cursor.getInt(_cursorIndexOfAnimeId));
              final Integer _tmpUserId;
              if (_cursor.isNull(_cursorIndexOfUserId)) {
                _tmpUserId = null;
              } else {
                _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
              }
              _item.setUserId(_tmpUserId);
              final int _tmpAnimeDub;
              _tmpAnimeDub = _cursor.getInt(_cursorIndexOfAnimeDub);
              _item.setAnimeDub(_tmpAnimeDub);
              final Integer _tmpTmdbAnimeId;
              if (_cursor.isNull(_cursorIndexOfTmdbAnimeId)) {
                _tmpTmdbAnimeId = null;
              } else {
                _tmpTmdbAnimeId = _cursor.getInt(_cursorIndexOfTmdbAnimeId);
              }
              _item.setTmdbAnimeId(_tmpTmdbAnimeId);
              final String _tmpTitle;
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
              _item.setTitle(_tmpTitle);
              final String _tmpAlternativeTitles;
              _tmpAlternativeTitles = _cursor.getString(_cursorIndexOfAlternativeTitles);
              _item.setAlternativeTitles(_tmpAlternativeTitles);
              final String _tmpImage;
              _tmpImage = _cursor.getString(_cursorIndexOfImage);
              _item.setImage(_tmpImage);
              final String _tmpImageTall;
              _tmpImageTall = _cursor.getString(_cursorIndexOfImageTall);
              _item.setImageTall(_tmpImageTall);
              final String _tmpDescription;
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
              _item.setDescription(_tmpDescription);
              final String _tmpReleaseDate;
              _tmpReleaseDate = _cursor.getString(_cursorIndexOfReleaseDate);
              _item.setReleaseDate(_tmpReleaseDate);
              final String _tmpGenres;
              _tmpGenres = _cursor.getString(_cursorIndexOfGenres);
              _item.setGenres(_tmpGenres);
              final String _tmpAnimeTimestamp;
              _tmpAnimeTimestamp = _cursor.getString(_cursorIndexOfAnimeTimestamp);
              _item.setAnimeTimestamp(_tmpAnimeTimestamp);
              final long _tmpAnimePopularity;
              _tmpAnimePopularity = _cursor.getLong(_cursorIndexOfAnimePopularity);
              _item.setAnimePopularity(_tmpAnimePopularity);
              _result.add(_item);
            }
            return _result;
          }
        };
      }

      @Override
      public DataSource create() {
        return createDataSource();
      }
    };
  }

  /**
   * Matches genre as a LIKE pattern against the whole genres text of each row, with no wildcards
   * added. "%Drama%" matches a genres value of "Action, Drama", while "Drama" alone matches only a
   * value equal to "Drama", ignoring ASCII case. A null genre binds NULL, which matches no row.
   */
  @Override
  public DataSource.Factory<Integer, AnimeModel> getByGenre(String genre) {
    final String sql = "SELECT * FROM anime WHERE genres LIKE ? ";
    final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 1);
    int _argIndex = 1;
    // NULL is bound rather than skipped, so the query's single placeholder is still filled.
    if (genre == null) {
      statement.bindNull(_argIndex);
    } else {
      statement.bindString(_argIndex, genre);
    }
    return new DataSource.Factory<Integer, AnimeModel>() {
      public LimitOffsetDataSource<AnimeModel> createDataSource() {
        // Pages follow SQLite's scan order because the query has no ORDER BY. Any change to the
        // anime table invalidates the source, and the factory then supplies a new one over the
        // same genre pattern.
        return new LimitOffsetDataSource<AnimeModel>(database, statement, false,"anime") {
          @Override
          protected List<AnimeModel> convertRows(Cursor _cursor) {
            final int _cursorIndexOfAnimeId = _cursor.getColumnIndexOrThrow("animeId");
            final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
            final int _cursorIndexOfAnimeDub = _cursor.getColumnIndexOrThrow("animeDub");
            final int _cursorIndexOfTmdbAnimeId = _cursor.getColumnIndexOrThrow("tmdbAnimeId");
            final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
            final int _cursorIndexOfAlternativeTitles = _cursor.getColumnIndexOrThrow("alternativeTitles");
            final int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
            final int _cursorIndexOfImageTall = _cursor.getColumnIndexOrThrow("imageTall");
            final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
            final int _cursorIndexOfReleaseDate = _cursor.getColumnIndexOrThrow("releaseDate");
            final int _cursorIndexOfGenres = _cursor.getColumnIndexOrThrow("genres");
            final int _cursorIndexOfAnimeTimestamp = _cursor.getColumnIndexOrThrow("animeTimestamp");
            final int _cursorIndexOfAnimePopularity = _cursor.getColumnIndexOrThrow("animePopularity");
            final List<AnimeModel> _result = new ArrayList<AnimeModel>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final AnimeModel _item;
              _item = new AnimeModel();
              _item.setAnimeId(_cursor.getInt(_cursorIndexOfAnimeId));
              final Integer _tmpUserId;
              if (_cursor.isNull(_cursorIndexOfUserId)) {
                _tmpUserId = null;
              } else {
                _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
              }
              _item.setUserId(_tmpUserId);
              final int _tmpAnimeDub;
              _tmpAnimeDub = _cursor.getInt(_cursorIndexOfAnimeDub);
              _item.setAnimeDub(_tmpAnimeDub);
              final Integer _tmpTmdbAnimeId;
              if (_cursor.isNull(_cursorIndexOfTmdbAnimeId)) {
                _tmpTmdbAnimeId = null;
              } else {
                _tmpTmdbAnimeId = _cursor.getInt(_cursorIndexOfTmdbAnimeId);
              }
              _item.setTmdbAnimeId(_tmpTmdbAnimeId);
              final String _tmpTitle;
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
              _item.setTitle(_tmpTitle);
              final String _tmpAlternativeTitles;
              _tmpAlternativeTitles = _cursor.getString(_cursorIndexOfAlternativeTitles);
              _item.setAlternativeTitles(_tmpAlternativeTitles);
              final String _tmpImage;
              _tmpImage = _cursor.getString(_cursorIndexOfImage);
              _item.setImage(_tmpImage);
              final String _tmpImageTall;
              _tmpImageTall = _cursor.getString(_cursorIndexOfImageTall);
              _item.setImageTall(_tmpImageTall);
              final String _tmpDescription;
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
              _item.setDescription(_tmpDescription);
              final String _tmpReleaseDate;
              _tmpReleaseDate = _cursor.getString(_cursorIndexOfReleaseDate);
              _item.setReleaseDate(_tmpReleaseDate);
              final String _tmpGenres;
              _tmpGenres = _cursor.getString(_cursorIndexOfGenres);
              _item.setGenres(_tmpGenres);
              final String _tmpAnimeTimestamp;
              _tmpAnimeTimestamp = _cursor.getString(_cursorIndexOfAnimeTimestamp);
              _item.setAnimeTimestamp(_tmpAnimeTimestamp);
              final long _tmpAnimePopularity;
              _tmpAnimePopularity = _cursor.getLong(_cursorIndexOfAnimePopularity);
              _item.setAnimePopularity(_tmpAnimePopularity);
              _result.add(_item);
            }
            return _result;
          }
        };
      }

      @Override
      public DataSource create() {
        return createDataSource();
      }
    };
  }
}
