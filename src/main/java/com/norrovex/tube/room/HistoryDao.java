/*
 * Declares a single operation that clears every stored history row.
 */
package com.norrovex.tube.room;

public interface HistoryDao {

    void deleteAll();

}
