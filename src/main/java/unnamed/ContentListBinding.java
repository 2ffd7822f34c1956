/*
 * Binding for a list screen with no variables: the constructor maps eleven views from the inflated
 * layout into the fields declared by ListLayoutBinding, and the binding cycle only clears its
 * dirty flag. invalidateAll, hasPendingBindings and executeBindings share mDirtyFlags under the
 * object lock, but this class never writes to any view.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.theartofdev.edmodo.cropper.R;

public class ContentListBinding extends ListLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Assigns slots 1 to 10 of the bindings array by view id; slot 0 is not listed here and
     * becomes contentLayout.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(2131296620, 1);
        sViewsWithIds.put(2131297043, 2);
        sViewsWithIds.put(2131296621, 3);
        sViewsWithIds.put(2131296973, 4);
        sViewsWithIds.put(R.id.message, 5);
        sViewsWithIds.put(2131296617, 6);
        sViewsWithIds.put(2131296622, 7);
        sViewsWithIds.put(2131296618, 8);
        sViewsWithIds.put(2131296820, 9);
        sViewsWithIds.put(2131296836, 10);
    }

    private long mDirtyFlags;

    public ContentListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private ContentListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot order differs from the parameter order; for example, bindings[6] becomes
        // headerLayout and bindings[0] becomes contentLayout. A new view therefore needs both an
        // id entry above and a matching argument here.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[6]
                , (TextView) bindings[8]
                , (LinearLayout) bindings[1]
                , (TextView) bindings[3]
                , (ImageView) bindings[7]
                , (LinearLayout) bindings[0]
                , (TextView) bindings[5]
                , (ProgressBar) bindings[9]
                , (RecyclerView) bindings[10]
                , (TextView) bindings[4]
                , (ImageView) bindings[2]
        );
        this.mDirtyFlags = -1L;
        // Clears the binding tag only on contentLayout; the other views are reached through
        // sViewsWithIds.
        this.contentLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single bit is enough because there are no variables; hasPendingBindings then
            // reports true until executeBindings runs.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {

        long dirtyFlags;

        synchronized (this) {
            // Resetting the flag is the whole pass, since nothing else is bound here.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Accepts any variable id and value without storing it, and reports it as handled.
        return true;
    }
}
