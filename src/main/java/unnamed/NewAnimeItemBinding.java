/*
 * Maps new_anime_item's five views into fields and, when a NewAnimeRequestModel is bound as
 * variable 1, writes its title, formatted year and media type into three text views. Rows with no
 * model bound keep whatever text the adapter writes, because the pass skips the writes when no
 * model is set. setVariable stores the model, marks bit 0 and schedules the pass that reads it.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.norrovex.tube.R;
import com.norrovex.tube.helper.AppHelper;
import com.norrovex.tube.model.NewAnimeRequestModel;

/**
 * Binding for new_anime_item: an upcoming episode row with the anime image, its title, the episode
 * title and the season and episode label. The adapter fills the views itself. The anime request
 * screen binds a TMDB result as variable 1: its title, year and media type.
 */
public class NewAnimeItemBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The root takes slot 0, so these ids fill slots 1 to 5 in this order.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rootLayout, 1);
        sViewsWithIds.put(R.id.image, 2);
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.subtitle, 4);
        sViewsWithIds.put(R.id.episodeText, 5);
    }
    // views
    private final LinearLayout mboundView0;
    public final RelativeLayout rootLayout;
    public final ImageView image;
    public final TextView title;
    public final TextView subtitle;
    public final TextView episodeText;

    public NewAnimeItemBinding(DataBindingComponent bindingComponent, View root) {
        // Six slots: the root and five views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private NewAnimeItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's layout tag. setRootTag then stores this binding on the root.
        this.mboundView0.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[1];
        this.image = (ImageView) bindings[2];
        this.title = (TextView) bindings[3];
        this.subtitle = (TextView) bindings[4];
        this.episodeText = (TextView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // The same bit that setVariable marks, so a full invalidation also rewrites the three
            // texts when a model is bound.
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
        // Both the id and the type must match. Any other value is ignored, without throwing, and
        // the stored model is left unchanged.
        if (1 == variableId && variable instanceof NewAnimeRequestModel) {
            this.request = (NewAnimeRequestModel) variable;
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            super.requestRebind();
        }
        // Returns true for every call, whether or not a model was stored.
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
        // Read once so the three writes come from one model.
        NewAnimeRequestModel request = this.request;
        // Example: after invalidateAll the flags are 0x1. With no model bound, nothing is written
        // and the adapter's text stays. With a model bound, the title, year and media type replace
        // that text.
        if ((dirtyFlags & 0x1L) != 0 && request != null) {
            ViewBindings.setColoredText(this.title, request.getTitle());
            // The year is derived from the release date by AppHelper.formatYear, then written like
            // the other texts.
            ViewBindings.setColoredText(this.subtitle, AppHelper.formatYear(request.getReleaseDate()));
            ViewBindings.setColoredText(this.episodeText, request.getMediaType());
        }
    }
    // the TMDB result of a request row, null in the upcoming list
    private NewAnimeRequestModel request;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public static NewAnimeItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Inflates new_anime_item and returns its typed binding.
        return DataBindingUtil.inflate(inflater, R.layout.new_anime_item, root, attachToRoot);
    }

    public static NewAnimeItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static NewAnimeItemBinding bind(View view, Object bindingComponent) {
        // The cast holds only for views inflated from new_anime_item.
        return (NewAnimeItemBinding) bind(bindingComponent, view, R.layout.new_anime_item);
    }
}
