/*
 * Declares reading, bulk inserting and clearing of stored leaderboard entries.
 */
package com.norrovex.tube.room;

import com.norrovex.tube.model.LeaderBoardModel;

import java.util.List;

public interface LeaderBoardDao {

    List<LeaderBoardModel> getAllLeaderBoard();

    void insertAll(List<LeaderBoardModel> leaderboard);

    void deleteAll();
}
