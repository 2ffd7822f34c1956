/*
 * Binds one AnimeModel onto an item layout. setAnime stores the model and marks it dirty; the
 * framework later runs executeBindings, which reads the title, image, release date and dub value
 * and pushes them into the views. All of these calls share mDirtyFlags under synchronized(this).
 * The setters and invalidateAll set bits, hasPendingBindings reports them, and executeBindings
 * takes and clears them in one locked step, so a change made during a bind triggers another pass.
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

public class AnimeItemAltBindingImpl extends AnimeItemAltBinding  {

    /**
     * There are no included sub-layouts, so mapBindings receives null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to fixed slots in the bindings array. Views without a binding expression are
     * found this way instead of by tag.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.image, 5);
        sViewsWithIds.put(2131296820, 6);
    }
    private final RelativeLayout mboundView0;
    private final FrameLayout mboundView1;
    private final TextView titleText;

    public AnimeItemAltBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the root and fills a 7-slot array. Slot 0 is the root, slots 1 to 4
        // hold the tagged bound views, and slots 5 and 6 hold the two views listed in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private AnimeItemAltBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable objects are watched. The casts throw
        // ClassCastException if the inflated layout puts a different view type in a slot.
        super(bindingComponent, root, 0
            , (ImageView) bindings[5]
            , (TextView) bindings[2]
            , (ProgressBar) bindings[6]
            , (TextView) bindings[4]
            );
        // mapBindings placed these views by their tags; the tags are cleared once each view has
        // been captured.
        this.labelText.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.titleText = (TextView) bindings[3];
        this.titleText.setTag(null);
        this.dateText.setTag(null);
        setRootTag(root);
        // Marks the whole binding dirty so the first frame binds even before setAnime is called.
        // With no model, the views get null text and the non-dub label resources.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, so any pending bit 0 is replaced by bit 1 alone. Either bit
            // passes the 0x3 test in executeBindings.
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
        // Notifies observers of this binding that property 1 changed. It then schedules a rebind
        // instead of binding at once.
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
        // The flags are copied and then cleared under the lock. A setter that runs during binding
        // sets a fresh bit, and the next pass picks it up.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String animeReleaseGetReleaseDate = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxDubBoolean0 = false;
        int animeDub = 0;
        android.graphics.drawable.Drawable labelTextViewColorDrawableWhite = null;
        java.lang.String animeTitle = null;
        java.lang.String animeReleaseDateComFanzAppAppHelperFormatYearAnimeReleaseGetReleaseDate = null;
        java.lang.String animeImage = null;
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxLabelTextGetResourcesDubStringGetString = null;
        boolean animeDubEquals1 = false;

        AnimeModel anime = this.anime;

        // Bit 0 (new model) or bit 1 (full rebind) recomputes every view. There is no tracking per
        // property.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model these reads are skipped. The strings stay null and animeDub
                // stays 0, so the text views are set to null and the non-dub resources are chosen.
                if (anime != null) {
                    // read Anime.release
                    animeReleaseGetReleaseDate = anime.getReleaseDate();
                    // read Anime.title
                    animeTitle = anime.getTitle();
                    // read Anime.image
                    animeImage = anime.getImage();
                    // read Anime.dub
                    animeDub = anime.getAnimeDub();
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

                // A dub value of exactly 1 picks drawable 2131231235 and string 2131820971. Any
                // other value picks the second pair, including the 0 left by a null model; for
                // example, getAnimeDub() returning 2 gives the second pair.
                labelTextViewColorDrawableWhite = animeDubEquals1 ? getDrawableFromResource(labelText, 
                        2131231235) : getDrawableFromResource(labelText, 
                        2131231332);
                androidxDatabindingViewDataBindingSafeUnboxLabelTextGetResourcesDubStringGetString = animeDubEquals1 ? labelText.getResources().getString(
                        2131820971) : labelText.getResources().getString(
                        2131820970);
        }
        if ((dirtyFlags & 0x3L) != 0) {

                // Values are applied only after all of them are computed. The image string goes to
                // the FrameLayout in slot 1 through ViewBindings.loadThumbnail, not to the image
                // field.
                TextViewBindingAdapter.setText(this.labelText, androidxDatabindingViewDataBindingSafeUnboxLabelTextGetResourcesDubStringGetString);
                ViewBindingAdapter.setBackground(this.labelText, labelTextViewColorDrawableWhite);
                ViewBindings.loadThumbnail(this.mboundView1, animeImage);
                TextViewBindingAdapter.setText(this.titleText, animeTitle);
                TextViewBindingAdapter.setText(this.dateText, animeReleaseDateComFanzAppAppHelperFormatYearAnimeReleaseGetReleaseDate);
        }
    }
    // dirty flag: bit 0 marks a new model, bit 1 a full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
