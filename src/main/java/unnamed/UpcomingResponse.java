/*
 * Holds a reply whose "data" array maps to upcoming entries; with no initializer, getUpcoming
 * returns null when the key is absent.
 */
package unnamed;

import com.norrovex.tube.model.UpcomingModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class UpcomingResponse extends ApiResponse {

    @Expose
    @SerializedName("data")
    private List<UpcomingModel> upcoming;

    public final List<UpcomingModel> getUpcoming() {
        return upcoming;
    }
}
