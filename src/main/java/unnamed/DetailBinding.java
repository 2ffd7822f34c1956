/*
 * Binds a detail screen layout with no bound variables, so its work is only to find its views
 * once. mapBindings fills 24 slots: slot 0 is the root, found by its tag, and slots 1 to 23 come
 * from the id table. The constructor casts each slot and hands all of them to DetailBindingBase in
 * the order its constructor expects. After that, mDirtyFlags is only set by invalidateAll and
 * cleared by executeBindings.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.github.curioustechizen.ago.RelativeTimeTextView;
import com.theartofdev.edmodo.cropper.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Generated data binding for a layout without bound variables.
 */
public class DetailBinding extends DetailBindingBase {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Two entries use named ids from the imported R class and the rest literal ids; each id must
     * name a view in the inflated layout, and each slot must match the cast applied to it in the
     * constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.scrollView, 1);
        sViewsWithIds.put(2131296986, 2);
        sViewsWithIds.put(2131296324, 3);
        sViewsWithIds.put(2131296824, 4);
        sViewsWithIds.put(2131296604, 5);
        sViewsWithIds.put(2131297015, 6);
        sViewsWithIds.put(2131296989, 7);
        sViewsWithIds.put(2131297017, 8);
        sViewsWithIds.put(2131296659, 9);
        sViewsWithIds.put(2131296473, 10);
        sViewsWithIds.put(2131296650, 11);
        sViewsWithIds.put(2131296817, 12);
        sViewsWithIds.put(2131296596, 13);
        sViewsWithIds.put(2131296600, 14);
        sViewsWithIds.put(2131297029, 15);
        sViewsWithIds.put(2131297034, 16);
        sViewsWithIds.put(2131297044, 17);
        sViewsWithIds.put(2131296506, 18);
        sViewsWithIds.put(2131296973, 19);
        sViewsWithIds.put(R.id.message, 20);
        sViewsWithIds.put(2131296825, 21);
        sViewsWithIds.put(2131296935, 22);
        sViewsWithIds.put(2131296836, 23);
    }

    private long mDirtyFlags = -1L;

    public DetailBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 24, sIncludes, sViewsWithIds));
    }

    /**
     * The arguments follow the base constructor's parameter order, not slot order, so slot 0, the
     * root RelativeLayout, goes in the fourteenth position; swapping two slots of the same type
     * compiles but binds the wrong views.
     */
    private DetailBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0,
                (ImageView) bindings[3],
                (RelativeTimeTextView) bindings[10],
                (View) bindings[18],
                (TextView) bindings[13],
                (TextView) bindings[14],
                (RelativeLayout) bindings[5],
                (LinearLayout) bindings[11],
                (LinearLayout) bindings[9],
                (TextView) bindings[20],
                (TextView) bindings[12],
                (ProgressBar) bindings[4],
                (ProgressBar) bindings[21],
                (RecyclerView) bindings[23],
                (RelativeLayout) bindings[0],
                (NestedScrollView) bindings[1],
                (LinearLayout) bindings[22],
                (TextView) bindings[19],
                (RelativeLayout) bindings[2],
                (TextView) bindings[7],
                (CircleImageView) bindings[6],
                (TextView) bindings[8],
                (View) bindings[15],
                (TextView) bindings[16],
                (LinearLayout) bindings[17]);

        // Clears the layout tag that marked the root for mapBindings, before setRootTag stores
        // this binding on the view.
        this.rootView.setTag(null);

        setRootTag(view);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return true;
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

        // Nothing is bound, so running the bindings only clears the pending flag that
        // hasPendingBindings reports.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
