/*
 * Exposes fragment_youtube_home's refresh container and video list as typed fields, found by id
 * after one walk of the inflated tree. No variables or expressions exist, so binding passes just
 * reset the dirty flag. Create it through inflate or bind.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.norrovex.tube.R;

/**
 * Binding for fragment_youtube_home: a refreshable list of videos.
 */
public class FragmentYoutubeHomeBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The root sits in slot 0, so these two views fill slots 1 and 2.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.swipeLayout, 1);
        sViewsWithIds.put(R.id.recyclerView, 2);
    }
    // views
    private final RelativeLayout mboundView0;
    public final SwipeRefreshLayout swipeLayout;
    public final RecyclerView recyclerView;

    public FragmentYoutubeHomeBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots: the root, swipeLayout and recyclerView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentYoutubeHomeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the root's layout tag. setRootTag then ties this binding to the root so
        // bind(view) finds it.
        this.mboundView0.setTag(null);
        this.swipeLayout = (SwipeRefreshLayout) bindings[1];
        this.recyclerView = (RecyclerView) bindings[2];
        setRootTag(root);
        // Leaves mDirtyFlags at 0x1 instead of its all-ones initial value and asks for a pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // A single bit is enough, because nothing but a full invalidation can dirty this
            // binding.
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
        // No variable exists, so each id is ignored and true is returned.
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
            // Clearing the flags is all a pass does here.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public static FragmentYoutubeHomeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Inflates fragment_youtube_home and returns its binding, attaching it to root only when
        // attachToRoot is true.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_youtube_home, root, attachToRoot);
    }

    public static FragmentYoutubeHomeBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentYoutubeHomeBinding bind(View view, Object bindingComponent) {
        // Fails the cast for views from any other layout.
        return (FragmentYoutubeHomeBinding) bind(bindingComponent, view, R.layout.fragment_youtube_home);
    }
}
