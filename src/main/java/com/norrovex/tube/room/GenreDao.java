/*
 * Declares genre list operations: read every row, bulk insert, clear the table.
 */
package com.norrovex.tube.room;

import com.norrovex.tube.model.GenreListModel;

import java.util.List;

public interface GenreDao {

    List<GenreListModel> getAllGenres();

    void insertAll(List<GenreListModel> genres);

    void deleteAll();
}
