/*
 * Tracks one selectable image, whether work on it is still in progress, and an ids string. It is a
 * plain holder that is set in code and has no JSON mapping.
 */
package com.norrovex.tube.model;

public class ImageSelectModel {
    private String image;
    private boolean isProgress;
    private String ids;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public boolean isProgress() {
        return isProgress;
    }

    public void setProgress(boolean progress) {
        isProgress = progress;
    }

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }
}
