/*
 * Maps a 55-slot view tree onto the MainContentBinding fields and keeps a single dirty flag. The
 * public constructor asks mapBindings to walk the root with sViewsWithIds, which places slots 1 to
 * 54 by view id. The private constructor then casts every slot from 0 to 54 into exactly one base
 * constructor argument. After that, only executeBindings, invalidateAll and hasPendingBindings
 * read or write mDirtyFlags, always under the instance lock.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Fills the view fields of MainContentBinding from a single pass over the inflated tree. It
 * declares no variables, so executeBindings() has nothing to write.
 */
public class VideoDetailBindingImpl extends MainContentBinding  {

    /**
     * Null, so mapBindings is given no included sub-layouts to bind.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Static and shared by every instance. It is filled once in the static block and afterwards
     * only read, by mapBindings.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // non-zero while a rebind is pending
    private long mDirtyFlags = -1L;
    static {
        // Three keys are id constants from the imported R class (scrollView, content and title)
        // and the rest are literals. Each entry maps to a different slot from 1 to 54.
        sViewsWithIds.put(com.theartofdev.edmodo.cropper.R.id.scrollView, 1);
        sViewsWithIds.put(2131296590, 2);
        sViewsWithIds.put(2131296823, 3);
        sViewsWithIds.put(com.theartofdev.edmodo.cropper.R.id.content, 4);
        sViewsWithIds.put(2131296906, 5);
        sViewsWithIds.put(com.theartofdev.edmodo.cropper.R.id.title, 6);
        sViewsWithIds.put(2131296797, 7);
        sViewsWithIds.put(2131297035, 8);
        sViewsWithIds.put(2131296544, 9);
        sViewsWithIds.put(2131296681, 10);
        sViewsWithIds.put(2131296679, 11);
        sViewsWithIds.put(2131296680, 12);
        sViewsWithIds.put(2131296891, 13);
        sViewsWithIds.put(2131296889, 14);
        sViewsWithIds.put(2131296892, 15);
        sViewsWithIds.put(2131296518, 16);
        sViewsWithIds.put(2131296517, 17);
        sViewsWithIds.put(2131296519, 18);
        sViewsWithIds.put(2131296663, 19);
        sViewsWithIds.put(2131296491, 20);
        sViewsWithIds.put(2131296490, 21);
        sViewsWithIds.put(2131296309, 22);
        sViewsWithIds.put(2131296384, 23);
        sViewsWithIds.put(2131297015, 24);
        sViewsWithIds.put(2131296311, 25);
        sViewsWithIds.put(2131296385, 26);
        sViewsWithIds.put(2131296930, 27);
        sViewsWithIds.put(2131296667, 28);
        sViewsWithIds.put(2131297011, 29);
        sViewsWithIds.put(2131296940, 30);
        sViewsWithIds.put(2131296836, 31);
        sViewsWithIds.put(2131296327, 32);
        sViewsWithIds.put(2131296796, 33);
        sViewsWithIds.put(2131296455, 34);
        sViewsWithIds.put(2131296450, 35);
        sViewsWithIds.put(2131296452, 36);
        sViewsWithIds.put(2131296451, 37);
        sViewsWithIds.put(2131296885, 38);
        sViewsWithIds.put(2131296453, 39);
        sViewsWithIds.put(2131296350, 40);
        sViewsWithIds.put(2131296703, 41);
        sViewsWithIds.put(2131296813, 42);
        sViewsWithIds.put(2131296820, 43);
        sViewsWithIds.put(2131296546, 44);
        sViewsWithIds.put(2131296841, 45);
        sViewsWithIds.put(2131297041, 46);
        sViewsWithIds.put(2131297039, 47);
        sViewsWithIds.put(2131297040, 48);
        sViewsWithIds.put(2131296808, 49);
        sViewsWithIds.put(2131296501, 50);
        sViewsWithIds.put(2131296393, 51);
        sViewsWithIds.put(2131296499, 52);
        sViewsWithIds.put(2131296854, 53);
        sViewsWithIds.put(2131296890, 54);
    }

    /**
     * Delegates so that the mapped array exists before any base constructor argument is cast.
     */
    public VideoDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 55 is the array length: slot 0 plus the 54 id slots. Adding a view needs both a larger
        // count and a new entry in the static block.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 55, sIncludes, sViewsWithIds));
    }
    private VideoDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot from 0 to 54 is passed exactly once, in the base constructor's parameter order
        // rather than slot order: slot 22 is the first argument and slot 0 the 29th. The two
        // AdViews come from slots 28 and 5 and the two RecyclerViews from slots 36 and 31.
        // Swapping same-typed slots would compile and run but would wire the wrong view to the
        // field.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[22]
            , (android.widget.ProgressBar) bindings[25]
            , (android.widget.LinearLayout) bindings[32]
            , (android.widget.ImageButton) bindings[40]
            , (android.widget.FrameLayout) bindings[23]
            , (android.widget.TextView) bindings[26]
            , (android.widget.ImageView) bindings[51]
            , (android.widget.TextView) bindings[35]
            , (android.widget.RelativeLayout) bindings[37]
            , (androidx.recyclerview.widget.RecyclerView) bindings[36]
            , (android.widget.EditText) bindings[39]
            , (android.widget.TextView) bindings[34]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[21]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.ImageView) bindings[52]
            , (android.widget.TextView) bindings[50]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[44]
            , (android.view.View) bindings[2]
            , (android.widget.TextView) bindings[19]
            , (com.google.android.gms.ads.AdView) bindings[28]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[41]
            , (android.widget.RelativeLayout) bindings[33]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[49]
            , (com.google.android.exoplayer2.ui.PlayerView) bindings[42]
            , (android.widget.ProgressBar) bindings[43]
            , (android.widget.ProgressBar) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[31]
            , (android.widget.ImageView) bindings[45]
            , (android.widget.LinearLayout) bindings[53]
            , (androidx.core.widget.NestedScrollView) bindings[1]
            , (android.widget.RelativeLayout) bindings[38]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.LinearLayout) bindings[54]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.TextView) bindings[15]
            , (com.google.android.gms.ads.AdView) bindings[5]
            , (android.widget.TextView) bindings[27]
            , (android.widget.Switch) bindings[30]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[29]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[24]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ProgressBar) bindings[47]
            , (android.widget.ImageView) bindings[48]
            , (android.widget.LinearLayout) bindings[46]
            );
        // rootRow is a field inherited from MainContentBinding; its tag is cleared before
        // setRootTag(root) runs.
        this.rootRow.setTag(null);
        setRootTag(root);
        // Runs last, after every field is assigned. It leaves the flags non-zero until executeBindings() clears
        // them.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No cases, because the 0 passed to super as the local field count registers no observable
        // fields, so there is never a field change to handle.
        switch (localFieldId) {
        }
        return false;
    }

    /**
     * Takes and resets the flags under the lock, so hasPendingBindings() reports false afterwards. No view is
     * written.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    /**
     * Reads under the same lock that executeBindings() and invalidateAll() write under. A plain long read could otherwise
     * see a torn value.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }
    /**
     * The flag is set before requestRebind() runs, so the pending state is already visible to whatever requestRebind()
     * triggers.
     */
    public void invalidateAll() {
        synchronized(this) {
            // Replaces whatever was pending, including the initial -1, with 1. The sequence is -1
            // after construction, 1 after this call and 0 after the next executeBindings.
            mDirtyFlags = 1;
        }
        requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts any id and stores nothing, since no variable field exists in this class.
        return true;
    }

}
