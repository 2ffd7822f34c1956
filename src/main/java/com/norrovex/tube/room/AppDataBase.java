/*
 * Abstract Room database that returns one DAO for each group of stored records, so callers reach
 * every table through these getters. Room supplies the concrete subclass.
 */
package com.norrovex.tube.room;

import androidx.room.RoomDatabase;

abstract public class AppDataBase extends RoomDatabase {
    abstract public AnimeDao getAnimeDao();

    abstract public SeasonDao getSeasonDao();

    abstract public EpisodeDao getEpisodeDao();

    abstract public EpisodeWallDao getEpisodeWallDao();

    abstract public GenreDao getGenreDao();

    public abstract UpcomingDao getSearchDao();

    public abstract HistoryDao getHistoryDao();

    public abstract TimerDao getPlaylistDao();

    public abstract LeaderBoardDao getLeaderBoardDao();

    public abstract DownloaderDao getDownloaderDao();
}
