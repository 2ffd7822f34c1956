/*
 * Holds a reply whose "data" object is one VideoInfo, which is null when the key is absent.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class VideoResponse extends ApiResponse {

    @Expose
    @SerializedName("data")
    private VideoInfo video;

    public final VideoInfo getVideo() {
        return video;
    }
}
