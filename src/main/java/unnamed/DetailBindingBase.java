/*
 * Holds final references to the views of the profile dialog: cover and avatar images, the name,
 * counters for posts, followers and following, timers, and a list with separate loading and paging
 * progress bars. All fields are set once by the constructor, which a subclass calls with each
 * view. Nothing here reads or changes the views.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.github.curioustechizen.ago.RelativeTimeTextView;
import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Base of the profile dialog (layout_profile_dialog): cover, avatar, counters and a list.
 */
public abstract class DetailBindingBase extends ViewDataBinding {
    public final ImageView backgroundImage;
    /**
     * RelativeTimeTextView, from the curioustechizen ago library, shows a timestamp as a time
     * relative to now.
     */
    public final RelativeTimeTextView createdTime;
    public final View divider;
    public final TextView followersText;
    public final TextView followingText;
    public final RelativeLayout frameLayout;
    public final LinearLayout infoLayout;
    public final LinearLayout joinedLayout;
    public final TextView message;
    public final TextView postsText;
    public final ProgressBar progressLoading;
    public final ProgressBar progressMore;
    public final RecyclerView recyclerView;
    public final RelativeLayout rootView;
    public final NestedScrollView scrollView;
    public final LinearLayout summaryLayout;
    public final TextView timer;
    public final RelativeLayout topLayout;
    public final TextView totalTime;
    /**
     * CircleImageView, from the hdodenhof library, draws the avatar clipped to a circle.
     */
    public final CircleImageView userImage;
    public final TextView userName;
    public final View viewDivider;
    public final TextView views;
    public final LinearLayout watchLayout;

    /**
     * Parameters arrive in the same order as the fields they fill. Because eight of them are
     * TextViews, a swapped pair still compiles and only shows up as text in the wrong view.
     */
    protected DetailBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView backgroundImage
        , RelativeTimeTextView createdTime
        , View divider
        , TextView followersText
        , TextView followingText
        , RelativeLayout frameLayout
        , LinearLayout infoLayout
        , LinearLayout joinedLayout
        , TextView message
        , TextView postsText
        , ProgressBar progressLoading
        , ProgressBar progressMore
        , RecyclerView recyclerView
        , RelativeLayout rootView
        , NestedScrollView scrollView
        , LinearLayout summaryLayout
        , TextView timer
        , RelativeLayout topLayout
        , TextView totalTime
        , CircleImageView userImage
        , TextView userName
        , View viewDivider
        , TextView views
        , LinearLayout watchLayout
    ) {
        // The base binding takes the component, root and local field count before the 24 final
        // view fields are set, each exactly once.
        super(_bindingComponent, _root, _localFieldCount);
        this.backgroundImage = backgroundImage;
        this.createdTime = createdTime;
        this.divider = divider;
        this.followersText = followersText;
        this.followingText = followingText;
        this.frameLayout = frameLayout;
        this.infoLayout = infoLayout;
        this.joinedLayout = joinedLayout;
        this.message = message;
        this.postsText = postsText;
        this.progressLoading = progressLoading;
        this.progressMore = progressMore;
        this.recyclerView = recyclerView;
        this.rootView = rootView;
        this.scrollView = scrollView;
        this.summaryLayout = summaryLayout;
        this.timer = timer;
        this.topLayout = topLayout;
        this.totalTime = totalTime;
        this.userImage = userImage;
        this.userName = userName;
        this.viewDivider = viewDivider;
        this.views = views;
        this.watchLayout = watchLayout;
    }
}
