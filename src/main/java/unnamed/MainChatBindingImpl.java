/*
 * Resolves the chat layout into MainChatBinding. A 16-entry id table lets mapBindings fill 17
 * slots; the private constructor casts slots 1 to 16 for the superclass and keeps slot 0, the
 * RelativeLayout root, itself. dirtyFlags starts at -1, becomes 1 in invalidateAll and 0 after
 * executeBindings, and hasPendingBindings reads it under the same lock.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

public class MainChatBindingImpl extends MainChatBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    
    private long dirtyFlags = -1;
    /**
     * Root view from slot 0, which MainChatBinding has no field for.
     */
    private final RelativeLayout container;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(2131296315, 1);
        sViewsWithIds.put(2131296713, 2);
        sViewsWithIds.put(2131296267, 3);
        sViewsWithIds.put(2131296715, 4);
        sViewsWithIds.put(2131296865, 5);
        sViewsWithIds.put(2131296864, 6);
        sViewsWithIds.put(2131296873, 7);
        sViewsWithIds.put(2131296866, 8);
        sViewsWithIds.put(2131296842, 9);
        sViewsWithIds.put(2131296603, 10);
        sViewsWithIds.put(2131296888, 11);
        sViewsWithIds.put(2131297005, 12);
        sViewsWithIds.put(2131296901, 13);
        sViewsWithIds.put(2131296836, 14);
        sViewsWithIds.put(2131296322, 15);
        // Last entry, slot 16, holds the bottom navigation view. Raising the table's highest slot
        // also requires raising the 17 passed to mapBindings.
        sViewsWithIds.put(2131296339, 16);
    }

    public MainChatBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private MainChatBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // divider is cast only to View, so its slot 11 accepts any view. Every other slot fails
        // with ClassCastException if the layout's view has another type.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (android.widget.ImageView) bindings[15]
            , (com.google.android.material.bottomnavigation.BottomNavigationView) bindings[16]
            , (android.widget.FrameLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.EditText) bindings[8]
            , (android.view.View) bindings[11]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[12]
            );
        // Assigned after super, since fields cannot be set before the superclass constructor
        // returns. The root's tag is then cleared and this binding is attached to root.
        this.container = (android.widget.RelativeLayout) bindings[0];
        this.container.setTag(null);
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
            // Copies and resets the flags together under the lock, so a concurrent invalidateAll
            // either lands before this block and is consumed here, or lands after it and stays
            // pending for the next pass.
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
