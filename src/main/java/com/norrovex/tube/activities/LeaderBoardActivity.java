/*
 * Shows the leaderboard in a pull-to-refresh list, first from the local database cache and then
 * from a network request. onCreate binds the layout, applies theme colours, sets up the recycler
 * view, queues loadLeaderBoard and fills the adapter from the DAO. The request is asynchronous, so
 * the cached rows are usually shown before a network result replaces them. A successful non-empty
 * response stores the top ten user IDs in preferences, replaces the cached rows and updates the
 * adapter. Swiping repeats the request, and the empty-state icon closes the screen.
 */
package com.norrovex.tube.activities;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.norrovex.tube.App;
import com.norrovex.tube.R;
import com.norrovex.tube.helper.AppHelper;
import com.norrovex.tube.model.LeaderBoardModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.LeaderBoardAdapter;
import unnamed.LeaderBoardResponse;
import unnamed.SwipeListBinding;

public final class LeaderBoardActivity extends BaseActivity {

    private final ArrayList<LeaderBoardModel> leaderBoardList = new ArrayList<>();
    private SwipeListBinding binding;
    private LeaderBoardAdapter adapter;
    /**
     * Holds the most recent request; each refresh overwrites it.
     */
    private Call<LeaderBoardResponse> call;
    private HashMap viewCache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leader_board);

        // Every later view access goes through this binding, so it must be set before
        // applyThemeColors and the list setup.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_leader_board);

        this.applyThemeColors();

        // Starts empty; rows arrive through setItems from the cache or the network.
        adapter = new LeaderBoardAdapter(new ArrayList<>(), this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Lets the list skip re-measuring itself when its items change.
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setAdapter(adapter);

        // Only queues the request; the DAO read below runs synchronously and fills the list first.
        loadLeaderBoard();
        List<LeaderBoardModel> animeModels = App.companion.getAppDatabase().getLeaderBoardDao().getAllLeaderBoard();
        // A null result leaves the list empty until the network answers.
        if (animeModels != null) {
            adapter.setItems(animeModels);
        }

        // Each pull starts a new request with the spinner shown.
        binding.swipeRefresh.setOnRefreshListener(() -> loadLeaderBoard());


        if (binding != null) {
            ImageView imageView = binding.emptyIcon;
            if (imageView != null) {
                imageView.setOnClickListener(view -> finish());
            }
        }
    }

    private void loadLeaderBoard() {

        // Both callbacks switch the spinner off, so it is hidden again once the request ends.
        binding.swipeRefresh.setRefreshing(true);

        call = App.Companion.getInstance().getRetrofitHelper().getApiService().getLeaderboard();

        call.enqueue(new Callback<LeaderBoardResponse>() {
            @Override
            public void onResponse(Call<LeaderBoardResponse> call, Response<LeaderBoardResponse> response) {

                // Retrofit gives a null body for error HTTP codes, which falls to the toast branch
                // below.
                LeaderBoardResponse responseModel = response.body();
                if (responseModel != null) {
                    if (responseModel.isSuccess()) {
                        List<LeaderBoardModel> data = responseModel.getLeaderBoard();

                        // An empty successful list leaves the prefs, the database cache and the
                        // displayed list unchanged. Top user IDs are stored by list position, with
                        // index 0 as first place; places past the end of a shorter list are cleared.
                        if (data.size() > 0) {
                            App.Companion.getInstance().getMyPrefs().setFirst(String.valueOf(data.get(0).getUserId()));
                            // For a three-entry list, first to third receive those IDs as strings
                            // and the remaining seven places are set to null.
                            App.Companion.getInstance().getMyPrefs().setSecond(data.size() > 1 ? String.valueOf(data.get(1).getUserId()) : null);
                            App.Companion.getInstance().getMyPrefs().setThird(data.size() > 2 ? String.valueOf(data.get(2).getUserId()) : null);
                            App.Companion.getInstance().getMyPrefs().setForth(data.size() > 3 ? String.valueOf(data.get(3).getUserId()) : null);
                            App.Companion.getInstance().getMyPrefs().setFifth(data.size() > 4 ? String.valueOf(data.get(4).getUserId()) : null);
                            App.Companion.getInstance().getMyPrefs().setSixth(data.size() > 5 ? String.valueOf(data.get(5).getUserId()) : null);
                            App.Companion.getInstance().getMyPrefs().setSeventh(data.size() > 6 ? String.valueOf(data.get(6).getUserId()) : null);
                            App.Companion.getInstance().getMyPrefs().setEighteenth(data.size() > 7 ? String.valueOf(data.get(7).getUserId()) : null);
                            App.Companion.getInstance().getMyPrefs().setNinth(data.size() > 8 ? String.valueOf(data.get(8).getUserId()) : null);
                            App.Companion.getInstance().getMyPrefs().setTenth(data.size() > 9 ? String.valueOf(data.get(9).getUserId()) : null);

                            // The cache is replaced by the latest non-empty list, which the next
                            // onCreate shows before its own request returns.
                            App.Companion.getAppDatabase().getLeaderBoardDao().deleteAll();
                            App.Companion.getAppDatabase().getLeaderBoardDao().insertAll(data);

                            adapter.setItems(data);
                        }
                    } else {
                        // A response the server marks unsuccessful gets the same generic toast as
                        // a missing body.
                        AppHelper.INSTANCE.showToast(getString(R.string.something_went_wrong));

                    }
                } else {
                    AppHelper.INSTANCE.showToast(getString(R.string.something_went_wrong));
                }

                binding.swipeRefresh.setRefreshing(false);

            }

            @Override
            public void onFailure(Call<LeaderBoardResponse> call, Throwable t) {
                // Network failures only hide the spinner; no message is shown and the displayed
                // list stays as it was.
                binding.swipeRefresh.setRefreshing(false);
            }
        });
    }

    private void applyThemeColors() {
        // The theme preference is read once for the background and again for the status bar; true
        // selects the dark colours.
        if (App.Companion.getInstance().getMyPrefs().getTheme()) {
            // Dark-Mode
            this.binding.root.setBackgroundColor(ContextCompat.getColor(this, R.color.colorBackgroundDark));
        } else {
            // Light-Mode
            this.binding.root.setBackgroundColor(ContextCompat.getColor(this, R.color.colorCream));
        }

        // Status bar colouring needs API 21, so older devices keep the default bar.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // Theme data for LOLLIPOP and up...
            if (App.Companion.getInstance().getMyPrefs().getTheme()) {
                // Dark-Mode
                getWindow().setStatusBarColor(getResources().getColor(R.color.colorBackgroundDark));
            } else {
                // Light-Mode
                getWindow().setStatusBarColor(getResources().getColor(R.color.light_grey));
            }
        }
    }

    @Override
    public View findViewCached(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }
}
