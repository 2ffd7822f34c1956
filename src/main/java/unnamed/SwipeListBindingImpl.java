/*
 * Resolves a swipe-list layout into SwipeListBinding: mapBindings fills 5 slots from a 4-entry id
 * table, and the private constructor casts them for the superclass. dirtyFlags tracks a pending
 * pass between invalidateAll and executeBindings. No variables or observables are bound.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

public class SwipeListBindingImpl extends SwipeListBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Four ids take slots 1 to 4; slot 0 is the root, so mapBindings is asked for 5 slots.
     */
    private static final SparseIntArray sViewsWithIds;
    
    private long dirtyFlags = -1;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(2131296986, 1);
        sViewsWithIds.put(2131296322, 2);
        sViewsWithIds.put(2131296938, 3);
        sViewsWithIds.put(2131296671, 4);
    }

    public SwipeListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private SwipeListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is passed as emptyView, so that field holds the tree's root, while the root
        // parameter takes slot 1.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.RelativeLayout) bindings[0]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[1]
            );
        // Clears the tag on slot 0's view through emptyView. setRootTag then attaches this binding
        // to root.
        this.emptyView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings(){
        long dirtyFlags = 0;
        // no variables are bound, so only the pending flag is cleared
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

        @Override
        public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every change, because the zero passed as the local field count means
        // nothing is observed.
        return false;
    }
}
