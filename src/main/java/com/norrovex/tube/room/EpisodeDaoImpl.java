/*
 * Stores, updates, deletes and reads episode rows in an SQLite `episodes` table through Room's
 * support classes, turning each row into an EpisodeModel and back. Writes go through an insertion
 * adapter or one of several precompiled shared statements created in the constructor, and each
 * holds the database's transaction bracket while it runs. One-shot reads borrow a pooled
 * RoomSQLiteQuery, walk a Cursor and hand back either a single model, null, or a list. One read
 * instead returns LiveData that re-runs its query whenever Room's invalidation tracker reports the
 * `episodes` table as changed. Every method relies on the 32 column names used in the insert
 * matching the table's schema exactly.
 */
package com.norrovex.tube.room;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import com.norrovex.tube.model.EpisodeModel;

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
 * Room-style DAO over the episodes table. Each write runs between database.beginTransaction() and
 * database.endTransaction(), and reaches database.setTransactionSuccessful() only on success. Each
 * read maps all 32 columns by name into a new EpisodeModel per row. Reads are not wrapped in that
 * bracket.
 */
public final class EpisodeDaoImpl implements EpisodeDao {
	/**
	 * Room database that every method here goes through. It supplies the transaction calls, runs
	 * the cursor queries, provides the background executor for observeEpisodes and holds the
	 * invalidation tracker.
	 */
	private final RoomDatabase database;
	/**
	 * Writes one EpisodeModel per row with the 32-placeholder statement built below. insert and
	 * insertAll both call it only inside a transaction bracket.
	 */
	private final EntityInsertionAdapter<EpisodeModel> insertionAdapter;
	
	/**
	 * Precompiled statement that sets the duration column on rows matching a videoId. It is bound
	 * as (duration, videoId), in that order, by updateWatchProgress.
	 */
	private final SharedSQLiteStatement updateDurationStatement;
	
	/**
	 * Precompiled statement with no arguments that deletes every row in the episodes table.
	 */
	private final SharedSQLiteStatement deleteAllStatement;
	
	/**
	 * Precompiled statement that deletes every row whose seasonId equals its single bound
	 * argument. deleteEpisodes uses it.
	 */
	private final SharedSQLiteStatement deleteBySeasonStatement;
	
	/**
	 * Precompiled statement that deletes the rows whose videoId equals its single bound argument.
	 */
	private final SharedSQLiteStatement deleteByVideoStatement;
	
	/**
	 * Precompiled statement that deletes every row whose animeId equals its single bound argument.
	 * deleteEpisode binds its animeId parameter here.
	 */
	private final SharedSQLiteStatement deleteByAnimeStatement;
	
	/**
	 * Precompiled statement with two arguments, the new subAltWrapperLinks text and then the
	 * videoId whose rows receive it.
	 */
	private final SharedSQLiteStatement updateSubAltWrapperLinksStatement;
	
	/**
	 * Precompiled statement with two arguments, the new dubAltWrapperLinks text and then the
	 * videoId whose rows receive it.
	 */
	private final SharedSQLiteStatement updateDubAltWrapperLinksStatement;
	
