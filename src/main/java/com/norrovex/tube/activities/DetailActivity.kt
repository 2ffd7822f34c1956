/*
 * Displays one anime from the local database in a collapsing-toolbar screen with a tab pager, a
 * watchlist toggle and a network refresh of its seasons. onCreate reads the anime and builds the
 * fragments and their argument bundles. When videos are allowed, it calls loadAnimeDetails, which
 * stores the fetched seasons and then calls addMovieTab to add Seasons and Movies pages when the
 * database has them. onClick either shows a login dialog or calls updateWatchlist, whose response
 * re-reads the anime row and restyles the subtitle through updateFavoriteButton. The loading and
 * refreshing flags live in the companion object, so every instance shares them.
 */
package com.norrovex.tube.activities

import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.norrovex.tube.App
import com.norrovex.tube.R
import com.norrovex.tube.helper.ActivityHelper
import com.norrovex.tube.helper.AppHelper
import com.norrovex.tube.model.AnimeModel
import com.norrovex.tube.model.AppConfigModel
import com.norrovex.tube.model.EpisodeModel
import com.norrovex.tube.provider.AppContentProvider
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.crashlytics.android.Crashlytics
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import unnamed.AnimeDetailFragment
import unnamed.AnimeDetailResponse
import unnamed.AnimeListResponse
import unnamed.CollapsingToolbarBinding
import unnamed.CollectionFragment
import unnamed.EpisodeListFragment
import unnamed.PageAdapter
import com.bumptech.glide.request.target.Target as ImageTarget
import com.bumptech.glide.request.RequestListener as ImageRequestListener

/**
 * Shows one anime read from the local database by the "anime_id" extra. The tabs it builds depend
 * on App.appConfigOrDefault.allowAnimeAppDefault (videos enabled).
 */
class DetailActivity : BaseActivity(), View.OnClickListener {

    /**
     * Assigned first thing in onCreate, before showLoading, finishLoading or applyTheme touch any
     * view.
     */
    lateinit var binding: CollapsingToolbarBinding
    /**
     * Stays null when the intent lacks the id or the row is missing; later code relies on the null
     * checks in onCreate, loadAnimeDetails and updateFavoriteButton before using anime!!.
     */
    private var anime: AnimeModel? = null
    private var overviewFragment: AnimeDetailFragment? = null
    private var progressDialog: ProgressDialog? = null
    private var seasonsFragment: CollectionFragment? = null
    private var moviesFragment: CollectionFragment? = null
    private var episodesFragment: EpisodeListFragment? = null
    /**
     * Filled only when the episodes fragment is already attached as details arrive, and read back
     * through getEpisodes.
     */
    private var episodes: List<EpisodeModel>? = null
    /**
     * Set only by updateFavoriteButton, as true when the anime's userId is above 0; onClick uses
     * it to send option 0 (remove) or 1 (add).
     */
    private var favorited = false
    private var pagerAdapter: PageAdapter? = null
    private var loginDialog: AlertDialog? = null
    /**
     * The key only has to be present; its value is ignored.
     */
    private var backToHome = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The flag is shared across instances, so an earlier screen may have left it true.
        sLoading = false
        binding = DataBindingUtil.setContentView(this, R.layout.activity_detail)

        val intent = intent
        // With no extras at all nothing finishes here; anime stays null and the check after
        // loadAnimeDetails ends onCreate.
        intent?.extras?.let { bundle ->

            if (bundle.containsKey("back_to_home")) backToHome = true
            if (bundle.containsKey("anime_id")) {
                // A synchronous database read; if the row is gone, the activity closes before any
                // view is wired.
                anime = App.appDatabase.animeDao.getById(bundle.getInt("anime_id"))
                if (anime == null) {
                    finish()
                    return
                }
                binding.title.text = anime?.title
                Crashlytics.log("DetailActivity#oncreate: ${anime?.title}")
            } else finish()
        }

        applyTheme()
        // Without a stored user the subtitle keeps its layout styling until onResume calls
        // updateFavoriteButton.
        if (App.instance.myPrefs.user != null) updateFavoriteButton()
        binding.subtitle.setOnClickListener(this)

