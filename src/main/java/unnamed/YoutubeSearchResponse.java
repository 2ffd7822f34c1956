/*
 * Holds one page of a YouTube search reply: its items plus the token for the next page; it does
 * not extend ApiResponse.
 */
package unnamed;

import com.norrovex.tube.model.youtube.YoutubeItem;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public final class YoutubeSearchResponse {

    /**
     * Null when the reply carries no "nextPageToken" key.
     */
    @Expose
    @SerializedName("nextPageToken")
    private String nextPageToken;
    /**
     * Starts empty, so a reply without "items" gives no results rather than null.
     */
    @Expose
    @SerializedName("items")
    private List<YoutubeItem> items = new ArrayList<>();

    public final String getNextPageToken() {
        return nextPageToken;
    }

    public final List<YoutubeItem> getItems() {
        return items;
    }
}
