/*
 * Concrete toolbar binding that only connects views. mapBindings fills eight slots, seven of them
 * keyed by id through sViewsWithIds. The private constructor then casts the slots into the base
 * fields, with slot 0 passed as header. invalidateAll and executeBindings switch mDirtyFlags
 * between 1 and 0, and hasPendingBindings reports it; no data is ever written to the views.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

public class ToolbarAdBindingImpl extends ToolbarAdBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // non-zero while a rebind is pending
    private long mDirtyFlags = -1L;
    static {
        sViewsWithIds.put(2131296980, 1);
        sViewsWithIds.put(2131296713, 2);
        sViewsWithIds.put(2131296322, 3);
        // Slot 4, which fills titleView, is keyed by the title id from the imported R class.
        sViewsWithIds.put(com.theartofdev.edmodo.cropper.R.id.title, 4);
        sViewsWithIds.put(2131296603, 5);
        sViewsWithIds.put(2131296340, 6);
        sViewsWithIds.put(2131296291, 7);
    }

    public ToolbarAdBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ToolbarAdBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The AdView comes from slot 7 and the Toolbar from slot 1. Moving a slot number onto an
        // argument of a different type fails with ClassCastException at construction.
        super(bindingComponent, root, 0
            , (com.google.android.gms.ads.AdView) bindings[7]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            );
        // header holds slot 0, the one slot not given an id above, and it is the only view whose
        // tag is cleared.
        this.header.setTag(null);
        setRootTag(root);
        // Called after all fields are set. It leaves a rebind pending until executeBindings() runs.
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
            // Read under the lock so it agrees with executeBindings() and invalidateAll().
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
