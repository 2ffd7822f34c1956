/*
 * Describes one download job. The constructor fixes the source URL, target path, file name, title,
 * episode, video id and type, and quality. The Fetch Download object and its id are attached later
 * through setters. getTempPath derives a working folder path from path.
 */
package com.norrovex.tube.model;

import com.tonyodev.fetch2.Download;

import java.util.Objects;

public final class DownloaderModel {
    private String episode;
    private String fileName;
    private String path;
    /**
     * quality is the only final field and has no setter, so changing it means building a new
     * instance.
     */
    private final int quality;
    private String title;
    private String url;
    private String videoType;
    private int videoId;
    /**
     * The constructor does not set this, so downloadId is 0 and downloadItem is null until their
     * setters run.
     */
    private int downloadId;
    private Download downloadItem;

    /**
     * Stores every argument as given, null included; null checks happen only later, as in
     * getTempPath.
     */
    public DownloaderModel(int videoId, String videoType, String url, String path, String title, String episode, String fileName, int quality) {
        this.videoId = videoId;
        this.videoType = videoType;
        this.url = url;
        this.path = path;
        this.title = title;
        this.episode = episode;
        this.fileName = fileName;
        this.quality = quality;
    }

    public final int getVideoId() {
        return this.videoId;
    }

    public final void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    public final String getEpisode() {
        return this.episode;
    }

    public final String getFileName() {
        return this.fileName;
    }

    public final String getPath() {
        return this.path;
    }

    public final int getQuality() {
        return this.quality;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getUrl() {
        return this.url;
    }

    public final String getVideoType() {
        return this.videoType;
    }


    public final void setEpisode(String episode) {
        this.episode = episode;
    }

    public final void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public final void setPath(String path) {
        this.path = path;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    public final int getDownloadId() {
        return this.downloadId;
    }

    public final void setDownloadId(int downloadId) {
        this.downloadId = downloadId;
    }

    /**
     * Plain concatenation with no separator, so path must end with '/': "/data/show/" gives
     * "/data/show/temp/", while "/data/show" gives "/data/showtemp/". A null path throws
     * NullPointerException here.
     */
    public final String getTempPath() {
        StringBuilder stringBuilder = new StringBuilder();
        String path = this.path;
        Objects.requireNonNull(path);
        return stringBuilder.append(path).append("temp/").toString();
    }


    public final Download getDownloadItem() {
        return this.downloadItem;
    }

    public final void setDownloadItem(Download downloadItem) {
        this.downloadItem = downloadItem;
    }
}
