/*
 * Holds a watch history reply: episodes from "data" and a total watch time that reads 0 when
 * absent.
 */
package unnamed;

import com.norrovex.tube.model.EpisodeModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class WatchHistoryResponse extends ApiResponse {

    /**
     * Starts as Kotlin's read-only empty list, so adding to this default list throws
     * UnsupportedOperationException.
     */
    @Expose
    @SerializedName("data")
    private List<EpisodeModel> episodes = CollectionsKt.emptyList();
    @Expose
    @SerializedName("total_watch_time")
    private long totalWatchTime;

    public final List<EpisodeModel> getEpisodes() {
        return episodes;
    }

    public final long getTotalWatchTime() {
        return totalWatchTime;
    }
}
