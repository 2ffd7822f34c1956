package unnamed;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import com.github.curioustechizen.ago.RelativeTimeTextView;
import com.norrovex.tube.model.EpisodeModel;

/**
 * Base of the watch history card (history_item), bound to an EpisodeModel.
 */
public abstract class EpisodeCardBindingBase extends ViewDataBinding {
    public final TextView episodeView;
    public final RelativeTimeTextView timeView;

    /**
     * Set through setEpisode; null until then.
     */
    protected EpisodeModel mEpisode;

    protected EpisodeCardBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , TextView episodeView
        , RelativeTimeTextView timeView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.episodeView = episodeView;
        this.timeView = timeView;
    }
}
