/*
 * Holds ten views of an episode wall item as public final fields, and the bound EpisodeWallModel
 * in a protected field that subclasses set and read. The constructor hands the component, root and
 * field count to ViewDataBinding and then only stores what the subclass passes in. It does no
 * lookups of its own, so each argument must already be the view of the matching role.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.norrovex.tube.model.EpisodeWallModel;
import com.github.curioustechizen.ago.RelativeTimeTextView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Base class of the generated binding for an episode wall item.
 */
public abstract class EpisodeWallBindingBase extends ViewDataBinding {
    public final RelativeLayout layoutRoot;
    public final FrameLayout layoutFrame;
    public final ImageView thumbnail;
    public final RelativeLayout layoutContent;
    public final TextView titleView;
    public final ProgressBar progressBar;
    public final RelativeTimeTextView timeView;
    public final TextView subtitleView;
    public final CircleImageView avatarView;
    public final TextView viewersView;
    /**
     * Null until a subclass setter stores a model; the subclass's executeBindings binds default
     * values while it is null.
     */
    protected EpisodeWallModel episodeWall;

    protected EpisodeWallBindingBase(Object bindingComponent, View root, int localFieldCount, RelativeLayout layoutRoot, FrameLayout layoutFrame, ImageView thumbnail, RelativeLayout layoutContent, TextView titleView, ProgressBar progressBar, RelativeTimeTextView timeView, TextView subtitleView, CircleImageView avatarView, TextView viewersView) {
        super(bindingComponent, root, localFieldCount);
        this.layoutRoot = layoutRoot;
        this.layoutFrame = layoutFrame;
        this.thumbnail = thumbnail;
        this.layoutContent = layoutContent;
        this.titleView = titleView;
        this.progressBar = progressBar;
        this.timeView = timeView;
        this.subtitleView = subtitleView;
        this.avatarView = avatarView;
        this.viewersView = viewersView;
    }
}
