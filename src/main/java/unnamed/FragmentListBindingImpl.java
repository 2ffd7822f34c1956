/*
 * Concrete binding for the list layout that only locates views and tracks a dirty flag;
 * setVariable stores nothing and executeBindings writes nothing. The public constructor has
 * mapBindings fill a four-slot array. The private one casts the slots into the base fields, clears
 * the container's tag and calls invalidateAll, which leaves a rebind pending.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.theartofdev.edmodo.cropper.R;

public class FragmentListBindingImpl extends FragmentListBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // non-zero while a rebind is pending
    private long mDirtyFlags = -1L;
    static {
        sViewsWithIds.put(2131296938, 1);
        sViewsWithIds.put(2131296836, 2);
        // Slot 3, which ends up in emptyText, is keyed by an id constant from the imported R class
        // rather than by a literal.
        sViewsWithIds.put(R.id.message, 3);
    }

    public FragmentListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order: slot 3 goes to emptyText
        // and slot 1 to swipeRefresh. A view of the wrong type in a slot throws ClassCastException
        // here.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[1]
            );
        this.container.setTag(null);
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
            mDirtyFlags = 1;
        }
        requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

}
