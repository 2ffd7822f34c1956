/*
 * Holds a reply whose "data" object is one user, which is null when that key is absent.
 */
package unnamed;

import com.norrovex.tube.model.UserModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class UserResponse extends ApiResponse {

    @Expose
    @SerializedName("data")
    private UserModel user;

    public final UserModel getUser() {
        return user;
    }
}
