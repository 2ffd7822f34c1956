/*
 * Binds the fragment_episode layout: inflate or bind creates the binding, and the constructor maps
 * the root and two views with ids into fields. The dirty-flag methods track whether a rebind is
 * pending. No variables or observable fields exist, so executeBindings only clears the flag and
 * writes nothing to the views. The only state is the one flag word, guarded by the instance lock.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.norrovex.tube.R;

/**
 * Binding for fragment_episode: the episode list of a season with its status message.
 */
public class FragmentEpisodeBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings returns: recyclerView to 1 and
     * message to 2, with slot 0 reserved for the root.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recyclerView, 1);
        sViewsWithIds.put(R.id.message, 2);
    }
    // views
    private final RelativeLayout mboundView0;
    public final RecyclerView recyclerView;
    public final TextView message;

    public FragmentEpisodeBinding(DataBindingComponent bindingComponent, View root) {
        // 3 is the array size, the root plus the two ids above. sIncludes is null because the
        // layout includes no other layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentEpisodeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the root's marker tag before setRootTag stores this binding on it.
        this.mboundView0.setTag(null);
        this.recyclerView = (RecyclerView) bindings[1];
        this.message = (TextView) bindings[2];
        setRootTag(root);
        // Marks the binding dirty and schedules a first pass, so hasPendingBindings reports true
        // until that pass runs.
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
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public static FragmentEpisodeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_episode, root, attachToRoot);
    }

    public static FragmentEpisodeBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentEpisodeBinding bind(View view, Object bindingComponent) {
        return (FragmentEpisodeBinding) bind(bindingComponent, view, R.layout.fragment_episode);
    }
}
