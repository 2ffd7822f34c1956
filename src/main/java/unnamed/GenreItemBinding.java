/*
 * Binds the genre title of a GenreListModel to a text view found by its binding tag. setGenreList
 * stores the model, marks bit 0x1 and requests a rebind, while invalidateAll marks bit 0x2.
 * executeBindings takes and clears the flags under the lock and writes the title when either bit
 * is set.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.norrovex.tube.model.GenreListModel;

/**
 * Generated data binding for a genre item, bound to a {@link GenreListModel}.
 */
public class GenreItemBinding extends GenreBindingBase {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * All bits stay set until the constructor's invalidateAll narrows them to 0x2, so the binding
     * is pending from the start.
     */
    private long mDirtyFlags = -1L;
    private final RelativeLayout rootLayout;
    private final TextView titleView;

    public GenreItemBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 2, sIncludes, sViewsWithIds));
    }

    private GenreItemBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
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
        // Only variable id 1 is handled; other ids return false.
        if (1 == arg_id) {
            setGenreList((GenreListModel) value);
            return true;
        }
        return false;
    }

    public void setGenreList(GenreListModel genreList) {
        this.genreList = genreList;
        // The flag is set under the same lock that executeBindings uses to read and clear it, so a
        // change made while a rebind runs is kept for the next pass.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Property listeners are told with the same id that setVariable accepts, and then the
        // rebind is scheduled.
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
        String title = null;
        GenreListModel genreList = this.genreList;
        long dirtyFlagsAnd3 = dirtyFlags & 0x3L;
        if (dirtyFlagsAnd3 != 0) {
            // A null genre list binds a null title through TextViewBindingAdapter.setText, without the
            // truncation the anime item uses.
            if (genreList != null) {
                title = genreList.getGenreTitle();
            }
        }
        if (dirtyFlagsAnd3 != 0) {
            TextViewBindingAdapter.setText(this.titleView, title);
        }
    }

}
