/*
 * Binds a layout of rows, check boxes and dividers to ListRowsBinding's fields. mapBindings fills
 * a 44-slot array from the root using the static id table, and the private constructor passes
 * slots 1 through 43 to the superclass in its parameter order. Slot 0, the LinearLayout root,
 * stays in a private field. A lock-guarded long records pending rebinds, set to 1 by invalidateAll
 * and cleared by executeBindings.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public class SettingsBinding extends ListRowsBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps 43 ids to slots 1 through 43. R.id.text, taken from the imported cropper library's R
   * class, lands in slot 14, which the constructor passes as thirdRowText.
   */
  private static final SparseIntArray idToIndex;

  // views
  private final LinearLayout rootLayout;

  // maps view ids to their index in the bindings array
  static {
    idToIndex = new SparseIntArray();
    idToIndex.put(2131296315, 1);
    idToIndex.put(2131296322, 2);
    idToIndex.put(2131296267, 3);
    idToIndex.put(2131296700, 4);
    idToIndex.put(2131296507, 5);
    idToIndex.put(2131296400, 6);
    idToIndex.put(2131296948, 7);
    idToIndex.put(2131296399, 8);
    idToIndex.put(2131296398, 9);
    idToIndex.put(2131296312, 10);
    idToIndex.put(2131296508, 11);
    idToIndex.put(2131296954, 12);
    idToIndex.put(2131296309, 13);
    idToIndex.put(com.theartofdev.edmodo.cropper.R.id.text, 14);
    idToIndex.put(2131296307, 15);
    idToIndex.put(2131296512, 16);
    idToIndex.put(2131296545, 17);
    idToIndex.put(2131296951, 18);
    idToIndex.put(2131296776, 19);
    idToIndex.put(2131296513, 20);
    idToIndex.put(2131296526, 21);
    idToIndex.put(2131296527, 22);
    idToIndex.put(2131296525, 23);
    idToIndex.put(2131296514, 24);
    idToIndex.put(2131296509, 25);
    idToIndex.put(2131296953, 26);
    idToIndex.put(2131297024, 27);
    idToIndex.put(2131296956, 28);
    idToIndex.put(2131296663, 29);
    idToIndex.put(2131297023, 30);
    idToIndex.put(2131296952, 31);
    idToIndex.put(2131296830, 32);
    idToIndex.put(2131296848, 33);
    idToIndex.put(2131296955, 34);
    idToIndex.put(2131296847, 35);
    idToIndex.put(2131296510, 36);
    idToIndex.put(2131296389, 37);
    idToIndex.put(2131296949, 38);
    idToIndex.put(2131296390, 39);
    idToIndex.put(2131297021, 40);
    idToIndex.put(2131296957, 41);
    idToIndex.put(2131297020, 42);
    idToIndex.put(2131296511, 43);
  }

  public SettingsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // 44 slots: 43 table entries plus slot 0 for the root.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 44, sIncludes, idToIndex));
  }
  private SettingsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Every slot from 1 to 43 goes to the superclass exactly once, in ListRowsBinding's parameter
    // order rather than slot order. For example, slot 3 comes first as titleText, and slot 1 comes
    // fifth as toolbar.
    super(bindingComponent, root, 0
        , (TextView) bindings[3]
        , (CheckBox) bindings[15]
        , (RelativeLayout) bindings[13]
        , (LinearLayout) bindings[10]
        , (Toolbar) bindings[1]
        , (ImageView) bindings[2]
        , (RelativeLayout) bindings[37]
        , (TextView) bindings[39]
        , (View) bindings[9]
        , (RelativeLayout) bindings[8]
        , (LinearLayout) bindings[6]
        , (View) bindings[5]
        , (RelativeLayout) bindings[11]
        , (RelativeLayout) bindings[25]
        , (View) bindings[36]
        , (View) bindings[43]
        , (View) bindings[16]
        , (View) bindings[20]
        , (View) bindings[24]
        , (CheckBox) bindings[23]
        , (RelativeLayout) bindings[21]
        , (TextView) bindings[22]
        , (RelativeLayout) bindings[17]
        , (TextView) bindings[29]
        , (LinearLayout) bindings[4]
        , (CheckBox) bindings[19]
        , (TextView) bindings[32]
        , (CheckBox) bindings[35]
        , (RelativeLayout) bindings[33]
        , (TextView) bindings[14]
        , (TextView) bindings[7]
        , (TextView) bindings[38]
        , (TextView) bindings[18]
        , (TextView) bindings[31]
        , (TextView) bindings[26]
        , (TextView) bindings[12]
        , (TextView) bindings[34]
        , (TextView) bindings[28]
        , (TextView) bindings[41]
        , (TextView) bindings[42]
        , (RelativeLayout) bindings[40]
        , (RelativeLayout) bindings[30]
        , (RelativeLayout) bindings[27]
        );
    // Slot 0 is the root LinearLayout. It is held in this class rather than passed up, so its
    // lookup tag is cleared through this field before setRootTag stores the binding.
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Runs last, so the flag is set only after every field is in place. It overwrites the
    // initializer's all-ones value with 1 and queues a rebind.
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any set bit counts as pending. After construction the flag is 1, so this returns true
        // until executeBindings runs.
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
    // The switch has no cases, so no observed field change ever asks for a rebind.
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // The snapshot and reset share a lock with invalidateAll, so an invalidation arriving after
    // the reset sets the flag again rather than being lost.
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
}
