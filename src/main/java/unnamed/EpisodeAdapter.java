/*
 * Shows episodes in a RecyclerView. An item with post type 1 is a header row holding the sort
 * control and an episode count, and an item with post type 0 is an episode row. getItemViewType
 * turns each item's post type into a layout id, createHolder inflates that id and data-binds the
 * view, and bindHolder casts the binding to the matching class and hands it to EpisodeHolder. The
 * header's popup menu writes the sort order into app preferences and then calls the registered
 * OnSortingListener so the owner can react.
 */
package unnamed;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.norrovex.tube.App;
import com.norrovex.tube.activities.VideoPlayerActivity;
import com.norrovex.tube.model.EpisodeModel;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class EpisodeAdapter extends RecyclerView.Adapter {
    
    public static final Companion Companion = new Companion(null);
    private final Context context;
    /**
     * Starts as an empty ArrayList. setEpisodes replaces it with the caller's own list object, not
     * a copy.
     */
    private List<EpisodeModel> episodes;
    private final String TAG;
    
    /**
     * Stays null until setSortingListener runs; the header menu checks for null before calling it.
     */
    private OnSortingListener sortingListener;
    
    /**
     * Called after any choice in the header popup menu, with the header row view that opened the
     * menu.
     */
    public interface OnSortingListener {
        void onSortingClicked(View view);
    }
    
    /**
     * The cast must match the layout that getItemViewType chose for the same post type: type 0
     * expects ItemHistoryBinding and type 1 expects ImageInfoBinding. Items with any other post
     * type get the non-header layout from getItemViewType but are not bound here.
     */
    public void bindHolder(EpisodeHolder holder, int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        switch(episodes.get(position).getPostType()) {
            case 0:
                ItemHistoryBinding historyBinding = (ItemHistoryBinding)holder.getBinding();
                // If the inflated layout has no data binding, getBinding returns null and binding
                // stops here with an NPE.
                if (historyBinding == null) {
                    Intrinsics.throwNpe();
                }
                holder.bindEpisode(historyBinding, episodes.get(position), position);
                break;
            case 1:
                ImageInfoBinding headerBinding = (ImageInfoBinding)holder.getBinding();
                if (headerBinding == null) {
                    Intrinsics.throwNpe();
                }
                holder.bindHeader(headerBinding, episodes.get(position), position);
            default:
                break;
        }
    }
    
    public final void setSortingListener(OnSortingListener onSorting) {
        Intrinsics.checkParameterIsNotNull(onSorting, "onSorting");
        sortingListener = onSorting;
    }
    
    @Override
    public int getItemCount() {
        return episodes.size();
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return (RecyclerView.ViewHolder) createHolder(parent, viewType);
    }
    
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((EpisodeHolder) holder, position);
    }
    
    /**
     * viewType is a layout resource id, so it is inflated directly. attachToRoot is false because
     * RecyclerView attaches the row view itself.
     */
    public EpisodeHolder createHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        View view = LayoutInflater.from(context).inflate(viewType, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(view, "view");
        return new EpisodeHolder(view);
    }
    
    // the layout resource id doubles as the view type
    @Override
    public int getItemViewType(int position) {
        // Only post type 1 gets the second layout; every other value, including 0, maps to the
        // first.
        return (episodes.get(position).getPostType() != 1) ? 2131492980 : 2131493064;
    }

    
    /**
     * Keeps the passed list itself. Later changes the caller makes to that list show up after the
     * next notify, and clearEpisodes empties the caller's list too. notifyDataSetChanged rebinds
     * every row.
     */
    public final void setEpisodes(List<EpisodeModel> list) {
        Intrinsics.checkParameterIsNotNull(list, "list");
        EpisodeAdapter.this.episodes = list;
        EpisodeAdapter.this.notifyDataSetChanged();
    }
    
    public final void clearEpisodes() {
        EpisodeAdapter.this.episodes.clear();
        EpisodeAdapter.this.notifyDataSetChanged();
    }
    
    
    /**
     * These static accessors let the inner holder and its listeners reach private fields. Each
     * reads the field at call time, so a list swapped in by setEpisodes is seen by later binds and
     * clicks.
     */
    public static final Context getContext(EpisodeAdapter adapter) {
        return adapter.context;
    }
    
    public static final List getEpisodes(EpisodeAdapter adapter) {
        return adapter.episodes;
    }
    
    public static final OnSortingListener getSortingListener(EpisodeAdapter adapter) {
        return adapter.sortingListener;
    }
    
    public EpisodeAdapter(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.context = context;
        episodes = new ArrayList();
        TAG = getClass().getSimpleName();
    }
    
    /**
     * Binds the row view once at construction with DataBindingUtil.bind, then reuses that binding
     * for every item the holder is recycled to show.
     */
    public final class EpisodeHolder extends RecyclerView.ViewHolder {
        
        private ViewDataBinding binding;
        
        public final void bindHeader(final ImageInfoBinding binding, final EpisodeModel episodeModel, int position) {
            Intrinsics.checkParameterIsNotNull(binding, "binding");
            Intrinsics.checkParameterIsNotNull(episodeModel, "episodeModel");
            // Recolors the header texts and the image tint only when the theme preference is true;
            // otherwise the layout's own colors stay.
            if (App.Companion.getInstance().getMyPrefs().getTheme()) {
                binding.textPrimary.setTextColor(ContextCompat.getColor(getContext(EpisodeAdapter.this), 2131099745));
                binding.textSecondary.setTextColor(ContextCompat.getColor(getContext(EpisodeAdapter.this), 2131099745));
                binding.image.setColorFilter(App.Companion.getInstance().getResources().getColor(2131099745), PorterDuff.Mode.SRC_IN);
            }

            // The stored sort value must be non-null, or the check below throws an NPE. The
            // comparison ignores case, so "asc" also counts as ascending, and any other value
            // shows the descending label.
            String sortOrder = App.Companion.getInstance().getMyPrefs().getSort();
            if (sortOrder == null) {
                Intrinsics.throwNpe();
            }

            if (StringsKt.equals(sortOrder, "ASC", true)) {
                TextView textPrimary = binding.textPrimary;
                Intrinsics.checkExpressionValueIsNotNull(textPrimary, "binding.sortingText");
                textPrimary.setText((CharSequence)getContext(EpisodeAdapter.this).getString(2131820616));
            } else {
                TextView textPrimary = binding.textPrimary;
                Intrinsics.checkExpressionValueIsNotNull(textPrimary, "binding.sortingText");
                textPrimary.setText((CharSequence)getContext(EpisodeAdapter.this).getString(2131820840));
            }

            TextView textSecondary = binding.textSecondary;
            Intrinsics.checkExpressionValueIsNotNull(textSecondary, "binding.videos");
            // Subtracts one for the header row itself: with a header and 12 episodes the list size
            // is 13, and the text reads 12 followed by the label.
            String count = String.valueOf(getEpisodes(EpisodeAdapter.this).size() - 1);
            textSecondary.setText((CharSequence)(count + " " + getContext(EpisodeAdapter.this).getString(2131821149)));
            // Set on every bind so that a recycled header row always acts on the current binding.
            binding.rowLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(final View view) {
                    PopupMenu menu = new PopupMenu(getContext(EpisodeAdapter.this), view);
                    menu.getMenuInflater().inflate(2131558405, menu.getMenu());
                    menu.show();
                    menu.setOnMenuItemClickListener((PopupMenu.OnMenuItemClickListener)(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public final boolean onMenuItemClick(MenuItem item) {
                            Intrinsics.checkExpressionValueIsNotNull(item, "item");
                            // Each handled choice saves the order to preferences and updates the
                            // label at once, before any list reload.
                            switch (item.getItemId()) {
                                case 2131296316:
                                    App.Companion.getInstance().getMyPrefs().setSort("ASC");
                                    TextView textPrimary = binding.textPrimary;
                                    Intrinsics.checkExpressionValueIsNotNull(textPrimary, "binding.sortingText");
                                    textPrimary.setText((CharSequence)getContext(EpisodeAdapter.this).getString(2131820616));
                                    break;
                                case 2131296489:
                                    App.Companion.getInstance().getMyPrefs().setSort("DESC");
                                    textPrimary = binding.textPrimary;
                                    Intrinsics.checkExpressionValueIsNotNull(textPrimary, "binding.sortingText");
                                    textPrimary.setText((CharSequence)getContext(EpisodeAdapter.this).getString(2131820840));
                                    break;
                                default:
                                    break;
                            }
                            // The listener runs after any menu item, including ids the switch does
                            // not handle, and receives the row view that opened the menu.
                            // Returning false reports the click as not consumed.
                            if (getSortingListener(EpisodeAdapter.this) != null) {
                                EpisodeAdapter.OnSortingListener listener = getSortingListener(EpisodeAdapter.this);
                                if (listener == null) {
                                    Intrinsics.throwNpe();
                                }

                                View clickedView = view;
                                Intrinsics.checkExpressionValueIsNotNull(clickedView, "v");
                                listener.onSortingClicked(clickedView);
                            }

                            return false;
                        }
                    }));
                }
            });
        }

        
        public final void bindEpisode(final ItemHistoryBinding binding, final EpisodeModel episodeModel, int position) {
            Intrinsics.checkParameterIsNotNull(binding, "binding");
            Intrinsics.checkParameterIsNotNull(episodeModel, "episodeModel");
            // The ViewBindings helpers fill the episode text, image, view count and anime title; a
            // null title becomes an empty string before it is truncated.
            ViewBindings.setEpisodeText(binding.valueText, episodeModel);
            ViewBindings.loadEpisodeImage((ViewGroup)binding.contentFrame, episodeModel);
            TextView summaryText = binding.summaryText;
            Intrinsics.checkExpressionValueIsNotNull(summaryText, "binding.name");
            String title = episodeModel.getTitle();
            ViewBindings.setTruncatedText(summaryText, title != null ? title : "");
            ViewBindings.setCompactViewCount(binding.countText, (long)episodeModel.getViewers());
            ViewBindings.setAnimeTitle(binding.titleText, episodeModel.getAnimeId());
            TextView labelText;
            // A videoDub of 1 selects one label and background and every other value selects the
            // other. Both branches set both, so a recycled row never keeps the previous pair.
            if (episodeModel.getVideoDub() == 1) {
                labelText = binding.labelText;
                Intrinsics.checkExpressionValueIsNotNull(labelText, "binding.language");
                labelText.setText((CharSequence)getContext(EpisodeAdapter.this).getString(2131820971));
                binding.labelText.setBackgroundResource(2131231235);
            } else {
                labelText = binding.labelText;
                Intrinsics.checkExpressionValueIsNotNull(labelText, "binding.language");
                labelText.setText((CharSequence)getContext(EpisodeAdapter.this).getString(2131820970));
                binding.labelText.setBackgroundResource(2131231332);
            }

            TextView badgeText = binding.badgeText;
            Intrinsics.checkExpressionValueIsNotNull(badgeText, "binding.watched");
            // 0 and 8 are View.VISIBLE and View.GONE: the badge shows only when watched equals 1,
            // and otherwise takes no space.
            badgeText.setVisibility(episodeModel.getWatched() == 1 ? 0 : 8);
            // The listener captures this bind's episodeModel, so it is replaced on each bind to
            // open the right episode in the player.
            binding.rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(final View view) {
                    VideoPlayerActivity.Companion.startWithEpisode(getContext(EpisodeAdapter.this), episodeModel);
                }
            });
        }

        public final ViewDataBinding getBinding() {
            return binding;
        }
        
        
        public EpisodeHolder(View itemView) {
            super(itemView);
            Intrinsics.checkParameterIsNotNull(itemView, "itemView");
            binding = DataBindingUtil.bind(itemView);
        }
    }
    
    public static final class Companion {
        
        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
        
        private Companion() {
        }
    }
    
}
