/*
 * Holds a reply whose "data" array maps to leaderboard entries; the list starts empty, so a reply
 * without the key gives an empty board.
 */
package unnamed;

import com.norrovex.tube.model.LeaderBoardModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public final class LeaderBoardResponse extends ApiResponse {

    @Expose
    @SerializedName("data")
    private List<LeaderBoardModel> leaderBoard = new ArrayList<>();

    public final List<LeaderBoardModel> getLeaderBoard() {
        return leaderBoard;
    }
}
