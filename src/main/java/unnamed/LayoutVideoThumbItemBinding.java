/*
 * Maps layout_video_thumb_item into fields and writes a YoutubeItem's title, channel and view
 * count into three text views whenever the item changes or the binding is invalidated.
 * setYoutubeItem or setVariable(3, item) stores the item, marks bit 0 and schedules a pass.
 * executeBindings then reads the item once, walks to its snippet and hands each value to a text
 * adapter. Setting an item never touches thumbnail or textDate; those views are only exposed.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.norrovex.tube.R;
import com.norrovex.tube.model.youtube.YoutubeItem;
import com.norrovex.tube.model.youtube.YoutubeSnippet;

/**
 * Binding for layout_video_thumb_item: a video card bound to a YoutubeItem (variable 3). The title,
 * channel and view count come from the item; the list fills textDate itself.
 */
public class LayoutVideoThumbItemBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 4 to 6 are views found by id. Slots 1 to 3 are the bound text views, which the
        // layout tags for mapping.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.thumbnail, 4);
        sViewsWithIds.put(R.id.infoLayout, 5);
        sViewsWithIds.put(R.id.textDate, 6);
    }
    // views
    private final LinearLayout mboundView0;
    public final TextView titleView;
    public final TextView channelView;
    public final TextView viewsView;
    public final ImageView thumbnail;
    public final LinearLayout infoLayout;
    public final TextView textDate;
    // variables
    protected YoutubeItem mYoutubeItem;

    public LayoutVideoThumbItemBinding(DataBindingComponent bindingComponent, View root) {
        // Seven slots: the root, three bound text views and three id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private LayoutVideoThumbItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleView = (TextView) bindings[1];
        // Bound views are found through their layout tags. Clearing each tag after mapping frees
        // it, and the id-only views in slots 4 to 6 keep theirs.
        this.titleView.setTag(null);
        this.channelView = (TextView) bindings[2];
        this.channelView.setTag(null);
        this.viewsView = (TextView) bindings[3];
        this.viewsView.setTag(null);
        this.thumbnail = (ImageView) bindings[4];
        this.infoLayout = (LinearLayout) bindings[5];
        this.textDate = (TextView) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 1 means everything is dirty. executeBindings tests mask 0x3, so 0x2 alone is
            // enough to rewrite all three views.
            mDirtyFlags = 0x2L;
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
        boolean variableSet = true;
        // Only id 3 is understood. Any other id returns false so the caller can tell the variable
        // was not set, and a non-YoutubeItem under id 3 throws a ClassCastException.
        if (3 == variableId) {
            setYoutubeItem((YoutubeItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setYoutubeItem(YoutubeItem YoutubeItem) {
        this.mYoutubeItem = YoutubeItem;
        synchronized(this) {
            // Bit 0 is ORed in so that a pending full invalidation (bit 1) is kept.
            mDirtyFlags |= 0x1L;
        }
        // Tells property callbacks registered on this binding that variable 3 changed, before the
        // rebind is queued.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    public YoutubeItem getYoutubeItem() {
        return mYoutubeItem;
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
        // Reads the field once so that every view in this pass is written from the same item.
        YoutubeItem youtubeItem = mYoutubeItem;
        YoutubeSnippet youtubeItemSnippet = null;
        String youtubeItemSnippetTitle = null;
        String youtubeItemSnippetChannelTitle = null;
        // Stays 0 for a null item, so a row bound to null shows a view count of 0.
        long youtubeItemViews = 0;

        // Example: flags 0x1 after setYoutubeItem give 0x1 & 0x3 = 1, and flags 0x2 after
        // invalidateAll give 2. Either way the views are rewritten, and only flags of 0 skip the
        // pass.
        if ((dirtyFlags & 0x3L) != 0) {
                // For a null item or a null snippet, the title and channel stay null and are
                // written as such, which clears the previous row's text.
                if (youtubeItem != null) {
                    // read youtubeItem.snippet
                    youtubeItemSnippet = youtubeItem.getSnippet();
                    // read youtubeItem.views
                    youtubeItemViews = youtubeItem.getViews();
                }
                if (youtubeItemSnippet != null) {
                    // read youtubeItem.snippet.title
                    youtubeItemSnippetTitle = youtubeItemSnippet.getTitle();
                    // read youtubeItem.snippet.channelTitle
                    youtubeItemSnippetChannelTitle = youtubeItemSnippet.getChannelTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, youtubeItemSnippetTitle);
            ViewBindings.setColoredText(this.channelView, youtubeItemSnippetChannelTitle);
            // Receives the raw long and leaves the compact formatting to ViewBindings.
            ViewBindings.setCompactViewCount(this.viewsView, youtubeItemViews);
        }
    }
    // dirty flag: bit 0 marks a new item, bit 1 a full rebind
    private long mDirtyFlags = 0xffffffffffffffffL;

    public static LayoutVideoThumbItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The layout id ties the returned binding to this class.
        return DataBindingUtil.inflate(inflater, R.layout.layout_video_thumb_item, root, attachToRoot);
    }

    public static LayoutVideoThumbItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutVideoThumbItemBinding bind(View view, Object bindingComponent) {
        // Valid only for views inflated from layout_video_thumb_item.
        return (LayoutVideoThumbItemBinding) bind(bindingComponent, view, R.layout.layout_video_thumb_item);
    }
}
