/*
 * Binds an AnimeModel onto an item layout and takes the thumbnail from getImageTall. setAnime
 * stores the model, sets dirty bit 0 and schedules a rebind; executeBindings then reads the title,
 * tall image, release date and dub value and writes them to the views. mDirtyFlags is the shared
 * state, guarded by synchronized(this): invalidateAll and the setter raise bits,
 * hasPendingBindings checks them, and executeBindings copies and clears them atomically so
 * concurrent changes lead to another pass.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.norrovex.tube.helper.AppHelper;
import com.norrovex.tube.model.AnimeModel;
import com.theartofdev.edmodo.cropper.R;

public class AnimeItemBindingImpl extends AnimeItemBinding2  {

    /**
     * No included layouts, so null is passed for them to mapBindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Assigns fixed array slots to views located by id rather than by binding tag.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.image, 5);
        sViewsWithIds.put(2131296820, 6);
    }
    private final RelativeLayout mboundView0;
    private final FrameLayout mboundView1;
    private final TextView titleText;

    public AnimeItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings fills 7 slots from the root: 0 is the root, 1 to 4 are the tagged views, and
        // 5 and 6 are the two views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private AnimeItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing observable is tracked. Each cast throws
        // ClassCastException if the layout places another view type at that index.
        super(bindingComponent, root, 0
            , (ImageView) bindings[5]
            , (TextView) bindings[2]
            , (ProgressBar) bindings[6]
            , (TextView) bindings[4]
            );
        // Clears the binding tags that mapBindings used to place these views.
        this.labelText.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.titleText = (TextView) bindings[3];
        this.titleText.setTag(null);
        this.dateText.setTag(null);
        setRootTag(root);
        // Starts with a full dirty mark so the views are filled on the first frame even without a
        // model; in that case they get null text and the non-dub label.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // Overwrites the flags with bit 1 instead of adding to them. The 0x3 mask in
            // executeBindings treats bit 0 and bit 1 the same.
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
            setAnime((AnimeModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setAnime(AnimeModel Anime) {
        this.anime = Anime;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Property 1 is reported to observers before the rebind is queued; the views themselves
        // update later, in executeBindings.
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
        // The flags are taken and reset inside the lock, so a change that arrives while binding
        // runs leaves a bit set for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String animeReleaseGetReleaseDate = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxDubBoolean0 = false;
        int animeDub = 0;
        android.graphics.drawable.Drawable labelTextViewColorDrawableWhite = null;
        java.lang.String animeImageTall = null;
        java.lang.String animeReleaseDateComFanzAppAppHelperFormatYearAnimeReleaseGetReleaseDate = null;
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxLabelTextGetResourcesDubStringGetString = null;
        java.lang.String animeTitle = null;
        boolean animeDubEquals1 = false;

        AnimeModel anime = this.anime;

        // Either dirty bit causes all five values to be recomputed and reapplied together.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null model skips every read, leaving the strings null and animeDub at 0. The
                // views are then cleared and the second label pair is used.
                if (anime != null) {
                    // read Anime.release
                    animeReleaseGetReleaseDate = anime.getReleaseDate();
                    // read Anime.title
                    animeTitle = anime.getTitle();
                    // read Anime.dub
                    animeDub = anime.getAnimeDub();
                    // read Anime.imageTall
                    animeImageTall = anime.getImageTall();
                }


                // read AppHelper.formatYear(Anime.release)
                animeReleaseDateComFanzAppAppHelperFormatYearAnimeReleaseGetReleaseDate = AppHelper.formatYear(animeReleaseGetReleaseDate);
                // read Anime.dub == 1
                androidxDatabindingViewDataBindingSafeUnboxDubBoolean0 = (animeDub) == (1);
            if((dirtyFlags & 0x3L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxDubBoolean0) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read Anime.dub == 1
                animeDubEquals1 = (animeDub) == (1);
            if((dirtyFlags & 0x3L) != 0) {
                if(animeDubEquals1) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }

                // Only a dub value of 1 selects drawable 2131231235 and string 2131820971; 0, a
                // null model or any other number selects the other pair. For example,
                // getAnimeDub() returning 1 gives the first pair.
                labelTextViewColorDrawableWhite = animeDubEquals1 ? getDrawableFromResource(labelText, 
                        2131231235) : getDrawableFromResource(labelText, 
                        2131231332);
                androidxDatabindingViewDataBindingSafeUnboxLabelTextGetResourcesDubStringGetString = animeDubEquals1 ? labelText.getResources().getString(
                        2131820971) : labelText.getResources().getString(
                        2131820970);
        }
        if ((dirtyFlags & 0x3L) != 0) {

                // The tall image string is handed to ViewBindings.loadThumbnail with the
                // FrameLayout in slot 1. The image field gets nothing here.
                TextViewBindingAdapter.setText(this.labelText, androidxDatabindingViewDataBindingSafeUnboxLabelTextGetResourcesDubStringGetString);
                ViewBindingAdapter.setBackground(this.labelText, labelTextViewColorDrawableWhite);
                ViewBindings.loadThumbnail(this.mboundView1, animeImageTall);
                TextViewBindingAdapter.setText(this.titleText, animeTitle);
                TextViewBindingAdapter.setText(this.dateText, animeReleaseDateComFanzAppAppHelperFormatYearAnimeReleaseGetReleaseDate);
        }
    }
    // dirty flag: bit 0 marks a new model, bit 1 a full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
