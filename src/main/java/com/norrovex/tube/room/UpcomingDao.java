/*
 * Declares bulk insert, full deletion and ordered reading of UpcomingModel rows.
 */
package com.norrovex.tube.room;

import com.norrovex.tube.model.UpcomingModel;

import java.util.List;

public interface UpcomingDao {
    void insertAll(List<UpcomingModel> list);

    void deleteAll();

    List<UpcomingModel> getAll();
}
