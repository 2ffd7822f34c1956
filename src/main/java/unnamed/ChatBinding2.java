/*
 * Binds a chat-style layout's views to typed fields. mapBindings uses the static id-to-slot table
 * to fill an 18-slot array from the inflated tree, and the private constructor casts each slot
 * into MessageListBinding's parameter positions, root included. Rebinding is tracked by one long,
 * guarded by the instance lock, which invalidateAll sets, executeBindings clears and
 * hasPendingBindings tests for nonzero.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.theartofdev.edmodo.cropper.R;

public class ChatBinding2 extends MessageListBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Each id maps to a fixed slot in the bindings array, starting at 1 because slot 0 is kept for
   * the root. The id taken as R.id.message goes to slot 14, which the constructor casts to
   * TextView and passes as the seventh view argument.
   */
  private static final SparseIntArray idToIndex;

  // maps view ids to their index in the bindings array
  static {
    idToIndex = new SparseIntArray();
    idToIndex.put(2131296980, 1);
    idToIndex.put(2131296713, 2);
    idToIndex.put(2131296322, 3);
    idToIndex.put(2131296977, 4);
    idToIndex.put(2131296313, 5);
    idToIndex.put(2131296878, 6);
    idToIndex.put(2131296865, 7);
    idToIndex.put(2131296864, 8);
    idToIndex.put(2131296873, 9);
    idToIndex.put(2131296866, 10);
    idToIndex.put(2131296842, 11);
    idToIndex.put(2131296836, 12);
    idToIndex.put(2131296820, 13);
    idToIndex.put(R.id.message, 14);
    idToIndex.put(2131296574, 15);
    idToIndex.put(2131296340, 16);
    idToIndex.put(2131296291, 17);
  }

  public ChatBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // Size 18 is the 17 mapped ids plus slot 0 for the root. A slot whose id is not found in the
    // tree stays null.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, idToIndex));
  }
  private ChatBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (AdView) bindings[17]
        , (TextView) bindings[5]
        , (ImageView) bindings[3]
        , (LinearLayout) bindings[16]
        , (FloatingActionButton) bindings[15]
        , (RelativeLayout) bindings[0]
        , (TextView) bindings[14]
        , (RelativeLayout) bindings[2]
        , (ProgressBar) bindings[13]
        , (RecyclerView) bindings[12]
        , (ImageView) bindings[11]
        , (ImageView) bindings[8]
        , (RelativeLayout) bindings[9]
        , (LinearLayout) bindings[7]
        , (EditText) bindings[10]
        , (TextView) bindings[6]
        , (LinearLayout) bindings[4]
        , (Toolbar) bindings[1]
        );
    // rootLayout is the slot-0 root. The tag mapBindings read from it is cleared before setRootTag
    // stores this binding on the root.
    rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    // Runs after the lock is released, so no lock is held while the rebind is queued.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any set bit means a rebind is pending. After invalidateAll the flag is 1, so this
        // returns true until executeBindings zeroes it.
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
    // With no cases, no observed field change ever asks for a rebind.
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
  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
}
