/*
 * Concrete binding for a video list layout that maps a 19-slot view tree and keeps a dirty flag;
 * no data is written to any view. mapBindings fills slots 1 to 18 by id through sViewsWithIds. The
 * private constructor casts those slots into the VideoListBinding fields and keeps slot 0 in its
 * own private rootLayout. invalidateAll, executeBindings and hasPendingBindings share mDirtyFlags
 * under the instance lock.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

public class VideoListBindingImpl extends VideoListBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Each of the 18 entries maps a view id to a different slot from 1 to 18; slot 0 is not
     * listed.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // non-zero while a rebind is pending
    private long mDirtyFlags = -1L;
    static {
        sViewsWithIds.put(2131297051, 1);
        sViewsWithIds.put(2131296289, 2);
        sViewsWithIds.put(2131296293, 3);
        sViewsWithIds.put(2131296820, 4);
        sViewsWithIds.put(2131296498, 5);
        sViewsWithIds.put(2131297003, 6);
        sViewsWithIds.put(2131296681, 7);
        sViewsWithIds.put(2131296680, 8);
        sViewsWithIds.put(2131296679, 9);
        sViewsWithIds.put(2131296891, 10);
        sViewsWithIds.put(2131296892, 11);
        sViewsWithIds.put(2131296889, 12);
        sViewsWithIds.put(2131297037, 13);
        sViewsWithIds.put(2131297001, 14);
        sViewsWithIds.put(2131297002, 15);
        sViewsWithIds.put(2131296288, 16);
        sViewsWithIds.put(2131296292, 17);
        sViewsWithIds.put(2131296838, 18);
    }
    // views
    private final android.widget.LinearLayout rootLayout;

    public VideoListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 19 is the array length: slot 0 plus the 18 id slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private VideoListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 1 to 18 are each passed once, in the base constructor's parameter order: slot 16
        // is the first argument. The two AdViews come from slots 17 and 3, so same-typed slots
        // must not be swapped.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[16]
            , (android.widget.FrameLayout) bindings[2]
            , (com.google.android.gms.ads.AdView) bindings[17]
            , (com.google.android.gms.ads.AdView) bindings[3]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.ProgressBar) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[18]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (com.github.curioustechizen.ago.RelativeTimeTextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[13]
            , (com.google.android.youtube.player.YouTubePlayerView) bindings[1]
            );
        // Kept in this class rather than the base, and assigned after super because Java allows no
        // field writes before the superclass constructor returns.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Called last, so the rebind becomes pending only once every view field is set.
        invalidateAll();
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
        // Read and reset in one locked block, so an invalidateAll from another thread is not lost
        // between the read and the reset.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }
    public void invalidateAll() {
        // Sets the flag to 1 before requestRebind(), so hasPendingBindings() is already true while requestRebind() runs.
        synchronized(this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Reports success for any id without storing anything.
        return true;
    }

}
