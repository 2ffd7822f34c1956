/*
 * Binds a coordinator-rooted layout with an app bar, tabs and a view pager to
 * TabbedHeaderBinding's fields. mapBindings fills a 24-slot array using the static id table, and
 * the private constructor casts each slot into the superclass's parameter positions, with the
 * CoordinatorLayout root in slot 0. A lock-guarded long records pending rebinds, set by
 * invalidateAll and cleared by executeBindings.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.github.curioustechizen.ago.RelativeTimeTextView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class ProfileBinding extends TabbedHeaderBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Ids map to slots 1 through 23. The same id numbers also appear in the other bindings' tables,
   * which is fine because each table is applied only within its own root's view tree.
   */
  private static final SparseIntArray idToIndex;

  // maps view ids to their index in the bindings array
  static {
    idToIndex = new SparseIntArray();
    idToIndex.put(2131296314, 1);
    idToIndex.put(2131296397, 2);
    idToIndex.put(2131296324, 3);
    idToIndex.put(2131296886, 4);
    idToIndex.put(2131296641, 5);
    idToIndex.put(2131297015, 6);
    idToIndex.put(2131296989, 7);
    idToIndex.put(2131296820, 8);
    idToIndex.put(2131297017, 9);
    idToIndex.put(2131296536, 10);
    idToIndex.put(2131296659, 11);
    idToIndex.put(2131296473, 12);
    idToIndex.put(2131296598, 13);
    idToIndex.put(2131296816, 14);
    idToIndex.put(2131296595, 15);
    idToIndex.put(2131296594, 16);
    idToIndex.put(2131296599, 17);
    idToIndex.put(2131296597, 18);
    idToIndex.put(2131296315, 19);
    idToIndex.put(2131296322, 20);
    idToIndex.put(2131296267, 21);
    idToIndex.put(2131296943, 22);
    idToIndex.put(2131297019, 23);
  }

  public ProfileBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // 24 is the 23 table entries plus slot 0, which mapBindings fills with the root view itself.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, idToIndex));
  }
  private ProfileBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Arguments are positional, and slot 12 must hold the RelativeTimeTextView and slot 22 the
    // TabLayout, or the cast throws ClassCastException during construction. Every slot from 0 to
    // 23 is used once.
    super(bindingComponent, root, 0
        , (TextView) bindings[21]
        , (AppBarLayout) bindings[1]
        , (Toolbar) bindings[19]
        , (ImageView) bindings[20]
        , (ImageView) bindings[3]
        , (CollapsingToolbarLayout) bindings[2]
        , (RelativeTimeTextView) bindings[12]
        , (TextView) bindings[10]
        , (TextView) bindings[16]
        , (LinearLayout) bindings[15]
        , (TextView) bindings[18]
        , (LinearLayout) bindings[13]
        , (LinearLayout) bindings[17]
        , (RelativeLayout) bindings[5]
        , (LinearLayout) bindings[11]
        , (CoordinatorLayout) bindings[0]
        , (TextView) bindings[14]
        , (ProgressBar) bindings[8]
        , (ImageView) bindings[4]
        , (TabLayout) bindings[22]
        , (TextView) bindings[7]
        , (CircleImageView) bindings[6]
        , (TextView) bindings[9]
        , (ViewPager) bindings[23]
        );
    // coordinator is the slot-0 root. Clearing its tag and then calling setRootTag lets the
    // binding be found from the root later.
    coordinator.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized(this) {
        // Only bit 0 is ever set in this class. It replaces the initializer's all-ones value when
        // the constructor calls this.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Nonzero means pending, so this stays true from invalidateAll until executeBindings swaps
        // the flag to 0.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    // Reports true for any id without storing the value.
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
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
}
