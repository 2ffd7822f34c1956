/*
 * Holds a seconds value for a video as a String, together with the video id and a type string,
 * plus id and sent ints. It has no JSON annotations, so every value comes from the constructor or
 * the setters.
 */
package com.norrovex.tube.model;

public final class TimerModel {
    private int id;
    private int videoId;
    private String secs;
    private String video_type;
    private int sent;

    public final String getSecs() {
        return this.secs;
    }

    public final int getVideoId() {
        return this.videoId;
    }

    public final String getVideo_type() {
        return this.video_type;
    }

    public final void setSecs(String secs) {
        this.secs = secs;
    }

    public final void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    public final void setVideo_type(String video_type) {
        this.video_type = video_type;
    }

    public final int getId() {
        return this.id;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final int getSent() {
        return this.sent;
    }

    public final void setSent(int sent) {
        this.sent = sent;
    }

    /**
     * Only videoId, secs and video_type are set here; id and sent stay 0 until their setters run.
     */
    public TimerModel(int videoId, String secs, String video_type) {
        this.videoId = videoId;
        this.secs = secs;
        this.video_type = video_type;
    }
}
