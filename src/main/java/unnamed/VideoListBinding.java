/*
 * Holds final references to the YouTube video screen's views, so that callers use typed public
 * fields instead of looking views up. The single constructor hands the binding component, root and
 * local field count to ViewDataBinding, then stores each view in the field of the same name.
 * Because the class is abstract, a concrete subclass must supply the views.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.github.curioustechizen.ago.RelativeTimeTextView;
import com.google.android.gms.ads.AdView;
import com.google.android.youtube.player.YouTubePlayerView;

/**
 * Base of the YouTube video screen (activity_youtube_video_player): the player, the video details
 * with like and share, two banner ads and the related videos.
 */
public abstract class VideoListBinding extends ViewDataBinding {
    public final FrameLayout adContainer;
    public final FrameLayout adFrame;
    /**
     * adViewLarge and adViewSmall are both Google Mobile Ads banners of the same type, so only
     * their names distinguish them.
     */
    public final AdView adViewLarge;
    public final AdView adViewSmall;
    public final LinearLayout detailLayout;
    public final ImageView likeButton;
    public final TextView likeCounter;
    public final LinearLayout likeLayout;
    public final ProgressBar progress;
    public final RecyclerView recyclerView;
    public final ImageView shareButton;
    public final LinearLayout shareLayout;
    public final TextView shareText;
    /**
     * RelativeTimeTextView shows the date relative to the current time.
     */
    public final RelativeTimeTextView txtNewsDate;
    public final TextView txtNewsDescription;
    public final TextView txtNewsTitle;
    public final TextView views;
    /**
     * YouTubePlayerView comes from the YouTube Android Player API.
     */
    public final YouTubePlayerView playerView;

    /**
     * The argument order must match the fields. Both FrameLayouts, both AdViews and the five
     * TextViews share types, so passing two of them swapped compiles but binds the wrong views.
     */
    protected VideoListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout adContainer
        , FrameLayout adFrame
        , AdView adViewLarge
        , AdView adViewSmall
        , LinearLayout detailLayout
        , ImageView likeButton
        , TextView likeCounter
        , LinearLayout likeLayout
        , ProgressBar progress
        , RecyclerView recyclerView
        , ImageView shareButton
        , LinearLayout shareLayout
        , TextView shareText
        , RelativeTimeTextView txtNewsDate
        , TextView txtNewsDescription
        , TextView txtNewsTitle
        , TextView views
        , YouTubePlayerView playerView
    ) {
        // The superclass constructor runs first, and the fields are filled only after it returns.
        super(_bindingComponent, _root, _localFieldCount);
        // All fields are final and are set only here.
        this.adContainer = adContainer;
        this.adFrame = adFrame;
        this.adViewLarge = adViewLarge;
        this.adViewSmall = adViewSmall;
        this.detailLayout = detailLayout;
        this.likeButton = likeButton;
        this.likeCounter = likeCounter;
        this.likeLayout = likeLayout;
        this.progress = progress;
        this.recyclerView = recyclerView;
        this.shareButton = shareButton;
        this.shareLayout = shareLayout;
        this.shareText = shareText;
        this.txtNewsDate = txtNewsDate;
        this.txtNewsDescription = txtNewsDescription;
        this.txtNewsTitle = txtNewsTitle;
        this.views = views;
        this.playerView = playerView;
    }
}
