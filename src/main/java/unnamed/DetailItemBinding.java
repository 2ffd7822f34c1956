/*
 * Binding for a detail screen with no variables: the constructor takes five views out of the
 * inflated layout and hands them to DetailListBinding, and the rebind cycle only clears a one-bit
 * dirty flag. mDirtyFlags is read and written under the object lock by invalidateAll,
 * hasPendingBindings and executeBindings.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public class DetailItemBinding extends DetailListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 4 come from view ids; slot 0 is not listed and becomes actionsLayout.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(2131296620, 1);
        sViewsWithIds.put(2131296619, 2);
        sViewsWithIds.put(2131296621, 3);
        sViewsWithIds.put(2131296836, 4);
    }

    private long mDirtyFlags;

    public DetailItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private DetailItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order: slot 2 is coverImage
        // and slot 0 is actionsLayout.
        super(bindingComponent, root, 0
                , (ImageView) bindings[2]
                , (LinearLayout) bindings[1]
                , (TextView) bindings[3]
                , (LinearLayout) bindings[0]
                , (RecyclerView) bindings[4]
        );
        this.mDirtyFlags = -1L;
        this.actionsLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting the flag to 1 leaves a first pass pending, so hasPendingBindings reports
            // true.
            this.mDirtyFlags = 1L;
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {

        long dirtyFlags;

        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Clearing the flag is all the pass does, since this class writes to no view.
            mDirtyFlags = 0;
        }

    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Returns true for any id without storing the value.
        return true;
    }
}
