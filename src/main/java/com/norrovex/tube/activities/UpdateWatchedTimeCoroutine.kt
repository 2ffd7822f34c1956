/*
 * Inserts one TimerModel row built from the given time, name and date through the playlist DAO.
 */
package com.norrovex.tube.activities

import com.norrovex.tube.App
import com.norrovex.tube.model.TimerModel

class UpdateWatchedTimeCoroutine(
    private val time: Int,
    private val name: String,
    private val date: String
) {
    suspend fun run() {
        App.appDatabase.playlistDao.insert(TimerModel(time, name, date))
    }
}
