/*
 * Holds final references to the seven views of an episode row, plus a protected EpisodeModel slot
 * for the bound episode. The constructor sets the views once and leaves the episode unset.
 */
package unnamed;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import com.norrovex.tube.model.EpisodeModel;

/**
 * Base of an episode row (next_video_item), bound to an EpisodeModel.
 */
public abstract class EpisodeBinding extends ViewDataBinding {
    public final TextView dubText;
    public final TextView episodeText;
    public final RelativeLayout imageContainer;
    public final TextView numberText;
    public final TextView titleText;
    public final ProgressBar progressBar;
    public final TextView viewersText;

    /**
     * Set through setEpisode; null until then.
     */
    protected EpisodeModel episode;

    /**
     * The seven views arrive in field order after the base arguments. Five are TextViews, so a
     * swapped pair compiles and only misplaces text.
     */
    protected EpisodeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView dubText
        , TextView episodeText
        , RelativeLayout imageContainer
        , TextView numberText
        , TextView titleText
        , ProgressBar progressBar
        , TextView viewersText
    ) {
        // The base comes first, as Java requires, and then each final field is set once.
        super(_bindingComponent, _root, _localFieldCount);
        this.dubText = dubText;
        this.episodeText = episodeText;
        this.imageContainer = imageContainer;
        this.numberText = numberText;
        this.titleText = titleText;
        this.progressBar = progressBar;
        this.viewersText = viewersText;
    }
}
