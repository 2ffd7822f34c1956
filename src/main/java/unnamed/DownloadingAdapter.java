/*
 * Shows download entries in a RecyclerView, with each row pairing a DownloaderModel with its Fetch
 * Download state. Callers fill the list through setItems. They then push changes for single
 * downloads with updateDownload, swap entries with replaceItem, or drop them with removeItem; each
 * of these matches rows by download id and notifies only the affected position. Binding reads each
 * row's status to set its title, icon and icon click action. Pause, resume and play go straight to
 * the app's Fetch instance or player, while delete and link regeneration go to the
 * OnDownloadActionListener given through setListener.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.norrovex.tube.App;
import com.norrovex.tube.R;
import com.norrovex.tube.activities.VideoPlayerActivity;
import com.norrovex.tube.helper.AppHelper;
import com.norrovex.tube.model.DownloaderModel;
import com.norrovex.tube.model.EpisodeModel;
import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.Fetch;
import com.tonyodev.fetch2.Status;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class DownloadingAdapter extends RecyclerView.Adapter {

    /**
     * Used to inflate rows, resolve strings, build the delete dialog and launch the player; the
     * anonymous listeners reach it through the static getContext.
     */
    private final Context context;
    /**
     * The adapter's own list of rows; setItems replaces it with a fresh ArrayList copy, and the
     * id-based update methods edit it in place.
     */
    private List<DownloaderModel> downloads;
    /**
     * May stay null; every use checks it first, so delete and regenerate taps then do nothing.
     */
    private DownloadingAdapter.OnDownloadActionListener listener;
    private final String tag;

    public DownloadingAdapter(Context context) {
        this.context = context;
        this.downloads = new ArrayList<>();
        this.tag = this.getClass().getSimpleName();
    }

    /**
     * Static accessor the anonymous click listeners below use to reach the adapter's context.
     */
    public static final Context getContext(DownloadingAdapter adapter) {
        return adapter.context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Delegates so that row inflation lives in one method.
        return (RecyclerView.ViewHolder) this.createDownloadingViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates DownloadingViewHolder
        // instances.
        this.bindViewHolder((DownloadingViewHolder) holder, position);
    }

    public final OnDownloadActionListener getListener() {
        return this.listener;
    }

    public final void setListener(OnDownloadActionListener listener) {
        this.listener = listener;
    }

    public DownloadingViewHolder createDownloadingViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(this.context).inflate(R.layout.downloading_item, parent, false);
        return new DownloadingViewHolder(view);
    }

    /**
     * Fills one row: a placeholder title that bindDownloadStatus replaces for most states, a dub
     * or sub badge, the name and episode line, the progress state, and a long-press delete prompt.
     */
    public void bindViewHolder(DownloadingViewHolder holder, int position) {
        DownloaderModel model = this.downloads.get(position);

        TextView textView = holder.getBinding().title;
        textView.setText((CharSequence) "Download");
        String videoType = model.getVideoType();

        // Only the word dub, in any letter case, selects the red dub badge; any other value,
        // including an empty string, gets the blue sub badge.
        if (videoType.equalsIgnoreCase("dub")) {
            TextView dubView = holder.getBinding().subtitle;
            dubView.setText((CharSequence) this.context.getString(R.string.stream_dub));
            holder.getBinding().subtitle.setBackgroundResource(R.drawable.option_dub_background_red);
        } else {
            TextView subView = holder.getBinding().subtitle;
            subView.setText((CharSequence) this.context.getString(R.string.stream_sub));
            holder.getBinding().subtitle.setBackgroundResource(R.drawable.option_sub_background_blue);
        }

        textView = holder.getBinding().views;
        // Joins title and episode with one space; for example, title "Show" and episode 12 give
        // "Show 12".
        textView.setText((CharSequence) (model.getTitle() + ' ' + model.getEpisode()));
        // A maximum of 100 lets the percentage that bindDownloadStatus writes next fill the bar
        // directly.
        holder.getBinding().progress.setMax(100);
        this.bindDownloadStatus(holder, model);
        // Long press asks for confirmation, and only the positive button reaches the listener.
        // Returning false reports the long press as not consumed.
        holder.getBinding().rootLayout.setOnLongClickListener((View.OnLongClickListener) (new View.OnLongClickListener() {
            @Override
            public final boolean onLongClick(View view) {
                (new AlertDialog.Builder(getContext(DownloadingAdapter.this))).setTitle(null).setMessage((CharSequence) "Do you want to delete this item?").setIcon(17301543).setPositiveButton(R.string.yes, (DialogInterface.OnClickListener) (new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        DownloadingAdapter.OnDownloadActionListener listener = DownloadingAdapter.this.getListener();
                        if (listener != null) {
                            // The position is read at tap time rather than bind time, so it
                            // reflects moves since binding; it can be RecyclerView.NO_POSITION if
                            // the row is already gone.
                            listener.onDelete(model, holder.getAdapterPosition());
                        }

                    }
                })).setNegativeButton(17039369, null).show();
                return false;
            }
        }));
    }

    /**
     * Maps the model's Download to the title text, the percentage label, the icon and the icon
     * click action. Every branch installs a new icon listener, which matters because recycled
     * holders would otherwise keep the previous row's action.
     */
    private final void bindDownloadStatus(final DownloadingAdapter.DownloadingViewHolder holder, final DownloaderModel model) {
        // With no Download attached, the entry cannot be tracked: the row shows Error, and tapping
        // the icon only shows a toast.
        if (model.getDownloadItem() == null) {

            TextView errorView = holder.getBinding().title;
            errorView.setText((CharSequence) "Error");

            holder.getBinding().icon.setImageResource(R.drawable.ic_error);        //Change the status drawable
            holder.getBinding().icon.setOnClickListener((View.OnClickListener) (new View.OnClickListener() {        //When status button is clicked
                @Override
                public final void onClick(View view) {
                    View itemView = holder.itemView;
                    Toast.makeText(itemView.getContext(), (CharSequence) "Unable to download removed. Please download it again!", Toast.LENGTH_LONG).show();
                }
            }));
        } else {

            Download downloadItem = model.getDownloadItem();
            ProgressBar progressBar = holder.getBinding().progress;
            // The raw value goes to the bar, but the label below shows negative values as zero;
            // for example, -1 shows "0%" while 42 shows "42%".
            progressBar.setProgress(downloadItem.getProgress());
            if (downloadItem.getProgress() < 0) {
                TextView speedView = holder.getBinding().duration;
                Object[] zeroArgs = new Object[]{String.valueOf(0)};
                // Formats the value followed by a percent sign.
                String zeroText = String.format("%s%%", Arrays.copyOf(zeroArgs, zeroArgs.length));
                speedView.setText((CharSequence) zeroText);
            } else {
                TextView percentView = holder.getBinding().duration;
                Object[] progressArgs = new Object[]{String.valueOf(downloadItem.getProgress())};
                String progressText = String.format("%s%%", Arrays.copyOf(progressArgs, progressArgs.length));
                percentView.setText((CharSequence) progressText);            //Setting the percentage of downloading
            }

            Status status = downloadItem.getStatus();              //Downloading status
            // QUEUED and DOWNLOADING pause on tap, COMPLETED opens the player, FAILED asks the
            // listener for a new link, and PAUSED resumes on tap.
            switch (status) {
                case QUEUED:
                    TextView statusView = holder.getBinding().title;
                    statusView.setText((CharSequence) "Queued");
                    holder.getBinding().icon.setImageResource(R.drawable.ic_play_arrow_orange_24dp);        //Change the drawable of downloading status
                    holder.getBinding().icon.setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            TextView clickedStatusView = holder.getBinding().title;
                            // The label and icon change before the pause request, so the row looks
                            // paused even if no Fetch instance exists; the next updateDownload
                            // rebind shows the real status.
                            clickedStatusView.setText((CharSequence) "Pause");
                            holder.getBinding().icon.setImageResource(R.drawable.ic_pause_orange_24dp);
                            Fetch fetch = App.companion.getInstance().getFetch();
                            if (fetch != null) {
                                fetch.pause(model.getDownloadId());
                            }
                        }
                    }));
                    break;
                case COMPLETED:
                    statusView = holder.getBinding().title;
                    statusView.setText((CharSequence) "Play");
                    holder.getBinding().icon.setImageResource(R.drawable.ic_skip_orange_24dp);
                    holder.getBinding().icon.setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            // Looks up the episode in the local database by video id. A stored
                            // episode opens the player with its full record; otherwise the player
                            // starts from the id alone.
                            EpisodeModel episode = (App.Companion.getAppDatabase()).getEpisodeDao().getEpisode(model.getVideoId());
                            if (episode != null) {
                                VideoPlayerActivity.Companion.startWithEpisode(getContext(DownloadingAdapter.this), episode);
                            } else {
                                VideoPlayerActivity.Companion.startWithVideoId(getContext(DownloadingAdapter.this), model.getVideoId());
                            }

                        }
                    }));
                    break;
                case FAILED:
                    statusView = holder.getBinding().title;
                    statusView.setText((CharSequence) "Error");
                    holder.getBinding().icon.setImageResource(R.drawable.ic_error);
                    holder.getBinding().icon.setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            TextView clickedStatusView = holder.getBinding().title;
                            // Gives immediate feedback only; the row's real state changes when the
                            // caller rebinds it after the listener has acted.
                            clickedStatusView.setText((CharSequence) "Generating New Link");
                            holder.getBinding().icon.setImageResource(R.drawable.ic_play_arrow_orange_24dp);
                            DownloadingAdapter.OnDownloadActionListener listener = DownloadingAdapter.this.getListener();
                            if (listener != null) {
                                listener.onRegenerateLink(model, holder.getAdapterPosition());
                            }

                        }
                    }));
                    break;
                case DOWNLOADING:
                    statusView = holder.getBinding().title;
                    statusView.setText((CharSequence) "Downloading");
                    holder.getBinding().icon.setImageResource(R.drawable.ic_play_arrow_orange_24dp);
                    holder.getBinding().icon.setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            TextView clickedStatusView = holder.getBinding().title;
                            clickedStatusView.setText((CharSequence) "Pause");
                            holder.getBinding().icon.setImageResource(R.drawable.ic_pause_orange_24dp);
                            Fetch fetch = App.companion.getInstance().getFetch();
                            if (fetch != null) {
                                fetch.pause(model.getDownloadId());
                            }
                        }
                    }));
                    break;
                case PAUSED:
                    // Resumes first and relabels after, the reverse of the order in the pause
                    // handlers; the resume is sent only when a Fetch instance exists.
                    holder.getBinding().icon.setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            Fetch fetch = App.companion.getInstance().getFetch();
                            if (fetch != null) {
                                fetch.resume(model.getDownloadId());
                            }
                            TextView clickedStatusView = holder.getBinding().title;
                            clickedStatusView.setText((CharSequence) "Downloading");
                            holder.getBinding().icon.setImageResource(R.drawable.ic_play_arrow_orange_24dp);
                        }
                    }));            //When Pause button is clicked
                    // Set after the listener, so a paused row shows the Pause label and pause icon
                    // until it is tapped.
                    statusView = holder.getBinding().title;
                    statusView.setText((CharSequence) "Pause");
                    holder.getBinding().icon.setImageResource(R.drawable.ic_pause_orange_24dp);         //Change the drawable of downloading status
                    break;
                // Replaces any earlier listener with a no-op. The icon keeps whatever image the
                // recycled holder last showed, and the title keeps the placeholder from
                // bindViewHolder.
                default:
                    // Other states do nothing on click
                    holder.getBinding().icon.setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                        }
                    }));
                    break;
            }
        }

    }

    @Override
    public int getItemCount() {
        return this.downloads.size();
    }

    /**
     * Null input is ignored and the current rows stay. Otherwise the list is copied and every row
     * is redrawn, and any exception from copying or notifying is swallowed.
     */
    public final void setItems(List<DownloaderModel> data) {
        if (data != null) {
            try {
                this.downloads = new ArrayList<>(data);
                this.notifyDataSetChanged();
            } catch (Exception e) {
            }
        }

    }

    /**
     * Matches by download id, not by identity, and removes only the first match. Breaking right
     * after the removal keeps the for-each iterator from running on the changed list. If nothing
     * matches, the list is unchanged.
     */
    public final void removeItem(DownloaderModel item) {
        int i = 0;
        for (DownloaderModel dlItem : this.downloads) {
            if (item.getDownloadId() == dlItem.getDownloadId()) {
                this.downloads.remove(i);
                this.notifyItemRemoved(i);
                break;
            }
            i++;
        }
    }

    /**
     * Attaches the new Download snapshot to the first row with the same id and rebinds only that
     * row, which re-runs bindDownloadStatus; downloads not in the list are ignored.
     */
    public final void updateDownload(Download download) {
        int size = this.downloads.size();

        for (int i = 0; i < size; ++i) {
            if (download.getId() == this.downloads.get(i).getDownloadId()) {
                this.downloads.get(i).setDownloadItem(download);
                this.notifyItemChanged(i);
                break;
            }
        }

    }

    /**
     * downloadId is matched against the old entry, so the new item may carry a different id; if
     * nothing matches, nothing changes.
     */
    public final void replaceItem(DownloaderModel item, int downloadId) {
        int size = this.downloads.size();

        for (int i = 0; i < size; ++i) {

            if (downloadId == this.downloads.get(i).getDownloadId()) {
                this.downloads.set(i, item);
                this.notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Receives the actions the adapter hands off; positions come from getAdapterPosition at tap
     * time.
     */
    public interface OnDownloadActionListener {

        DownloadingAdapter.OnDownloadActionListener.Actions actions = DownloadingAdapter.OnDownloadActionListener.Actions.INSTANCE;

        void onRegenerateLink(DownloaderModel model, int position);

        void onDelete(DownloaderModel model, int position);

        /**
         * Singleton holder of integer status codes, reached through the interface field actions;
         * the private constructor limits it to INSTANCE.
         */
        public static final class Actions {
            static final DownloadingAdapter.OnDownloadActionListener.Actions INSTANCE = new DownloadingAdapter.OnDownloadActionListener.Actions();
            private static final int STATUS_COMPLETED = 1;
            private static final int STATUS_DOWNLOADING = 2;
            private static final int STATUS_FAILED = 3;

            private Actions() {
            }
        }
    }

    /**
     * Wraps the binding built from the inflated row view in the constructor; bind code reaches
     * every child view through getBinding.
     */
    public final class DownloadingViewHolder extends RecyclerView.ViewHolder {

        private final ItemVideoBinding binding;

        public DownloadingViewHolder(View itemView) {
            super(itemView);
            ItemVideoBinding itemBinding = ItemVideoBinding.inflate(itemView);
            this.binding = itemBinding;
        }

        public final ItemVideoBinding getBinding() {
            return this.binding;
        }
    }
}
