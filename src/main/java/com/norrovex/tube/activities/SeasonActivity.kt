/*
 * Shows the episodes of one season, first from rows cached in the local database and then
 * refreshed from a network API. onCreate reads the season and title extras and loads the anime,
 * the season and the cached episodes on a background dispatcher. It then fills in the two titles
 * and calls reloadEpisodes for the network request. A successful response replaces that season's
 * rows and the list is read back from the database, so the adapter is always fed from database
 * queries rather than from the response. Search text of two or more characters swaps in matching
 * episodes, shorter text restores the sorted list, and every view change from background work is
 * posted to Dispatchers.Main.
 */
package com.norrovex.tube.activities

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.norrovex.tube.App
import com.norrovex.tube.R
import com.norrovex.tube.model.AnimeModel
import com.norrovex.tube.model.EpisodeModel
import com.norrovex.tube.model.SeasonModel
import com.crashlytics.android.Crashlytics
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import unnamed.MessageListBinding
import unnamed.EpisodeAdapter
import unnamed.WatchHistoryResponse

class SeasonActivity : BaseActivity(), TextWatcher, View.OnClickListener, EpisodeAdapter.OnSortingListener {

    /**
     * Assigned in onCreate before anything else reads it, so every later method can use it without
     * a check.
     */
    private lateinit var binding: MessageListBinding
    private var adapter: EpisodeAdapter? = null
    private val tag = this::class.java.simpleName

