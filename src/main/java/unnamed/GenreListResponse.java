/*
 * Holds a reply whose "data" array maps to genre entries; the list starts empty, so a reply
 * without that key yields no genres.
 */
package unnamed;

import com.norrovex.tube.model.GenreListModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public final class GenreListResponse extends ApiResponse {

    @Expose
    @SerializedName("data")
    private List<GenreListModel> genres = new ArrayList<>();

    public final List<GenreListModel> getGenres() {
        return genres;
    }
}
