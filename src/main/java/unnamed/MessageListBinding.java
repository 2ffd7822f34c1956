/*
 * Holds typed references to the season screen's views as public final fields, so the screen code
 * can reach them directly. A concrete binding finds each view in the inflated layout and passes it
 * to the constructor, together with its observed-field count. This class keeps the references and
 * adds no binding logic. Because the fields are final, the set of views is fixed once construction
 * ends.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Base of the season screen (activity_season): a toolbar that switches between the titles and a
 * search field, the episode list, a play button and a banner ad.
 */
public abstract class MessageListBinding extends ViewDataBinding {
    /**
     * A Google Mobile Ads banner view. Loading an ad into it is up to the caller.
     */
    public final AdView adView;
    public final TextView animeTitle;
    public final ImageView backButton;
    public final LinearLayout bottomPanel;
    /**
     * The Material design FloatingActionButton, not the clans library one used in the search
     * screen.
     */
    public final FloatingActionButton playButton;
    public final RelativeLayout rootLayout;
    public final TextView message;
    public final RelativeLayout messageToolbar;
    public final ProgressBar progress;
    /**
     * The episode list.
     */
    public final RecyclerView recyclerView;
    public final ImageView openSearchButton;
    public final ImageView closeSearchButton;
    public final RelativeLayout searchInput;
    public final LinearLayout searchLayout;
    /**
     * The field that receives the search text.
     */
    public final EditText searchEditText;
    public final TextView seasonTitle;
    public final LinearLayout titleLayout;
    public final Toolbar toolbar;

    /**
     * _localFieldCount goes to ViewDataBinding unchanged and tells it how many observable fields
     * the subclass watches.
     */
    protected MessageListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AdView adView
        , TextView animeTitle
        , ImageView backButton
        , LinearLayout bottomPanel
        , FloatingActionButton playButton
        , RelativeLayout rootLayout
        , TextView message
        , RelativeLayout messageToolbar
        , ProgressBar progress
        , RecyclerView recyclerView
        , ImageView openSearchButton
        , ImageView closeSearchButton
        , RelativeLayout searchInput
        , LinearLayout searchLayout
        , EditText searchEditText
        , TextView seasonTitle
        , LinearLayout titleLayout
        , Toolbar toolbar
    ) {
        // The base must be built before any field assignment, as Java requires for super calls.
        // The views are then stored exactly as given, with no null checks.
        super(_bindingComponent, _root, _localFieldCount);
        this.adView = adView;
        this.animeTitle = animeTitle;
        this.backButton = backButton;
        this.bottomPanel = bottomPanel;
        this.playButton = playButton;
        this.rootLayout = rootLayout;
        this.message = message;
        this.messageToolbar = messageToolbar;
        this.progress = progress;
        this.recyclerView = recyclerView;
        this.openSearchButton = openSearchButton;
        this.closeSearchButton = closeSearchButton;
        this.searchInput = searchInput;
        this.searchLayout = searchLayout;
        this.searchEditText = searchEditText;
        this.seasonTitle = seasonTitle;
        this.titleLayout = titleLayout;
        this.toolbar = toolbar;
    }
}
