/*
 * Resolves the login layout into LoginBinding. mapBindings fills 10 slots using the static id
 * table; the superclass gets slots 1 to 9, and this class keeps slot 0, the LinearLayout root, in
 * a private field because LoginBinding has none for it. dirtyFlags marks a pending pass from
 * construction until executeBindings clears it, and with no variables bound, clearing it is all a
 * pass does.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

public class LoginBindingImpl extends LoginBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    
    private long dirtyFlags = -1;
    /**
     * Root of the tree, kept here only so the constructor can clear its tag.
     */
    private final LinearLayout container;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(2131296980, 1);
        sViewsWithIds.put(2131296323, 2);
        sViewsWithIds.put(2131296981, 3);
        sViewsWithIds.put(2131296643, 4);
        sViewsWithIds.put(2131296576, 5);
        sViewsWithIds.put(2131296577, 6);
        sViewsWithIds.put(2131296613, 7);
        sViewsWithIds.put(2131296899, 8);
        sViewsWithIds.put(2131296537, 9);
    }

    public LoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Ten slots: nine ids from the table plus slot 0 for the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private LoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[2]
            , (android.widget.FrameLayout) bindings[9]
            , (android.widget.FrameLayout) bindings[5]
            , (com.facebook.login.widget.LoginButton) bindings[6]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.ImageView) bindings[4]
            , (com.google.android.gms.common.SignInButton) bindings[8]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        // Assigned after super because the superclass constructor must run first; the cast assumes
        // the root is a LinearLayout.
        this.container = (android.widget.LinearLayout) bindings[0];
        this.container.setTag(null);
        setRootTag(root);
        // Sets dirtyFlags to 1 and asks the library for a rebind, so hasPendingBindings reports
        // true until executeBindings runs.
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
        return false;
    }
}
