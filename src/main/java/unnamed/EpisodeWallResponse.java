/*
 * Holds a reply whose "data" array maps to episode wall entries; the list starts empty, so a
 * missing key still gives an empty result.
 */
package unnamed;

import com.norrovex.tube.model.EpisodeWallModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public final class EpisodeWallResponse extends ApiResponse {

    @Expose
    @SerializedName("data")
    private List<EpisodeWallModel> episodeWalls = new ArrayList<>();

    public final List<EpisodeWallModel> getEpisodeWalls() {
        return episodeWalls;
    }
}
