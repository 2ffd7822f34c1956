/*
 * Binds an EpisodeModel to an episode card by passing the model, its anime title and its watch
 * history time to three ViewBindings setters. setEpisode stores the model and marks bit 0x1,
 * invalidateAll marks bit 0x2, and both request a rebind that runs executeBindings. With no id
 * table, the four views are found only by their binding tags; slots 2 and 3 go to the base class
 * and are then reached as episodeView and timeView.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norrovex.tube.model.EpisodeModel;
import com.github.curioustechizen.ago.RelativeTimeTextView;

/**
 * Generated data binding for an episode card, bound to an {@link EpisodeModel}.
 */
public class EpisodeCardBinding extends EpisodeCardBindingBase {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    private long mDirtyFlags = -1L;
    private final CardView cardView;
    private final TextView animeTitle;

    public EpisodeCardBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds));
    }

    private EpisodeCardBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (TextView) bindings[2], (RelativeTimeTextView) bindings[3]);

        // Tags are cleared on all four views, including the two held by the base, once every slot
        // is assigned.
        this.episodeView.setTag(null);
        this.cardView = (CardView) bindings[0];
        this.cardView.setTag(null);
        this.animeTitle = (TextView) bindings[1];
        this.animeTitle.setTag(null);
        this.timeView.setTag(null);

        setRootTag(view);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int arg_id, Object value) {
        // Only variable id 4 is handled; other ids return false.
        if (4 == arg_id) {
            setEpisode((EpisodeModel) value);
            return true;
        }

        return false;
    }

    public void setEpisode(EpisodeModel episode) {
        this.mEpisode = episode;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        EpisodeModel episode = this.mEpisode;

        long dirtyFlagsAnd3 = dirtyFlags & 0x3L;
        String animeTitleText = null;
        String watchHistoryTime = null;
        // A null episode leaves both strings null, yet setEpisodeText still receives the null
        // model itself.
        if (dirtyFlagsAnd3 != 0) {
            if (episode != null) {
                animeTitleText = episode.getAnimeTitle();
                watchHistoryTime = episode.getWatchHistoryTime();
            }
        }

        // The three setters run together whenever bit 0x1 or 0x2 is set, so each rebind rewrites
        // all three views whether or not their values changed.
        if (dirtyFlagsAnd3 != 0) {
            ViewBindings.setEpisodeText(this.episodeView, episode);
            ViewBindings.setTitleTruncated(this.animeTitle, animeTitleText);
            ViewBindings.setTimeAgo(this.timeView, watchHistoryTime);
        }
    }
}
