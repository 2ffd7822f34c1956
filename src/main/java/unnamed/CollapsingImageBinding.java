/*
 * Connects a collapsing-toolbar layout to the typed fields of CollapsingToolbarBinding2.
 * mapBindings walks the root with the id-to-slot table into a 14-slot array, and the private
 * constructor casts each slot positionally into the superclass's parameters, with the
 * CoordinatorLayout root in slot 0. One lock-guarded long records pending rebinds, set by
 * invalidateAll and cleared by executeBindings.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.theartofdev.edmodo.cropper.R;

public class CollapsingImageBinding extends CollapsingToolbarBinding2 {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * R.id.image maps to slot 3, which becomes the superclass's avatarImage, and R.id.title maps to
   * slot 10, which becomes countText. Slot numbers follow this table, not the parameter order, so
   * editing one means checking the other.
   */
  private static final SparseIntArray idToIndex;

  // maps view ids to their index in the bindings array
  static {
    idToIndex = new SparseIntArray();
    idToIndex.put(2131296314, 1);
    idToIndex.put(2131296397, 2);
    idToIndex.put(R.id.image, 3);
    idToIndex.put(2131296980, 4);
    idToIndex.put(2131296713, 5);
    idToIndex.put(2131296322, 6);
    idToIndex.put(2131296267, 7);
    idToIndex.put(2131296701, 8);
    idToIndex.put(2131296943, 9);
    idToIndex.put(R.id.title, 10);
    idToIndex.put(2131296497, 11);
    idToIndex.put(2131296490, 12);
    idToIndex.put(2131296574, 13);
  }

  public CollapsingImageBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // 14 slots: 13 table entries plus the root in slot 0.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, idToIndex));
  }
  private CollapsingImageBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (TextView) bindings[7]
        , (AppBarLayout) bindings[1]
        , (ImageView) bindings[6]
        , (CollapsingToolbarLayout) bindings[2]
        , (TextView) bindings[12]
        , (TextView) bindings[11]
        , (FloatingActionButton) bindings[13]
        , (ImageView) bindings[3]
        , (CoordinatorLayout) bindings[0]
        , (RelativeLayout) bindings[8]
        , (RelativeLayout) bindings[5]
        , (TextView) bindings[9]
        , (TextView) bindings[10]
        , (Toolbar) bindings[4]
        );
    // coordinator is slot 0, the root. Its lookup tag is cleared before this binding is registered
    // on the root.
    coordinator.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    // Queued after leaving the lock, so the flag write and the scheduling never hold the monitor
    // together.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    return variableSet;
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
        // The snapshot and reset happen under the same lock as invalidateAll, so a call arriving
        // after the reset sets the flag again rather than being lost.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
}