	/**
	 * Builds the insertion adapter and all seven shared statements against the same database. None
	 * of them touches the database until it is first used, so construction does no I/O.
	 */
	public EpisodeDaoImpl(final RoomDatabase database2) {
		this.database = database2;
		this.insertionAdapter = new EntityInsertionAdapter<EpisodeModel>(database2) {
			@Override
			public String createQuery() {
				// INSERT OR REPLACE means that when a new row would break a uniqueness constraint
				// on the table, SQLite deletes the conflicting row and inserts the new one. A
				// second insert of the same key therefore overwrites the stored episode instead of
				// failing. Placeholder positions follow the column list from left to right, so
				// adding, removing or reordering a column here means renumbering every bind call
				// below.
				return "INSERT OR REPLACE INTO `episodes`(`watched`,`videoId`,`animeId`,`videoDub`,`title`,`shareLink`,`description`,`subUrl`,`image`,`duration`,`dubUrl`,`releaseDate`,`videoTimestamp`,`viewers`,`episode`,`seasonId`,`likeCounter`,`seasonNumber`,`seasonType`,`subAltWrapperLinks`,`dubAltWrapperLinks`,`subLinksJson`,`dubLinksJson`,`cMediaId`,`cMediaHDId`,`cDubMediaId`,`cDubMediaHDId`,`fSubUrl`,`fDubUrl`,`apId`,`kaSubId`,`kaDubId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
			}
			
			@Override
			public void bind(final SupportSQLiteStatement stmt, final EpisodeModel value) {
				// Each index matches the position of its column in the INSERT list. For example,
				// index 1 is `watched` and index 32 is `kaDubId`. Numeric getters are bound with
				// bindLong, so int values widen to long without change.
				stmt.bindLong(1, value.getWatched());
				stmt.bindLong(2, value.getVideoId());
				stmt.bindLong(3, value.getAnimeId());
				stmt.bindLong(4, value.getVideoDub());
				// Nullable string fields are checked first, and a null stores SQL NULL through
				// bindNull. The same test-then-bind pattern repeats for every string column down
				// to index 32.
				if (value.getTitle() == null) {
					stmt.bindNull(5);
				} else {
					stmt.bindString(5, value.getTitle());
				}
				if (value.getShareLink() == null) {
					stmt.bindNull(6);
				} else {
					stmt.bindString(6, value.getShareLink());
				}
				if (value.getDescription() == null) {
					stmt.bindNull(7);
				} else {
					stmt.bindString(7, value.getDescription());
				}
				if (value.getSubUrl() == null) {
					stmt.bindNull(8);
				} else {
					stmt.bindString(8, value.getSubUrl());
				}
				if (value.getImage() == null) {
					stmt.bindNull(9);
				} else {
					stmt.bindString(9, value.getImage());
				}
				// Duration sits between two string columns, so index 10 is a numeric bind even
				// though 9 and 11 are strings. Keep this in mind when shifting indexes.
				stmt.bindLong(10, value.getDuration());
				if (value.getDubUrl() == null) {
					stmt.bindNull(11);
				} else {
					stmt.bindString(11, value.getDubUrl());
				}
				if (value.getReleaseDate() == null) {
					stmt.bindNull(12);
				} else {
					stmt.bindString(12, value.getReleaseDate());
				}
				if (value.getVideoTimestamp() == null) {
					stmt.bindNull(13);
				} else {
					stmt.bindString(13, value.getVideoTimestamp());
				}
				// Indexes 14 through 19 are all numeric columns, bound straight from the model
				// with no null check, because their getters feed bindLong directly.
				stmt.bindLong(14, value.getViewers());
				stmt.bindLong(15, value.getEpisode());
				stmt.bindLong(16, value.getSeasonId());
				stmt.bindLong(17, value.getLikeCounter());
				stmt.bindLong(18, value.getSeasonNumber());
				stmt.bindLong(19, value.getSeasonType());
				if (value.getSubAltWrapperLinks() == null) {
					stmt.bindNull(20);
				} else {
					stmt.bindString(20, value.getSubAltWrapperLinks());
				}
				if (value.getDubAltWrapperLinks() == null) {
					stmt.bindNull(21);
				} else {
					stmt.bindString(21, value.getDubAltWrapperLinks());
				}
				if (value.getSubLinksJson() == null) {
					stmt.bindNull(22);
				} else {
					stmt.bindString(22, value.getSubLinksJson());
				}
				if (value.getDubLinksJson() == null) {
					stmt.bindNull(23);
				} else {
					stmt.bindString(23, value.getDubLinksJson());
				}
				// Indexes 24 through 27 hold the four media id numbers for the sub and dub
				// variants in normal and HD form. They are bound as longs with no null check.
				stmt.bindLong(24, value.getCMediaId());
				stmt.bindLong(25, value.getCMediaHDId());
				stmt.bindLong(26, value.getCDubMediaId());
				stmt.bindLong(27, value.getCDubMediaHDId());
				if (value.getFSubUrl() == null) {
					stmt.bindNull(28);
				} else {
					stmt.bindString(28, value.getFSubUrl());
				}
				if (value.getFDubUrl() == null) {
					stmt.bindNull(29);
				} else {
					stmt.bindString(29, value.getFDubUrl());
				}
				if (value.getApId() == null) {
					stmt.bindNull(30);
				} else {
					stmt.bindString(30, value.getApId());
				}
				if (value.getKaSubId() == null) {
					stmt.bindNull(31);
				} else {
					stmt.bindString(31, value.getKaSubId());
				}
				// Index 32 is the last placeholder. The statement has exactly 32 question marks,
				// so a bind at 33 or a gap below 32 would not line up with the column list.
				if (value.getKaDubId() == null) {
					stmt.bindNull(32);
				} else {
					stmt.bindString(32, value.getKaDubId());
				}
			}
		};
		// Each statement is created once per DAO. Every method that uses one pairs acquire() with
		// release in a finally block, so later calls can use it again.
		this.updateDurationStatement = new SharedSQLiteStatement(database2) {
			@Override
			public String createQuery() {
				// The first placeholder is the new duration and the second selects rows by
				// videoId. Every matching row receives the same value.
				return "UPDATE episodes set duration = ? WHERE videoId = ?";
			}
		};
		this.deleteAllStatement = new SharedSQLiteStatement(database2) {
			@Override
			public String createQuery() {
				return "DELETE FROM episodes";
			}
		};
		this.deleteBySeasonStatement = new SharedSQLiteStatement(database2) {
			@Override
			public String createQuery() {
				// A single bound seasonId selects which rows to remove. A seasonId with no rows
				// deletes nothing and raises no error.
				return "DELETE FROM episodes WHERE seasonId=?";
			}
		};
		this.deleteByVideoStatement = new SharedSQLiteStatement(database2) {
			@Override
			public String createQuery() {
				return "DELETE FROM episodes WHERE videoId=?";
			}
		};
		this.deleteByAnimeStatement = new SharedSQLiteStatement(database2) {
			@Override
			public String createQuery() {
				return "DELETE FROM episodes WHERE animeId=?";
			}
		};
		this.updateSubAltWrapperLinksStatement = new SharedSQLiteStatement(database2) {
			@Override
			public String createQuery() {
				return "UPDATE episodes set subAltWrapperLinks = ? WHERE videoId=?";
			}
		};
		this.updateDubAltWrapperLinksStatement = new SharedSQLiteStatement(database2) {
			@Override
			public String createQuery() {
				return "UPDATE episodes set dubAltWrapperLinks = ? WHERE videoId=?";
			}
		};
	}
	
