/*
 * Holds final references to the profile screen's views so that callers reach each one as a typed
 * public field. The single constructor receives every view, passes the binding component, root and
 * local field count to ViewDataBinding, then stores each view in the field of the same name. The
 * class is abstract, so only a concrete subclass can create it and supply the views.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;
import com.github.curioustechizen.ago.RelativeTimeTextView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Base of the profile screen (activity_profile): a collapsing header with the avatar and counters,
 * and tabs over a ViewPager.
 */
public abstract class TabbedHeaderBinding extends ViewDataBinding {
    public final TextView actionBarName;
    public final AppBarLayout appBar;
    public final Toolbar toolbar;
    public final ImageView backButton;
    public final ImageView backgroundImage;
    public final CollapsingToolbarLayout collapsingToolbar;
    /**
     * RelativeTimeTextView, from the curioustechizen ago library, shows a timestamp as a time
     * relative to now.
     */
    public final RelativeTimeTextView joinedTime;
    public final TextView email;
    /**
     * followers, following, posts, email, userName, totalTime and actionBarName are all TextViews,
     * so code that mixes them up still compiles. Only the names tell them apart.
     */
    public final TextView followers;
    public final LinearLayout followersLayout;
    public final TextView following;
    public final LinearLayout followingInfoLayout;
    public final LinearLayout followingLayout;
    public final RelativeLayout imageLayout;
    public final LinearLayout joinedLayout;
    public final CoordinatorLayout coordinator;
    public final TextView posts;
    public final ProgressBar progress;
    public final ImageView settings;
    public final TabLayout tabLayout;
    public final TextView totalTime;
    /**
     * CircleImageView draws its image cropped to a circle.
     */
    public final CircleImageView userImage;
    public final TextView userName;
    public final ViewPager vPager;

    /**
     * The parameters must come in the same order as the fields they fill. Several share a type:
     * seven TextViews, three LinearLayouts and three ImageViews. Swapping two of the same type
     * would compile and silently wire the wrong view.
     */
    protected TabbedHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView actionBarName
        , AppBarLayout appBar
        , Toolbar toolbar
        , ImageView backButton
        , ImageView backgroundImage
        , CollapsingToolbarLayout collapsingToolbar
        , RelativeTimeTextView joinedTime
        , TextView email
        , TextView followers
        , LinearLayout followersLayout
        , TextView following
        , LinearLayout followingInfoLayout
        , LinearLayout followingLayout
        , RelativeLayout imageLayout
        , LinearLayout joinedLayout
        , CoordinatorLayout coordinator
        , TextView posts
        , ProgressBar progress
        , ImageView settings
        , TabLayout tabLayout
        , TextView totalTime
        , CircleImageView userImage
        , TextView userName
        , ViewPager vPager
    ) {
        // super must run before any field is assigned. _localFieldCount is the number of
        // observable fields the subclass watches.
        super(_bindingComponent, _root, _localFieldCount);
        // Each field is final and assigned exactly once here, so no reference can be swapped after
        // construction.
        this.actionBarName = actionBarName;
        this.appBar = appBar;
        this.toolbar = toolbar;
        this.backButton = backButton;
        this.backgroundImage = backgroundImage;
        this.collapsingToolbar = collapsingToolbar;
        this.joinedTime = joinedTime;
        this.email = email;
        this.followers = followers;
        this.followersLayout = followersLayout;
        this.following = following;
        this.followingInfoLayout = followingInfoLayout;
        this.followingLayout = followingLayout;
        this.imageLayout = imageLayout;
        this.joinedLayout = joinedLayout;
        this.coordinator = coordinator;
        this.posts = posts;
        this.progress = progress;
        this.settings = settings;
        this.tabLayout = tabLayout;
        this.totalTime = totalTime;
        this.userImage = userImage;
        this.userName = userName;
        this.vPager = vPager;
    }
}
