/*
 * Lists upcoming videos in a RecyclerView and supplies sticky section headers through
 * StickyHeaderProvider. Item rows are inflated from new_anime_item and bound with the title, the
 * episode line and an optional highlight. Header rows come from createHeaderHolder and are filled
 * by bindHeader from the item at the same position, and getHeaderId gives each position its header
 * id. setItems copies the given list, so later changes to the caller's list do not reach the
 * adapter.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.norrovex.tube.App;
import com.norrovex.tube.R;
import com.norrovex.tube.activities.DetailActivity;
import com.norrovex.tube.model.UpcomingModel;

import java.util.ArrayList;
import java.util.List;

public class UpcomingAdapter extends RecyclerView.Adapter implements StickyHeaderProvider  {
    
    private final Context context;
    private List<UpcomingModel> items = new ArrayList<>();
    
    class UpcomingHolder extends RecyclerView.ViewHolder {
        
        NewAnimeItemBinding binding;
        
        UpcomingHolder(View view) {
            super(view);
            binding = NewAnimeItemBinding.bind(view);
        }
    }
    
    public UpcomingAdapter(Context context) {
        this.context = context;
    }
    
    public UpcomingHolder createItemHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_anime_item, parent, false);
        return new UpcomingHolder(view);
    }
    
    public void bindItem(final UpcomingHolder holder, int position) {
        final UpcomingModel item = items.get(position);

        // Replaced on each bind so that the lambda captures the item now at this position.
        holder.binding.rootLayout.setOnClickListener(view -> onItemClick(item, view));
        ViewBindings.loadImageWithRandomTint(holder.binding.image, item.getAnimeImageTall());
        Typeface typeface =  Typeface.createFromAsset(App.Companion.getInstance().getAssets(), "helvetica_bold.ttf");
        holder.binding.title.setTypeface(typeface);
        ViewBindings.setColoredText(holder.binding.title, item.getAnimeTitle());
        ViewBindings.setColoredText(holder.binding.subtitle, item.getUpcomingVideoTitle());

        // A highlighted item gets the highlight color only while the theme preference is false.
        // Every other case sets a transparent background, which also clears a highlight left on a
        // recycled row.
        if (item.isHighlight() && !App.Companion.getInstance().getMyPrefs().getTheme()) {
            holder.binding.rootLayout.setBackgroundResource(R.color.upcoming_highlight);
        } else {
            holder.binding.rootLayout.setBackgroundColor(0);
        }

        // The episode text color is set only when the theme preference is true; nothing sets it
        // back when it is false.
        if (App.Companion.getInstance().getMyPrefs().getTheme()) {
            holder.binding.episodeText.setTextColor(ContextCompat.getColor(context, R.color.colorPrimaryLight));
        }

        // Type 1 shows the season and episode numbers through setSeasonEpisodeText, with true as
        // its last argument; any other type shows the unable_to_load string instead.
        switch (item.getUpcomingVideoType()) {
            case 1:
                ViewBindings.setSeasonEpisodeText(holder.binding.episodeText, item.getSeasonType(), item.getSeasonNumber(), item.getEpisodeNumber(), true);
                break;
            default:
                holder.binding.episodeText.setText(R.string.unable_to_load);
        }


    }

    /**
     * Builds the intent with the App instance but starts it from the adapter's context; only the
     * item's anime id is passed on.
     */
    private void onItemClick(UpcomingModel item, View view) {
        App app = App.Companion.getInstance();
        DetailActivity.Companion companion = DetailActivity.Companion;
        context.startActivity(companion.createIntent(app, item.getAnimeId()));
    }
    
    /**
     * The sticky header id for a position is the item's own currentHeaderItem value.
     */
    @Override
    public long getHeaderId(int position) {
        return this.items.get(position).getCurrentHeaderItem();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((UpcomingHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder createHeaderHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_item, parent, false);
        return new HeaderHolder(view);
    }

    /**
     * The header background follows the highlight flag of the item at this position: colorPrimary
     * if highlighted, white otherwise. Both branches set it, so a reused header holder does not
     * keep the previous color.
     */
    @Override
    public void bindHeader(RecyclerView.ViewHolder holder, int position) {
        if (items.get(position).isHighlight()) {
            holder.itemView.findViewById(R.id.headerLayout).setBackgroundResource(R.color.colorPrimary);
        } else {
            holder.itemView.findViewById(R.id.headerLayout).setBackgroundResource(R.color.white);
        }
        TextView textPrimary = holder.itemView.findViewById(R.id.textPrimary);
        Typeface typeface = Typeface.createFromAsset(App.Companion.getInstance().getAssets(), "helvetica_bold.ttf");
        textPrimary.setTypeface(typeface);
        textPrimary.setText(this.items.get(position).getHeaderText());
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public void setItems(List<UpcomingModel> items) {
        // Copies the list so the adapter owns its items, then rebinds everything once.
        this.items = new ArrayList<>(items);
        this.notifyDataSetChanged();
    }

    public void addItem(UpcomingModel item) {
        this.items.add(item);
        // Reports one insertion at the new last index: after adding to a list of 4 items the
        // insert is at index 4, so existing rows are not rebound.
        this.notifyItemInserted(this.items.size() - 1);
    }

    public void clearItems() {
        this.items.clear();
        this.notifyDataSetChanged();
    }

    /**
     * Holds nothing beyond the view; bindHeader looks up its child views by id each time it binds.
     */
    public class HeaderHolder extends RecyclerView.ViewHolder {
        HeaderHolder(View v) {
            super(v);
        }
    }
    
}
