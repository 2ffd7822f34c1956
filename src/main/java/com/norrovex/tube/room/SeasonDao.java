/*
 * Declares season operations: list all, bulk insert, fetch or delete one season, and a query by
 * anime and season id returned either as a plain list or as LiveData.
 */
package com.norrovex.tube.room;

import androidx.lifecycle.LiveData;

import com.norrovex.tube.model.SeasonModel;

import java.util.List;

public interface SeasonDao {

    List<SeasonModel> getAllSeasons();

    void insertAll(List<SeasonModel> seasons);

    List<SeasonModel> getSeasons(int animeId, int seasonId);

    LiveData<List<SeasonModel>> observeSeasons(int animeId, int seasonId);

    SeasonModel getSeason(int seasonId);

    void deleteSeason(int id);
}
