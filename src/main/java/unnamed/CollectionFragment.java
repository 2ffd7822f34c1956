/*
 * Shows a three-column grid of seasons in a mode chosen by the arguments. With "home", it pages
 * recent items from the API 20 at a time, using the last release date as the cursor, and adds
 * endless scroll and pull-to-refresh; refreshed pages are also stored in the season table.
 * Otherwise it observes AppLiveData seasons for the "anime" id, with type 2 for "movie" and 1 for
 * everything else, and pull-to-refresh is disabled. The database cache is shown at the end of view
 * creation. A tap opens an episode, a movie detail or a season screen, depending on the mode and
 * the item type.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.norrovex.tube.App;
import com.norrovex.tube.R;
import com.norrovex.tube.activities.DetailActivity;
import com.norrovex.tube.activities.MovieDetailActivity;
import com.norrovex.tube.activities.SeasonActivity;
import com.norrovex.tube.helper.AppHelper;
import com.norrovex.tube.helper.EndlessScrollListener;
import com.norrovex.tube.helper.SpacingItemDecoration;
import com.norrovex.tube.model.EpisodeModel;
import com.norrovex.tube.model.SeasonModel;
import com.norrovex.tube.room.AppLiveData;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import kotlin.text.StringsKt;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class CollectionFragment
        extends CoroutineFragment {
    /**
     * Paging cursor: the release date of the last season received. It is an empty string on the
     * first request and after each refresh.
     */
    private String lastReleaseDate;
    /**
     * True while a scroll-triggered page is in flight. It stops onLoadMore from stacking requests
     * and tells the callbacks that a progress row has to be removed.
     */
    private boolean loading;
    private HashMap cachedViews;
    public FragmentListBinding binding;
    private ResourceState<SeasonModel> seasonAdapter;
    /**
     * Count sent with every request, fixed at 20 by the constructor.
     */
    private final int pageSize;
    /**
     * Set only when the "home" argument is present; it turns on API paging and the tap that goes
     * straight to an episode.
     */
    private boolean isHome;
    private EndlessScrollListener scrollListener;

    public final FragmentListBinding getBinding() {
        return binding;
    }

    // Loads the next page of seasons, starting after the last loaded release date.
    private final void loadSeasons(int i, final boolean b) {
        // A refresh (b true) clears the cursor before the request, so the first page is fetched,
        // and starts the refresh spinner.
        if (b) {
            lastReleaseDate = "";
            SwipeRefreshLayout swipeRefreshLayout = binding.swipeRefresh;
            swipeRefreshLayout.setRefreshing(true);
        }

        ApiService retrofitApiService
                = App.Companion.getInstance().getRetrofitHelper().getApiService();

        // The current cursor is sent, with null mapped to an empty string.
        Call<AnimeDetailResponse> call = retrofitApiService.getRecentMovies(
                lastReleaseDate != null ? lastReleaseDate : "",
                i
        );

        Callback<AnimeDetailResponse> cb = new Callback<AnimeDetailResponse>() {
            @Override
            public void onResponse(Call<AnimeDetailResponse> call, Response<AnimeDetailResponse> response) {
                AnimeDetailResponse r = response.body();
                // A null body, which Retrofit gives for a non-2xx status, and an unsuccessful
                // reply both only show a toast; neither touches the list or the cursor.
                if (r != null) {
                    if (r.isSuccess()) {
                        List<SeasonModel> list = r.getSeasons();
                        // Refresh path: the adapter is emptied, the scroll listener's page count
                        // is reset, the page is written to the database and then set as the whole
                        // list. Pages appended by scrolling are never written to the database.
                        if (b) {
                            if (seasonAdapter != null) {
                                ResourceState<SeasonModel> resourceState = seasonAdapter;
                                if (resourceState.getItemCount() > 0) {
                                    resourceState.clear();
                                }
                            }

                            EndlessScrollListener listener = scrollListener;
                            listener.resetState();

                            if (!list.isEmpty()) {
                                // The last item's release date becomes the cursor; for example, a
                                // page ending with a season dated D makes the next request send D.
                                // An empty page leaves the cursor as it was.
                                lastReleaseDate = list.get(list.size() - 1).getSeasonReleaseDate();
                                App.Companion.getAppDatabase().getSeasonDao().insertAll(list);
                            }

                            ResourceState<SeasonModel> resourceState = seasonAdapter;
                            if (resourceState != null) {
                                resourceState.setItems(list);
                            }
                        } else {
                            if (!list.isEmpty()) {
                                lastReleaseDate = list.get(list.size() - 1).getSeasonReleaseDate();
                            }

                            // The progress row that onLoadMore added is removed before the new
                            // page is appended.
                            if (loading) {
                                ResourceState<SeasonModel> resourceState = seasonAdapter;
                                if (resourceState != null) {
                                    resourceState.removeLoading();
                                }
                            }

                            ResourceState<SeasonModel> resourceState = seasonAdapter;
                            if (resourceState != null) {
                                resourceState.addItems(list);
                            }
                        }
                    } else {
                        AppHelper.INSTANCE.showToast(App.Companion.getInstance().getString(R.string.error_something));
                    }
                } else {
                    try {
                        AppHelper.INSTANCE.showToast(App.Companion.getInstance().getString(R.string.error_something));
                    } catch (Exception e) {
                    }
                }

                // Reached on every response branch, so the spinner stops and loading is cleared
                // even after an error, which lets the next scroll ask again.
                SwipeRefreshLayout swipeRefreshLayout = getBinding().swipeRefresh;
                swipeRefreshLayout.setRefreshing(false);
                loading = false;
            }

            @Override
            public void onFailure(Call<AnimeDetailResponse> call, Throwable t) {
                SwipeRefreshLayout swipeRefreshLayout = getBinding().swipeRefresh;
                swipeRefreshLayout.setRefreshing(false);
                // Any failure removes the progress row and clears loading, so the next scroll can
                // request again.
                if (loading) {
                    ResourceState<SeasonModel> resourceState = seasonAdapter;
                    resourceState.removeLoading();
                }

                loading = false;
            }
        };

        call.enqueue(cb);
    }

    /**
     * Subscribes to the seasons query for id i and type t, tied to the view lifecycle so updates
     * stop when the view is destroyed. Each emission replaces the adapter's items and then
     * recomputes the empty-state message.
     */
    private final void observeSeasons(int i, int t) {
        AppLiveData appLiveData = ViewModelProviders.of(this).get(AppLiveData.class);

        appLiveData.getSeasons(i, t).observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object value) {
                this.handleSeasons((List) value);
            }

            public final void handleSeasons(List<SeasonModel> list) {
                ResourceState<SeasonModel> resourceState = seasonAdapter;
                if (resourceState != null) {
                    resourceState.setItems(list);
                }

                // The message state comes from DetailActivity's refreshing flag at the moment of
                // each emission.
                CollectionFragment.this.updateMessageVisibility(DetailActivity.Companion.isRefreshing());
            }
        });
    }

    /**
     * Reads every stored season on the calling thread. It replaces the adapter content only when
     * the table is non-empty, so an empty table leaves the list as the other paths set it.
     */
    private final void populateFromCache() {
        List<SeasonModel> list
                = App.Companion.getAppDatabase()
                .getSeasonDao().getAllSeasons();

        if (seasonAdapter != null) {
            if (!list.isEmpty()) {
                ResourceState<SeasonModel> resourceState = seasonAdapter;
                resourceState.setItems(list);
            }
        }
    }

    /**
     * Chooses the empty-state text from b and DetailActivity's loading flag. b true shows
     * something_wrong. With b false and not loading, an empty adapter shows not_logged_in and a
     * non-empty one hides the text. With b false while loading, no_data is shown.
     */
    public final void updateMessageVisibility(boolean b) {
        if (b) {
            FragmentListBinding fragmentBinding = binding;
            fragmentBinding.emptyText.setText(R.string.something_wrong);
            fragmentBinding = binding;
            TextView messageView = fragmentBinding.emptyText;
            messageView.setVisibility(View.VISIBLE);
        } else if (!DetailActivity.Companion.isLoading()) {
            if (seasonAdapter != null) {
                ResourceState<SeasonModel> resourceState = seasonAdapter;
                if (resourceState.getItemCount() == 0) {
                    FragmentListBinding fragmentBinding = binding;
                    fragmentBinding.emptyText.setText(R.string.not_logged_in);
                    fragmentBinding = binding;
                    TextView messageView = fragmentBinding.emptyText;
                    messageView.setVisibility(View.VISIBLE);
                    return;
                }
            }

            FragmentListBinding fragmentBinding = binding;
            TextView messageView = fragmentBinding.emptyText;
            messageView.setVisibility(View.GONE);
        } else {
            FragmentListBinding fragmentBinding = binding;
            fragmentBinding.emptyText.setText(R.string.no_data);
            fragmentBinding = binding;
            TextView messageView = fragmentBinding.emptyText;
            messageView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_collection_layout,
                container, false);

        // The binding must be assigned before any loading starts, because loadSeasons and its
        // callbacks read it.
        FragmentListBinding fragmentBinding = FragmentListBinding.inflate(view);
        binding = fragmentBinding;

        TextView textView = binding.emptyText;
        textView.setVisibility(View.GONE);
        int itemSpacing = getResources().getDimensionPixelSize(R.dimen.item_offset);

        GridLayoutManager layoutManager
                = new GridLayoutManager(
                (Context) getContext(), 3);

        RecyclerView recyclerView = binding.list;
        recyclerView.setLayoutManager(layoutManager);

        binding.list.addItemDecoration(new SpacingItemDecoration(itemSpacing));
        seasonAdapter = new ResourceState<>(R.layout.season_item_layout, 1);

        recyclerView = binding.list;
        recyclerView.setAdapter(seasonAdapter);
        Bundle args = getArguments();
        if (args != null) {
            // "movie" is checked before "home", so with both keys the fragment observes type 2 and
            // is not home. With no arguments, no branch runs and the list gets only the database
            // cache.
            if (args.containsKey("movie")) {
                observeSeasons(args.getInt("anime"), 2);
                SwipeRefreshLayout swipeRefreshLayout = binding.swipeRefresh;
                swipeRefreshLayout.setEnabled(false);
            } else if (args.containsKey("home")) {
                isHome = true;
            } else {
                observeSeasons(args.getInt("anime"), 1);
                SwipeRefreshLayout swipeRefreshLayout = binding.swipeRefresh;
                swipeRefreshLayout.setEnabled(false);
            }
        }

        if (isHome) {
            TextView messageView = binding.emptyText;
            messageView.setVisibility(View.GONE);
            // onLoadMore posts its work to the list's queue, so the progress row is added after
            // the current scroll pass. The loading flag lets only one page request run at a time.
            scrollListener = new EndlessScrollListener(layoutManager) {
                @Override
                public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                    CollectionFragment.this.getBinding().list.post(new Runnable() {
                        @Override
                        public final void run() {
                            if (!CollectionFragment.this.loading) {
                                CollectionFragment.this.loading = true;
                                if (CollectionFragment.this.seasonAdapter != null) {
                                    ResourceState<SeasonModel> resourceState
                                            = CollectionFragment.this.seasonAdapter;
                                    resourceState.showLoading();
                                }

                                CollectionFragment.this.loadSeasons(
                                        CollectionFragment.this.pageSize, false);
                            }
                        }
                    });
                }
            };

            RecyclerView listView = binding.list;
            EndlessScrollListener listener = scrollListener;
            listView.addOnScrollListener(listener);
            // The first page is requested as a refresh; when it arrives it clears the adapter and
            // resets the listener.
            loadSeasons(pageSize, true);

            binding.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public final void onRefresh() {
                    // Pull-to-refresh uses the same refresh path as the first load: the cursor is
                    // cleared and the list replaced.
                    CollectionFragment.this.loadSeasons(CollectionFragment.this.pageSize, true);
                }
            });
        } else {
            // Non-home modes set the message now, while the adapter is still empty. With both
            // DetailActivity flags false, this shows not_logged_in until the first LiveData
            // emission.
            updateMessageVisibility(DetailActivity.Companion.isRefreshing());
        }

        ResourceState<SeasonModel> adapter = seasonAdapter;
        if (adapter != null) {
            adapter.setOnItemClickListener(new ResourceState.OnItemClickListener<SeasonModel>() {
                @Override
                public void onItemClick(View view, SeasonModel model, int position) {
                    if (model != null) {
                        Context context = CollectionFragment.this.getContext();
                        if (context != null) {
                            // On the home screen a season with episodes opens its first episode directly.
                            if (isHome) {
                                Collection<EpisodeModel> episodeModelList = model.getEpisodeModelList();
                                if (episodeModelList != null && !episodeModelList.isEmpty()) {
                                    MovieDetailActivity.IntentFactory factory = MovieDetailActivity.factory;
                                    int seasonId = model.getSeasonId();
                                    String title = model.getTitle();
                                    // A missing title becomes "Season " plus the season number, so
                                    // number 3 gives "Season 3"; a missing image becomes an empty
                                    // string.
                                    title = title != null ? title : "Season " + model.getSeasonNumber();
                                    String image = model.getImage();
                                    image = image != null ? image : "";
                                    CollectionFragment.this.startActivity(factory.createEpisodeIntent(context, seasonId, title, image,
                                            (EpisodeModel) model.getEpisodeModelList().get(0)));
                                    return;
                                }
                            }

                            Integer type = model.getType();
                            // Type 2 opens the movie detail screen, type 1 opens the season
                            // screen, and any other or null type does nothing. Home items with
                            // episodes have already returned above.
                            if (type == null || type.intValue() != 2) {
                                Integer otherType = model.getType();
                                if (otherType != null && otherType.intValue() == 1) {
                                    SeasonActivity.Companion seasonFactory = SeasonActivity.Companion;
                                    CollectionFragment.this.startActivity(
                                            seasonFactory.createIntent(context, model.getSeasonId(), model.getAnimeId()));
                                }
                            } else {
                                MovieDetailActivity.IntentFactory factory = MovieDetailActivity.factory;
                                int seasonId = model.getSeasonId();
                                String image = model.getImage();
                                image = image != null ? image : "";
                                String title = model.getTitle();
                                title = title != null ? title : "Season " + model.getSeasonNumber();
                                // Unlike createEpisodeIntent, this call takes the image before the
                                // title.
                                CollectionFragment.this.startActivity(factory.createIntent(context, seasonId, image, title));
                            }
                        }
                    }
                }
            });
        }
        // Runs in every mode once the adapter exists. A non-empty season table fills the grid at
        // once, and later API or LiveData results then set or add to it.
        populateFromCache();
        return view;
    }

    @Override
    public void clearViewCache() {
        HashMap views = cachedViews;
        if (views != null) {
            views.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    public CollectionFragment() {
        lastReleaseDate = "";
        pageSize = 20;
    }
}
