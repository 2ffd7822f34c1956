/*
 * Gson wrapper that adds one typed "data" payload to the ApiResponse fields, readable through
 * getData.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DataResponse<T> extends ApiResponse {
    @Expose
    @SerializedName("data")
    private T data;

    public final T getData() {
        return this.data;
    }
}
