/*
 * Binds the chat screen's inflated view tree to typed fields. A static table assigns each view id
 * to a slot, mapBindings fills a 12-slot array from the root, and the private constructor casts
 * each slot and hands it to ChatBinding. No variables or observables are bound, so the only state
 * is dirtyFlags. invalidateAll sets it, executeBindings clears it, and hasPendingBindings reports
 * it in between.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.theartofdev.edmodo.cropper.R;

public class ChatBindingImpl extends ChatBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slot indexes for mapBindings. Slots run 1 to 11 because slot 0 is the root,
     * which is why 12 slots are requested.
     */
    private static final SparseIntArray sViewsWithIds;
    
    /**
     * Starts with all bits set, so a pass is pending from construction; the constructor then
     * narrows it to 1 through invalidateAll.
     */
    private long dirtyFlags = -1;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(2131296315, 1);
        sViewsWithIds.put(2131296713, 2);
        sViewsWithIds.put(2131296322, 3);
        sViewsWithIds.put(2131296267, 4);
        sViewsWithIds.put(2131296573, 5);
        sViewsWithIds.put(2131296866, 6);
        sViewsWithIds.put(2131296515, 7);
        sViewsWithIds.put(2131296820, 8);
        sViewsWithIds.put(R.id.message, 9);
        sViewsWithIds.put(2131296689, 10);
        sViewsWithIds.put(2131296836, 11);
    }

    public ChatBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ChatBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast to the view type the superclass expects, so a layout whose view at
        // that id has another type fails here with ClassCastException. The zero is the count of
        // observed local fields, which is why onFieldChange ignores every change.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[10]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[9]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.ProgressBar) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (android.widget.EditText) bindings[6]
            );
        // Clears the tag on the view held in chatRoot; setRootTag then stores this binding on root
        // so it can be found from the view.
        this.chatRoot.setTag(null);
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
        return false;
    }
}