	@Override
    public void insertAll(final List<EpisodeModel> episodes) {
		// The whole list goes through one transaction bracket. setTransactionSuccessful() is
		// reached only if the insert returns normally, and endTransaction() runs in finally either
		// way. A failure part way through the list therefore skips setTransactionSuccessful() for
		// the entire batch, not just for the failing row.
		this.database.beginTransaction();
        try {
            // Every element of the list is written with the same compiled INSERT OR REPLACE
            // statement. If two elements conflict on a unique key, the later one in list order
            // replaces the earlier one in the table.
            this.insertionAdapter.insert(episodes);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }
	
	@Override
	public void insert(final EpisodeModel episodeModel) {
		// A single insert uses the same bracket as insertAll. setTransactionSuccessful() is skipped
		// if the insert throws.
		this.database.beginTransaction();
		try {
			// The single-model overload of the adapter writes one row with the same statement and
			// binding as insertAll.
			this.insertionAdapter.insert(episodeModel);
			this.database.setTransactionSuccessful();
		} finally {
			this.database.endTransaction();
		}
	}
	
	@Override
	public void updateWatchProgress(final int videoId, final int duration) {
		// The statement comes from a field shared by every call, so it must be released on every
		// path. The finally block releases it after endTransaction(), so this also happens when
		// binding or execution throws.
		final SupportSQLiteStatement stmt = this.updateDurationStatement.acquire();
		this.database.beginTransaction();
		try {
			// The SQL puts duration first and videoId second, while the method takes them the
			// other way round. For example, updateWatchProgress(42, 1300) binds 1300 to index 1
			// and 42 to index 2, which sets duration to 1300 on the rows where videoId is 42.
			stmt.bindLong(1, duration);
			stmt.bindLong(2, videoId);
			// executeUpdateDelete returns how many rows changed, but the count is dropped. A
			// videoId with no row is therefore silent, and no row is created.
			stmt.executeUpdateDelete();
			this.database.setTransactionSuccessful();
		} finally {
			this.database.endTransaction();
			this.updateDurationStatement.release(stmt);
		}
	}
	
	@Override
	public void deleteEpisodes(final int seasonId) {
		// Holds the shared season-delete statement for the length of this call. Two calls at the
		// same time coordinate through SharedSQLiteStatement's acquire and release rather than
		// through anything in this class.
		final SupportSQLiteStatement stmt = this.deleteBySeasonStatement.acquire();
		// Same ordering as updateWatchProgress: obtain the statement, run the bracket, then
		// release in finally after endTransaction().
		this.database.beginTransaction();
		try {
			// Only the seasonId is bound. Every episode row with that seasonId is removed in one
			// statement inside the bracket, so the rows either all go or the transaction is not
			// marked successful.
			stmt.bindLong(1, seasonId);
			stmt.executeUpdateDelete();
			this.database.setTransactionSuccessful();
		} finally {
			this.database.endTransaction();
			this.deleteBySeasonStatement.release(stmt);
		}
	}
	
	@Override
	public void deleteEpisode(final int animeId) {
		final SupportSQLiteStatement stmt = this.deleteByAnimeStatement.acquire();
		this.database.beginTransaction();
		try {
			// Binding comes after beginTransaction(), so an exception from bindLong or from the
			// delete leaves setTransactionSuccessful() unreached. The finally block still ends the
			// transaction and releases the statement.
			stmt.bindLong(1, animeId);
			stmt.executeUpdateDelete();
			this.database.setTransactionSuccessful();
		} finally {
			this.database.endTransaction();
			this.deleteByAnimeStatement.release(stmt);
		}
	}
	
	@Override
    public EpisodeModel getEpisode(final int videoId) {
		// Selects every column so that the name lookups below can find all 32 fields. A WHERE on
		// videoId with no ORDER BY leaves the row order up to SQLite.
		final String sql = "SELECT * FROM episodes WHERE videoId=? ";
		// RoomSQLiteQuery.acquire hands out a pooled query object sized for one argument. The
		// release() in the finally block returns it to the pool, and it must not be used after
		// that.
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 1);
		int _argIndex = 1;
		_statement.bindLong(_argIndex, videoId);
		// The query runs on the calling thread with no transaction bracket. Whether it may run on
		// the main thread is decided by the RoomDatabase configuration, not by this method.
		final Cursor _cursor = database.query(_statement);
		try {
			// Column positions are looked up once by name before any row is read.
			// getColumnIndexOrThrow raises IllegalArgumentException if a name is absent, so a
			// schema that drops or renames any of these columns fails here before any model is
			// built.
			final int _cursorIndexOfWatched = _cursor.getColumnIndexOrThrow("watched");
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
			final EpisodeModel _result;
			// moveToFirst both checks that at least one row exists and positions the cursor on it.
			// If several rows share the videoId, only the first one the cursor yields becomes the
			// result and the rest are ignored.
			if (_cursor.moveToFirst()) {
				_result = new EpisodeModel();
				final int _tmpWatched;
				// Integer columns are read with getInt into the matching int setter. The read
				// order follows the insert's column order but does not depend on it, because each
				// read uses the index looked up by name.
				_tmpWatched = _cursor.getInt(_cursorIndexOfWatched);
				_result.setWatched(_tmpWatched);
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
				// String columns are passed to the setter exactly as the cursor returns them, with
				// no trimming or default value applied.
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
				// No matching videoId gives a null result rather than an empty model. Callers must
				// check for null before using the return value.
				_result = null;
			}
			return _result;
		} finally {
			// The cursor is closed before the pooled query is released, on both the normal return
			// and the exception path, so the query is never returned to the pool while its cursor
			// is still open.
			_cursor.close();
			_statement.release();
		}
	}
	
