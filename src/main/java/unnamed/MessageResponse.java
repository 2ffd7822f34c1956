/*
 * Holds a reply whose "data" field is a plain string, which is null when the key is absent.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class MessageResponse extends ApiResponse {

    @Expose
    @SerializedName("data")
    private String message;

    public final String getMessage() {
        return message;
    }
}
