/*
 * Shows a leaderboard in which each row holds a user's name, their total time in whole hours, a
 * rank badge for the first ten positions, and an avatar. Rank comes only from list position, so
 * the caller's order decides each badge. Tapping a row opens that user's profile if a user is
 * stored in preferences, and otherwise shows a login toast. The list comes from the constructor as
 * given, or through setItems, which copies it and redraws every row.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norrovex.tube.App;
import com.norrovex.tube.R;
import com.norrovex.tube.activities.ProfileActivity;
import com.norrovex.tube.helper.AppHelper;
import com.norrovex.tube.model.LeaderBoardModel;

import java.util.ArrayList;
import java.util.List;

public final class LeaderBoardAdapter extends RecyclerView.Adapter {

    /**
     * Used as given from the constructor but copied by setItems; a row's index is its rank.
     */
    private List<LeaderBoardModel> items;
    private final Context context;

    public LeaderBoardAdapter(List<LeaderBoardModel> items, Context mContext) {
        this.items = items;
        this.context = mContext;
    }

    public static final Context getContext(LeaderBoardAdapter adapter) {
        return adapter.context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return (RecyclerView.ViewHolder) this.createLeaderBoardViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindViewHolder((LeaderBoardViewHolder) holder, position);
    }

    public LeaderBoardViewHolder createLeaderBoardViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context rather than the stored one; attachToRoot is false
        // because RecyclerView attaches the row.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_leaderboard, parent, false);
        return new LeaderBoardAdapter.LeaderBoardViewHolder(view);
    }

    public void bindViewHolder(LeaderBoardAdapter.LeaderBoardViewHolder holder, int position) {
        // Final so that the click listener below can capture it.
        final LeaderBoardModel model = this.items.get(position);
        holder.getMainLayout().setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Login is checked at tap time, so a login after binding takes effect without a
                // rebind.
                if ((App.Companion.getInstance()).getMyPrefs().getUser() != null) {
                    Context context = getContext(LeaderBoardAdapter.this);
                    ProfileActivity.Companion companion = ProfileActivity.Companion;
                    Context context1 = getContext(LeaderBoardAdapter.this);
                    int userId = model.getUserId();
                    String name = model.getName();

                    String image = model.getImage();
                    String coverImage = model.getCoverImage();
                    int userType = model.getUserType();
                    String userTimestamp = model.getUserTimestamp();

                    // Both context variables hold the same adapter context, so the profile intent
                    // is built and started from it.
                    context.startActivity(companion.createExtrasIntent(context1, userId, name, image, coverImage, userType, -1, userTimestamp));
                } else {
                    AppHelper helper = AppHelper.INSTANCE;
                    String message = getContext(LeaderBoardAdapter.this).getString(R.string.please_login_first);
                    helper.showToast(message);
                }

            }
        }));
        holder.getUserName().setText((CharSequence) model.getName());
        // Time is stored as a string of seconds and shown as whole hours; for example, "7265"
        // gives 7265 / 3600 = 2, shown as "2". Non-numeric or null text throws
        // NumberFormatException, which is caught, so the view keeps the text the recycled holder
        // last showed.
        try {
            int seconds;
            String totalSeconds = model.getTotalSeconds();
            seconds = Integer.parseInt(totalSeconds);

            TextView totalSecondsView = holder.getTotalSeconds();
            String hoursText = String.valueOf(seconds / 3600);
            totalSecondsView.setText((CharSequence) hoursText);
        } catch (NumberFormatException e) {
        }

        // Positions 0 to 9 map to the badges for ranks one to ten. Later positions have no badge.
        if (position == 0) {
            holder.getUserNumber().setBackgroundResource(R.drawable.ic_numberone);
        } else if (position == 1) {
            holder.getUserNumber().setBackgroundResource(R.drawable.ic_numbertwo);
        } else if (position == 2) {
            holder.getUserNumber().setBackgroundResource(R.drawable.ic_numberthree);
        } else if (position == 3) {
            holder.getUserNumber().setBackgroundResource(R.drawable.ic_numberfour);
        } else if (position == 4) {
            holder.getUserNumber().setBackgroundResource(R.drawable.ic_numberfive);
        } else if (position == 5) {
            holder.getUserNumber().setBackgroundResource(R.drawable.ic_numbersix);
        } else if (position == 6) {
            holder.getUserNumber().setBackgroundResource(R.drawable.ic_numbersenve);
        } else if (position == 7) {
            holder.getUserNumber().setBackgroundResource(R.drawable.ic_numbereight);
        } else if (position == 8) {
            holder.getUserNumber().setBackgroundResource(R.drawable.ic_numberorange);
        } else if (position == 9) {
            holder.getUserNumber().setBackgroundResource(R.drawable.ic_numberten);
        } else {
            // Resource 0 clears the background, so a recycled holder does not keep an earlier
            // row's badge.
            holder.getUserNumber().setBackgroundResource(0);
        }

        // TextUtils.isEmpty treats null and "" alike, so both show the placeholder instead of
        // loading an image.
        if (!TextUtils.isEmpty((CharSequence) model.getImage())) {
            AppHelper.instance.loadImage(holder.getUserImage(), model.getImage(), null);
        } else {
            holder.getUserImage().setImageResource(R.drawable.placeholder);
        }

    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public final void setItems(List<LeaderBoardModel> data) {
        // Copies the list so that later edits by the caller do not change the rows, then redraws
        // the whole list.
        this.items = new ArrayList<>(data);
        notifyDataSetChanged();
    }

    /**
     * Looks up the five child views once by id in the constructor, so binding does not search the
     * row again.
     */
    public final class LeaderBoardViewHolder extends RecyclerView.ViewHolder {

        private TextView userName;
        private ImageView userImage;
        private TextView totalSeconds;
        private TextView userNumber;
        private RelativeLayout mainLayout;

        public LeaderBoardViewHolder(View itemView) {
            super(itemView);
            View found = itemView.findViewById(R.id.leader_board_user_name);
            this.userName = (TextView) found;
            found = itemView.findViewById(R.id.leader_board_user_image);
            this.userImage = (ImageView) found;
            found = itemView.findViewById(R.id.main_layout);
            this.mainLayout = (RelativeLayout) found;
            found = itemView.findViewById(R.id.leader_board_total_seconds);
            this.totalSeconds = (TextView) found;
            found = itemView.findViewById(R.id.leader_board_user_number);
            this.userNumber = (TextView) found;
        }

        public final TextView getUserName() {
            return this.userName;
        }

        public final ImageView getUserImage() {
            return this.userImage;
        }

        public final RelativeLayout getMainLayout() {
            return this.mainLayout;
        }

        public final TextView getTotalSeconds() {
            return this.totalSeconds;
        }

        public final TextView getUserNumber() {
            return this.userNumber;
        }
    }
}
