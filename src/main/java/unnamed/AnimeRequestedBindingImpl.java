/*
 * Binds one AnimeRequestedModel onto a layout. setAnimeRequested stores the model and marks it
 * dirty; executeBindings later reads the title, image, type and release date and passes them to
 * ViewBindings helpers for the image container and the three text views. mDirtyFlags, guarded by
 * synchronized(this), links the setter and invalidateAll, which raise bits, with
 * hasPendingBindings and executeBindings, which read them and clear them.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.norrovex.tube.R;
import com.norrovex.tube.model.AnimeRequestedModel;

public class AnimeRequestedBindingImpl extends AnimeRequestedBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Only the progress bar is located by id, at slot 5; the other bound views are found by
        // their tags.
        sViewsWithIds.put(R.id.progress_bar, 5);
    }
    private final RelativeLayout mboundView0;

    public AnimeRequestedBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings fills 6 slots: 0 is the root, 1 to 4 are the tagged views, and 5 is the
        // progress bar.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private AnimeRequestedBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The constructor order gives slot 1 as the image container, 4 as the release date, 2 as
        // the title and 3 as the type. A local field count of 0 means nothing observable is
        // watched.
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[1]
            , (ProgressBar) bindings[5]
            , (TextView) bindings[4]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            );
        // Removes the binding tags once each view is held.
        this.imageContainer.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.releaseDateText.setTag(null);
        this.titleText.setTag(null);
        this.typeText.setTag(null);
        setRootTag(root);
        // A full dirty mark makes the first frame bind even with no model; every helper then
        // receives null.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // Replaces the flags with bit 1 alone; executeBindings accepts bit 0 or bit 1.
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
            setAnimeRequested((AnimeRequestedModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setAnimeRequested(AnimeRequestedModel RequestedAnime) {
        this.requestedAnime = RequestedAnime;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers see property 1 change at once, while the views wait for the scheduled rebind.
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
        // Copying and clearing in one locked step keeps a setter that races with binding from
        // losing its bit.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String requestedAnimeTitle = null;
        java.lang.String requestedAnimeType = null;
        java.lang.String requestedAnimeImage = null;
        java.lang.String requestedAnimeRelease = null;
        AnimeRequestedModel requestedAnime = this.requestedAnime;

        // A null model leaves all four strings null, and those nulls are still passed to the
        // helpers below.
        if ((dirtyFlags & 0x3L) != 0) {
                if (requestedAnime != null) {
                    // read RequestedAnime.title
                    requestedAnimeTitle = requestedAnime.getTitle();
                    // read RequestedAnime.image
                    requestedAnimeImage = requestedAnime.getImage();
                    // read RequestedAnime.type
                    requestedAnimeType = requestedAnime.getType();
                    // read RequestedAnime.release
                    requestedAnimeRelease = requestedAnime.getReleaseDate();
                }
        }
        // The image string goes to the container in slot 1. The three text values each pass
        // through ViewBindings.setColoredText rather than a plain setText.
        if ((dirtyFlags & 0x3L) != 0) {

                ViewBindings.loadThumbnail(this.imageContainer, requestedAnimeImage);
                ViewBindings.setColoredText(this.releaseDateText, requestedAnimeRelease);
                ViewBindings.setColoredText(this.titleText, requestedAnimeTitle);
                ViewBindings.setColoredText(this.typeText, requestedAnimeType);
        }
    }
    // dirty flag: bit 0 marks a new model, bit 1 a full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
