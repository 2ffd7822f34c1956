/*
 * Binds one SeasonModel onto a season row. setSeason stores the model, sets dirty bit 0 and queues
 * a rebind; executeBindings reads the dub value, title and image, picks a label drawable and
 * string from the dub value, and writes the label, thumbnail and title. mDirtyFlags, guarded by
 * synchronized(this), ties the setter and invalidateAll to hasPendingBindings and executeBindings,
 * and the locked copy-and-clear makes a change during binding trigger another pass.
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
import com.norrovex.tube.model.SeasonModel;

public class SeasonBindingImpl extends SeasonBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Only the progress bar is located by id, at slot 4; the other views come from tags.
        sViewsWithIds.put(R.id.progress_bar, 4);
    }
    private final RelativeLayout mboundView0;
    private final FrameLayout mboundView1;
    private final TextView titleText;

    public SeasonBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings fills 5 slots: 0 is the root, 1 is the image FrameLayout, 2 is the label, 3
        // is the title and 4 is the progress bar.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private SeasonBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are watched. The casts throw if the
        // layout holds other view types at slots 2 or 4.
        super(bindingComponent, root, 0
            , (TextView) bindings[2]
            , (ProgressBar) bindings[4]
            );
        // Clears the tags that mapBindings used to place these views.
        this.labelText.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.titleText = (TextView) bindings[3];
        this.titleText.setTag(null);
        setRootTag(root);
        // A full dirty mark fills the row on the first frame even with no season; the label then
        // uses the non-dub resources.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // Replaces the flags with bit 1 only. Either bit 0 or bit 1 triggers a full rebind.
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
            setSeason((SeasonModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setSeason(SeasonModel Season) {
        this.season = Season;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers learn of property 1 immediately, and the views change in the queued rebind.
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
        // Copying and resetting inside the lock keeps a setter running mid-bind from losing its
        // bit.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.drawable.Drawable labelTextViewColorDrawableWhite = null;
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxLabelTextGetResourcesDubStringGetString = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxDubBoolean0 = false;
        java.lang.String seasonImage = null;
        java.lang.String seasonTitle = null;
        boolean seasonDubEquals1 = false;
        int seasonDub = 0;

        SeasonModel season = this.season;

        // Either dirty bit recomputes all values.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null season leaves seasonDub at 0 and the image and title null, so the title
                // is cleared and the non-dub label pair is chosen.
                if (season != null) {
                    // read Season.dub
                    seasonDub = season.getSeasonDub();
                    // read Season.title
                    seasonTitle = season.getTitle();
                    // read Season.image
                    seasonImage = season.getImage();
                }


                // read Season.dub == 1
                androidxDatabindingViewDataBindingSafeUnboxDubBoolean0 = (seasonDub) == (1);
            if((dirtyFlags & 0x3L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxDubBoolean0) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read Season.dub == 1
                seasonDubEquals1 = (seasonDub) == (1);
            if((dirtyFlags & 0x3L) != 0) {
                if(seasonDubEquals1) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }

                // Only a seasonDub of exactly 1 selects drawable 2131231235 and string 2131820971;
                // other values, such as 0 or 3, select 2131231332 and 2131820970.
                labelTextViewColorDrawableWhite = seasonDubEquals1 ? getDrawableFromResource(labelText, 
                        2131231235) : getDrawableFromResource(labelText, 
                        2131231332);
                androidxDatabindingViewDataBindingSafeUnboxLabelTextGetResourcesDubStringGetString = seasonDubEquals1 ? labelText.getResources().getString(
                        2131820971) : labelText.getResources().getString(
                        2131820970);
        }
        if ((dirtyFlags & 0x3L) != 0) {

                // The label's background is set before its text. The image string goes to the
                // FrameLayout in slot 1 through ViewBindings.loadThumbnail.
                ViewBindingAdapter.setBackground(this.labelText, labelTextViewColorDrawableWhite);
                TextViewBindingAdapter.setText(this.labelText, androidxDatabindingViewDataBindingSafeUnboxLabelTextGetResourcesDubStringGetString);
                ViewBindings.loadThumbnail(this.mboundView1, seasonImage);
                TextViewBindingAdapter.setText(this.titleText, seasonTitle);
        }
    }
    // dirty flag: bit 0 marks a new season, bit 1 a full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
