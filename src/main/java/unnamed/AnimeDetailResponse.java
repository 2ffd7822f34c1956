/*
 * Holds a parsed anime detail reply and extends ApiResponse: the JSON "data" array becomes the
 * season list and "videos" becomes the episode list.
 */
package unnamed;

import com.norrovex.tube.model.EpisodeModel;
import com.norrovex.tube.model.SeasonModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public final class AnimeDetailResponse extends ApiResponse {

    /**
     * Both lists start empty, so a reply without either key gives an empty list rather than null.
     */
    @Expose
    @SerializedName("data")
    private List<SeasonModel> seasons = new ArrayList<>();
    @Expose
    @SerializedName("videos")
    private List<EpisodeModel> videos = new ArrayList<>();

    public final List<SeasonModel> getSeasons() {
        return seasons;
    }

    public final List<EpisodeModel> getVideos() {
        return videos;
    }
}
