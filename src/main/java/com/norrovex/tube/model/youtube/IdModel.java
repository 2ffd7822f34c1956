/*
 * Holds the id object of a YouTube result; Gson fills videoId from the "videoId" key.
 */
package com.norrovex.tube.model.youtube;

public final class IdModel {
   @com.google.gson.annotations.Expose @com.google.gson.annotations.SerializedName(value = "videoId") private String videoId;

   public final String getVideoId() {
      return this.videoId;
   }

   public final void setVideoId(String id) {
      this.videoId = id;
   }
}
