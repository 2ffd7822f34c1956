/*
 * Binds an EpisodeWallModel to an episode wall item by passing its values to ViewBindings helpers
 * and to the library's background and text adapters. mapBindings fills 15 slots, with slots 10 to
 * 14 found by id and the rest by binding tag; ten slots go to EpisodeWallBindingBase and five stay
 * as private fields here. setEpisodeWall marks bit 0x1 and invalidateAll bit 0x2. executeBindings
 * reads every model value in one pass and then calls all eleven setters together when either bit
 * is set.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.norrovex.tube.model.EpisodeWallModel;
import com.github.curioustechizen.ago.RelativeTimeTextView;
import com.theartofdev.edmodo.cropper.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Generated data binding for an episode wall item, bound to an {@link EpisodeWallModel}.
 */
public class EpisodeWallBinding extends EpisodeWallBindingBase {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 10 to 14 come from these ids, two of them named in the imported R class; slots 0 to 9
     * are found by their binding tags.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(2131296641, 10);
        sViewsWithIds.put(R.id.image, 11);
        sViewsWithIds.put(2131296308, 12);
        sViewsWithIds.put(2131297015, 13);
        sViewsWithIds.put(2131296820, 14);
    }

    private long mDirtyFlags = -1L;
    private final LinearLayout layoutInfo;
    private final FrameLayout layoutBadge;
    private final TextView releaseView;
    private final TextView durationView;
    private final TextView animeTitleView;

    public EpisodeWallBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 15, sIncludes, sViewsWithIds));
    }

    private EpisodeWallBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Base arguments follow the base constructor's order, so slot 12 becomes layoutRoot and
        // slot 13 avatarView; a wrong slot of the same type compiles but binds another view.
        super(bindingComponent, view, 0, 
                (RelativeLayout) bindings[12],
                (FrameLayout) bindings[5], 
                (ImageView) bindings[11], 
                (RelativeLayout) bindings[10], 
                (TextView) bindings[2], 
                (ProgressBar) bindings[14], 
                (RelativeTimeTextView) bindings[9], 
                (TextView) bindings[6], 
                (CircleImageView) bindings[13], 
                (TextView) bindings[8]);
        // Only the tag-found views get their tags cleared, five through base fields and five
        // through local ones; the five id-found views are left untouched.
        this.layoutFrame.setTag(null);
        this.titleView.setTag(null);
        this.layoutInfo = (LinearLayout) bindings[0];
        this.layoutInfo.setTag(null);
        this.layoutBadge = (FrameLayout) bindings[1];
        this.layoutBadge.setTag(null);
        this.releaseView = (TextView) bindings[3];
        this.releaseView.setTag(null);
        this.durationView = (TextView) bindings[4];
        this.durationView.setTag(null);
        this.animeTitleView = (TextView) bindings[7];
        this.animeTitleView.setTag(null);
        this.timeView.setTag(null);
        this.subtitleView.setTag(null);
        this.viewersView.setTag(null);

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
        // Only variable id 1 is handled; other ids return false.
        if (1 == arg_id) {
            setEpisodeWall((EpisodeWallModel) value);
            return true;
        }
        return false;
    }

    public void setEpisodeWall(EpisodeWallModel EpisodeWall) {
        this.episodeWall = EpisodeWall;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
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
        EpisodeWallModel episodeWall = this.episodeWall;

        long dirtyFlagsAndDubValue = dirtyFlags & 0x3L;
        // These defaults stand for a null model: 0 for the numbers and null for the strings, so a
        // null model selects the non-dubbed resources and passes zero to the duration and viewer
        // setters.
        int dubValue = 0;
        String releaseDateValue = null;
        String titleValue = null;
        String animeTitleValue = null;
        int seasonTypeValue = 0;
        String animeImageValue = null;
        int durationInt = 0;
        int viewersInt = 0;
        boolean safeUnboxDubValue = false;
        Drawable titleViewTitleViewSubDrawableIcon = null;
        String titleViewGetResourcesGetStringValue = null;
        if (dirtyFlagsAndDubValue != 0) {
            if (episodeWall != null) {
                dubValue = episodeWall.getVideoDub();
                releaseDateValue = episodeWall.getReleaseDate();
                titleValue = episodeWall.getTitle();
                animeTitleValue = episodeWall.getAnimeTitle();
                seasonTypeValue = episodeWall.getSeasonType();
                animeImageValue = episodeWall.getAnimeImage();
                durationInt = episodeWall.getDuration();
                viewersInt = episodeWall.getViewers();
            }

            // The dub check is exact: a dub value of 1 selects the dubbed pair of resources, while
            // 0, 2 or any other value selects the other pair.
            safeUnboxDubValue = dubValue == 1;
            if (dirtyFlagsAndDubValue != 0) {
                if (safeUnboxDubValue) {
                    // These branch bits are set only on the local copy, and the final test reads
                    // just 0x3, so they do not change which setters run.
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x4L;
                    dirtyFlags |= 0x10L;
                }
            }

            // Icon and label of the title view depend on whether the episode is dubbed
            if (safeUnboxDubValue) {
                // Both resources are looked up through the title view, and they become the
                // background and text set on that same view below.
                titleViewTitleViewSubDrawableIcon = getDrawableFromResource(this.titleView, 2131231235);
                titleViewGetResourcesGetStringValue = this.titleView.getResources().getString(2131820971);
            } else {
                titleViewTitleViewSubDrawableIcon = getDrawableFromResource(this.titleView, 2131231332);
                titleViewGetResourcesGetStringValue = this.titleView.getResources().getString(2131820970);
            }
        }

        // episodeWall itself, not an extracted value, goes to the badge image and release text
        // setters, so those setters receive null when no model is set.
        if ((dirtyFlags & 0x3L) != 0) {
            ViewBindings.loadThumbnail(this.layoutFrame, animeImageValue);
            ViewBindingAdapter.setBackground(this.titleView, titleViewTitleViewSubDrawableIcon);
            TextViewBindingAdapter.setText(this.titleView, titleViewGetResourcesGetStringValue);
            ViewBindings.loadEpisodeWallImage(this.layoutBadge, episodeWall);
            ViewBindings.setEpisodeWallText(this.releaseView, episodeWall);
            ViewBindings.setVisibilityFromFlag(this.releaseView, seasonTypeValue);
            // Duration and viewers are widened from int to long for their setters; for example
            // 1500 viewers is passed as 1500L to setCompactViewCount.
            ViewBindings.setDurationText(this.durationView, (long) durationInt);
            ViewBindings.setTitleTruncated(this.animeTitleView, animeTitleValue);
            ViewBindings.setTimeAgoOrToday(this.timeView, releaseDateValue);
            ViewBindings.setColoredText(this.subtitleView, titleValue);
            ViewBindings.setCompactViewCount(this.viewersView, (long) viewersInt);
        }
    }
}
