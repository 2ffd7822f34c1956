package com.norrovex.tube.room;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.norrovex.tube.App;
import com.norrovex.tube.model.AnimeModel;
import com.norrovex.tube.model.EpisodeModel;
import com.norrovex.tube.model.SeasonModel;

import java.util.List;

/**
 * Hands the screens live views of the stored seasons, anime and episodes. Each list is computed
 * off the main thread and computed again whenever its table changes.
 */
public final class AppLiveData extends ViewModel {

    /**
     * Seasons of one anime with the given season type (1 a season, 2 a movie), highest season
     * number first.
     */
    public final LiveData<List<SeasonModel>> getSeasons(int animeId, int type) {
        return App.Companion.getAppDatabase().getSeasonDao().observeSeasons(animeId, type);
    }

    /**
     * The anime rows stored for this user.
     */
    public final LiveData<List<AnimeModel>> getUserAnimes(int userId) {
        return App.Companion.getAppDatabase().getAnimeDao().getByUserId(userId);
    }

    /**
     * Episodes of one season in episode order.
     */
    public final LiveData<List<EpisodeModel>> getEpisodes(int seasonId) {
        return App.Companion.getAppDatabase().getEpisodeDao().observeEpisodes(seasonId);
    }
}
