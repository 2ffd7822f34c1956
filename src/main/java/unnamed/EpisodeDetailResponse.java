/*
 * Holds a parsed episode reply: "data" is a single episode, "comments" holds its comments and
 * "nextVideos" holds the episodes listed after it.
 */
package unnamed;

import com.norrovex.tube.model.CommentModel;
import com.norrovex.tube.model.EpisodeModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public final class EpisodeDetailResponse extends ApiResponse {

    /**
     * Has no initializer, so getEpisode returns null when the reply lacks "data"; the two lists
     * start empty instead.
     */
    @Expose
    @SerializedName("data")
    private EpisodeModel episode;
    @Expose
    @SerializedName("comments")
    private List<CommentModel> comments = new ArrayList<>();
    @Expose
    @SerializedName("nextVideos")
    private List<EpisodeModel> nextVideos = new ArrayList<>();

    public final EpisodeModel getEpisode() {
        return episode;
    }

    public final List<CommentModel> getComments() {
        return comments;
    }

    public final List<EpisodeModel> getNextVideos() {
        return nextVideos;
    }
}
