package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Base of every backend reply: "success", "message" and "code". Code 1 means the session is no
 * longer valid (see AppHelper.showResponseError).
 */
public class ApiResponse {
    @Expose
    @SerializedName("success")
    private boolean success;
    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("code")
    private int code;

    public final boolean isSuccess() {
        return this.success;
    }

    public String getMessage() {
        return this.message;
    }

    public final String message() {
        return this.message;
    }

    public final int code() {
        return this.code;
    }
}
