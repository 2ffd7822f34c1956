/*
 * Holds one watch-history entry built in code rather than parsed from JSON. Its values are the
 * episode id, the playback duration, the anime name, the episode and season numbers, a type code
 * and a timeAgo value. The id field is filled separately through setId.
 */
package com.norrovex.tube.model;

public class HistoryModel {
    private int episodeId;
    private long duration;
    private String animeName;
    private int episodeNo;
    private int seasonNo;
    private int type;
    private long timeAgo;
    /**
     * Not taken by the constructor, so it stays 0 until setId is called.
     */
    private int id;

    /**
     * Sets every field except id. The long parameters duration and timeAgo are stored as given,
     * with no unit conversion.
     */
    public HistoryModel(int episodeId, long duration, String animeName, int episodeNo, int seasonNo,int type, long timeAgo) {
        this.episodeId = episodeId;
        this.duration = duration;
        this.animeName = animeName;
        this.episodeNo = episodeNo;
        this.seasonNo = seasonNo;
        this.type = type;
        this.timeAgo = timeAgo;
    }

    public String getAnimeName() {
        return animeName;
    }

    public long getDuration() {
        return duration;
    }

    public int getEpisodeId() {
        return episodeId;
    }

    public int getEpisodeNo() {
        return episodeNo;
    }

    public int getSeasonNo() {
        return seasonNo;
    }

    public long getTimeAgo() {
        return timeAgo;
    }

    public int getType() {
        return type;
    }

    public void setAnimeName(String animeName) {
        this.animeName = animeName;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setEpisodeId(int episodeId) {
        this.episodeId = episodeId;
    }

    public void setEpisodeNo(int episodeNo) {
        this.episodeNo = episodeNo;
    }

    public void setSeasonNo(int seasonNo) {
        this.seasonNo = seasonNo;
    }

    public void setTimeAgo(long timeAgo) {
        this.timeAgo = timeAgo;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
