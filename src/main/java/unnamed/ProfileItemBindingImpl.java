/*
 * Resolves a profile-editing layout into EditProfileBinding. A 19-entry id table lets mapBindings
 * fill 20 slots, and the private constructor casts each slot, including a CircleImageView, to the
 * type the superclass constructor takes. No variables are bound, and dirtyFlags is the only state:
 * invalidateAll sets it, executeBindings clears it, and hasPendingBindings reads it.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.theartofdev.edmodo.cropper.R;

public class ProfileItemBindingImpl extends EditProfileBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    
    /**
     * All bits are set before the constructor runs; invalidateAll then replaces the value with 1,
     * and executeBindings with 0.
     */
    private long dirtyFlags = -1;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(2131296315, 1);
        sViewsWithIds.put(2131296322, 2);
        sViewsWithIds.put(2131296267, 3);
        sViewsWithIds.put(2131296507, 4);
        sViewsWithIds.put(2131297018, 5);
        sViewsWithIds.put(2131296948, 6);
        sViewsWithIds.put(2131297017, 7);
        sViewsWithIds.put(2131296508, 8);
        sViewsWithIds.put(2131297016, 9);
        sViewsWithIds.put(2131296641, 10);
        sViewsWithIds.put(2131297015, 11);
        sViewsWithIds.put(2131296820, 12);
        sViewsWithIds.put(R.id.text2, 13);
        sViewsWithIds.put(2131296470, 14);
        sViewsWithIds.put(2131296469, 15);
        sViewsWithIds.put(2131296472, 16);
        sViewsWithIds.put(2131296471, 17);
        sViewsWithIds.put(2131296951, 18);
        // The highest slot is 19, so mapBindings needs 20 slots. A new entry must take slot 20,
        // and the count must rise to 21.
        sViewsWithIds.put(2131296509, 19);
    }

    public ProfileItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private ProfileItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the superclass's parameter order, not slot order: slot 0 comes
        // twelfth as a LinearLayout. Three slots, 4, 8 and 19, are cast only to View and accept
        // any view class.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.ProgressBar) bindings[17]
            , (android.widget.ImageView) bindings[16]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[19]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.ProgressBar) bindings[12]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[18]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[11]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[5]
            );
        // Clears the tag of the view in profileRoot; setRootTag then stores this binding on root
        // so it can be found from the view.
        this.profileRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        // Requests a pass, which executeBindings serves by resetting dirtyFlags to 0.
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
