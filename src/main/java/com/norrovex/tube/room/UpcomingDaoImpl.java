/*
 * Writes UpcomingModel rows to the upcoming table and reads them all back ordered by
 * currentHeaderItem. insertAll maps each model to eighteen positional parameters through an insert
 * adapter inside one transaction, and deleteAll empties the table with a reusable statement in its
 * own transaction. getAll finds every column by name, fills a fresh model per row, turns the
 * stored isHighlight number back into a boolean, and closes the cursor and releases the query in
 * finally.
 */
package com.norrovex.tube.room;

import android.database.Cursor;

import com.norrovex.tube.model.UpcomingModel;

import java.util.ArrayList;
import java.util.List;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Each instance holds one insert adapter and one delete statement for its database, built once in
 * the constructor and reused by every call.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class UpcomingDaoImpl implements UpcomingDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<UpcomingModel> __insertionAdapterOfUpcomingModel;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public UpcomingDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUpcomingModel = new EntityInsertionAdapter<UpcomingModel>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE lets a row whose key conflicts with an existing one overwrite it instead of
        // aborting the batch. The eighteen ? markers are filled by bind in this same column order,
        // from upcomingVideoId at 1 to currentHeaderItem at 18.
        return "INSERT OR REPLACE INTO `upcoming`(`upcomingVideoId`,`isHighlight`,`animeId`,`upcomingVideoTitle`,`upcomingVideoDescription`,`episodeNumber`,`animeImageTall`,`upcomingVideoType`,`seasonNumber`,`seasonType`,`releaseDate`,`upcomingVideoTimestamp`,`upcomingVideoImage`,`upcomingVideoLink`,`animeTitle`,`animeImage`,`headerText`,`currentHeaderItem`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UpcomingModel value) {
        stmt.bindLong(1, value.getUpcomingVideoId());
        final int _tmp;
        // SQLite has no boolean type, so isHighlight is stored as 1 for true and 0 for false;
        // getAll reverses this when reading.
        _tmp = value.isHighlight() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        stmt.bindLong(3, value.getAnimeId());
        // String fields are null-checked and stored as SQL NULL instead of being passed to
        // bindString.
        if (value.getUpcomingVideoTitle() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUpcomingVideoTitle());
        }
        if (value.getUpcomingVideoDescription() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUpcomingVideoDescription());
        }
        // Int fields such as episodeNumber, upcomingVideoType, seasonNumber and seasonType are
        // bound directly without a null check.
        stmt.bindLong(6, value.getEpisodeNumber());
        if (value.getAnimeImageTall() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getAnimeImageTall());
        }
        stmt.bindLong(8, value.getUpcomingVideoType());
        stmt.bindLong(9, value.getSeasonNumber());
        stmt.bindLong(10, value.getSeasonType());
        if (value.getReleaseDate() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getReleaseDate());
        }
        if (value.getUpcomingVideoTimestamp() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getUpcomingVideoTimestamp());
        }
        if (value.getUpcomingVideoImage() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getUpcomingVideoImage());
        }
        if (value.getUpcomingVideoLink() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getUpcomingVideoLink());
        }
        if (value.getAnimeTitle() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getAnimeTitle());
        }
        if (value.getAnimeImage() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getAnimeImage());
        }
        if (value.getHeaderText() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getHeaderText());
        }
        // currentHeaderItem is bound last, at index 18, and is the column getAll sorts by.
        stmt.bindLong(18, value.getCurrentHeaderItem());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM upcoming";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final List<UpcomingModel> list) {
    // One transaction for the whole list: if any row throws, setTransactionSuccessful is skipped
    // and endTransaction rolls back the rows already inserted, so the table never holds half a
    // list from this call.
    __db.beginTransaction();
    try {
      __insertionAdapterOfUpcomingModel.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The shared statement is acquired before the transaction and released in finally, after
    // endTransaction, so it is returned for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // No parameters to bind; every upcoming row is removed.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<UpcomingModel> getAll() {
    // Ascending by currentHeaderItem; rows sharing the same value come back in an order the query
    // does not fix.
    final String _sql = "SELECT * FROM upcoming ORDER BY currentHeaderItem ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up once by name before the loop; getColumnIndexOrThrow throws
      // if a column is missing, so renaming a table column breaks this read.
      final int _cursorIndexOfUpcomingVideoId = _cursor.getColumnIndexOrThrow("upcomingVideoId");
      final int _cursorIndexOfIsHighlight = _cursor.getColumnIndexOrThrow("isHighlight");
      final int _cursorIndexOfAnimeId = _cursor.getColumnIndexOrThrow("animeId");
      final int _cursorIndexOfUpcomingVideoTitle = _cursor.getColumnIndexOrThrow("upcomingVideoTitle");
      final int _cursorIndexOfUpcomingVideoDescription = _cursor.getColumnIndexOrThrow("upcomingVideoDescription");
      final int _cursorIndexOfEpisodeNumber = _cursor.getColumnIndexOrThrow("episodeNumber");
      final int _cursorIndexOfAnimeImageTall = _cursor.getColumnIndexOrThrow("animeImageTall");
      final int _cursorIndexOfUpcomingVideoType = _cursor.getColumnIndexOrThrow("upcomingVideoType");
      final int _cursorIndexOfSeasonNumber = _cursor.getColumnIndexOrThrow("seasonNumber");
      final int _cursorIndexOfSeasonType = _cursor.getColumnIndexOrThrow("seasonType");
      final int _cursorIndexOfReleaseDate = _cursor.getColumnIndexOrThrow("releaseDate");
      final int _cursorIndexOfUpcomingVideoTimestamp = _cursor.getColumnIndexOrThrow("upcomingVideoTimestamp");
      final int _cursorIndexOfUpcomingVideoImage = _cursor.getColumnIndexOrThrow("upcomingVideoImage");
      final int _cursorIndexOfUpcomingVideoLink = _cursor.getColumnIndexOrThrow("upcomingVideoLink");
      final int _cursorIndexOfAnimeTitle = _cursor.getColumnIndexOrThrow("animeTitle");
      final int _cursorIndexOfAnimeImage = _cursor.getColumnIndexOrThrow("animeImage");
      final int _cursorIndexOfHeaderText = _cursor.getColumnIndexOrThrow("headerText");
      final int _cursorIndexOfCurrentHeaderItem = _cursor.getColumnIndexOrThrow("currentHeaderItem");
      // Sized to the row count; an empty table gives an empty list, never null.
      final List<UpcomingModel> _result = new ArrayList<UpcomingModel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final UpcomingModel _item;
        _item = new UpcomingModel();
        final int _tmpUpcomingVideoId;
        _tmpUpcomingVideoId = _cursor.getInt(_cursorIndexOfUpcomingVideoId);
        _item.setUpcomingVideoId(_tmpUpcomingVideoId);
        final boolean _tmpIsHighlight;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsHighlight);
        // Any nonzero value reads as true: a stored 1 gives true, 0 gives false, and a stored 2
        // would also give true.
        _tmpIsHighlight = _tmp != 0;
        _item.setHighlight(_tmpIsHighlight);
        final int _tmpAnimeId;
        _tmpAnimeId = _cursor.getInt(_cursorIndexOfAnimeId);
        _item.setAnimeId(_tmpAnimeId);
        final String _tmpUpcomingVideoTitle;
        _tmpUpcomingVideoTitle = _cursor.getString(_cursorIndexOfUpcomingVideoTitle);
        _item.setUpcomingVideoTitle(_tmpUpcomingVideoTitle);
        final String _tmpUpcomingVideoDescription;
        _tmpUpcomingVideoDescription = _cursor.getString(_cursorIndexOfUpcomingVideoDescription);
        _item.setUpcomingVideoDescription(_tmpUpcomingVideoDescription);
        final int _tmpEpisodeNumber;
        _tmpEpisodeNumber = _cursor.getInt(_cursorIndexOfEpisodeNumber);
        _item.setEpisodeNumber(_tmpEpisodeNumber);
        final String _tmpAnimeImageTall;
        _tmpAnimeImageTall = _cursor.getString(_cursorIndexOfAnimeImageTall);
        _item.setAnimeImageTall(_tmpAnimeImageTall);
        final int _tmpUpcomingVideoType;
        _tmpUpcomingVideoType = _cursor.getInt(_cursorIndexOfUpcomingVideoType);
        _item.setUpcomingVideoType(_tmpUpcomingVideoType);
        final int _tmpSeasonNumber;
        _tmpSeasonNumber = _cursor.getInt(_cursorIndexOfSeasonNumber);
        _item.setSeasonNumber(_tmpSeasonNumber);
        final int _tmpSeasonType;
        _tmpSeasonType = _cursor.getInt(_cursorIndexOfSeasonType);
        _item.setSeasonType(_tmpSeasonType);
        final String _tmpReleaseDate;
        _tmpReleaseDate = _cursor.getString(_cursorIndexOfReleaseDate);
        _item.setReleaseDate(_tmpReleaseDate);
        final String _tmpUpcomingVideoTimestamp;
        _tmpUpcomingVideoTimestamp = _cursor.getString(_cursorIndexOfUpcomingVideoTimestamp);
        _item.setUpcomingVideoTimestamp(_tmpUpcomingVideoTimestamp);
        final String _tmpUpcomingVideoImage;
        _tmpUpcomingVideoImage = _cursor.getString(_cursorIndexOfUpcomingVideoImage);
        _item.setUpcomingVideoImage(_tmpUpcomingVideoImage);
        final String _tmpUpcomingVideoLink;
        _tmpUpcomingVideoLink = _cursor.getString(_cursorIndexOfUpcomingVideoLink);
        _item.setUpcomingVideoLink(_tmpUpcomingVideoLink);
        final String _tmpAnimeTitle;
        _tmpAnimeTitle = _cursor.getString(_cursorIndexOfAnimeTitle);
        _item.setAnimeTitle(_tmpAnimeTitle);
        final String _tmpAnimeImage;
        _tmpAnimeImage = _cursor.getString(_cursorIndexOfAnimeImage);
        _item.setAnimeImage(_tmpAnimeImage);
        final String _tmpHeaderText;
        _tmpHeaderText = _cursor.getString(_cursorIndexOfHeaderText);
        _item.setHeaderText(_tmpHeaderText);
        final int _tmpCurrentHeaderItem;
        _tmpCurrentHeaderItem = _cursor.getInt(_cursorIndexOfCurrentHeaderItem);
        _item.setCurrentHeaderItem(_tmpCurrentHeaderItem);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query released whether the loop completes or throws.
      _cursor.close();
      _statement.release();
    }
  }
}
