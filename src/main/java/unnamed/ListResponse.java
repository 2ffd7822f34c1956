/*
 * Generic Gson reply whose "data" array becomes a list of T, or an empty list when the key is
 * absent.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ListResponse<T> extends ApiResponse {
    @Expose
    @SerializedName("data")
    private List<? extends T> data = (List) (new ArrayList());

    public final List<T> getData() {
        return (List<T>) this.data;
    }
}
