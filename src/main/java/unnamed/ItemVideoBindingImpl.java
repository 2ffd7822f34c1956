/*
 * Concrete binding for the video row. The public constructor has mapBindings fill an eight-slot
 * array using seven id-to-slot entries. The private constructor casts each slot into its base
 * field, clears the rootLayout tag and marks everything dirty. With no variables and no observed
 * fields, executeBindings only resets the flag that hasPendingBindings reports.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

public class ItemVideoBindingImpl extends ItemVideoBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // non-zero while a rebind is pending
    private long mDirtyFlags = -1L;
    static {
        sViewsWithIds.put(2131296268, 1);
        // Slot 2 is keyed by the imported R.id.title constant, yet the constructor below passes
        // slot 2 to the views field and slot 6 to title.
        sViewsWithIds.put(com.theartofdev.edmodo.cropper.R.id.title, 2);
        sViewsWithIds.put(2131296664, 3);
        sViewsWithIds.put(2131296821, 4);
        sViewsWithIds.put(2131296990, 5);
        sViewsWithIds.put(2131296522, 6);
        sViewsWithIds.put(2131296915, 7);
    }

    public ItemVideoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ItemVideoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts are checked at run time, so a view of another type in a slot throws
        // ClassCastException while the binding is being built.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.ProgressBar) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            );
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Empty, because the 0 local field count passed to super registers no observable fields.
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