    /**
     * Used as the key for the season lookup, the episode queries, the network request and the
     * delete calls.
     */
    private var seasonNumber: Int = 0
    private var titleId: Int = 0
    private var anime: AnimeModel? = null
    private var seasonModel: SeasonModel? = null
    /**
     * The first real episode from the last load that added a header row; the fab branch of onClick
     * uses it and does nothing while it is null.
     */
    private var firstEpisode: EpisodeModel? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_season)
        applyTheme()

        val intent = intent
        binding.backButton.setOnClickListener(this)
        binding.playButton.setOnClickListener(this)
        binding.closeSearchButton.setOnClickListener(this)
        binding.openSearchButton.setOnClickListener(this)
        binding.searchEditText.addTextChangedListener(this)

        // Without a "season" extra the activity closes at once; a missing "title" extra is not
        // checked and reads as 0 through Bundle.getInt.
        if (intent == null || intent.extras == null || !intent.extras!!.containsKey("season")) {
            finish()
        } else {

            setupAdView()

            seasonNumber = intent.extras!!.getInt("season")
            titleId = intent.extras!!.getInt("title")

            setupRecyclerView()

            // The database reads must finish before the titles are set and the network refresh
            // starts, which is why they run inside withContext rather than in a separate launch.
            launch {
                withContext(BaseActivity.companion.backgroundDispatcher) {
                    loadSeasonData(titleId)
                }

                findViewById<TextView>(R.id.anime_title).text = anime?.title
                findViewById<TextView>(R.id.season_title).text = seasonModel?.title

                reloadEpisodes()
            }
        }
    }

    private suspend fun loadSeasonData(animeId: Int) {
        anime = App.appDatabase.animeDao.getById(animeId)
        seasonModel = App.appDatabase.seasonDao.getSeason(seasonNumber)
        loadEpisodes()
    }

    private suspend fun loadEpisodes() {
        val sortOrder = App.instance.myPrefs.sort
        // A stored value of "desc" or "DESC" selects getEpisodesBySeason; any other value selects
        // getEpisodesByRating.
        if (sortOrder!!.equals("DESC", ignoreCase = true)) {
            loadEpisodesFromDB(seasonNumber, true, true)
        } else {
            loadEpisodesFromDB(seasonNumber, false, true)
        }
    }

    private fun setupRecyclerView() {
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        adapter = EpisodeAdapter(this)
        adapter?.setSortingListener(this)
        binding.recyclerView.adapter = adapter
    }

    private fun setupAdView() {
        // Ads are requested and shown only when App.isPurchased is false; otherwise the ad view is
        // hidden and no request is made.
        if (!App.isPurchased) {
            val adRequest = AdRequest.Builder().build()
            findViewById<AdView>(R.id.adView).loadAd(adRequest)
            findViewById<AdView>(R.id.adView).visibility = View.VISIBLE
        } else {
            findViewById<AdView>(R.id.adView).visibility = View.GONE
        }
    }

    private suspend fun loadEpisodesFromDB(seasonId: Int, desc: Boolean, showHeader: Boolean) {

        val episodes: MutableList<EpisodeModel> = if (desc) {
            App.appDatabase.episodeDao.getEpisodesBySeason(seasonId)
        } else {
            App.appDatabase.episodeDao.getEpisodesByRating(seasonId)
        }

        // An empty result shows the "no episodes" message and returns before the adapter is
        // touched, so any list already on screen stays as it was.
        if (episodes.size == 0) {
            launch(Dispatchers.Main) {
                binding.message.text = getString(R.string.no_episodes_available)
                binding.message.visibility = View.VISIBLE
            }
            return
        }

        // With the header, three episodes become a list of four: index 0 is the post type 1 row
        // carrying the first episode's seasonId, and indexes 1 to 3 are the episodes.
        if (showHeader) {
            firstEpisode = episodes[0]
            // Header row (post type 1) placed before the episodes
            val dummyEpisode = EpisodeModel().apply {
                postType = 1
                this.seasonId = episodes[0].seasonId
            }
            episodes.add(0, dummyEpisode)
        }

        // The adapter and views are updated on the main thread because this method is called from
        // the background dispatcher.
        launch(Dispatchers.Main) {
            binding.message.visibility = View.GONE
            adapter?.setEpisodes(episodes)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.fab -> {
                firstEpisode?.let {
                    VideoPlayerActivity.startWithEpisode(this, it)
                }
            }

            R.id.back_button -> finish()
            // Swaps the title bar for the search field, focuses it and forces the soft keyboard
            // open.
            R.id.requestSearch -> {
                binding.searchLayout.visibility = View.VISIBLE
                binding.titleLayout.visibility = View.GONE
                binding.searchEditText.requestFocus()
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)
            }

            // Clearing the text also fires afterTextChanged with an empty string, which reloads
            // the full sorted list.
            R.id.searchClose -> {
                binding.searchLayout.visibility = View.GONE
                binding.titleLayout.visibility = View.VISIBLE
                binding.searchEditText.setText("")
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(v.windowToken, 0)
            }
        }
    }

    //====== Search functionality ======//

    override fun beforeTextChanged(sequence: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(sequence: CharSequence, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(editable: Editable) {
        // For example, "a" reloads the normal list and "ab" searches for "%ab%"; this keeps
        // one-letter input from replacing the list.
        if (editable.toString().length >= 2) {
            search(editable.toString())
        } else {
            launch {
                loadEpisodes()
            }
        }
    }

    private fun search(query: String) {
        // The percent signs are SQL LIKE wildcards, so the text can match anywhere in the value
        // rather than only as a whole.
        val queryWithPercentsAround = "%$query%"
        launch {
            adapter?.let {
                val episodes = searchEpisodes(queryWithPercentsAround)
                // Search results get no header row, and firstEpisode keeps the value from the last
                // sorted load.
                it.setEpisodes(episodes)
            }
        }
    }

    private suspend fun searchEpisodes(query: String?): MutableList<EpisodeModel> {
        return App.appDatabase.episodeDao.getEpisodesByType(seasonNumber, query) as MutableList<EpisodeModel>
    }

    private fun applyTheme() {
        try {
            // A true theme preference selects the dark colours and false selects the light ones.
            if (App.instance.myPrefs.theme) {
                binding.toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.colorDarkPrimary))
                binding.rootLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.colorDarkBackground))
            } else {
                binding.toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.colorWhitePrimary))
                binding.rootLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.colorWhiteBackground))
            }

            // Window.statusBarColor exists only from API 21, so older devices keep their default
            // status bar.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (App.instance.myPrefs.theme) {
                    window.statusBarColor = resources.getColor(R.color.colorDarkPrimary)
                } else {
                    window.statusBarColor = resources.getColor(R.color.colorWhitePrimary)
                }
            }
        } catch (ex: Exception) {
            // Any failure while applying colours is logged instead of crashing the screen.
            Crashlytics.logException(ex)
        }
    }

    override fun onPause() {
        super.onPause()
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Hides the keyboard when leaving the screen so it does not stay open after a search.
        imm.hideSoftInputFromWindow(binding.rootLayout.windowToken, 0)
    }

    override fun onSortingClicked(view: View) {
        // The list is cleared first so that no stale rows remain if the reload finds no episodes,
        // because loadEpisodesFromDB returns early on empty results.
        adapter?.clearEpisodes()
        launch {
            loadEpisodes()
        }
    }

    private fun reloadEpisodes() {
        binding.message.visibility = View.GONE
        // The spinner appears only when nothing is shown yet; a list loaded from the cache stays
        // visible without it during the refresh.
        val itemCount = adapter?.itemCount ?: 0
        if (itemCount < 1) {
            binding.progress.visibility = View.VISIBLE
        }

        App.instance.retrofitHelper.apiService.getSeasonEpisodes(seasonNumber).enqueue(object : Callback<WatchHistoryResponse?> {
            override fun onResponse(call: Call<WatchHistoryResponse?>, response: Response<WatchHistoryResponse?>) {
                val episodeResponse = response.body()
                if (episodeResponse != null) {
                    // The response is stored on the background dispatcher because
                    // handleEpisodesResponse calls the database.
                    launch(BaseActivity.companion.backgroundDispatcher) {
                        handleEpisodesResponse(episodeResponse)
                    }
                } else {
                    // A response without a body shows the message view with whatever text it
                    // already holds.
                    binding.message.visibility = View.VISIBLE
                }
                binding.progress.visibility = View.GONE
            }

            override fun onFailure(call: Call<WatchHistoryResponse?>, t: Throwable) {
                binding.progress.visibility = View.GONE
                binding.message.setText(R.string.something_went_wrong)
                binding.message.visibility = View.VISIBLE
            }
        })
    }

    suspend fun handleEpisodesResponse(episodeResponse: WatchHistoryResponse) {

        if (episodeResponse.isSuccess) {
            // Deleting the season's rows before inserting removes episodes the server no longer
            // returns, instead of leaving them mixed with the new ones.
            App.appDatabase.episodeDao.deleteEpisodes(seasonNumber)
            App.appDatabase.episodeDao.insertAll(episodeResponse.episodes)
            loadEpisodes()
        } else {
            // Only an "Invalid season" message, compared case-insensitively, clears the cache;
            // every unsuccessful response closes the screen.
            if (episodeResponse.message!!.equals("Invalid season", ignoreCase = true)) {
                App.appDatabase.episodeDao.deleteEpisodes(seasonNumber)
            }
            launch(Dispatchers.Main) {
                binding.message.visibility = View.VISIBLE
                finish()
            }
        }
    }

    companion object {
        /**
         * The "season" and "title" keys must match the ones onCreate reads, or the activity closes
         * straight away.
         */
        fun createIntent(context: Context, seasonNumber: Int, titleId: Int): Intent {
            val intent = Intent(context, SeasonActivity::class.java)
            intent.putExtra("season", seasonNumber)
            intent.putExtra("title", titleId)
            return intent
        }
    }
}
