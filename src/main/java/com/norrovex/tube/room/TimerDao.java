/*
 * Declares storage for TimerModel rows: insert one, list unsent, delete by id, id range or all.
 */
package com.norrovex.tube.room;

import com.norrovex.tube.model.TimerModel;

import java.util.List;

public interface TimerDao {
    void insert(TimerModel timerModel);

    List<TimerModel> getUnsent();

    void deleteUpToId(int id);

    void deleteById(int id);

    void deleteAll();
}
