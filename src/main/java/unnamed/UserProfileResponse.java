/*
 * Holds a profile reply: the user object from "data", that user's subscribed anime list and a
 * total watch time.
 */
package unnamed;

import com.norrovex.tube.model.AnimeModel;
import com.norrovex.tube.model.UserModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public final class UserProfileResponse extends ApiResponse {

    @Expose
    @SerializedName("data")
    private UserModel user;
    @Expose
    @SerializedName("subscribed_anime")
    private List<AnimeModel> subscribedAnime = new ArrayList<>();
    /**
     * This is a primitive long, so a missing "total_watch_time" reads as 0, while the user stays
     * null if "data" is absent.
     */
    @Expose
    @SerializedName("total_watch_time")
    private long totalWatchTime;

    public final long getTotalWatchTime() {
        return totalWatchTime;
    }

    public final UserModel getUser() {
        return user;
    }

    public final List<AnimeModel> getSubscribedAnime() {
        return subscribedAnime;
    }
}
