/*
 * Declares the download-record operations: fetch one record by int id, list all records, insert,
 * and delete by id.
 */
package com.norrovex.tube.room;

import com.norrovex.tube.model.DownloaderModel;

import java.util.List;

public interface DownloaderDao {
    DownloaderModel getDownloader(int id);

    List<DownloaderModel> getAllDownloaders();

    void insert(DownloaderModel downloaderModel);

    void deleteById(int id);
}
