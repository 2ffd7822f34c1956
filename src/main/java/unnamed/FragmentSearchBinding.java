/*
 * Maps the inflated fragment_search tree into typed, public view fields, so the fragment can reach
 * the genre header, list, empty-state views and every filter button without looking them up. The
 * public constructor walks the tree once into a 15-slot array. The private constructor casts each
 * slot into its field, tags the root and schedules a first pass. The layout declares no variables
 * or expressions, so a binding pass only clears the dirty flag. Callers get an instance through
 * inflate or bind, not by calling a constructor directly.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.norrovex.tube.R;

/**
 * Binding for fragment_search: the catalogue list with its genre header, the layout toggle, the
 * empty-state message and the floating filter menu.
 */
public class FragmentSearchBinding extends ViewDataBinding {

    /**
     * No sublayouts are included, so mapBindings gets null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each id maps to its slot in the bindings array. Slot 0 is the root, so the ids take
        // slots 1 to 14, and the constructors rely on exactly these numbers when they cast.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.genreHeader, 1);
        sViewsWithIds.put(R.id.genreText, 2);
        sViewsWithIds.put(R.id.layoutToggle, 3);
        sViewsWithIds.put(R.id.swipeLayout, 4);
        sViewsWithIds.put(R.id.recyclerView, 5);
        sViewsWithIds.put(R.id.message, 6);
        sViewsWithIds.put(R.id.sendMessage, 7);
        sViewsWithIds.put(R.id.menu, 8);
        sViewsWithIds.put(R.id.fabLatest, 9);
        sViewsWithIds.put(R.id.fabTop, 10);
        sViewsWithIds.put(R.id.fabAiring, 11);
        sViewsWithIds.put(R.id.dub, 12);
        sViewsWithIds.put(R.id.fabGenres, 13);
        sViewsWithIds.put(R.id.fabClear, 14);
    }
    // views
    private final RelativeLayout mboundView0;
    public final LinearLayout genreHeader;
    public final TextView genreText;
    public final ImageView layoutToggle;
    public final SwipeRefreshLayout swipeLayout;
    public final RecyclerView recyclerView;
    public final TextView message;
    public final Button sendMessage;
    public final FloatingActionMenu menu;
    public final FloatingActionButton fabLatest;
    public final FloatingActionButton fabTop;
    public final FloatingActionButton fabAiring;
    public final FloatingActionButton dub;
    public final FloatingActionButton fabGenres;
    public final FloatingActionButton fabClear;

    public FragmentSearchBinding(DataBindingComponent bindingComponent, View root) {
        // The count 15 must be one more than the highest slot in sViewsWithIds (14), or
        // mapBindings would have no room for the last view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FragmentSearchBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields: nothing in this layout is watched for changes, which is why
        // onFieldChange has no cases.
        super(bindingComponent, root, 0);
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clearing the root's layout tag leaves its ordinary tag free. setRootTag then stores this
        // binding on the root so bind(view) can find it again.
        this.mboundView0.setTag(null);
        this.genreHeader = (LinearLayout) bindings[1];
        this.genreText = (TextView) bindings[2];
        this.layoutToggle = (ImageView) bindings[3];
        this.swipeLayout = (SwipeRefreshLayout) bindings[4];
        this.recyclerView = (RecyclerView) bindings[5];
        this.message = (TextView) bindings[6];
        this.sendMessage = (Button) bindings[7];
        this.menu = (FloatingActionMenu) bindings[8];
        this.fabLatest = (FloatingActionButton) bindings[9];
        this.fabTop = (FloatingActionButton) bindings[10];
        this.fabAiring = (FloatingActionButton) bindings[11];
        this.dub = (FloatingActionButton) bindings[12];
        this.fabGenres = (FloatingActionButton) bindings[13];
        this.fabClear = (FloatingActionButton) bindings[14];
        setRootTag(root);
        // Runs after the field initializer, so a new binding ends with mDirtyFlags at 0x1 rather
        // than all ones, and one pass is requested.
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
            // Stays true from invalidateAll until executeBindings resets the flags to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so any id is accepted and ignored, and the call always
        // reports true.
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
            // With no expressions to evaluate, resetting the flags is the whole pass.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public static FragmentSearchBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The layout id picks this binding class, so the generic result is returned as
        // FragmentSearchBinding.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_search, root, attachToRoot);
    }

    public static FragmentSearchBinding bind(View view) {
        // Uses the component set as default in DataBindingUtil, which may be null.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentSearchBinding bind(View view, Object bindingComponent) {
        // Works only on a view inflated from fragment_search, because the cast assumes the
        // returned binding belongs to that layout.
        return (FragmentSearchBinding) bind(bindingComponent, view, R.layout.fragment_search);
    }
}
