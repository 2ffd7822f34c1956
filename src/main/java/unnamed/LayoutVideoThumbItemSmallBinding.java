/*
 * Fills the views of layout_video_thumb_item_small from a YoutubeItem: the title, channel, view
 * count and publish time. The view fields and the youtubeItem field live in
 * YoutubeItemBindingBase, which this class feeds from its mapped array. A new item or a full
 * invalidation sets a dirty bit and schedules a pass. That pass reads the item once and writes all
 * four text views through the binding adapters.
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
import com.github.curioustechizen.ago.RelativeTimeTextView;
import com.norrovex.tube.R;
import com.norrovex.tube.model.youtube.YoutubeItem;
import com.norrovex.tube.model.youtube.YoutubeSnippet;

/**
 * Binding for layout_video_thumb_item_small: a compact video row bound to a YoutubeItem (variable
 * 3) with its title, channel, view count and publish time.
 */
public class LayoutVideoThumbItemSmallBinding extends YoutubeItemBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only the thumbnail and info layout are found by id. Slots 1 to 4 hold the four bound
        // text views, which are found by their layout tags.
        sViewsWithIds.put(R.id.thumbnail, 5);
        sViewsWithIds.put(R.id.infoLayout, 6);
    }
    // views
    private final LinearLayout mboundView0;

    public LayoutVideoThumbItemSmallBinding(DataBindingComponent bindingComponent, View root) {
        // Seven slots: the root, four bound views and two id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private LayoutVideoThumbItemSmallBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The views go to the base constructor as its parameters; it receives them before the root
        // is cast. The argument order must match the base's parameter list, since each cast only
        // checks the view type.
        super(bindingComponent, root, 0
            , (ImageView) bindings[5]
            , (TextView) bindings[1]
            , (LinearLayout) bindings[6]
            , (RelativeTimeTextView) bindings[4]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // These four views were found by layout tags, so their tags are cleared once mapping is
        // done. The thumbnail and info layout keep theirs.
        this.titleView.setTag(null);
        this.channelView.setTag(null);
        this.viewsView.setTag(null);
        this.timeView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // The full-rebind bit. executeBindings tests 0x3, so this alone rewrites all four
            // views.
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
        // A YoutubeItem under id 3 is stored. Another id returns false, and a non-YoutubeItem
        // under id 3 fails the cast.
        if (3 == variableId) {
            setYoutubeItem((YoutubeItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setYoutubeItem(YoutubeItem YoutubeItem) {
        // Writes the base class's field, which is the one executeBindings reads.
        this.youtubeItem = YoutubeItem;
        synchronized(this) {
            // ORed in so that a full invalidation still pending is not lost.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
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
        // Copied into a local once so the four views in this pass come from the same item.
        YoutubeItem youtubeItem = this.youtubeItem;
        YoutubeSnippet youtubeItemSnippet = null;
        String youtubeItemSnippetTitle = null;
        String youtubeItemSnippetChannelTitle = null;
        String youtubeItemSnippetPublishedAt = null;
        // 0 for a null item, so the view count reads 0 when no item is bound.
        long youtubeItemViews = 0;

        // Example: setYoutubeItem leaves flags at 0x1, and 0x1 & 0x3 is non-zero, so the views
        // update. Only flags of 0 skip the writes.
        if ((dirtyFlags & 0x3L) != 0) {
                if (youtubeItem != null) {
                    // read youtubeItem.snippet
                    youtubeItemSnippet = youtubeItem.getSnippet();
                    // read youtubeItem.views
                    youtubeItemViews = youtubeItem.getViews();
                }
                // A null item or snippet leaves all three strings null, and the views are still
                // written with those nulls.
                if (youtubeItemSnippet != null) {
                    // read youtubeItem.snippet.title
                    youtubeItemSnippetTitle = youtubeItemSnippet.getTitle();
                    // read youtubeItem.snippet.channelTitle
                    youtubeItemSnippetChannelTitle = youtubeItemSnippet.getChannelTitle();
                    // read youtubeItem.snippet.publishedAt
                    youtubeItemSnippetPublishedAt = youtubeItemSnippet.getPublishedAt();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, youtubeItemSnippetTitle);
            ViewBindings.setColoredText(this.channelView, youtubeItemSnippetChannelTitle);
            ViewBindings.setCompactViewCount(this.viewsView, youtubeItemViews);
            // Passes the raw publishedAt string. Parsing it and formatting it as elapsed time are
            // left to ViewBindings.
            ViewBindings.setYoutubeTimeAgo(this.timeView, youtubeItemSnippetPublishedAt);
        }
    }
    // dirty flag: bit 0 marks a new item, bit 1 a full rebind
    private long mDirtyFlags = 0xffffffffffffffffL;

    public static LayoutVideoThumbItemSmallBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The layout id selects this binding class for the result.
        return DataBindingUtil.inflate(inflater, R.layout.layout_video_thumb_item_small, root, attachToRoot);
    }

    public static LayoutVideoThumbItemSmallBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutVideoThumbItemSmallBinding bind(View view, Object bindingComponent) {
        // Valid only for a view inflated from layout_video_thumb_item_small.
        return (LayoutVideoThumbItemSmallBinding) bind(bindingComponent, view, R.layout.layout_video_thumb_item_small);
    }
}
