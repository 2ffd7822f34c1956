/*
 * Declares episode storage operations: single and bulk inserts, lookups by season, anime, type,
 * rating or episode id, deletes, a watch-progress update, and a LiveData list for observing
 * episodes by id.
 */
package com.norrovex.tube.room;

import androidx.lifecycle.LiveData;

import com.norrovex.tube.model.EpisodeModel;

import java.util.List;

public interface EpisodeDao {
    List<EpisodeModel> getEpisodesBySeason(int seasonId);

    EpisodeModel getEpisode(int episodeId);

    List<EpisodeModel> getEpisodesByAnime(int seasonId);

    LiveData<List<EpisodeModel>> observeEpisodes(int id);

    void insert(EpisodeModel episode);

    void insertAll(List<EpisodeModel> episodes);

    List<EpisodeModel> getEpisodesByType(int anime, String type);

    void deleteEpisode(int id);

    void deleteEpisodes(int anime);

    void updateWatchProgress(int id, int duration);

    List<EpisodeModel> getEpisodesByRating(int rating);
}
