/*
 * Binds one EpisodeModel onto an episode row. setEpisode stores the model, sets dirty bit 0 and
 * queues a rebind. executeBindings then reads the dub flag, anime id, title and viewer count,
 * picks a label drawable and string from the dub flag, and hands values or the whole episode to
 * ViewBindings helpers. mDirtyFlags, locked on this, is shared between the setter, invalidateAll,
 * hasPendingBindings and executeBindings, and the copy-and-clear in executeBindings makes a
 * concurrent change schedule another pass.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.norrovex.tube.R;
import com.norrovex.tube.model.EpisodeModel;

public class EpisodeItemBinding extends EpisodeBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The image container and the progress bar are located by id at slots 7 and 8; the other
        // views come from tags.
        sViewsWithIds.put(R.id.imageContainer, 7);
        sViewsWithIds.put(R.id.progress_bar, 8);
    }
    private final RelativeLayout mboundView0;
    private final FrameLayout mboundView1;

    public EpisodeItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings fills 9 slots: 0 is the root, 1 is the image FrameLayout, 2 to 6 are tagged
        // text views, and 7 and 8 are the views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private EpisodeItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are tracked. The casts throw if the
        // layout places another view type at an index.
        super(bindingComponent, root, 0
            , (TextView) bindings[5]
            , (TextView) bindings[3]
            , (RelativeLayout) bindings[7]
            , (TextView) bindings[2]
            , (TextView) bindings[4]
            , (ProgressBar) bindings[8]
            , (TextView) bindings[6]
            );
        // Clears the tags mapBindings used to locate each bound text view.
        this.dubText.setTag(null);
        this.episodeText.setTag(null);
        this.numberText.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.titleText.setTag(null);
        this.viewersText.setTag(null);
        setRootTag(root);
        // A full dirty mark binds the row on the first frame even without an episode, using zeros
        // and nulls.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // Sets only bit 1, replacing any pending bits. The 0x3 test in executeBindings passes
            // for either bit.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            setEpisode((EpisodeModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setEpisode(EpisodeModel Episode) {
        this.episode = Episode;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Property 1 is announced to observers right away; the view update follows in the queued
        // rebind.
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
        long dirtyFlags = 0;
        // Taking and resetting the flags under the lock lets a setter running mid-bind leave a bit
        // for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int episodeDub = 0;
        int animeId = 0;
        int androidxDatabindingViewDataBindingSafeUnboxViewersInt0 = 0;
        android.graphics.drawable.Drawable dubTextViewColorDrawableWhite = null;
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxDubTextGetResourcesViewersGetString = null;
        boolean viewersEqual1 = false;
        java.lang.String titleText = null;

        EpisodeModel episode = this.episode;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null episode leaves episodeDub, animeId and the viewer count at 0 and the
                // title null. The null episode itself is still passed to setEpisodeText and
                // loadEpisodeImage.
                if (episode != null) {
                    // read Episode.videoDub
                    episodeDub = episode.getVideoDub();
                    // read Episode.animeId
                    animeId = episode.getAnimeId();
                    // read Episode.title
                    titleText = episode.getTitle();
                    // read Episode.viewers
                    androidxDatabindingViewDataBindingSafeUnboxViewersInt0 = episode.getViewers();
                }


                // read Episode.videoDub == 1
                viewersEqual1 = (episodeDub) == (1);
            if((dirtyFlags & 0x3L) != 0) {
                if(viewersEqual1) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // viewersEqual1 holds whether videoDub equals 1, not anything about viewers. Value
                // 1 picks drawable 2131231235 and any other value, such as 0, picks 2131231332;
                // numberText is used to resolve the drawable.
                dubTextViewColorDrawableWhite = viewersEqual1 ? getDrawableFromResource(numberText, 
                        2131231235) : getDrawableFromResource(numberText, 
                        2131231332);
            if((dirtyFlags & 0x3L) != 0) {
                if(viewersEqual1) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }

                // The same flag picks string 2131820971 for a videoDub of 1 and 2131820970
                // otherwise, resolved through numberText's resources.
                androidxDatabindingViewDataBindingSafeUnboxDubTextGetResourcesViewersGetString = viewersEqual1 ? numberText.getResources().getString(
                        2131820971) : numberText.getResources().getString(
                        2131820970);
        }
        if ((dirtyFlags & 0x3L) != 0) {

                // dubText receives the anime id through setAnimeTitle, and numberText gets the dub
                // label text and background. Both episodeText and the FrameLayout in slot 1
                // receive the whole episode object.
                ViewBindings.setAnimeTitle(this.dubText, animeId);
                ViewBindings.setEpisodeText(this.episodeText, episode);
                TextViewBindingAdapter.setText(this.numberText, androidxDatabindingViewDataBindingSafeUnboxDubTextGetResourcesViewersGetString);
                ViewBindingAdapter.setBackground(this.numberText, dubTextViewColorDrawableWhite);
                ViewBindings.loadEpisodeImage(this.mboundView1, episode);
                ViewBindings.setTruncatedText(this.titleText, titleText);
                // A null episode leaves the count at 0, and that 0 is still passed to
                // setCompactViewCount.
                ViewBindings.setCompactViewCount(this.viewersText, androidxDatabindingViewDataBindingSafeUnboxViewersInt0);
        }
    }
    // dirty flag: bit 0 marks a new episode, bit 1 a full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
