/*
 * Holds one page of anime request results plus the total page count; unlike the other replies, it
 * does not extend ApiResponse.
 */
package unnamed;

import com.norrovex.tube.model.NewAnimeRequestModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public final class NewAnimeRequestResponse {

    @Expose
    @SerializedName("results")
    private List<NewAnimeRequestModel> results = new ArrayList<>();
    /**
     * This is a primitive int, so a reply without "total_pages" reads as 0 pages.
     */
    @Expose
    @SerializedName("total_pages")
    private int totalPages;

    public final List<NewAnimeRequestModel> getResults() {
        return results;
    }

    public final int getTotalPages() {
        return totalPages;
    }
}
