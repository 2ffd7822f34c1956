/*
 * Stores and reads EpisodeWallModel rows in the episodeswall SQLite table through a Room database.
 * Writes go through one insertion adapter, whose INSERT OR REPLACE has 34 placeholders filled in
 * the same order as its column list. The type-filtered delete acquires a shared statement, binds
 * it, runs it inside a transaction and releases it. Each read builds a pooled query, walks the
 * cursor and copies every column into a new EpisodeWallModel through its setters. The three list
 * readers differ only in the type value they filter on (0, 1 or 2) and sort by releaseDate then
 * videoId, both descending; getById returns the first row with a given videoId, or null.
 */
package com.norrovex.tube.room;

import android.database.Cursor;

import com.norrovex.tube.model.EpisodeWallModel;

import java.util.ArrayList;
import java.util.List;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Implements EpisodeWallDao over a single RoomDatabase. Each instance owns one insertion adapter
 * and two shared statements, all created against the database passed to the constructor. The
 * unchecked suppression covers the raw-typed EntityInsertionAdapter field: insertAll calls insert
 * on it with no type argument.
 */
@SuppressWarnings("unchecked")
public final class EpisodeWallDaoImpl implements EpisodeWallDao {
  /**
   * Database that every method here queries and opens transactions on. The adapter and statements
   * below are built against this same instance, so the writes they run join the transactions begun
   * on it.
   */
  private final RoomDatabase __db;

  /**
   * Holds the insert adapter built in the constructor, declared without a type argument. It
   * compiles the INSERT OR REPLACE once and reuses that statement for every model handed to
   * insertAll, calling bind for each one.
   */
  private final EntityInsertionAdapter __insertionAdapterOfEpisodeWallModel;

