/*
 * Binds the title of an AnimeModel to a text view. setAnime stores the model and marks bit 0x1
 * dirty, invalidateAll marks bit 0x2, and both ask for a rebind; executeBindings then takes and
 * clears the flags under the lock and, when either bit is set, passes the title to
 * ViewBindings.setTitleTruncated. With no id table, the two views are found only by their binding
 * tags.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norrovex.tube.model.AnimeModel;

/**
 * Generated data binding for an anime item, bound to an {@link AnimeModel}.
 */
public class AnimeItemBinding extends AnimeBindingBase  {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Starts with every bit set so the binding counts as pending before the constructor's
     * invalidateAll replaces the value with 0x2.
     */
    private long mDirtyFlags = -1L;
    private final RelativeLayout rootLayout;
    private final TextView titleView;

    public AnimeItemBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 2, sIncludes, sViewsWithIds));
    }

    private AnimeItemBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0);

        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView = (TextView) bindings[1];
        this.titleView.setTag(null);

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
        // Only variable id 6 is handled; any other id returns false to tell the caller the
        // variable was not set here.
        if (6 == arg_id) {
            setAnime((AnimeModel) value);
            return true;
        }
        return false;
    }

    public void setAnime(AnimeModel anime) {
        this.anime = anime;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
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
        String title = null;
        AnimeModel anime = this.anime;
        // Either bit triggers the update: after setAnime the flags are 0x1, and 0x1 & 0x3 is 1, so
        // the title is rebound; a null model leaves title null, and that null is still passed on.
        long dirtyFlagsAnd3 = dirtyFlags & 0x3L;
        if (dirtyFlagsAnd3 != 0) {
            if (anime != null) {
                title = anime.getTitle();
            }
        }
        if (dirtyFlagsAnd3 != 0) {
            ViewBindings.setTitleTruncated(this.titleView, title);
        }
    }
}
