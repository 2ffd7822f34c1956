/*
 * Binds an EpisodeModel to a video row: the constructor maps three views, passes the thumbnail and
 * the relative layout to BaseVideoItemBinding, and keeps the linear layout itself. setVideo and
 * setVariable only store the model in the inherited video field. mDirtyFlags is set by the
 * constructor path and invalidateAll, and cleared by executeBindings, all under the object lock.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norrovex.tube.model.EpisodeModel;
import com.theartofdev.edmodo.cropper.R;

/**
 * Video row binding. It keeps the EpisodeModel, but executeBindings pushes nothing to the views.
 */
public class VideoItemBinding extends BaseVideoItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 1 takes the first id and slot 2 the view with id image; slot 0 is not listed here.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(2131296641, 1);
        sViewsWithIds.put(R.id.image, 2);
    }

    @NonNull
    private final LinearLayout infoLayout;

    private long mDirtyFlags;

    public VideoItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: 0 is infoLayout, 1 is rootLayout and 2 is thumbnailView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private VideoItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[2]
                , (RelativeLayout) bindings[1]
        );
        this.mDirtyFlags = -1L;
        this.infoLayout = (LinearLayout) bindings[0];
        this.infoLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Value 2 marks a full invalidation, so hasPendingBindings returns true until the next
            // pass.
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
        // Id 1 is the only accepted variable; other ids return false, and a value that isn't an
        // EpisodeModel throws ClassCastException.
        if (1 == variableId) {
            setVideo((EpisodeModel) value);
        } else {
            return false;
        }
        return true;
    }

    //region Video
    public void setVideo(@Nullable EpisodeModel video) {
        // The assignment neither sets a dirty bit nor requests a rebind, so this call does not
        // change hasPendingBindings.
        this.video = video;
    }
    //endregion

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
            // Copies and clears the flags under the lock and does nothing else with them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

    }
}