  /**
   * Shared holder for the DELETE filtered by type. Its acquire returns the cached compiled
   * statement when that statement is free and a fresh one otherwise. Every acquire must therefore
   * be paired with a release, which deleteById does in its finally block.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  /**
   * Shared holder for a DELETE that has no placeholders and no WHERE clause. As with the
   * type-filtered holder, its SQL comes from createQuery and is compiled when the statement is
   * first acquired.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Only creates the adapter and the statement holders. No SQL is compiled or run here, because
   * each holder calls its createQuery when a statement is first acquired.
   */
  public EpisodeWallDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEpisodeWallModel = new EntityInsertionAdapter<EpisodeWallModel>(__db) {
      @Override
      public String createQuery() {
        // The column list and the 34 placeholders must match the bind indexes below in both count
        // and order. Adding a column means naming it here, adding one more ?, and binding it at
        // the new index. OR REPLACE makes a row that breaks a uniqueness constraint of the table
        // replace the old row, so the insert does not fail.
        return "INSERT OR REPLACE INTO `episodeswall`(`animeImage`,`animeTitle`,`type`,`videoId`,`animeId`,`videoDub`,`title`,`shareLink`,`description`,`subUrl`,`image`,`duration`,`dubUrl`,`releaseDate`,`videoTimestamp`,`viewers`,`episode`,`seasonId`,`likeCounter`,`seasonNumber`,`seasonType`,`subAltWrapperLinks`,`dubAltWrapperLinks`,`subLinksJson`,`dubLinksJson`,`cMediaId`,`cMediaHDId`,`cDubMediaId`,`cDubMediaHDId`,`fSubUrl`,`fDubUrl`,`apId`,`kaSubId`,`kaDubId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills placeholders 1 to 34 for one model, in the order the columns are named in the
      // INSERT. Text fields are checked for null and bound with bindNull when empty, because
      // bindString does not accept null. Numeric fields go straight to bindLong with no null
      // branch, so this path never writes NULL into them.
      @Override
      public void bind(SupportSQLiteStatement stmt, EpisodeWallModel value) {
        // Index 1 pairs with animeImage, the first column named in the query. Each later index
        // pairs with the column at the same position in that list, so reordering one side alone
        // shifts every value into the wrong column.
        if (value.getAnimeImage() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getAnimeImage());
        }
        if (value.getAnimeTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAnimeTitle());
        }
        // Indexes 3 to 6 are numeric and are bound without a null check. An int value widens to
        // long with no loss: a videoId of 42 is stored as 42.
        stmt.bindLong(3, value.getType());
        stmt.bindLong(4, value.getVideoId());
        stmt.bindLong(5, value.getAnimeId());
        stmt.bindLong(6, value.getVideoDub());
        if (value.getTitle() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getTitle());
        }
        if (value.getShareLink() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getShareLink());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDescription());
        }
        if (value.getSubUrl() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getSubUrl());
        }
        if (value.getImage() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getImage());
        }
        // duration sits between two text columns. Index 12 is therefore numeric while 11 and 13
        // are text, and the bind call type must follow each column when indexes are moved.
        stmt.bindLong(12, value.getDuration());
        if (value.getDubUrl() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getDubUrl());
        }
        if (value.getReleaseDate() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getReleaseDate());
        }
        if (value.getVideoTimestamp() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getVideoTimestamp());
        }
        // Indexes 16 to 21 are a run of six numeric columns, viewers through seasonType, each
        // bound directly as a long.
        stmt.bindLong(16, value.getViewers());
        stmt.bindLong(17, value.getEpisode());
        stmt.bindLong(18, value.getSeasonId());
        stmt.bindLong(19, value.getLikeCounter());
        stmt.bindLong(20, value.getSeasonNumber());
        stmt.bindLong(21, value.getSeasonType());
        // Indexes 22 to 25 carry the four link fields as plain strings. They are stored exactly as
        // given and nothing here parses or checks their content.
        if (value.getSubAltWrapperLinks() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getSubAltWrapperLinks());
        }
        if (value.getDubAltWrapperLinks() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getDubAltWrapperLinks());
        }
        if (value.getSubLinksJson() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getSubLinksJson());
        }
        if (value.getDubLinksJson() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getDubLinksJson());
        }
        // Indexes 26 to 29 are the numeric cMediaId, cMediaHDId, cDubMediaId and cDubMediaHDId
        // fields, again bound with no null branch.
        stmt.bindLong(26, value.getCMediaId());
        stmt.bindLong(27, value.getCMediaHDId());
        stmt.bindLong(28, value.getCDubMediaId());
        stmt.bindLong(29, value.getCDubMediaHDId());
        // Indexes 30 to 34 are all nullable text. Index 34 must remain the last bind so that it
        // lines up with the 34th placeholder and with kaDubId, the last column in the list.
        if (value.getFSubUrl() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getFSubUrl());
        }
        if (value.getFDubUrl() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getFDubUrl());
        }
        if (value.getApId() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getApId());
        }
        if (value.getKaSubId() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getKaSubId());
        }
        if (value.getKaDubId() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getKaDubId());
        }
      }
    };
    // Statement with a single placeholder, compared against the type column. deleteById fills that
    // placeholder at index 1 before each run.
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM episodeswall WHERE type=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // With no WHERE clause, running this statement removes every row of episodeswall. The
        // trailing space in the text does not change the SQL.
        final String _query = "DELETE FROM episodeswall ";
        return _query;
      }
    };
  }

  /**
   * Inserts the whole list in one transaction: each model passes through bind and the INSERT OR
   * REPLACE in list order. If any insert throws, setTransactionSuccessful is skipped and
   * endTransaction rolls back every row of this call. An empty list commits a transaction that
   * changed nothing.
   */
  @Override
  public void insertAll(List<EpisodeWallModel> walls) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfEpisodeWallModel.insert(walls);
      // Marks success only after every row went in. Without this call, endTransaction would
      // discard all the inserts of this batch.
      __db.setTransactionSuccessful();
    } finally {
      // Runs on both success and exception, so the transaction opened above is always closed and
      // the database is not left mid-transaction.
      __db.endTransaction();
    }
  }

  // Removes every row whose type column matches the argument.
  @Override
  public void deleteById(int videoId) {
    // The statement is acquired before the transaction starts and released only after
    // endTransaction, inside the finally block. It therefore returns to the shared holder even
    // when binding or the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // The int argument widens to a long and fills index 1, the one placeholder of the DELETE.
      _stmt.bindLong(_argIndex, videoId);
      // The count of deleted rows is discarded. A value that matches no row deletes nothing, and
      // the transaction still commits.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      // The transaction is ended before the statement is released, so the statement is not handed
      // to another caller while this transaction is still open.
      __db.endTransaction();
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  /**
   * Returns every row with type 0, ordered by releaseDate descending as stored. For text values
   * SQLite compares character by character, so "9" comes before "10" in descending order because 9
   * is greater than 1. Rows with equal releaseDate fall back to videoId descending: 12 before 7.
   */
  @Override
  public List<EpisodeWallModel> getAllEpisodeWalls() {
    final String _sql = "SELECT * FROM episodeswall WHERE type=0 ORDER BY releaseDate DESC, videoId DESC";
    // Takes a pooled query object with zero argument slots, because the type filter is written
    // into the SQL text. The finally block releases it so it can be reused.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    // The try begins right after the cursor is obtained, so an exception while resolving columns
    // or reading rows still reaches close and release.
    try {
      // Column positions are looked up once by name before the loop, so the order of columns in
      // SELECT * does not matter. A missing column throws IllegalArgumentException before any row
      // is read.
      final int _cursorIndexOfAnimeImage = _cursor.getColumnIndexOrThrow("animeImage");
      final int _cursorIndexOfAnimeTitle = _cursor.getColumnIndexOrThrow("animeTitle");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfVideoId = _cursor.getColumnIndexOrThrow("videoId");
      final int _cursorIndexOfAnimeId = _cursor.getColumnIndexOrThrow("animeId");
      final int _cursorIndexOfVideoDub = _cursor.getColumnIndexOrThrow("videoDub");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfShareLink = _cursor.getColumnIndexOrThrow("shareLink");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfSubUrl = _cursor.getColumnIndexOrThrow("subUrl");
      final int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
      final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
      final int _cursorIndexOfDubUrl = _cursor.getColumnIndexOrThrow("dubUrl");
      final int _cursorIndexOfReleaseDate = _cursor.getColumnIndexOrThrow("releaseDate");
      final int _cursorIndexOfVideoTimestamp = _cursor.getColumnIndexOrThrow("videoTimestamp");
      final int _cursorIndexOfViewers = _cursor.getColumnIndexOrThrow("viewers");
      final int _cursorIndexOfEpisode = _cursor.getColumnIndexOrThrow("episode");
      final int _cursorIndexOfSeasonId = _cursor.getColumnIndexOrThrow("seasonId");
      final int _cursorIndexOfLikeCounter = _cursor.getColumnIndexOrThrow("likeCounter");
      final int _cursorIndexOfSeasonNumber = _cursor.getColumnIndexOrThrow("seasonNumber");
      final int _cursorIndexOfSeasonType = _cursor.getColumnIndexOrThrow("seasonType");
      final int _cursorIndexOfSubAltWrapperLinks = _cursor.getColumnIndexOrThrow("subAltWrapperLinks");
      final int _cursorIndexOfDubAltWrapperLinks = _cursor.getColumnIndexOrThrow("dubAltWrapperLinks");
      final int _cursorIndexOfSubLinksJson = _cursor.getColumnIndexOrThrow("subLinksJson");
      final int _cursorIndexOfDubLinksJson = _cursor.getColumnIndexOrThrow("dubLinksJson");
      final int _cursorIndexOfCMediaId = _cursor.getColumnIndexOrThrow("cMediaId");
      final int _cursorIndexOfCMediaHDId = _cursor.getColumnIndexOrThrow("cMediaHDId");
      final int _cursorIndexOfCDubMediaId = _cursor.getColumnIndexOrThrow("cDubMediaId");
      final int _cursorIndexOfCDubMediaHDId = _cursor.getColumnIndexOrThrow("cDubMediaHDId");
      final int _cursorIndexOfFSubUrl = _cursor.getColumnIndexOrThrow("fSubUrl");
      final int _cursorIndexOfFDubUrl = _cursor.getColumnIndexOrThrow("fDubUrl");
      final int _cursorIndexOfApId = _cursor.getColumnIndexOrThrow("apId");
      final int _cursorIndexOfKaSubId = _cursor.getColumnIndexOrThrow("kaSubId");
      final int _cursorIndexOfKaDubId = _cursor.getColumnIndexOrThrow("kaDubId");
      // The list is presized to the row count. A query that matches nothing yields an empty list,
      // never null.
      final List<EpisodeWallModel> _result = new ArrayList<EpisodeWallModel>(_cursor.getCount());
      // Each step builds a new model and copies all 34 columns into it, in the order they were
      // resolved above.
      while(_cursor.moveToNext()) {
        final EpisodeWallModel _item;
        _item = new EpisodeWallModel();
        final String _tmpAnimeImage;
        // getString returns null for a NULL cell, so a text field that was bound with bindNull
        // comes back as null.
        _tmpAnimeImage = _cursor.getString(_cursorIndexOfAnimeImage);
        _item.setAnimeImage(_tmpAnimeImage);
        final String _tmpAnimeTitle;
        _tmpAnimeTitle = _cursor.getString(_cursorIndexOfAnimeTitle);
        _item.setAnimeTitle(_tmpAnimeTitle);
        final int _tmpType;
        // The Android cursor returns 0 from getInt for a NULL cell, so a numeric field is never
        // read back as null.
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item.setType(_tmpType);
        final int _tmpVideoId;
        _tmpVideoId = _cursor.getInt(_cursorIndexOfVideoId);
        _item.setVideoId(_tmpVideoId);
        final int _tmpAnimeId;
        _tmpAnimeId = _cursor.getInt(_cursorIndexOfAnimeId);
        _item.setAnimeId(_tmpAnimeId);
        final int _tmpVideoDub;
        _tmpVideoDub = _cursor.getInt(_cursorIndexOfVideoDub);
        _item.setVideoDub(_tmpVideoDub);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final String _tmpShareLink;
        _tmpShareLink = _cursor.getString(_cursorIndexOfShareLink);
        _item.setShareLink(_tmpShareLink);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _item.setDescription(_tmpDescription);
        final String _tmpSubUrl;
        _tmpSubUrl = _cursor.getString(_cursorIndexOfSubUrl);
        _item.setSubUrl(_tmpSubUrl);
        final String _tmpImage;
        _tmpImage = _cursor.getString(_cursorIndexOfImage);
        _item.setImage(_tmpImage);
        final int _tmpDuration;
        _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
        _item.setDuration(_tmpDuration);
        final String _tmpDubUrl;
        _tmpDubUrl = _cursor.getString(_cursorIndexOfDubUrl);
        _item.setDubUrl(_tmpDubUrl);
        final String _tmpReleaseDate;
        // releaseDate is read back as the same string the ORDER BY compared, and no date parsing
        // happens here.
        _tmpReleaseDate = _cursor.getString(_cursorIndexOfReleaseDate);
        _item.setReleaseDate(_tmpReleaseDate);
        final String _tmpVideoTimestamp;
        _tmpVideoTimestamp = _cursor.getString(_cursorIndexOfVideoTimestamp);
        _item.setVideoTimestamp(_tmpVideoTimestamp);
        final int _tmpViewers;
        _tmpViewers = _cursor.getInt(_cursorIndexOfViewers);
        _item.setViewers(_tmpViewers);
        final int _tmpEpisode;
        _tmpEpisode = _cursor.getInt(_cursorIndexOfEpisode);
        _item.setEpisode(_tmpEpisode);
        final int _tmpSeasonId;
        _tmpSeasonId = _cursor.getInt(_cursorIndexOfSeasonId);
        _item.setSeasonId(_tmpSeasonId);
        final int _tmpLikeCounter;
        _tmpLikeCounter = _cursor.getInt(_cursorIndexOfLikeCounter);
        _item.setLikeCounter(_tmpLikeCounter);
        final int _tmpSeasonNumber;
        _tmpSeasonNumber = _cursor.getInt(_cursorIndexOfSeasonNumber);
        _item.setSeasonNumber(_tmpSeasonNumber);
        final int _tmpSeasonType;
        _tmpSeasonType = _cursor.getInt(_cursorIndexOfSeasonType);
        _item.setSeasonType(_tmpSeasonType);
        final String _tmpSubAltWrapperLinks;
        _tmpSubAltWrapperLinks = _cursor.getString(_cursorIndexOfSubAltWrapperLinks);
        _item.setSubAltWrapperLinks(_tmpSubAltWrapperLinks);
        final String _tmpDubAltWrapperLinks;
        _tmpDubAltWrapperLinks = _cursor.getString(_cursorIndexOfDubAltWrapperLinks);
        _item.setDubAltWrapperLinks(_tmpDubAltWrapperLinks);
        final String _tmpSubLinksJson;
        _tmpSubLinksJson = _cursor.getString(_cursorIndexOfSubLinksJson);
        _item.setSubLinksJson(_tmpSubLinksJson);
        final String _tmpDubLinksJson;
        _tmpDubLinksJson = _cursor.getString(_cursorIndexOfDubLinksJson);
        _item.setDubLinksJson(_tmpDubLinksJson);
        final int _tmpCMediaId;
        _tmpCMediaId = _cursor.getInt(_cursorIndexOfCMediaId);
        _item.setCMediaId(_tmpCMediaId);
        final int _tmpCMediaHDId;
        _tmpCMediaHDId = _cursor.getInt(_cursorIndexOfCMediaHDId);
        _item.setCMediaHDId(_tmpCMediaHDId);
        final int _tmpCDubMediaId;
        _tmpCDubMediaId = _cursor.getInt(_cursorIndexOfCDubMediaId);
        _item.setCDubMediaId(_tmpCDubMediaId);
        final int _tmpCDubMediaHDId;
        _tmpCDubMediaHDId = _cursor.getInt(_cursorIndexOfCDubMediaHDId);
        _item.setCDubMediaHDId(_tmpCDubMediaHDId);
        final String _tmpFSubUrl;
        _tmpFSubUrl = _cursor.getString(_cursorIndexOfFSubUrl);
        _item.setFSubUrl(_tmpFSubUrl);
        final String _tmpFDubUrl;
        _tmpFDubUrl = _cursor.getString(_cursorIndexOfFDubUrl);
        _item.setFDubUrl(_tmpFDubUrl);
        final String _tmpApId;
        _tmpApId = _cursor.getString(_cursorIndexOfApId);
        _item.setApId(_tmpApId);
        final String _tmpKaSubId;
        _tmpKaSubId = _cursor.getString(_cursorIndexOfKaSubId);
        _item.setKaSubId(_tmpKaSubId);
        final String _tmpKaDubId;
        _tmpKaDubId = _cursor.getString(_cursorIndexOfKaDubId);
        _item.setKaDubId(_tmpKaDubId);
        // Appending in cursor order keeps the list in the order the SQL sorted it: releaseDate
        // first, then videoId.
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even when a lookup or setter throws.
      // Without the release, that query object would not go back for reuse.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Follows the same read path as getAllEpisodeWalls, with the filter fixed to type 1. Rows are
   * copied column by column into new models, ordered by releaseDate then videoId, both descending.
   * The list is empty when no row has type 1.
   */
  @Override
  public List<EpisodeWallModel> getLatestWalls() {
    final String _sql = "SELECT * FROM episodeswall WHERE type=1 ORDER BY releaseDate DESC, videoId DESC";
    // Zero argument slots are needed because the value 1 is part of the SQL text.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // A schema missing any of these names fails here with IllegalArgumentException, before the
      // result list is created.
      final int _cursorIndexOfAnimeImage = _cursor.getColumnIndexOrThrow("animeImage");
      final int _cursorIndexOfAnimeTitle = _cursor.getColumnIndexOrThrow("animeTitle");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfVideoId = _cursor.getColumnIndexOrThrow("videoId");
      final int _cursorIndexOfAnimeId = _cursor.getColumnIndexOrThrow("animeId");
      final int _cursorIndexOfVideoDub = _cursor.getColumnIndexOrThrow("videoDub");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfShareLink = _cursor.getColumnIndexOrThrow("shareLink");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfSubUrl = _cursor.getColumnIndexOrThrow("subUrl");
      final int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
      final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
      final int _cursorIndexOfDubUrl = _cursor.getColumnIndexOrThrow("dubUrl");
      final int _cursorIndexOfReleaseDate = _cursor.getColumnIndexOrThrow("releaseDate");
      final int _cursorIndexOfVideoTimestamp = _cursor.getColumnIndexOrThrow("videoTimestamp");
      final int _cursorIndexOfViewers = _cursor.getColumnIndexOrThrow("viewers");
      final int _cursorIndexOfEpisode = _cursor.getColumnIndexOrThrow("episode");
      final int _cursorIndexOfSeasonId = _cursor.getColumnIndexOrThrow("seasonId");
      final int _cursorIndexOfLikeCounter = _cursor.getColumnIndexOrThrow("likeCounter");
      final int _cursorIndexOfSeasonNumber = _cursor.getColumnIndexOrThrow("seasonNumber");
      final int _cursorIndexOfSeasonType = _cursor.getColumnIndexOrThrow("seasonType");
      final int _cursorIndexOfSubAltWrapperLinks = _cursor.getColumnIndexOrThrow("subAltWrapperLinks");
      final int _cursorIndexOfDubAltWrapperLinks = _cursor.getColumnIndexOrThrow("dubAltWrapperLinks");
      final int _cursorIndexOfSubLinksJson = _cursor.getColumnIndexOrThrow("subLinksJson");
      final int _cursorIndexOfDubLinksJson = _cursor.getColumnIndexOrThrow("dubLinksJson");
      final int _cursorIndexOfCMediaId = _cursor.getColumnIndexOrThrow("cMediaId");
      final int _cursorIndexOfCMediaHDId = _cursor.getColumnIndexOrThrow("cMediaHDId");
      final int _cursorIndexOfCDubMediaId = _cursor.getColumnIndexOrThrow("cDubMediaId");
      final int _cursorIndexOfCDubMediaHDId = _cursor.getColumnIndexOrThrow("cDubMediaHDId");
      final int _cursorIndexOfFSubUrl = _cursor.getColumnIndexOrThrow("fSubUrl");
      final int _cursorIndexOfFDubUrl = _cursor.getColumnIndexOrThrow("fDubUrl");
      final int _cursorIndexOfApId = _cursor.getColumnIndexOrThrow("apId");
      final int _cursorIndexOfKaSubId = _cursor.getColumnIndexOrThrow("kaSubId");
      final int _cursorIndexOfKaDubId = _cursor.getColumnIndexOrThrow("kaDubId");
      // The list is sized from the cursor count, so a table with no type-1 rows returns an empty
      // list.
      final List<EpisodeWallModel> _result = new ArrayList<EpisodeWallModel>(_cursor.getCount());
      // moveToNext starts before the first row and returns false once the rows run out, so the
      // loop body runs once per matching row.
      while(_cursor.moveToNext()) {
        final EpisodeWallModel _item;
        _item = new EpisodeWallModel();
        final String _tmpAnimeImage;
        _tmpAnimeImage = _cursor.getString(_cursorIndexOfAnimeImage);
        _item.setAnimeImage(_tmpAnimeImage);
        final String _tmpAnimeTitle;
        _tmpAnimeTitle = _cursor.getString(_cursorIndexOfAnimeTitle);
        _item.setAnimeTitle(_tmpAnimeTitle);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item.setType(_tmpType);
        final int _tmpVideoId;
        _tmpVideoId = _cursor.getInt(_cursorIndexOfVideoId);
        _item.setVideoId(_tmpVideoId);
        final int _tmpAnimeId;
        _tmpAnimeId = _cursor.getInt(_cursorIndexOfAnimeId);
        _item.setAnimeId(_tmpAnimeId);
        final int _tmpVideoDub;
        _tmpVideoDub = _cursor.getInt(_cursorIndexOfVideoDub);
        _item.setVideoDub(_tmpVideoDub);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final String _tmpShareLink;
        _tmpShareLink = _cursor.getString(_cursorIndexOfShareLink);
        _item.setShareLink(_tmpShareLink);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _item.setDescription(_tmpDescription);
        final String _tmpSubUrl;
        _tmpSubUrl = _cursor.getString(_cursorIndexOfSubUrl);
        _item.setSubUrl(_tmpSubUrl);
        final String _tmpImage;
        _tmpImage = _cursor.getString(_cursorIndexOfImage);
        _item.setImage(_tmpImage);
        final int _tmpDuration;
        _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
        _item.setDuration(_tmpDuration);
        final String _tmpDubUrl;
        _tmpDubUrl = _cursor.getString(_cursorIndexOfDubUrl);
        _item.setDubUrl(_tmpDubUrl);
        final String _tmpReleaseDate;
        _tmpReleaseDate = _cursor.getString(_cursorIndexOfReleaseDate);
        _item.setReleaseDate(_tmpReleaseDate);
        final String _tmpVideoTimestamp;
        _tmpVideoTimestamp = _cursor.getString(_cursorIndexOfVideoTimestamp);
        _item.setVideoTimestamp(_tmpVideoTimestamp);
        final int _tmpViewers;
        _tmpViewers = _cursor.getInt(_cursorIndexOfViewers);
        _item.setViewers(_tmpViewers);
        final int _tmpEpisode;
        _tmpEpisode = _cursor.getInt(_cursorIndexOfEpisode);
        _item.setEpisode(_tmpEpisode);
        final int _tmpSeasonId;
        _tmpSeasonId = _cursor.getInt(_cursorIndexOfSeasonId);
        _item.setSeasonId(_tmpSeasonId);
        final int _tmpLikeCounter;
        _tmpLikeCounter = _cursor.getInt(_cursorIndexOfLikeCounter);
        _item.setLikeCounter(_tmpLikeCounter);
        final int _tmpSeasonNumber;
        _tmpSeasonNumber = _cursor.getInt(_cursorIndexOfSeasonNumber);
        _item.setSeasonNumber(_tmpSeasonNumber);
        final int _tmpSeasonType;
        _tmpSeasonType = _cursor.getInt(_cursorIndexOfSeasonType);
        _item.setSeasonType(_tmpSeasonType);
        final String _tmpSubAltWrapperLinks;
        _tmpSubAltWrapperLinks = _cursor.getString(_cursorIndexOfSubAltWrapperLinks);
        _item.setSubAltWrapperLinks(_tmpSubAltWrapperLinks);
        final String _tmpDubAltWrapperLinks;
        _tmpDubAltWrapperLinks = _cursor.getString(_cursorIndexOfDubAltWrapperLinks);
        _item.setDubAltWrapperLinks(_tmpDubAltWrapperLinks);
        final String _tmpSubLinksJson;
        _tmpSubLinksJson = _cursor.getString(_cursorIndexOfSubLinksJson);
        _item.setSubLinksJson(_tmpSubLinksJson);
        final String _tmpDubLinksJson;
        _tmpDubLinksJson = _cursor.getString(_cursorIndexOfDubLinksJson);
        _item.setDubLinksJson(_tmpDubLinksJson);
        final int _tmpCMediaId;
        _tmpCMediaId = _cursor.getInt(_cursorIndexOfCMediaId);
        _item.setCMediaId(_tmpCMediaId);
        final int _tmpCMediaHDId;
        _tmpCMediaHDId = _cursor.getInt(_cursorIndexOfCMediaHDId);
        _item.setCMediaHDId(_tmpCMediaHDId);
        final int _tmpCDubMediaId;
        _tmpCDubMediaId = _cursor.getInt(_cursorIndexOfCDubMediaId);
        _item.setCDubMediaId(_tmpCDubMediaId);
        final int _tmpCDubMediaHDId;
        _tmpCDubMediaHDId = _cursor.getInt(_cursorIndexOfCDubMediaHDId);
        _item.setCDubMediaHDId(_tmpCDubMediaHDId);
        final String _tmpFSubUrl;
        _tmpFSubUrl = _cursor.getString(_cursorIndexOfFSubUrl);
        _item.setFSubUrl(_tmpFSubUrl);
        final String _tmpFDubUrl;
        _tmpFDubUrl = _cursor.getString(_cursorIndexOfFDubUrl);
        _item.setFDubUrl(_tmpFDubUrl);
        final String _tmpApId;
        _tmpApId = _cursor.getString(_cursorIndexOfApId);
        _item.setApId(_tmpApId);
        final String _tmpKaSubId;
        _tmpKaSubId = _cursor.getString(_cursorIndexOfKaSubId);
        _item.setKaSubId(_tmpKaSubId);
        final String _tmpKaDubId;
        _tmpKaDubId = _cursor.getString(_cursorIndexOfKaDubId);
        _item.setKaDubId(_tmpKaDubId);
        // Insertion order follows the ORDER BY. For two rows with equal releaseDate and videoIds
        // 30 and 5, the row with 30 is added first.
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cleanup order matches the other readers: the cursor is closed first, then the pooled query
      // is released.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same read path with the filter fixed to type 2. The result is sorted by releaseDate then
   * videoId, both descending, and is empty rather than null when nothing matches.
   */
  @Override
  public List<EpisodeWallModel> getFeaturedWalls() {
    final String _sql = "SELECT * FROM episodeswall WHERE type=2 ORDER BY releaseDate DESC, videoId DESC";
    // Zero argument slots, as the type value 2 sits inside the SQL text.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfAnimeImage = _cursor.getColumnIndexOrThrow("animeImage");
      final int _cursorIndexOfAnimeTitle = _cursor.getColumnIndexOrThrow("animeTitle");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfVideoId = _cursor.getColumnIndexOrThrow("videoId");
      final int _cursorIndexOfAnimeId = _cursor.getColumnIndexOrThrow("animeId");
      final int _cursorIndexOfVideoDub = _cursor.getColumnIndexOrThrow("videoDub");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfShareLink = _cursor.getColumnIndexOrThrow("shareLink");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfSubUrl = _cursor.getColumnIndexOrThrow("subUrl");
      final int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
      final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
      final int _cursorIndexOfDubUrl = _cursor.getColumnIndexOrThrow("dubUrl");
      final int _cursorIndexOfReleaseDate = _cursor.getColumnIndexOrThrow("releaseDate");
      final int _cursorIndexOfVideoTimestamp = _cursor.getColumnIndexOrThrow("videoTimestamp");
      final int _cursorIndexOfViewers = _cursor.getColumnIndexOrThrow("viewers");
      final int _cursorIndexOfEpisode = _cursor.getColumnIndexOrThrow("episode");
      final int _cursorIndexOfSeasonId = _cursor.getColumnIndexOrThrow("seasonId");
      final int _cursorIndexOfLikeCounter = _cursor.getColumnIndexOrThrow("likeCounter");
      final int _cursorIndexOfSeasonNumber = _cursor.getColumnIndexOrThrow("seasonNumber");
      final int _cursorIndexOfSeasonType = _cursor.getColumnIndexOrThrow("seasonType");
      final int _cursorIndexOfSubAltWrapperLinks = _cursor.getColumnIndexOrThrow("subAltWrapperLinks");
      final int _cursorIndexOfDubAltWrapperLinks = _cursor.getColumnIndexOrThrow("dubAltWrapperLinks");
      final int _cursorIndexOfSubLinksJson = _cursor.getColumnIndexOrThrow("subLinksJson");
      final int _cursorIndexOfDubLinksJson = _cursor.getColumnIndexOrThrow("dubLinksJson");
      final int _cursorIndexOfCMediaId = _cursor.getColumnIndexOrThrow("cMediaId");
      final int _cursorIndexOfCMediaHDId = _cursor.getColumnIndexOrThrow("cMediaHDId");
      final int _cursorIndexOfCDubMediaId = _cursor.getColumnIndexOrThrow("cDubMediaId");
      final int _cursorIndexOfCDubMediaHDId = _cursor.getColumnIndexOrThrow("cDubMediaHDId");
      final int _cursorIndexOfFSubUrl = _cursor.getColumnIndexOrThrow("fSubUrl");
      final int _cursorIndexOfFDubUrl = _cursor.getColumnIndexOrThrow("fDubUrl");
      final int _cursorIndexOfApId = _cursor.getColumnIndexOrThrow("apId");
      final int _cursorIndexOfKaSubId = _cursor.getColumnIndexOrThrow("kaSubId");
      final int _cursorIndexOfKaDubId = _cursor.getColumnIndexOrThrow("kaDubId");
      // Each call builds a new list, so a caller that changes the returned list does not affect
      // later calls.
      final List<EpisodeWallModel> _result = new ArrayList<EpisodeWallModel>(_cursor.getCount());
      // Every matching row becomes its own new model, with all 34 fields set from the cursor.
      while(_cursor.moveToNext()) {
        final EpisodeWallModel _item;
        _item = new EpisodeWallModel();
        final String _tmpAnimeImage;
        _tmpAnimeImage = _cursor.getString(_cursorIndexOfAnimeImage);
        _item.setAnimeImage(_tmpAnimeImage);
        final String _tmpAnimeTitle;
        _tmpAnimeTitle = _cursor.getString(_cursorIndexOfAnimeTitle);
        _item.setAnimeTitle(_tmpAnimeTitle);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item.setType(_tmpType);
        final int _tmpVideoId;
        _tmpVideoId = _cursor.getInt(_cursorIndexOfVideoId);
        _item.setVideoId(_tmpVideoId);
        final int _tmpAnimeId;
        _tmpAnimeId = _cursor.getInt(_cursorIndexOfAnimeId);
        _item.setAnimeId(_tmpAnimeId);
        final int _tmpVideoDub;
        _tmpVideoDub = _cursor.getInt(_cursorIndexOfVideoDub);
        _item.setVideoDub(_tmpVideoDub);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final String _tmpShareLink;
        _tmpShareLink = _cursor.getString(_cursorIndexOfShareLink);
        _item.setShareLink(_tmpShareLink);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _item.setDescription(_tmpDescription);
        final String _tmpSubUrl;
        _tmpSubUrl = _cursor.getString(_cursorIndexOfSubUrl);
        _item.setSubUrl(_tmpSubUrl);
        final String _tmpImage;
        _tmpImage = _cursor.getString(_cursorIndexOfImage);
        _item.setImage(_tmpImage);
        final int _tmpDuration;
        _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
        _item.setDuration(_tmpDuration);
        final String _tmpDubUrl;
        _tmpDubUrl = _cursor.getString(_cursorIndexOfDubUrl);
        _item.setDubUrl(_tmpDubUrl);
        final String _tmpReleaseDate;
        _tmpReleaseDate = _cursor.getString(_cursorIndexOfReleaseDate);
        _item.setReleaseDate(_tmpReleaseDate);
        final String _tmpVideoTimestamp;
        _tmpVideoTimestamp = _cursor.getString(_cursorIndexOfVideoTimestamp);
        _item.setVideoTimestamp(_tmpVideoTimestamp);
        final int _tmpViewers;
        _tmpViewers = _cursor.getInt(_cursorIndexOfViewers);
        _item.setViewers(_tmpViewers);
        final int _tmpEpisode;
        _tmpEpisode = _cursor.getInt(_cursorIndexOfEpisode);
        _item.setEpisode(_tmpEpisode);
        final int _tmpSeasonId;
        _tmpSeasonId = _cursor.getInt(_cursorIndexOfSeasonId);
        _item.setSeasonId(_tmpSeasonId);
        final int _tmpLikeCounter;
        _tmpLikeCounter = _cursor.getInt(_cursorIndexOfLikeCounter);
        _item.setLikeCounter(_tmpLikeCounter);
        final int _tmpSeasonNumber;
        _tmpSeasonNumber = _cursor.getInt(_cursorIndexOfSeasonNumber);
        _item.setSeasonNumber(_tmpSeasonNumber);
        final int _tmpSeasonType;
        _tmpSeasonType = _cursor.getInt(_cursorIndexOfSeasonType);
        _item.setSeasonType(_tmpSeasonType);
        final String _tmpSubAltWrapperLinks;
        _tmpSubAltWrapperLinks = _cursor.getString(_cursorIndexOfSubAltWrapperLinks);
        _item.setSubAltWrapperLinks(_tmpSubAltWrapperLinks);
        final String _tmpDubAltWrapperLinks;
        _tmpDubAltWrapperLinks = _cursor.getString(_cursorIndexOfDubAltWrapperLinks);
        _item.setDubAltWrapperLinks(_tmpDubAltWrapperLinks);
        final String _tmpSubLinksJson;
        _tmpSubLinksJson = _cursor.getString(_cursorIndexOfSubLinksJson);
        _item.setSubLinksJson(_tmpSubLinksJson);
        final String _tmpDubLinksJson;
        _tmpDubLinksJson = _cursor.getString(_cursorIndexOfDubLinksJson);
        _item.setDubLinksJson(_tmpDubLinksJson);
        final int _tmpCMediaId;
        _tmpCMediaId = _cursor.getInt(_cursorIndexOfCMediaId);
        _item.setCMediaId(_tmpCMediaId);
        final int _tmpCMediaHDId;
        _tmpCMediaHDId = _cursor.getInt(_cursorIndexOfCMediaHDId);
        _item.setCMediaHDId(_tmpCMediaHDId);
        final int _tmpCDubMediaId;
        _tmpCDubMediaId = _cursor.getInt(_cursorIndexOfCDubMediaId);
        _item.setCDubMediaId(_tmpCDubMediaId);
        final int _tmpCDubMediaHDId;
        _tmpCDubMediaHDId = _cursor.getInt(_cursorIndexOfCDubMediaHDId);
        _item.setCDubMediaHDId(_tmpCDubMediaHDId);
        final String _tmpFSubUrl;
        _tmpFSubUrl = _cursor.getString(_cursorIndexOfFSubUrl);
        _item.setFSubUrl(_tmpFSubUrl);
        final String _tmpFDubUrl;
        _tmpFDubUrl = _cursor.getString(_cursorIndexOfFDubUrl);
        _item.setFDubUrl(_tmpFDubUrl);
        final String _tmpApId;
        _tmpApId = _cursor.getString(_cursorIndexOfApId);
        _item.setApId(_tmpApId);
        final String _tmpKaSubId;
        _tmpKaSubId = _cursor.getString(_cursorIndexOfKaSubId);
        _item.setKaSubId(_tmpKaSubId);
        final String _tmpKaDubId;
        _tmpKaDubId = _cursor.getString(_cursorIndexOfKaDubId);
        _item.setKaDubId(_tmpKaDubId);
        // Rows are appended in the order SQLite returned them.
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs whether the loop completed or threw, so the cursor never stays open after this
      // method.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up rows by videoId and maps only the first one, returning null when none match. The SQL
   * has no ORDER BY, so if several rows shared a videoId, which one comes first is left to SQLite.
   */
  @Override
  public EpisodeWallModel getById(int videoId) {
    final String _sql = "SELECT * FROM episodeswall WHERE videoId=? ";
    // One argument slot is reserved for the videoId placeholder. acquire needs this count so the
    // pooled query can hold the binding.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int id widens to a long and fills placeholder 1 before the query runs.
    _statement.bindLong(_argIndex, videoId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfAnimeImage = _cursor.getColumnIndexOrThrow("animeImage");
      final int _cursorIndexOfAnimeTitle = _cursor.getColumnIndexOrThrow("animeTitle");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfVideoId = _cursor.getColumnIndexOrThrow("videoId");
      final int _cursorIndexOfAnimeId = _cursor.getColumnIndexOrThrow("animeId");
      final int _cursorIndexOfVideoDub = _cursor.getColumnIndexOrThrow("videoDub");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfShareLink = _cursor.getColumnIndexOrThrow("shareLink");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfSubUrl = _cursor.getColumnIndexOrThrow("subUrl");
      final int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
      final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
      final int _cursorIndexOfDubUrl = _cursor.getColumnIndexOrThrow("dubUrl");
      final int _cursorIndexOfReleaseDate = _cursor.getColumnIndexOrThrow("releaseDate");
      final int _cursorIndexOfVideoTimestamp = _cursor.getColumnIndexOrThrow("videoTimestamp");
      final int _cursorIndexOfViewers = _cursor.getColumnIndexOrThrow("viewers");
      final int _cursorIndexOfEpisode = _cursor.getColumnIndexOrThrow("episode");
      final int _cursorIndexOfSeasonId = _cursor.getColumnIndexOrThrow("seasonId");
      final int _cursorIndexOfLikeCounter = _cursor.getColumnIndexOrThrow("likeCounter");
      final int _cursorIndexOfSeasonNumber = _cursor.getColumnIndexOrThrow("seasonNumber");
      final int _cursorIndexOfSeasonType = _cursor.getColumnIndexOrThrow("seasonType");
      final int _cursorIndexOfSubAltWrapperLinks = _cursor.getColumnIndexOrThrow("subAltWrapperLinks");
      final int _cursorIndexOfDubAltWrapperLinks = _cursor.getColumnIndexOrThrow("dubAltWrapperLinks");
      final int _cursorIndexOfSubLinksJson = _cursor.getColumnIndexOrThrow("subLinksJson");
      final int _cursorIndexOfDubLinksJson = _cursor.getColumnIndexOrThrow("dubLinksJson");
      final int _cursorIndexOfCMediaId = _cursor.getColumnIndexOrThrow("cMediaId");
      final int _cursorIndexOfCMediaHDId = _cursor.getColumnIndexOrThrow("cMediaHDId");
      final int _cursorIndexOfCDubMediaId = _cursor.getColumnIndexOrThrow("cDubMediaId");
      final int _cursorIndexOfCDubMediaHDId = _cursor.getColumnIndexOrThrow("cDubMediaHDId");
      final int _cursorIndexOfFSubUrl = _cursor.getColumnIndexOrThrow("fSubUrl");
      final int _cursorIndexOfFDubUrl = _cursor.getColumnIndexOrThrow("fDubUrl");
      final int _cursorIndexOfApId = _cursor.getColumnIndexOrThrow("apId");
      final int _cursorIndexOfKaSubId = _cursor.getColumnIndexOrThrow("kaSubId");
      final int _cursorIndexOfKaDubId = _cursor.getColumnIndexOrThrow("kaDubId");
      final EpisodeWallModel _result;
      // moveToFirst returns false on an empty cursor, which leads to the null branch. When it
      // succeeds, only this first row is read and any further rows are ignored.
      if(_cursor.moveToFirst()) {
        // A single model is built directly as the result. Its fields are filled in the same column
        // order as the list readers use.
        _result = new EpisodeWallModel();
        final String _tmpAnimeImage;
        _tmpAnimeImage = _cursor.getString(_cursorIndexOfAnimeImage);
        _result.setAnimeImage(_tmpAnimeImage);
        final String _tmpAnimeTitle;
        _tmpAnimeTitle = _cursor.getString(_cursorIndexOfAnimeTitle);
        _result.setAnimeTitle(_tmpAnimeTitle);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _result.setType(_tmpType);
        final int _tmpVideoId;
        _tmpVideoId = _cursor.getInt(_cursorIndexOfVideoId);
        _result.setVideoId(_tmpVideoId);
        final int _tmpAnimeId;
        _tmpAnimeId = _cursor.getInt(_cursorIndexOfAnimeId);
        _result.setAnimeId(_tmpAnimeId);
        final int _tmpVideoDub;
        _tmpVideoDub = _cursor.getInt(_cursorIndexOfVideoDub);
        _result.setVideoDub(_tmpVideoDub);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _result.setTitle(_tmpTitle);
        final String _tmpShareLink;
        _tmpShareLink = _cursor.getString(_cursorIndexOfShareLink);
        _result.setShareLink(_tmpShareLink);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _result.setDescription(_tmpDescription);
        final String _tmpSubUrl;
        _tmpSubUrl = _cursor.getString(_cursorIndexOfSubUrl);
        _result.setSubUrl(_tmpSubUrl);
        final String _tmpImage;
        _tmpImage = _cursor.getString(_cursorIndexOfImage);
        _result.setImage(_tmpImage);
        final int _tmpDuration;
        _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
        _result.setDuration(_tmpDuration);
        final String _tmpDubUrl;
        _tmpDubUrl = _cursor.getString(_cursorIndexOfDubUrl);
        _result.setDubUrl(_tmpDubUrl);
        final String _tmpReleaseDate;
        _tmpReleaseDate = _cursor.getString(_cursorIndexOfReleaseDate);
        // releaseDate is copied as text, exactly as stored, with no conversion.
        _result.setReleaseDate(_tmpReleaseDate);
        final String _tmpVideoTimestamp;
        _tmpVideoTimestamp = _cursor.getString(_cursorIndexOfVideoTimestamp);
        _result.setVideoTimestamp(_tmpVideoTimestamp);
        final int _tmpViewers;
        _tmpViewers = _cursor.getInt(_cursorIndexOfViewers);
        _result.setViewers(_tmpViewers);
        final int _tmpEpisode;
        _tmpEpisode = _cursor.getInt(_cursorIndexOfEpisode);
        _result.setEpisode(_tmpEpisode);
        final int _tmpSeasonId;
        _tmpSeasonId = _cursor.getInt(_cursorIndexOfSeasonId);
        _result.setSeasonId(_tmpSeasonId);
        final int _tmpLikeCounter;
        _tmpLikeCounter = _cursor.getInt(_cursorIndexOfLikeCounter);
        _result.setLikeCounter(_tmpLikeCounter);
        final int _tmpSeasonNumber;
        _tmpSeasonNumber = _cursor.getInt(_cursorIndexOfSeasonNumber);
        _result.setSeasonNumber(_tmpSeasonNumber);
        final int _tmpSeasonType;
        _tmpSeasonType = _cursor.getInt(_cursorIndexOfSeasonType);
        _result.setSeasonType(_tmpSeasonType);
        final String _tmpSubAltWrapperLinks;
        _tmpSubAltWrapperLinks = _cursor.getString(_cursorIndexOfSubAltWrapperLinks);
        _result.setSubAltWrapperLinks(_tmpSubAltWrapperLinks);
        final String _tmpDubAltWrapperLinks;
        _tmpDubAltWrapperLinks = _cursor.getString(_cursorIndexOfDubAltWrapperLinks);
        _result.setDubAltWrapperLinks(_tmpDubAltWrapperLinks);
        final String _tmpSubLinksJson;
        _tmpSubLinksJson = _cursor.getString(_cursorIndexOfSubLinksJson);
        _result.setSubLinksJson(_tmpSubLinksJson);
        final String _tmpDubLinksJson;
        _tmpDubLinksJson = _cursor.getString(_cursorIndexOfDubLinksJson);
        _result.setDubLinksJson(_tmpDubLinksJson);
        final int _tmpCMediaId;
        _tmpCMediaId = _cursor.getInt(_cursorIndexOfCMediaId);
        _result.setCMediaId(_tmpCMediaId);
        final int _tmpCMediaHDId;
        _tmpCMediaHDId = _cursor.getInt(_cursorIndexOfCMediaHDId);
        _result.setCMediaHDId(_tmpCMediaHDId);
        final int _tmpCDubMediaId;
        _tmpCDubMediaId = _cursor.getInt(_cursorIndexOfCDubMediaId);
        _result.setCDubMediaId(_tmpCDubMediaId);
        final int _tmpCDubMediaHDId;
        _tmpCDubMediaHDId = _cursor.getInt(_cursorIndexOfCDubMediaHDId);
        _result.setCDubMediaHDId(_tmpCDubMediaHDId);
        final String _tmpFSubUrl;
        _tmpFSubUrl = _cursor.getString(_cursorIndexOfFSubUrl);
        _result.setFSubUrl(_tmpFSubUrl);
        final String _tmpFDubUrl;
        _tmpFDubUrl = _cursor.getString(_cursorIndexOfFDubUrl);
        _result.setFDubUrl(_tmpFDubUrl);
        final String _tmpApId;
        _tmpApId = _cursor.getString(_cursorIndexOfApId);
        _result.setApId(_tmpApId);
        final String _tmpKaSubId;
        _tmpKaSubId = _cursor.getString(_cursorIndexOfKaSubId);
        _result.setKaSubId(_tmpKaSubId);
        final String _tmpKaDubId;
        _tmpKaDubId = _cursor.getString(_cursorIndexOfKaDubId);
        _result.setKaDubId(_tmpKaDubId);
      } else {
        // A videoId with no row is reported by returning null rather than by an exception, so
        // callers must check for null before using the result.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released on both the found and the not-found
      // path, and also when a read throws.
      _cursor.close();
      _statement.release();
    }
  }
}
