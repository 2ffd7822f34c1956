/*
 * Binds an AnimeModel to a row: the constructor pulls four views out of the inflated layout,
 * setAnimeModel stores the model and schedules a rebind, and executeBindings later reads the title
 * and image and hands them to ViewBindings helpers. Pending work is tracked in mDirtyFlags, where
 * value 1 marks a new model and value 2 marks a full invalidation. Both the setters and the
 * binding pass update it under the object's lock.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norrovex.tube.model.AnimeModel;
import com.theartofdev.edmodo.cropper.R;

public class AnimeItemBinding3 extends AnimeAvatarBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Puts the view with id image into slot 3 of the array that mapBindings fills; slots 0 to 2
     * hold the other views.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.image, 3);
    }

    @NonNull
    private final LinearLayout containerLayout;
    @NonNull
    private final FrameLayout imageFrame;
    @NonNull
    private final TextView titleView;

    private long mDirtyFlags;

    public AnimeItemBinding3(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 is the container, 1 the image frame, 2 the title, and 3 the image view
        // passed up to the superclass.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private AnimeItemBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[3]
        );
        this.mDirtyFlags = -1L;
        this.containerLayout = (LinearLayout) bindings[0];
        // Clearing the tag after the view has been read from the bindings array leaves the view
        // without its binding tag.
        this.containerLayout.setTag(null);
        this.imageFrame = (FrameLayout) bindings[1];
        this.imageFrame.setTag(null);
        this.titleView = (TextView) bindings[2];
        this.titleView.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass fills the views even before a model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Value 2 is the invalidate-all bit; it falls inside the mask 3 tested in
            // executeBindings, so the next pass refreshes both views.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Variable id 1 is the only one this layout accepts; any other id returns false, and a
        // value that isn't an AnimeModel throws ClassCastException in the cast.
        if (1 == variableId) {
            setAnimeModel((AnimeModel) value);
        } else {
            return false;
        }
        return true;
    }

    //region AnimeModel
    public void setAnimeModel(@Nullable AnimeModel anime) {
        this.anime = anime;
        synchronized (this) {
            // Bit 1 flags the model change; for example, flags 0 become 1, and 1 & 3 is nonzero in
            // executeBindings.
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    //endregion

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so there is nothing to react
        // to.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {

        long dirtyFlags;

        synchronized (this) {
            // Copies and clears the flags under the lock, so a setAnimeModel call arriving during
            // the pass leaves its bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        @Nullable
        AnimeModel anime = this.anime;
        @Nullable
        String title = null, image = null;

        if ((dirtyFlags & 3L) != 0) {
            // With a null model, both title and image stay null and the helpers still receive
            // those nulls.
            if (anime != null) {
                title = anime.getTitle();
                image = anime.getImage();
            }
        }

        if ((dirtyFlags & 3L) != 0) {
            ViewBindings.loadThumbnail(imageFrame, image);
            ViewBindings.setColoredText(titleView, title);
        }
    }
}
