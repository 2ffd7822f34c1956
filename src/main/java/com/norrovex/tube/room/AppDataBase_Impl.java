/*
 * Holds the SQLite schema for the app's Room database and builds the DAO objects that query it.
 * RoomOpenHelper drives the schema work: createAllTables builds the ten tables on first creation,
 * validateMigration checks them after migrations, and onOpen stores the handle and starts change
 * tracking. createInvalidationTracker names the same ten tables, so observers are told of writes
 * to any of them. clearAllTables empties every table in one transaction. Ten getters each build
 * their DAO once and pass this database to it.
 */
package com.norrovex.tube.room;

import java.util.HashMap;
import java.util.HashSet;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

/**
 * Concrete AppDataBase. Schema work runs through the open helper built in createOpenHelper. DAO
 * instances are cached in the volatile fields below and share this object as their database.
 */
public final class AppDataBase_Impl extends AppDataBase {
  /**
   * Each of the ten DAO fields stays null until its getter first runs and is never reset
   * afterwards. volatile lets a thread that reads it outside the lock see a fully built instance.
   */
  private volatile AnimeDao _animeDao;

  private volatile SeasonDao _seasonDao;

  private volatile EpisodeDao _episodeDao;

  private volatile EpisodeWallDao _episodeWallDao;

  private volatile GenreDao _genreDao;

  /**
   * Filled and returned by getSearchDao; the getter's name differs from the type it returns.
   */
  private volatile UpcomingDao _upcomingDao;

  private volatile HistoryDao _historyDao;

  /**
   * Filled and returned by getPlaylistDao, which returns this TimerDao.
   */
  private volatile TimerDao _timerDao;

  private volatile LeaderBoardDao _leaderBoardDao;

  private volatile DownloaderDao _downloaderDao;

