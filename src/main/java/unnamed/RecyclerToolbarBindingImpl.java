/*
 * Resolves a toolbar-and-list layout into RecyclerToolbarBinding. mapBindings fills 7 slots from a
 * 6-entry id table; the superclass gets slots 1 to 6, and slot 0, the RelativeLayout root, stays
 * in container2. dirtyFlags marks a pending binding pass, which does nothing else since no
 * variables are bound.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

public class RecyclerToolbarBindingImpl extends RecyclerToolbarBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    
    private long dirtyFlags = -1;
    /**
     * Root view from slot 0. It is distinct from the inherited container, which holds slot 2.
     */
    private final RelativeLayout container2;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(2131296315, 1);
        sViewsWithIds.put(2131296713, 2);
        sViewsWithIds.put(2131296322, 3);
        sViewsWithIds.put(2131296267, 4);
        sViewsWithIds.put(2131296815, 5);
        sViewsWithIds.put(2131296836, 6);
    }

    public RecyclerToolbarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Seven slots: the six table ids plus the root at slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private RecyclerToolbarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A cast fails with ClassCastException if the layout's view at an id has a different type.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            );
        // Assigned only after super returns. Its tag is cleared before setRootTag links this
        // binding to root.
        this.container2 = (android.widget.RelativeLayout) bindings[0];
        this.container2.setTag(null);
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
            // Resetting to 0 makes hasPendingBindings return false until the next invalidateAll.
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
        return false;
    }
}