        overviewFragment = AnimeDetailFragment()
        seasonsFragment = CollectionFragment()
        moviesFragment = CollectionFragment()
        episodesFragment = EpisodeListFragment()

        //Load details only if videos are enabled
        if (App.appConfigOrDefault.allowAnimeAppDefault) loadAnimeDetails()

        // finish() does not stop onCreate, so this return keeps the anime!! calls below from
        // throwing. By this point loadAnimeDetails may already have seen the null anime and called
        // onBackPressed.
        if (anime == null) {
            finish()
            return
        }

        anime?.image?.let { imageUrl ->
            if (imageUrl.isNotEmpty()) {
                // The progress bar is hidden only on success. Both callbacks return false, so
                // Glide still puts the result into the view itself.
                AppHelper.loadImage(binding.icon, imageUrl,
                        object : ImageRequestListener<Drawable> {

                            override fun onLoadFailed(e: GlideException?
                                                      , model: Any?,
                                                      target: ImageTarget<Drawable>?, isFirstResource: Boolean): Boolean {
                                return false
                            }

                            override fun onResourceReady(resource: Drawable?,
                                                         model: Any?,
                                                         target: ImageTarget<Drawable>?,
                                                         dataSource: DataSource?,
                                                         isFirstResource: Boolean): Boolean {
                                binding.progressBar.visibility = View.GONE
                                return false
                            }
                        })
            }
        }


        //if videos are disabled hide tabs,
        if (!App.appConfigOrDefault.allowAnimeAppDefault) {
            // Only the Overview page exists in this mode; the button opens the video list with the
            // title, or "best anime" when the title is null.
            binding.tabLayout.visibility = View.GONE
            binding.fab.visibility = View.VISIBLE
            binding.fab.setOnClickListener {
                startActivity(YoutubeVideoListActivity.factory.createIntent(this, anime?.title ?: "best anime"))
            }
            ActivityHelper.instance.showTutorial(this)
        }

        //setup the tabs
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        binding.backdrop.setOnClickListener { onBackPressed() }
        binding.collapsingToolbar.title = ""
        binding.collapsingToolbar.setExpandedTitleColor(ContextCompat.getColor(this, R.color.transparent))

        // Videos is added synchronously, but Seasons and Movies are appended later by
        // addMovieTab's coroutine, which then notifies the adapter.
        pagerAdapter = PageAdapter(supportFragmentManager)
        pagerAdapter?.apply {
            addPage(getString(R.string.overview), overviewFragment!!)
            if (App.appConfigOrDefault.allowAnimeAppDefault) {
                addPage(getString(R.string.videos), episodesFragment!!)
                addMovieTab()
            }
        }

        //Create bundle for fragments
        val overViewBundle = Bundle()
        val movieBundle = Bundle()
        val seasonBundle = Bundle()
        val videoBundle = Bundle()

        // Every list fragment gets the anime id under "anime"; the overview instead gets the whole
        // model as JSON under the key "anime_id".
        videoBundle.putInt("anime", anime!!.animeId)
        videoBundle.putBoolean("isLatest", true)

        // The movie and season bundles differ only by this "movie" entry, since both fragments are
        // CollectionFragment.
        movieBundle.putString("movie", "movie")
        movieBundle.putInt("anime", anime!!.animeId)

        seasonBundle.putInt("anime", anime!!.animeId)
        val g = Gson()
        overViewBundle.putString("anime_id", g.toJson(anime))

