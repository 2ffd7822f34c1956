/*
 * Declares episode-wall storage: list all, bulk insert, fetch or delete by id, plus separate
 * latest and featured listings.
 */
package com.norrovex.tube.room;

import com.norrovex.tube.model.EpisodeWallModel;

import java.util.List;

public interface EpisodeWallDao {
    List<EpisodeWallModel> getAllEpisodeWalls();

    void insertAll(List<EpisodeWallModel> episodeWalls);

    void deleteById(int id);

    EpisodeWallModel getById(int id);

    List<EpisodeWallModel> getLatestWalls();

    List<EpisodeWallModel> getFeaturedWalls();
}
