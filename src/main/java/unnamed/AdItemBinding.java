/*
 * Binds an ad item layout that has no bound variables: the constructor maps five views out of the
 * layout, hands four of them to AdBindingBase and keeps the root. The only state is mDirtyFlags,
 * which invalidateAll sets, hasPendingBindings reads and executeBindings clears, each under the
 * object's own lock.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.ads.AdView;

/**
 * DataBinding implementation for AdItemBinding
 */
public class AdItemBinding extends AdBindingBase {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout view ids to slots in the array that mapBindings returns; slot 0 is the root,
     * found by its tag, and slots 1 to 4 come from these ids.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(2131296291, 1);
        sViewsWithIds.put(2131296820, 2);
        sViewsWithIds.put(2131296290, 3);
        sViewsWithIds.put(2131296506, 4);
    }

    private long mDirtyFlags = -1L;
    private final RelativeLayout rootLayout;

    public AdItemBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 5, sIncludes, sViewsWithIds));
    }

    /**
     * Casts each slot to its view type and passes the slots in the base constructor's order; a
     * layout whose views sit in other slots would fail here with a ClassCastException.
     */
    private AdItemBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0,
                (TextView) bindings[3],
                (AdView) bindings[1],
                (View) bindings[4],
                (ProgressBar) bindings[2]);

        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(view);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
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
        return true;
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
    }
}
