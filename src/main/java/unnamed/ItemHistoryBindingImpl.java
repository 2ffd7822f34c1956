/*
 * Concrete binding for the history row that only maps views. mapBindings fills a ten-slot array,
 * with slots 1 to 9 found by view id through sViewsWithIds, and the private constructor casts each
 * slot into a base field. The dirty flag only lets the binding report pending work until
 * executeBindings clears it; no value is ever bound to a view.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

public class ItemHistoryBindingImpl extends ItemHistoryBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // non-zero while a rebind is pending
    private long mDirtyFlags = -1L;
    static {
        sViewsWithIds.put(2131296573, 1);
        sViewsWithIds.put(2131297030, 2);
        sViewsWithIds.put(2131296820, 3);
        sViewsWithIds.put(2131297045, 4);
        sViewsWithIds.put(2131296662, 5);
        sViewsWithIds.put(2131296544, 6);
        sViewsWithIds.put(2131296772, 7);
        sViewsWithIds.put(2131296310, 8);
        sViewsWithIds.put(2131297035, 9);
    }

    public ItemHistoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ItemHistoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from field order: titleText takes slot 8 and badgeText takes slot 4.
        // Swapping two TextView slots would compile and run but would wire the wrong view to the
        // field.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ProgressBar) bindings[3]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[4]
            );
        // Slot 0, the one slot without an id entry above, goes to rootLayout, and it is the only
        // view whose tag is cleared.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }
    public void invalidateAll() {
        synchronized(this) {
            // Overwrites the initial -1 with 1. The next executeBindings resets it to 0, after
            // which hasPendingBindings returns false.
            mDirtyFlags = 1;
        }
        requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

}
