/*
 * Binds fragment_overview: a NestedScrollView root holding four TextViews for the title, detail,
 * genres and description, which the caller fills. Construction maps five slots, stores the binding
 * on the root and schedules a pass. Since the layout declares no variables, setVariable keeps
 * nothing, onFieldChange handles nothing, and executeBindings only clears the dirty flag that
 * invalidateAll set.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.norrovex.tube.R;

/**
 * Binding for fragment_overview: the title, description, genres and release detail of an anime.
 */
public class FragmentOverviewBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 4 follow the view order title, detail, genres, description, and slot 0 stays with
     * the root.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.detail, 2);
        sViewsWithIds.put(R.id.genres, 3);
        sViewsWithIds.put(R.id.description, 4);
    }
    // views
    private final NestedScrollView mboundView0;
    public final TextView title;
    public final TextView detail;
    public final TextView genres;
    public final TextView description;

    public FragmentOverviewBinding(DataBindingComponent bindingComponent, View root) {
        // 5 slots cover the root plus the four ids mapped above; adding an id means raising this
        // count to match.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentOverviewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (NestedScrollView) bindings[0];
        // Clears the root's tag so setRootTag can store this binding on it.
        this.mboundView0.setTag(null);
        this.title = (TextView) bindings[1];
        this.detail = (TextView) bindings[2];
        this.genres = (TextView) bindings[3];
        this.description = (TextView) bindings[4];
        setRootTag(root);
        // Sets the flag to 0x1 and schedules a pass, so a new binding reports pending work at
        // once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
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
    public boolean setVariable(int variableId, Object variable) {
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
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing under the lock makes hasPendingBindings return false once this pass has
            // run.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public static FragmentOverviewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // DataBindingUtil.inflate returns the binding for fragment_overview; root may be null when
        // attachToRoot is false.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_overview, root, attachToRoot);
    }

    public static FragmentOverviewBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentOverviewBinding bind(View view, Object bindingComponent) {
        return (FragmentOverviewBinding) bind(bindingComponent, view, R.layout.fragment_overview);
    }
}
