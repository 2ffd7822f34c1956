/*
 * Resolves the collapsing-toolbar layout into CollapsingToolbarBinding. The static id table tells
 * mapBindings which slot each view goes to, and the private constructor casts the 14 slots and
 * passes them on. The only state is dirtyFlags, a pending marker set by invalidateAll and cleared
 * by executeBindings. Since no variables or observables exist, a rebind does nothing beyond
 * clearing it.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.theartofdev.edmodo.cropper.R;

public class CollapsingToolbarBindingImpl extends CollapsingToolbarBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Thirteen ids fill slots 1 to 13, and slot 0 is the CoordinatorLayout root, which gives the
     * 14 slots asked of mapBindings.
     */
    private static final SparseIntArray sViewsWithIds;
    
    private long dirtyFlags = -1;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(2131296314, 1);
        sViewsWithIds.put(2131296397, 2);
        sViewsWithIds.put(R.id.image, 3);
        sViewsWithIds.put(2131296644, 4);
        sViewsWithIds.put(2131296980, 5);
        sViewsWithIds.put(2131296713, 6);
        sViewsWithIds.put(2131296323, 7);
        sViewsWithIds.put(2131296267, 8);
        sViewsWithIds.put(2131296834, 9);
        sViewsWithIds.put(2131296820, 10);
        sViewsWithIds.put(2131296943, 11);
        sViewsWithIds.put(2131297019, 12);
        sViewsWithIds.put(2131296589, 13);
    }

    public CollapsingToolbarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Public entry point: mapBindings walks root once and returns the slot array that the
        // private constructor consumes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private CollapsingToolbarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 arrives as coordinator and is the only view not listed in the id table. The two
        // ProgressBar parameters take distinct slots, 4 and 10.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[8]
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (android.widget.ImageView) bindings[7]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[2]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[13]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ProgressBar) bindings[4]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.ProgressBar) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (com.google.android.material.tabs.TabLayout) bindings[11]
            , (androidx.appcompat.widget.Toolbar) bindings[5]
            , (androidx.viewpager.widget.ViewPager) bindings[12]
            );
        // Clears the root's tag; setRootTag then stores this binding on root, and invalidateAll
        // schedules the first pass.
        this.coordinator.setTag(null);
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