	@Override
	public List<EpisodeModel> getEpisodesByAnime(final int animeId) {
		// The two string pieces join into one SQL text with a double space, which SQLite ignores.
		// ORDER BY episode ascending followed by LIMIT 9 means that for an anime with 12 rows,
		// only the nine with the lowest episode values come back, with ties in any order.
		final String sql = "SELECT * FROM episodes WHERE animeId=? " + " ORDER BY episode LIMIT 9";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 1);
		int _argIndex = 1;
		// The animeId is the only bound argument. LIMIT is written into the SQL text rather than
		// bound, so changing the cap means editing the string.
		_statement.bindLong(_argIndex, animeId);
		final Cursor _cursor = database.query(_statement);
		try {
			final int _cursorIndexOfWatched = _cursor.getColumnIndexOrThrow("watched");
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
			// The list is presized from the cursor's row count, which here is at most nine because
			// of the LIMIT, so the loop below never has to grow it.
			final List<EpisodeModel> _result = new ArrayList<EpisodeModel>(_cursor.getCount());
			// A fresh cursor sits before the first row, so the first moveToNext lands on row 0.
			// When there are no rows the loop body never runs and the method returns an empty
			// list, never null.
			while (_cursor.moveToNext()) {
				final EpisodeModel _item;
				_item = new EpisodeModel();
				final int _tmpWatched;
				_tmpWatched = _cursor.getInt(_cursorIndexOfWatched);
				_item.setWatched(_tmpWatched);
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
				// Each row gets its own new EpisodeModel, so models in the returned list share no
				// state and can be changed independently.
				_result.add(_item);
			}
			return _result;
		} finally {
			_cursor.close();
			_statement.release();
		}
	}
	
	@Override
    public LiveData<List<EpisodeModel>> observeEpisodes(final int seasonId) {
		// Same filter and ascending episode order as getEpisodesByRating. The difference is that
		// this result is recomputed automatically when the table changes.
		final String sql = "SELECT * FROM episodes WHERE seasonId=? ORDER BY episode ASC";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 1);
		int _argIndex = 1;
		// The argument is bound once, here, and the same statement object is reused for every
		// later recomputation, so all emissions use this seasonId.
		_statement.bindLong(_argIndex, seasonId);
        // ComputableLiveData runs compute() on the database's query executor when its LiveData
        // becomes active and again after each invalidate(). This keeps the cursor work off the
        // thread that observes the LiveData.
        return new androidx.lifecycle.ComputableLiveData<List<EpisodeModel>>(database.getQueryExecutor()) {
            // Kept as a field so the observer object stays strongly reachable for as long as this
            // ComputableLiveData is. The tracker registration below holds it only weakly.
            private InvalidationTracker.Observer observer;

            @Override
            protected List<EpisodeModel> compute() {
                return loadEpisodes();
            }

            protected List<EpisodeModel> loadEpisodes() {
                // Re-run the query whenever the episodes table changes
                if (observer == null) {
                    // The observer is tied to the table name "episodes", so the tracker calls
                    // onInvalidated after a committed change to that table, whatever the seasonId
                    // of the changed rows.
                    observer = new InvalidationTracker.Observer("episodes") {
                        @Override
                        public void onInvalidated(Set<String> tables) {
                            // invalidate() marks the cached list as stale and, while the LiveData
                            // is active, schedules compute() again on the executor. A change to
                            // any season therefore re-runs this season's query as well.
                            invalidate();
                        }
                    };
                    // A weak observer does not keep this object alive by itself. Once nothing else
                    // references the ComputableLiveData and it is collected, the tracker stops
                    // delivering invalidations to it.
                    database.getInvalidationTracker().addWeakObserver(observer);
                }
				// Each recompute opens a new cursor on the same bound statement. The first compute
				// also runs this query right after registering, so an initial value is produced
				// without waiting for a table change.
				final Cursor _cursor = database.query(_statement);
				try {
					final int _cursorIndexOfWatched = _cursor.getColumnIndexOrThrow("watched");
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
					// Presized from the current row count. Each recompute builds a new list, so
					// earlier emitted lists are never changed afterwards.
					final List<EpisodeModel> _result = new ArrayList<EpisodeModel>(_cursor.getCount());
					while (_cursor.moveToNext()) {
						final EpisodeModel _item;
						_item = new EpisodeModel();
						final int _tmpWatched;
						_tmpWatched = _cursor.getInt(_cursorIndexOfWatched);
						_item.setWatched(_tmpWatched);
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
						_result.add(_item);
					}
					return _result;
				} finally {
					// Only the cursor is closed here. The statement must stay usable because later
					// invalidations run this query again with the same binding.
					_cursor.close();
				}
            }

            @Override
            protected void finalize() {
                // The pooled statement goes back to the pool only when this object is finalized by
                // the garbage collector, since no other code path in this class releases it.
                _statement.release();
            }
        }.getLiveData();
    }

    @Override
    public List<EpisodeModel> getEpisodesBySeason(final int seasonId) {
		// Same seasonId filter as observeEpisodes but in descending order, so the highest episode
		// value comes first. For example, episodes 1, 2 and 3 come back as 3, 2, 1.
		final String sql = "SELECT * FROM episodes WHERE seasonId=? ORDER BY episode DESC";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 1);
		int _argIndex = 1;
		// The seasonId is the only argument. A season with no rows gives an empty list from the
		// loop below.
		_statement.bindLong(_argIndex, seasonId);
		final Cursor _cursor = database.query(_statement);
		try {
			final int _cursorIndexOfWatched = _cursor.getColumnIndexOrThrow("watched");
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
			// Presized from the full row count, since this query has no LIMIT and returns every
			// episode in the season.
			final List<EpisodeModel> _result = new ArrayList<EpisodeModel>(_cursor.getCount());
			while (_cursor.moveToNext()) {
				final EpisodeModel _item;
				_item = new EpisodeModel();
				final int _tmpWatched;
				_tmpWatched = _cursor.getInt(_cursorIndexOfWatched);
				_item.setWatched(_tmpWatched);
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
				_result.add(_item);
			}
			return _result;
		} finally {
			_cursor.close();
			_statement.release();
		}
	}
	
	@Override
    public List<EpisodeModel> getEpisodesByRating(final int seasonId) {
		// The query filters by seasonId and orders by episode ascending, the same SQL as
		// observeEpisodes. No column other than episode affects the order, likeCounter included.
		final String sql = "SELECT * FROM episodes WHERE seasonId=? ORDER BY episode ASC";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 1);
		int _argIndex = 1;
		_statement.bindLong(_argIndex, seasonId);
		final Cursor _cursor = database.query(_statement);
		try {
			final int _cursorIndexOfWatched = _cursor.getColumnIndexOrThrow("watched");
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
			// The result is built once and not observed, so it is a snapshot. Later inserts or
			// deletes in the season do not reach a list that has already been returned.
			final List<EpisodeModel> _result = new ArrayList<EpisodeModel>(_cursor.getCount());
			while (_cursor.moveToNext()) {
				final EpisodeModel _item;
				_item = new EpisodeModel();
				final int _tmpWatched;
				_tmpWatched = _cursor.getInt(_cursorIndexOfWatched);
				_item.setWatched(_tmpWatched);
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
				_result.add(_item);
			}
			return _result;
		} finally {
			_cursor.close();
			_statement.release();
		}
	}
	
	@Override
	public List<EpisodeModel> getEpisodesByType(final int seasonId, final String titleSearch) {
		// The title is matched with SQL LIKE against the bound text as given. Wildcards must come
		// from the caller, for example "%war%" to match a title containing the word. SQLite's LIKE
		// ignores ASCII letter case by default, so "%WAR%" matches the same rows.
		final String sql = "SELECT * FROM episodes WHERE seasonId=? AND title LIKE ?";
		// The pooled query is sized for two arguments because of the two placeholders, seasonId
		// first and title pattern second.
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 2);
		int _argIndex = 1;
		_statement.bindLong(_argIndex, seasonId);
		_argIndex = 2;
		// A null search binds SQL NULL, and `title LIKE NULL` is never true, so a null titleSearch
		// always produces an empty list. It does not mean "no title filter".
		if (titleSearch == null) {
			_statement.bindNull(_argIndex);
		} else {
			_statement.bindString(_argIndex, titleSearch);
		}
		final Cursor _cursor = database.query(_statement);
		try {
			final int _cursorIndexOfWatched = _cursor.getColumnIndexOrThrow("watched");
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
			// With no ORDER BY clause, the order of matching rows is whatever SQLite returns, so
			// callers that need episode order must sort the list themselves.
			final List<EpisodeModel> _result = new ArrayList<EpisodeModel>(_cursor.getCount());
			while (_cursor.moveToNext()) {
				final EpisodeModel _item;
				_item = new EpisodeModel();
				final int _tmpWatched;
				_tmpWatched = _cursor.getInt(_cursorIndexOfWatched);
				_item.setWatched(_tmpWatched);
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
				// Every row that passed both the seasonId and the title filters is mapped with the
				// same name-based reads as the other queries, so a schema change affects this
				// method in the same way.
				_result.add(_item);
			}
			return _result;
		} finally {
			// The cursor is closed, then the two-argument query goes back to the pool. This holds
			// on every exit, including an exception from a column lookup.
			_cursor.close();
			_statement.release();
		}
	}
}