  /**
   * Builds the SQLiteOpenHelper that every read and write goes through. The delegate supplies
   * create, drop, open and validation steps, and RoomOpenHelper decides which to call. Two hash
   * strings follow the delegate: the first must match the value written into room_master_table,
   * and a stored hash that matches neither makes RoomOpenHelper reject the file.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 26 is the schema version given to RoomOpenHelper. When the file on disk has a lower version,
    // registered migrations run and validateMigration then checks the result.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(26) {
      // Runs only when the database file is new, so each statement uses IF NOT EXISTS. The column
      // lists and NOT NULL flags must match the expected TableInfo entries in validateMigration,
      // or later migration checks fail.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // animeId is the only key. userId and tmdbAnimeId are INTEGER without NOT NULL, so they
        // can hold NULL, unlike animeDub and animePopularity.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `anime` (`animeId` INTEGER NOT NULL, `userId` INTEGER, `animeDub` INTEGER NOT NULL, `tmdbAnimeId` INTEGER, `title` TEXT, `alternativeTitles` TEXT, `image` TEXT, `imageTall` TEXT, `description` TEXT, `releaseDate` TEXT, `genres` TEXT, `animeTimestamp` TEXT, `animePopularity` INTEGER NOT NULL, PRIMARY KEY(`animeId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `season` (`seasonId` INTEGER NOT NULL, `animeId` INTEGER NOT NULL, `seasonDub` INTEGER NOT NULL, `title` TEXT, `seasonNumber` INTEGER NOT NULL, `type` INTEGER, `image` TEXT, `description` TEXT, `seasonTimestamp` TEXT, `seasonReleaseDate` TEXT, PRIMARY KEY(`seasonId`))");
        // 32 columns keyed by videoId. watched comes first but is not the key; the order here does
        // not affect the primary key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `episodes` (`watched` INTEGER NOT NULL, `videoId` INTEGER NOT NULL, `animeId` INTEGER NOT NULL, `videoDub` INTEGER NOT NULL, `title` TEXT, `shareLink` TEXT, `description` TEXT, `subUrl` TEXT, `image` TEXT, `duration` INTEGER NOT NULL, `dubUrl` TEXT, `releaseDate` TEXT, `videoTimestamp` TEXT, `viewers` INTEGER NOT NULL, `episode` INTEGER NOT NULL, `seasonId` INTEGER NOT NULL, `likeCounter` INTEGER NOT NULL, `seasonNumber` INTEGER NOT NULL, `seasonType` INTEGER NOT NULL, `subAltWrapperLinks` TEXT, `dubAltWrapperLinks` TEXT, `subLinksJson` TEXT, `dubLinksJson` TEXT, `cMediaId` INTEGER NOT NULL, `cMediaHDId` INTEGER NOT NULL, `cDubMediaId` INTEGER NOT NULL, `cDubMediaHDId` INTEGER NOT NULL, `fSubUrl` TEXT, `fDubUrl` TEXT, `apId` TEXT, `kaSubId` TEXT, `kaDubId` TEXT, PRIMARY KEY(`videoId`))");
        // Shares 31 columns with episodes, including the videoId key. It has no watched column and
        // adds animeImage, animeTitle and type, giving 34.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `episodeswall` (`animeImage` TEXT, `animeTitle` TEXT, `type` INTEGER NOT NULL, `videoId` INTEGER NOT NULL, `animeId` INTEGER NOT NULL, `videoDub` INTEGER NOT NULL, `title` TEXT, `shareLink` TEXT, `description` TEXT, `subUrl` TEXT, `image` TEXT, `duration` INTEGER NOT NULL, `dubUrl` TEXT, `releaseDate` TEXT, `videoTimestamp` TEXT, `viewers` INTEGER NOT NULL, `episode` INTEGER NOT NULL, `seasonId` INTEGER NOT NULL, `likeCounter` INTEGER NOT NULL, `seasonNumber` INTEGER NOT NULL, `seasonType` INTEGER NOT NULL, `subAltWrapperLinks` TEXT, `dubAltWrapperLinks` TEXT, `subLinksJson` TEXT, `dubLinksJson` TEXT, `cMediaId` INTEGER NOT NULL, `cMediaHDId` INTEGER NOT NULL, `cDubMediaId` INTEGER NOT NULL, `cDubMediaHDId` INTEGER NOT NULL, `fSubUrl` TEXT, `fDubUrl` TEXT, `apId` TEXT, `kaSubId` TEXT, `kaDubId` TEXT, PRIMARY KEY(`videoId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `genre` (`genreId` INTEGER NOT NULL, `genreTitle` TEXT, PRIMARY KEY(`genreId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `upcoming` (`upcomingVideoId` INTEGER NOT NULL, `isHighlight` INTEGER NOT NULL, `animeId` INTEGER NOT NULL, `upcomingVideoTitle` TEXT, `upcomingVideoDescription` TEXT, `episodeNumber` INTEGER NOT NULL, `animeImageTall` TEXT, `upcomingVideoType` INTEGER NOT NULL, `seasonNumber` INTEGER NOT NULL, `seasonType` INTEGER NOT NULL, `releaseDate` TEXT, `upcomingVideoTimestamp` TEXT, `upcomingVideoImage` TEXT, `upcomingVideoLink` TEXT, `animeTitle` TEXT, `animeImage` TEXT, `headerText` TEXT, `currentHeaderItem` INTEGER NOT NULL, PRIMARY KEY(`upcomingVideoId`))");
        // id is AUTOINCREMENT, so SQLite assigns ever-growing ids for inserts that leave it unset.
        // timer below uses the same pattern.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `episodeId` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `animeName` TEXT, `episodeNo` INTEGER NOT NULL, `seasonNo` INTEGER NOT NULL, `type` INTEGER NOT NULL, `timeAgo` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `timer` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sent` INTEGER NOT NULL, `videoId` INTEGER NOT NULL, `secs` TEXT, `video_type` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `leaderboard` (`userId` INTEGER NOT NULL, `name` TEXT, `image` TEXT, `coverImage` TEXT, `userType` INTEGER NOT NULL, `totalSeconds` TEXT, `totalVideos` TEXT, `userTimestamp` TEXT, PRIMARY KEY(`userId`))");
        // The key is id, not downloadId. A second row with the same id conflicts even if
        // downloadId differs.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `downloader` (`downloadId` INTEGER NOT NULL, `id` INTEGER NOT NULL, `video_type` TEXT, `url` TEXT, `path` TEXT, `title` TEXT, `episode` TEXT, `fileName` TEXT, `quality` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // room_master_table stores the schema identity, which RoomOpenHelper reads on each open to
        // check that the file matches this schema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps one row under the fixed id, so running this again overwrites the
        // hash instead of adding a row. The string must stay equal to the first hash passed to
        // RoomOpenHelper.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"8c0c5558ec280f7893a3a102c8dbfdbe\")");
      }

      // Drops the same ten tables that createAllTables makes. room_master_table is left in place,
      // so a later createAllTables rewrites its row rather than recreating the table.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `anime`");
        _db.execSQL("DROP TABLE IF EXISTS `season`");
        _db.execSQL("DROP TABLE IF EXISTS `episodes`");
        _db.execSQL("DROP TABLE IF EXISTS `episodeswall`");
        _db.execSQL("DROP TABLE IF EXISTS `genre`");
        _db.execSQL("DROP TABLE IF EXISTS `upcoming`");
        _db.execSQL("DROP TABLE IF EXISTS `history`");
        _db.execSQL("DROP TABLE IF EXISTS `timer`");
        _db.execSQL("DROP TABLE IF EXISTS `leaderboard`");
        _db.execSQL("DROP TABLE IF EXISTS `downloader`");
      }

      // Only forwards to registered callbacks. The tables themselves come from createAllTables,
      // which RoomOpenHelper calls before this. A null mCallbacks list means nothing to notify.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, not just the first. The order matters: the handle is stored and the
      // tracker set up before user callbacks run, so a callback that queries or observes tables
      // finds both ready.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        // Prepares the invalidation tracker on this connection. Without this, observers of the
        // tables named in createInvalidationTracker would not be told of changes.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Compares each table on disk with the expected schema, in the order anime, season,
      // episodes, episodeswall, genre, upcoming, history, timer, leaderboard, downloader. The
      // first mismatch throws, and later tables are not checked. The expected entries must track
      // createAllTables: adding a column in one place only makes this throw after the next
      // migration.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // The map capacity equals the column count, here 13. Each Column gives name, type,
        // not-null flag and primary-key position, where 0 means not in the key. For example,
        // animeId is ("INTEGER", true, 1) to match "INTEGER NOT NULL" and PRIMARY KEY(animeId),
        // while userId is (false, 0) because it may be NULL and is not keyed.
        final HashMap<String, TableInfo.Column> _columnsAnime = new HashMap<String, TableInfo.Column>(13);
        _columnsAnime.put("animeId", new TableInfo.Column("animeId", "INTEGER", true, 1));
        _columnsAnime.put("userId", new TableInfo.Column("userId", "INTEGER", false, 0));
        _columnsAnime.put("animeDub", new TableInfo.Column("animeDub", "INTEGER", true, 0));
        _columnsAnime.put("tmdbAnimeId", new TableInfo.Column("tmdbAnimeId", "INTEGER", false, 0));
        _columnsAnime.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsAnime.put("alternativeTitles", new TableInfo.Column("alternativeTitles", "TEXT", false, 0));
        _columnsAnime.put("image", new TableInfo.Column("image", "TEXT", false, 0));
        _columnsAnime.put("imageTall", new TableInfo.Column("imageTall", "TEXT", false, 0));
        _columnsAnime.put("description", new TableInfo.Column("description", "TEXT", false, 0));
        _columnsAnime.put("releaseDate", new TableInfo.Column("releaseDate", "TEXT", false, 0));
        _columnsAnime.put("genres", new TableInfo.Column("genres", "TEXT", false, 0));
        _columnsAnime.put("animeTimestamp", new TableInfo.Column("animeTimestamp", "TEXT", false, 0));
        _columnsAnime.put("animePopularity", new TableInfo.Column("animePopularity", "INTEGER", true, 0));
        // The expected schema declares no foreign keys and no indices for anime. Every other table
        // below does the same.
        final HashSet<TableInfo.ForeignKey> _foreignKeysAnime = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAnime = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAnime = new TableInfo("anime", _columnsAnime, _foreignKeysAnime, _indicesAnime);
        // Reads the live schema of the anime table from the migrated database so it can be
        // compared field by field with the expected info.
        final TableInfo _existingAnime = TableInfo.read(_db, "anime");
        // Any difference in a column's presence, type, nullability or key position makes the two
        // infos unequal. The error then prints both layouts so the wrong column can be found.
        if (! _infoAnime.equals(_existingAnime)) {
          throw new IllegalStateException("Migration didn't properly handle anime(com.norrovex.tube.model.AnimeModel).\n"
                  + " Expected:\n" + _infoAnime + "\n"
                  + " Found:\n" + _existingAnime);
        }
        final HashMap<String, TableInfo.Column> _columnsSeason = new HashMap<String, TableInfo.Column>(10);
        _columnsSeason.put("seasonId", new TableInfo.Column("seasonId", "INTEGER", true, 1));
        _columnsSeason.put("animeId", new TableInfo.Column("animeId", "INTEGER", true, 0));
        _columnsSeason.put("seasonDub", new TableInfo.Column("seasonDub", "INTEGER", true, 0));
        _columnsSeason.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsSeason.put("seasonNumber", new TableInfo.Column("seasonNumber", "INTEGER", true, 0));
        // type is the only INTEGER column in season marked nullable, matching the missing NOT NULL
        // on type in the CREATE statement.
        _columnsSeason.put("type", new TableInfo.Column("type", "INTEGER", false, 0));
        _columnsSeason.put("image", new TableInfo.Column("image", "TEXT", false, 0));
        _columnsSeason.put("description", new TableInfo.Column("description", "TEXT", false, 0));
        _columnsSeason.put("seasonTimestamp", new TableInfo.Column("seasonTimestamp", "TEXT", false, 0));
        _columnsSeason.put("seasonReleaseDate", new TableInfo.Column("seasonReleaseDate", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSeason = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSeason = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSeason = new TableInfo("season", _columnsSeason, _foreignKeysSeason, _indicesSeason);
        final TableInfo _existingSeason = TableInfo.read(_db, "season");
        if (! _infoSeason.equals(_existingSeason)) {
          throw new IllegalStateException("Migration didn't properly handle season(com.norrovex.tube.model.SeasonModel).\n"
                  + " Expected:\n" + _infoSeason + "\n"
                  + " Found:\n" + _existingSeason);
        }
        // 32 entries, matching the episodes CREATE statement column for column.
        final HashMap<String, TableInfo.Column> _columnsEpisodes = new HashMap<String, TableInfo.Column>(32);
        _columnsEpisodes.put("watched", new TableInfo.Column("watched", "INTEGER", true, 0));
        // videoId carries key position 1 although it is listed second. The position, not the order
        // of put calls, decides the key, and HashMap keeps no order anyway.
        _columnsEpisodes.put("videoId", new TableInfo.Column("videoId", "INTEGER", true, 1));
        _columnsEpisodes.put("animeId", new TableInfo.Column("animeId", "INTEGER", true, 0));
        _columnsEpisodes.put("videoDub", new TableInfo.Column("videoDub", "INTEGER", true, 0));
        _columnsEpisodes.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsEpisodes.put("shareLink", new TableInfo.Column("shareLink", "TEXT", false, 0));
        _columnsEpisodes.put("description", new TableInfo.Column("description", "TEXT", false, 0));
        _columnsEpisodes.put("subUrl", new TableInfo.Column("subUrl", "TEXT", false, 0));
        _columnsEpisodes.put("image", new TableInfo.Column("image", "TEXT", false, 0));
        _columnsEpisodes.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0));
        _columnsEpisodes.put("dubUrl", new TableInfo.Column("dubUrl", "TEXT", false, 0));
        _columnsEpisodes.put("releaseDate", new TableInfo.Column("releaseDate", "TEXT", false, 0));
        _columnsEpisodes.put("videoTimestamp", new TableInfo.Column("videoTimestamp", "TEXT", false, 0));
        _columnsEpisodes.put("viewers", new TableInfo.Column("viewers", "INTEGER", true, 0));
        _columnsEpisodes.put("episode", new TableInfo.Column("episode", "INTEGER", true, 0));
        _columnsEpisodes.put("seasonId", new TableInfo.Column("seasonId", "INTEGER", true, 0));
        _columnsEpisodes.put("likeCounter", new TableInfo.Column("likeCounter", "INTEGER", true, 0));
        _columnsEpisodes.put("seasonNumber", new TableInfo.Column("seasonNumber", "INTEGER", true, 0));
        _columnsEpisodes.put("seasonType", new TableInfo.Column("seasonType", "INTEGER", true, 0));
        _columnsEpisodes.put("subAltWrapperLinks", new TableInfo.Column("subAltWrapperLinks", "TEXT", false, 0));
        _columnsEpisodes.put("dubAltWrapperLinks", new TableInfo.Column("dubAltWrapperLinks", "TEXT", false, 0));
        _columnsEpisodes.put("subLinksJson", new TableInfo.Column("subLinksJson", "TEXT", false, 0));
        _columnsEpisodes.put("dubLinksJson", new TableInfo.Column("dubLinksJson", "TEXT", false, 0));
        _columnsEpisodes.put("cMediaId", new TableInfo.Column("cMediaId", "INTEGER", true, 0));
        _columnsEpisodes.put("cMediaHDId", new TableInfo.Column("cMediaHDId", "INTEGER", true, 0));
        _columnsEpisodes.put("cDubMediaId", new TableInfo.Column("cDubMediaId", "INTEGER", true, 0));
        _columnsEpisodes.put("cDubMediaHDId", new TableInfo.Column("cDubMediaHDId", "INTEGER", true, 0));
        _columnsEpisodes.put("fSubUrl", new TableInfo.Column("fSubUrl", "TEXT", false, 0));
        _columnsEpisodes.put("fDubUrl", new TableInfo.Column("fDubUrl", "TEXT", false, 0));
        _columnsEpisodes.put("apId", new TableInfo.Column("apId", "TEXT", false, 0));
        _columnsEpisodes.put("kaSubId", new TableInfo.Column("kaSubId", "TEXT", false, 0));
        _columnsEpisodes.put("kaDubId", new TableInfo.Column("kaDubId", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEpisodes = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEpisodes = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEpisodes = new TableInfo("episodes", _columnsEpisodes, _foreignKeysEpisodes, _indicesEpisodes);
        final TableInfo _existingEpisodes = TableInfo.read(_db, "episodes");
        if (! _infoEpisodes.equals(_existingEpisodes)) {
          throw new IllegalStateException("Migration didn't properly handle episodes(com.norrovex.tube.model.EpisodeModel).\n"
                  + " Expected:\n" + _infoEpisodes + "\n"
                  + " Found:\n" + _existingEpisodes);
        }
        // 34 entries. Besides the extra animeImage, animeTitle and type, this list must stay in
        // step with the episodes list for the 31 shared columns.
        final HashMap<String, TableInfo.Column> _columnsEpisodeswall = new HashMap<String, TableInfo.Column>(34);
        _columnsEpisodeswall.put("animeImage", new TableInfo.Column("animeImage", "TEXT", false, 0));
        _columnsEpisodeswall.put("animeTitle", new TableInfo.Column("animeTitle", "TEXT", false, 0));
        _columnsEpisodeswall.put("type", new TableInfo.Column("type", "INTEGER", true, 0));
        _columnsEpisodeswall.put("videoId", new TableInfo.Column("videoId", "INTEGER", true, 1));
        _columnsEpisodeswall.put("animeId", new TableInfo.Column("animeId", "INTEGER", true, 0));
        _columnsEpisodeswall.put("videoDub", new TableInfo.Column("videoDub", "INTEGER", true, 0));
        _columnsEpisodeswall.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsEpisodeswall.put("shareLink", new TableInfo.Column("shareLink", "TEXT", false, 0));
        _columnsEpisodeswall.put("description", new TableInfo.Column("description", "TEXT", false, 0));
        _columnsEpisodeswall.put("subUrl", new TableInfo.Column("subUrl", "TEXT", false, 0));
        _columnsEpisodeswall.put("image", new TableInfo.Column("image", "TEXT", false, 0));
        _columnsEpisodeswall.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0));
        _columnsEpisodeswall.put("dubUrl", new TableInfo.Column("dubUrl", "TEXT", false, 0));
        _columnsEpisodeswall.put("releaseDate", new TableInfo.Column("releaseDate", "TEXT", false, 0));
        _columnsEpisodeswall.put("videoTimestamp", new TableInfo.Column("videoTimestamp", "TEXT", false, 0));
        _columnsEpisodeswall.put("viewers", new TableInfo.Column("viewers", "INTEGER", true, 0));
        _columnsEpisodeswall.put("episode", new TableInfo.Column("episode", "INTEGER", true, 0));
        _columnsEpisodeswall.put("seasonId", new TableInfo.Column("seasonId", "INTEGER", true, 0));
        _columnsEpisodeswall.put("likeCounter", new TableInfo.Column("likeCounter", "INTEGER", true, 0));
        _columnsEpisodeswall.put("seasonNumber", new TableInfo.Column("seasonNumber", "INTEGER", true, 0));
        _columnsEpisodeswall.put("seasonType", new TableInfo.Column("seasonType", "INTEGER", true, 0));
        _columnsEpisodeswall.put("subAltWrapperLinks", new TableInfo.Column("subAltWrapperLinks", "TEXT", false, 0));
        _columnsEpisodeswall.put("dubAltWrapperLinks", new TableInfo.Column("dubAltWrapperLinks", "TEXT", false, 0));
        _columnsEpisodeswall.put("subLinksJson", new TableInfo.Column("subLinksJson", "TEXT", false, 0));
        _columnsEpisodeswall.put("dubLinksJson", new TableInfo.Column("dubLinksJson", "TEXT", false, 0));
        _columnsEpisodeswall.put("cMediaId", new TableInfo.Column("cMediaId", "INTEGER", true, 0));
        _columnsEpisodeswall.put("cMediaHDId", new TableInfo.Column("cMediaHDId", "INTEGER", true, 0));
        _columnsEpisodeswall.put("cDubMediaId", new TableInfo.Column("cDubMediaId", "INTEGER", true, 0));
        _columnsEpisodeswall.put("cDubMediaHDId", new TableInfo.Column("cDubMediaHDId", "INTEGER", true, 0));
        _columnsEpisodeswall.put("fSubUrl", new TableInfo.Column("fSubUrl", "TEXT", false, 0));
        _columnsEpisodeswall.put("fDubUrl", new TableInfo.Column("fDubUrl", "TEXT", false, 0));
        _columnsEpisodeswall.put("apId", new TableInfo.Column("apId", "TEXT", false, 0));
        _columnsEpisodeswall.put("kaSubId", new TableInfo.Column("kaSubId", "TEXT", false, 0));
        _columnsEpisodeswall.put("kaDubId", new TableInfo.Column("kaDubId", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEpisodeswall = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEpisodeswall = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEpisodeswall = new TableInfo("episodeswall", _columnsEpisodeswall, _foreignKeysEpisodeswall, _indicesEpisodeswall);
        final TableInfo _existingEpisodeswall = TableInfo.read(_db, "episodeswall");
        if (! _infoEpisodeswall.equals(_existingEpisodeswall)) {
          throw new IllegalStateException("Migration didn't properly handle episodeswall(com.norrovex.tube.model.EpisodeWallModel).\n"
                  + " Expected:\n" + _infoEpisodeswall + "\n"
                  + " Found:\n" + _existingEpisodeswall);
        }
        // genre is the smallest table: a keyed id and a nullable title, hence capacity 2.
        final HashMap<String, TableInfo.Column> _columnsGenre = new HashMap<String, TableInfo.Column>(2);
        _columnsGenre.put("genreId", new TableInfo.Column("genreId", "INTEGER", true, 1));
        _columnsGenre.put("genreTitle", new TableInfo.Column("genreTitle", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGenre = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGenre = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGenre = new TableInfo("genre", _columnsGenre, _foreignKeysGenre, _indicesGenre);
        final TableInfo _existingGenre = TableInfo.read(_db, "genre");
        if (! _infoGenre.equals(_existingGenre)) {
          throw new IllegalStateException("Migration didn't properly handle genre(com.norrovex.tube.model.GenreListModel).\n"
                  + " Expected:\n" + _infoGenre + "\n"
                  + " Found:\n" + _existingGenre);
        }
        final HashMap<String, TableInfo.Column> _columnsUpcoming = new HashMap<String, TableInfo.Column>(18);
        _columnsUpcoming.put("upcomingVideoId", new TableInfo.Column("upcomingVideoId", "INTEGER", true, 1));
        _columnsUpcoming.put("isHighlight", new TableInfo.Column("isHighlight", "INTEGER", true, 0));
        _columnsUpcoming.put("animeId", new TableInfo.Column("animeId", "INTEGER", true, 0));
        _columnsUpcoming.put("upcomingVideoTitle", new TableInfo.Column("upcomingVideoTitle", "TEXT", false, 0));
        _columnsUpcoming.put("upcomingVideoDescription", new TableInfo.Column("upcomingVideoDescription", "TEXT", false, 0));
        _columnsUpcoming.put("episodeNumber", new TableInfo.Column("episodeNumber", "INTEGER", true, 0));
        _columnsUpcoming.put("animeImageTall", new TableInfo.Column("animeImageTall", "TEXT", false, 0));
        _columnsUpcoming.put("upcomingVideoType", new TableInfo.Column("upcomingVideoType", "INTEGER", true, 0));
        _columnsUpcoming.put("seasonNumber", new TableInfo.Column("seasonNumber", "INTEGER", true, 0));
        _columnsUpcoming.put("seasonType", new TableInfo.Column("seasonType", "INTEGER", true, 0));
        _columnsUpcoming.put("releaseDate", new TableInfo.Column("releaseDate", "TEXT", false, 0));
        _columnsUpcoming.put("upcomingVideoTimestamp", new TableInfo.Column("upcomingVideoTimestamp", "TEXT", false, 0));
        _columnsUpcoming.put("upcomingVideoImage", new TableInfo.Column("upcomingVideoImage", "TEXT", false, 0));
        _columnsUpcoming.put("upcomingVideoLink", new TableInfo.Column("upcomingVideoLink", "TEXT", false, 0));
        _columnsUpcoming.put("animeTitle", new TableInfo.Column("animeTitle", "TEXT", false, 0));
        _columnsUpcoming.put("animeImage", new TableInfo.Column("animeImage", "TEXT", false, 0));
        _columnsUpcoming.put("headerText", new TableInfo.Column("headerText", "TEXT", false, 0));
        _columnsUpcoming.put("currentHeaderItem", new TableInfo.Column("currentHeaderItem", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUpcoming = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUpcoming = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUpcoming = new TableInfo("upcoming", _columnsUpcoming, _foreignKeysUpcoming, _indicesUpcoming);
        final TableInfo _existingUpcoming = TableInfo.read(_db, "upcoming");
        if (! _infoUpcoming.equals(_existingUpcoming)) {
          throw new IllegalStateException("Migration didn't properly handle upcoming(com.norrovex.tube.model.UpcomingModel).\n"
                  + " Expected:\n" + _infoUpcoming + "\n"
                  + " Found:\n" + _existingUpcoming);
        }
        final HashMap<String, TableInfo.Column> _columnsHistory = new HashMap<String, TableInfo.Column>(8);
        // The expected entry records id as not-null key position 1. The AUTOINCREMENT in the
        // CREATE statement has no field in this Column form.
        _columnsHistory.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsHistory.put("episodeId", new TableInfo.Column("episodeId", "INTEGER", true, 0));
        _columnsHistory.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0));
        _columnsHistory.put("animeName", new TableInfo.Column("animeName", "TEXT", false, 0));
        _columnsHistory.put("episodeNo", new TableInfo.Column("episodeNo", "INTEGER", true, 0));
        _columnsHistory.put("seasonNo", new TableInfo.Column("seasonNo", "INTEGER", true, 0));
        _columnsHistory.put("type", new TableInfo.Column("type", "INTEGER", true, 0));
        _columnsHistory.put("timeAgo", new TableInfo.Column("timeAgo", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHistory = new TableInfo("history", _columnsHistory, _foreignKeysHistory, _indicesHistory);
        final TableInfo _existingHistory = TableInfo.read(_db, "history");
        if (! _infoHistory.equals(_existingHistory)) {
          throw new IllegalStateException("Migration didn't properly handle history(com.norrovex.tube.model.HistoryModel).\n"
                  + " Expected:\n" + _infoHistory + "\n"
                  + " Found:\n" + _existingHistory);
        }
        // Five columns. secs and video_type are TEXT and nullable, while sent and videoId are
        // INTEGER NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsTimer = new HashMap<String, TableInfo.Column>(5);
        _columnsTimer.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsTimer.put("sent", new TableInfo.Column("sent", "INTEGER", true, 0));
        _columnsTimer.put("videoId", new TableInfo.Column("videoId", "INTEGER", true, 0));
        _columnsTimer.put("secs", new TableInfo.Column("secs", "TEXT", false, 0));
        _columnsTimer.put("video_type", new TableInfo.Column("video_type", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTimer = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTimer = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTimer = new TableInfo("timer", _columnsTimer, _foreignKeysTimer, _indicesTimer);
        final TableInfo _existingTimer = TableInfo.read(_db, "timer");
        if (! _infoTimer.equals(_existingTimer)) {
          throw new IllegalStateException("Migration didn't properly handle timer(com.norrovex.tube.model.TimerModel).\n"
                  + " Expected:\n" + _infoTimer + "\n"
                  + " Found:\n" + _existingTimer);
        }
        // userId is the key here. totalSeconds and totalVideos are stored as TEXT, not INTEGER,
        // and must stay TEXT to pass this check.
        final HashMap<String, TableInfo.Column> _columnsLeaderboard = new HashMap<String, TableInfo.Column>(8);
        _columnsLeaderboard.put("userId", new TableInfo.Column("userId", "INTEGER", true, 1));
        _columnsLeaderboard.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsLeaderboard.put("image", new TableInfo.Column("image", "TEXT", false, 0));
        _columnsLeaderboard.put("coverImage", new TableInfo.Column("coverImage", "TEXT", false, 0));
        _columnsLeaderboard.put("userType", new TableInfo.Column("userType", "INTEGER", true, 0));
        _columnsLeaderboard.put("totalSeconds", new TableInfo.Column("totalSeconds", "TEXT", false, 0));
        _columnsLeaderboard.put("totalVideos", new TableInfo.Column("totalVideos", "TEXT", false, 0));
        _columnsLeaderboard.put("userTimestamp", new TableInfo.Column("userTimestamp", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLeaderboard = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLeaderboard = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLeaderboard = new TableInfo("leaderboard", _columnsLeaderboard, _foreignKeysLeaderboard, _indicesLeaderboard);
        final TableInfo _existingLeaderboard = TableInfo.read(_db, "leaderboard");
        if (! _infoLeaderboard.equals(_existingLeaderboard)) {
          throw new IllegalStateException("Migration didn't properly handle leaderboard(com.norrovex.tube.model.LeaderBoardModel).\n"
                  + " Expected:\n" + _infoLeaderboard + "\n"
                  + " Found:\n" + _existingLeaderboard);
        }
        final HashMap<String, TableInfo.Column> _columnsDownloader = new HashMap<String, TableInfo.Column>(9);
        // downloadId is NOT NULL but has key position 0. The key moves to id on the next entry, as
        // in the CREATE statement.
        _columnsDownloader.put("downloadId", new TableInfo.Column("downloadId", "INTEGER", true, 0));
        _columnsDownloader.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsDownloader.put("video_type", new TableInfo.Column("video_type", "TEXT", false, 0));
        _columnsDownloader.put("url", new TableInfo.Column("url", "TEXT", false, 0));
        _columnsDownloader.put("path", new TableInfo.Column("path", "TEXT", false, 0));
        _columnsDownloader.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsDownloader.put("episode", new TableInfo.Column("episode", "TEXT", false, 0));
        _columnsDownloader.put("fileName", new TableInfo.Column("fileName", "TEXT", false, 0));
        _columnsDownloader.put("quality", new TableInfo.Column("quality", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDownloader = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDownloader = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDownloader = new TableInfo("downloader", _columnsDownloader, _foreignKeysDownloader, _indicesDownloader);
        final TableInfo _existingDownloader = TableInfo.read(_db, "downloader");
        if (! _infoDownloader.equals(_existingDownloader)) {
          throw new IllegalStateException("Migration didn't properly handle downloader(com.norrovex.tube.model.DownloaderModel).\n"
                  + " Expected:\n" + _infoDownloader + "\n"
                  + " Found:\n" + _existingDownloader);
        }
      }
    }, "8c0c5558ec280f7893a3a102c8dbfdbe", "06e131db3c6e7ce8a51f54da5f4616ee");
    // The file name comes from the caller's configuration. Under the SQLiteOpenHelper rules, a
    // null name gives an in-memory database that is lost when closed. The callback built above is
    // what turns opens into create, migrate and validate steps.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory is chosen by whoever built the configuration, so this method does not fix the
    // SQLite implementation. The returned helper opens nothing until a readable or writable
    // database is asked for.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Lists the tables whose changes observers can follow. A table created in createAllTables but
   * left out of this list would get writes that no observer hears about. The ten names match the
   * CREATE statements exactly.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "anime","season","episodes","episodeswall","genre","upcoming","history","timer","leaderboard","downloader");
  }

  /**
   * Empties the ten tables in one transaction; the tables themselves stay. The checkpoint and
   * VACUUM afterwards give the freed pages back to the file system.
   */
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the configuration allows it, because ten
    // DELETEs and a VACUUM can block for a long time.
    super.assertNotMainThread();
    // Opening the writable database here may itself run createAllTables or migrations if this is
    // the first access.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Wraps all ten DELETEs so a failure in any one rolls back the rest, since
      // setTransactionSuccessful is then never reached.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `anime`");
      _db.execSQL("DELETE FROM `season`");
      _db.execSQL("DELETE FROM `episodes`");
      _db.execSQL("DELETE FROM `episodeswall`");
      _db.execSQL("DELETE FROM `genre`");
      _db.execSQL("DELETE FROM `upcoming`");
      _db.execSQL("DELETE FROM `history`");
      _db.execSQL("DELETE FROM `timer`");
      _db.execSQL("DELETE FROM `leaderboard`");
      _db.execSQL("DELETE FROM `downloader`");
      // Marks the transaction for commit only after every DELETE has succeeded.
      super.setTransactionSuccessful();
    } finally {
      // Ends the transaction inside finally, so the connection is freed even when a DELETE throws.
      // The rows are committed only if the success flag was set.
      super.endTransaction();
      // The cursor is closed straight away; only the side effect of the FULL checkpoint is wanted.
      // It runs after endTransaction, because a checkpoint cannot copy pages from a transaction
      // still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. If this call was nested in a caller's open
      // transaction, endTransaction above leaves it open and the VACUUM is skipped. The same
      // happens when a DELETE failed inside an outer transaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Builds AnimeDaoImpl on first use and then returns the same instance. The other nine getters
   * follow the same pattern with their own field.
   */
  @Override
  public AnimeDao getAnimeDao() {
    // Fast path without locking once the field is set. This is safe to read here only because the
    // field is volatile.
    if (_animeDao != null) {
      return _animeDao;
    } else {
      // Every getter locks on this same database object. Two threads building different DAOs for
      // the first time wait on each other, but only briefly and only once per field.
      synchronized(this) {
        // Checked again under the lock. A second thread that waited here would otherwise build a
        // second AnimeDaoImpl and overwrite the first.
        if(_animeDao == null) {
          _animeDao = new AnimeDaoImpl(this);
        }
        return _animeDao;
      }
    }
  }

  @Override
  public SeasonDao getSeasonDao() {
    if (_seasonDao != null) {
      return _seasonDao;
    } else {
      synchronized(this) {
        if(_seasonDao == null) {
          _seasonDao = new SeasonDaoImpl(this);
        }
        return _seasonDao;
      }
    }
  }

  @Override
  public EpisodeDao getEpisodeDao() {
    if (_episodeDao != null) {
      return _episodeDao;
    } else {
      synchronized(this) {
        if(_episodeDao == null) {
          _episodeDao = new EpisodeDaoImpl(this);
        }
        return _episodeDao;
      }
    }
  }

  @Override
  public EpisodeWallDao getEpisodeWallDao() {
    if (_episodeWallDao != null) {
      return _episodeWallDao;
    } else {
      synchronized(this) {
        if(_episodeWallDao == null) {
          _episodeWallDao = new EpisodeWallDaoImpl(this);
        }
        return _episodeWallDao;
      }
    }
  }

  @Override
  public GenreDao getGenreDao() {
    if (_genreDao != null) {
      return _genreDao;
    } else {
      synchronized(this) {
        if(_genreDao == null) {
          _genreDao = new GenreDaoImpl(this);
        }
        return _genreDao;
      }
    }
  }

  /**
   * Despite its name, returns the UpcomingDao, built as UpcomingDaoImpl and cached in
   * _upcomingDao.
   */
  @Override
  public UpcomingDao getSearchDao() {
    if (_upcomingDao != null) {
      return _upcomingDao;
    } else {
      synchronized(this) {
        if(_upcomingDao == null) {
          _upcomingDao = new UpcomingDaoImpl(this);
        }
        return _upcomingDao;
      }
    }
  }

  @Override
  public HistoryDao getHistoryDao() {
    if (_historyDao != null) {
      return _historyDao;
    } else {
      synchronized(this) {
        if(_historyDao == null) {
          _historyDao = new HistoryDaoImpl(this);
        }
        return _historyDao;
      }
    }
  }

  /**
   * Despite its name, returns the TimerDao, built as TimerDaoImpl and cached in _timerDao.
   */
  @Override
  public TimerDao getPlaylistDao() {
    if (_timerDao != null) {
      return _timerDao;
    } else {
      synchronized(this) {
        if(_timerDao == null) {
          _timerDao = new TimerDaoImpl(this);
        }
        return _timerDao;
      }
    }
  }

  @Override
  public LeaderBoardDao getLeaderBoardDao() {
    if (_leaderBoardDao != null) {
      return _leaderBoardDao;
    } else {
      synchronized(this) {
        if(_leaderBoardDao == null) {
          _leaderBoardDao = new LeaderBoardDaoImpl(this);
        }
        return _leaderBoardDao;
      }
    }
  }

  /**
   * Last of the ten lazy getters. Like the others, it passes this database to the DAO, so every
   * DAO shares the open helper and invalidation tracker set up above.
   */
  @Override
  public DownloaderDao getDownloaderDao() {
    if (_downloaderDao != null) {
      return _downloaderDao;
    } else {
      synchronized(this) {
        if(_downloaderDao == null) {
          _downloaderDao = new DownloaderDaoImpl(this);
        }
        return _downloaderDao;
      }
    }
  }
}
