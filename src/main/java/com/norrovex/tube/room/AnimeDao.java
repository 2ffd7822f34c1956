/*
 * Declares the anime storage operations: single and bulk inserts, lookups by id, by TMDB id and by
 * user, a row count, and deletes by id or of every row. Callers get plain values, a LiveData list
 * that can be observed, or a DataSource.Factory from which a paged list loads pages when it needs
 * them.
 */
package com.norrovex.tube.room;

import androidx.lifecycle.LiveData;

import com.norrovex.tube.model.AnimeModel;

import java.util.List;

import androidx.paging.DataSource;

/**
 * Access to stored AnimeModel rows. The DataSource.Factory methods return Integer-keyed results,
 * one per filter or listing order.
 */
public interface AnimeDao {
    void insertAll(List<AnimeModel> anime);

    void insert(AnimeModel anime);

    List<AnimeModel> getAll();

    AnimeModel getByTmdbId(int tmdbAnimeId);

    int getCount();

    void deleteById(int id);

    AnimeModel getById(int id);

    /**
     * This is the only call that returns LiveData, so callers observe it rather than reading it
     * once.
     */
    LiveData<List<AnimeModel>> getByUserId(int userId);

    DataSource.Factory<Integer, AnimeModel> getByGenre(String genre);

    /**
     * Like the other factory methods, this builds no list by itself; rows load only when a paged
     * list asks for them.
     */
    DataSource.Factory<Integer, AnimeModel> search(String query);

    DataSource.Factory<Integer, AnimeModel> getByPopularity();

    DataSource.Factory<Integer, AnimeModel> getByTitle();

    DataSource.Factory<Integer, AnimeModel> getDubbedByPopularity();

    DataSource.Factory<Integer, AnimeModel> getByTimestamp();

    DataSource.Factory<Integer, AnimeModel> getByReleaseDate();

    void deleteAll();
}
