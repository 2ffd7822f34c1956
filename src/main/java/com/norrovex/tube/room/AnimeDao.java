package com.norrovex.tube.room;

import androidx.lifecycle.LiveData;

import com.norrovex.tube.model.AnimeModel;

import java.util.List;

import unnamed.fx;

/**
 * Access to stored AnimeModel rows. The fx.a methods return Integer-keyed results, one per filter
 * or listing order.
 */
public interface AnimeDao {
    void insertAll(List<AnimeModel> anime);

    void insert(AnimeModel anime);

    List<AnimeModel> getAllAnime();

    AnimeModel findAnime(int id);

    int count();

    void deleteAnime(int id);

    AnimeModel getAnime(int id);

    /**
     * The only read here that returns LiveData; the other reads return a one-off result.
     */
    LiveData<List<AnimeModel>> observeAnimeList(int id);

    fx.a<Integer, AnimeModel> getAnimeByGenre(String type);

    fx.a<Integer, AnimeModel> searchAnime(String q);

    fx.a<Integer, AnimeModel> getPagedAnime();

    fx.a<Integer, AnimeModel> getPagedTopRated();

    fx.a<Integer, AnimeModel> getPagedByType();

    fx.a<Integer, AnimeModel> getPagedByDate();

    fx.a<Integer, AnimeModel> getPagedByRating();

    void deleteAll();
}