        //pass the arguments to all tabs
        episodesFragment!!.arguments = videoBundle
        overviewFragment!!.arguments = overViewBundle
        seasonsFragment!!.arguments = seasonBundle
        moviesFragment!!.arguments = movieBundle
        binding.viewPager.adapter = pagerAdapter //setup the adapter with the tabs
    }

    /**
     * Runs from onCreate and again after each successful detail load. The isAdded checks keep a
     * page from being added while its fragment is attached.
     */
    private fun addMovieTab() {

        Crashlytics.log("DetailActivity#addMovieTab")
        anime ?: return //If anime is null, exit

        // Runs in the activity's coroutine scope; each run reads both season types for the current
        // anime.
        launch {

            //add fragments only if seasons are not empty

            // season type 2 holds the movies, type 1 the regular seasons
            val movies = App.appDatabase.seasonDao.getSeasons(anime!!.animeId, 2)
            // Movies are read first, but the Seasons page is still added before the Movies page.
            val hasMovies = movies != null && movies.isNotEmpty()

            val seasons = App.appDatabase.seasonDao.getSeasons(anime!!.animeId, 1)
            if (seasons != null && seasons.isNotEmpty() && seasonsFragment?.isAdded == false) {
                Crashlytics.log("DetailActivity#addSeasonFragment")
                pagerAdapter?.addPage(getString(R.string.seasons), seasonsFragment!!)
            }

            if (hasMovies && moviesFragment?.isAdded == false) {
                Crashlytics.log("DetailActivity#addMovieFragment")
                pagerAdapter?.addPage(getString(R.string.movies), moviesFragment!!)
            }
            // Needed because pages are added after the adapter was set on the pager.
            pagerAdapter?.notifyDataSetChanged()
        }
    }

    override fun onClick(v: View) {

        // Clicks on any other view id are ignored.
        if (v.id == R.id.rating) {

            //If the user is not logged in show login dialog
            if (App.getInstance().myPrefs.user == null) {

                // loginDialog is assigned before show(), so the button listeners' loginDialog!!
                // always sees a value.
                val builder = AlertDialog.Builder(this)
                val inflater = LayoutInflater.from(this)
                val dialogContent = inflater.inflate(R.layout.dialog_login, null)

                val loginBtn = dialogContent.findViewById<View>(R.id.login) as Button
                val cancelBtn = dialogContent.findViewById<View>(R.id.cancel) as Button

                loginBtn.setOnClickListener {
                    // Request code 5 is matched in onActivityResult to re-read the anime once
                    // login succeeds.
                    startActivityForResult(Intent(this
                            , LoginActivity::class.java), 5)
                    loginDialog!!.dismiss()
                }

                cancelBtn.setOnClickListener {
                    loginDialog!!.dismiss()
                }

                builder.setView(dialogContent)
                loginDialog = builder.create()
                loginDialog?.show()

            }

            //user is logged in, mark listed
            else {
                if (favorited) updateWatchlist(0) //If the anime is already listed remove it.
                else updateWatchlist(1)
            }
        }
    }

    /**
     * The progress dialog is cancelable and is dismissed by either callback or by onStop.
     */
    private fun updateWatchlist(option: Int) {

        progressDialog = ProgressDialog.show(this
                , null
                , getString(if (option == 0) R.string.msg_unlist_anime else R.string.loading_msg)
                , true, true)

        val userModel = App.instance.myPrefs.user
        userModel?.let {

            val service = App.instance.retrofitHelper.apiService

            // A null auth token is sent as an empty string; option 0 unlists and 1 lists.
            service.subscribeAnime(userModel.userId
                    , userModel.authToken ?: ""
                    , anime!!.animeId
                    , option).enqueue(object : Callback<AnimeListResponse> {

                override fun onResponse(call: Call<AnimeListResponse>, response: Response<AnimeListResponse>) {

                    response.body()?.let {
                        // The returned anime list is stored, and the row is read again so that
                        // updateFavoriteButton sees the new userId. A failed or empty reply leaves
                        // the button as it was.
                        if (it.isSuccess && it.data != null && it.data!!.isNotEmpty()) {
                            App.appDatabase.animeDao.insertAll(it.data!!)
                            anime = App.appDatabase.animeDao.getById(anime!!.animeId)
                            updateFavoriteButton()
                        }
                    }
                    progressDialog?.dismiss()
                }

                override fun onFailure(call: Call<AnimeListResponse>, t: Throwable) {
                    progressDialog?.dismiss()
                }
            })
        }
    }

    /**
     * Shows the loading bar first. If the config is not loaded yet, it waits for it, runs again
     * when a model arrives, and otherwise shows a toast and closes.
     */
    private fun loadAnimeDetails() {

        showLoading()
        // A null anime sends the user back; the empty let turns that into a Unit return.
        anime ?: return onBackPressed().let { }

        if (AppContentProvider.config == null) {

            AppContentProvider.observeConfig { model: AppConfigModel?, _: String ->
                if (model != null) loadAnimeDetails()
                else {
                    Toast.makeText(this@DetailActivity,
                            "Error fetching server data. Please check your internet connection and try again later!",
                            Toast.LENGTH_LONG).show()
                    finish()
                }
            }
            return
        }

        val service = App.instance.retrofitHelper.apiService

        // The reply carries the season list and a video list.
        service.getSeasons(anime!!.animeId).enqueue(object : Callback<AnimeDetailResponse> {

            override fun onResponse(call: Call<AnimeDetailResponse>, response: Response<AnimeDetailResponse>) {

                val detailResponse = response.body()

                // Re-checked because the response arrives asynchronously.
                anime ?: run {
                    finish()
                    return
                }

                // A null body, for example from an error status, ends the loading state without
                // the empty message.
                detailResponse ?: run {
                    finishLoading(false)
                    setRefreshing(false)
                    return
                }

                if (detailResponse.isSuccess) {

                    //Save seasons
                    App.appDatabase.seasonDao.deleteSeason(anime!!.animeId)
                    App.appDatabase.seasonDao.insertAll(detailResponse.seasons)

                    //Save the episodes of the movie seasons
                    detailResponse.seasons.forEach {
                        // Only movie seasons (type 2) have their episodes stored; the videos list
                        // is kept only in memory.
                        if (it.type == 2)
                            App.appDatabase.episodeDao.insertAll(it.episodeModelList)
                    }

                    // If the episodes fragment is not attached yet, these videos are neither
                    // cached nor shown.
                    if (episodesFragment!!.isAdded) {
                        setEpisodes(detailResponse.videos)
                        episodesFragment!!.onEpisodesLoaded(detailResponse.videos)
                    }
                    addMovieTab()
                } else {

                    // An unsuccessful reply is expected to carry a message.
                    val msg = detailResponse.message!!

                    // Matched case-insensitively. The local episodes, seasons and anime row are removed
                    // and the screen closes.
                    if (msg.contains("Invalid Anime", true)) {
                        // Episodes, seasons and the anime row are removed for this id before
                        // closing.
                        App.appDatabase.episodeDao.deleteEpisode(anime!!.animeId)
                        App.appDatabase.seasonDao.deleteSeason(anime!!.animeId)
                        App.appDatabase.animeDao.deleteById(anime!!.animeId)
                        finish()
                    }
                }

                // Also reached after finish() in the invalid-anime case, so the loading bar is
                // still cleared.
                finishLoading(false)
                setRefreshing(false)
            }

            override fun onFailure(call: Call<AnimeDetailResponse>, t: Throwable) {
                // Network failure marks the shared state as refreshing and asks the fragments to
                // show their empty message.
                setRefreshing(true)
                finishLoading(true)
            }
        })
    }

    /**
     * Swaps the loading bar back to the subtitle. Each fragment is told only when attached, since
     * detached fragments have no view to update.
     */
    fun finishLoading(shouldDisplayMessage: Boolean) {
        sLoading = false
        binding.loadingBar.visibility = View.GONE
        binding.subtitle.visibility = View.VISIBLE

        if (episodesFragment != null && episodesFragment!!.isAdded)
            episodesFragment!!.setEmptyMessageVisible(shouldDisplayMessage)

        if (seasonsFragment != null && seasonsFragment!!.isAdded)
            seasonsFragment!!.updateMessageVisibility(shouldDisplayMessage)

    }

    private fun showLoading() {
        sLoading = true
        binding.loadingBar.visibility = View.VISIBLE
        binding.subtitle.visibility = View.GONE
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only the login flow started from the dialog (code 5) with RESULT_OK reloads the row, so
        // a new userId shows on the button.
        if (resultCode == RESULT_OK && requestCode == 5) {
            anime = App.appDatabase.animeDao.getById(anime!!.animeId)
            updateFavoriteButton()
        }
    }

    /**
     * A null or zero userId counts as not listed. The topic name is "anime" plus the id; id 42,
     * for example, gives "anime42".
     */
    private fun updateFavoriteButton() {

        anime ?: run { finish(); return }

        if ((anime!!.userId ?: 0) > 0) {
            favorited = true
            //Subscribe the anime
            FirebaseMessaging.getInstance().subscribeToTopic("anime${anime!!.animeId}")
            binding.subtitle.setText(R.string.unlist)
            binding.subtitle.setBackgroundColor(ContextCompat.getColor(this, R.color.colorRed))
            binding.subtitle.setTextColor(ContextCompat.getColor(this, R.color.md_white_1000))
        } else {
            favorited = false
            //Unsubscribe the anime
            FirebaseMessaging.getInstance().unsubscribeFromTopic("anime${anime!!.animeId}")
            binding.subtitle.setText(R.string.mark_as_favorite)
            binding.subtitle.setBackgroundColor(ContextCompat.getColor(this, R.color.md_white_1000))
            binding.subtitle.setTextColor(ContextCompat.getColor(this, R.color.md_grey_600))
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads the row on the background dispatcher each time the screen resumes, then restyles
        // the button whether or not a user is stored.
        launch {

            if (anime != null) {
                anime = withContext(BaseActivity.companion.backgroundDispatcher) {
                    App.appDatabase.animeDao.getById(anime!!.animeId)
                }
            }

            updateFavoriteButton()
            // loadAnimeDetails never runs in this mode, so this brings the subtitle back and hides
            // the loading bar.
            if (!App.appConfigOrDefault.allowAnimeAppDefault) finishLoading(false)
        }
    }

    private fun applyTheme() {

        // A true theme preference selects the dark colors; the status bar is colored only on API
        // 21 and above.
        if (App.instance.myPrefs.theme) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.statusBarColor = resources.getColor(R.color.colorDark_1)
            }

            binding.tabLayout.setBackgroundResource(R.color.colorDark_1)
            binding.collapsingToolbar.setContentScrimResource(R.color.colorDark_1)
            binding.viewPager.setBackgroundColor(ContextCompat.getColor(this, R.color.colorDark_1))
            binding.icon.setBackgroundColor(ContextCompat.getColor(this, R.color.colorDark_1))
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.statusBarColor = resources.getColor(R.color.md_grey_100)
            }

            binding.tabLayout.setBackgroundResource(R.color.md_grey_100)
            binding.collapsingToolbar.setContentScrimResource(R.color.md_grey_100)
            binding.viewPager.setBackgroundColor(ContextCompat.getColor(this, R.color.md_grey_600))
            binding.icon.setBackgroundColor(ContextCompat.getColor(this, R.color.md_grey_600))
        }
    }

    override fun onStop() {
        super.onStop()
        // Closes the watchlist progress dialog if a request is still pending when the screen
        // stops.
        progressDialog?.dismiss()
    }

    fun setEpisodes(episodes: List<EpisodeModel>?) {
        this.episodes = episodes
    }

    fun getEpisodes(): List<EpisodeModel>? {
        return episodes
    }


    /**
     * super is not called; the activity always finishes, first opening the home screen when it was
     * started with back_to_home.
     */
    override fun onBackPressed() {
        if (backToHome) {
            startActivity(Intent(this, HomeActivity::class.java))
        }
        finish()
    }

    companion object {

        /**
         * Builds the intent with the "anime_id" extra that onCreate reads; an exception from
         * putExtra is only logged.
         */
        fun createIntent(context: Context, animeId: Int): Intent {
            val intent = Intent(context, DetailActivity::class.java)
            try {
                intent.putExtra("anime_id", animeId)
            } catch (e: Exception) {
                AppHelper.instance.logDebug(e.message ?: "")
            }

            return intent
        }

        /**
         * Companion fields are shared by every DetailActivity instance. sRefreshing changes only
         * through setRefreshing, and sLoading through onCreate, showLoading and finishLoading.
         */
        private var sRefreshing: Boolean = false
        private var sLoading: Boolean = false

        val isRefreshing: Boolean
            get() = sRefreshing

        fun setRefreshing(refreshing: Boolean) {
            sRefreshing = refreshing
        }

        val isLoading: Boolean
            get() = sLoading
    }
}
