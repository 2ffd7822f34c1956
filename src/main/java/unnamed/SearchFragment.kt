/*
 * Shows an anime list that can be searched and filtered, drawn from a local database table that is
 * refreshed from the network. Each change to the search text, genre or one of the four flag
 * filters goes through observeAnimeList. That method rebuilds a paged LiveData from the view model
 * and replaces the previous observer, and AnimeListObserver then hands each list to the adapter.
 * The network fetches only rewrite the database table and never touch the adapter, so the screen
 * changes only through the observed paged list. The layout toggle stores listType in prefs, and
 * setupRecyclerView reads it back to switch between grid and list.
 */
package unnamed

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import android.widget.Button
import android.widget.ImageView
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.core.util.Pair
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.paging.PagedList
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.norrovex.tube.App
import com.norrovex.tube.R
import com.norrovex.tube.activities.AnimeRequestActivity
import com.norrovex.tube.activities.DetailActivity
import com.norrovex.tube.activities.HomeActivity
import com.norrovex.tube.helper.AppHelper
import com.norrovex.tube.helper.SpacingItemDecoration
import com.norrovex.tube.model.AnimeModel
import com.norrovex.tube.model.GenreListModel
import com.norrovex.tube.model.UserModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.Date

/**
 * Is the click target of every menu item and the layout toggle, and the refresh target of the
 * swipe layout; onCreateView wires these up.
 */
class SearchFragment : CoroutineFragment(), View.OnClickListener,
    SwipeRefreshLayout.OnRefreshListener {

    /**
     * Scoped to this fragment in onCreateView, so the same instance survives while the fragment
     * lives.
     */
    private var viewModel: AnimeSearchViewModel? = null
    /**
     * Kept so observeAnimeList can detach the old query before observing a new one; otherwise an
     * older query would keep submitting its lists over the newer one.
     */
    private var animeLiveData: LiveData<PagedList<AnimeModel>>? = null
    //Filter attributes
    private var searchText: String? = null
    /**
     * filterByGenre stores this already wrapped, and observeAnimeList wraps it again, so "Action"
     * reaches the query as "%%Action%%"; in SQL LIKE, consecutive % match the same as a single
     * one.
     */
    private var genreFilter: String? = null
    /**
     * The apply functions clear the other flags before setting their own, so after a menu action
     * at most one flag is true; search() adds text on top of whatever flag is set.
     */
    private var popularFilterSet = false
    private var topFilterSet = false
    private var latestFilterSet = false
    private var airingFilterSet = false
    /**
     * Ensures the spacing decoration is added only once, since addItemDecoration stacks; it stays
     * attached while the list layout is shown.
     */
    private var gridSpacingAdded = false

    private lateinit var binding: FragmentSearchBinding
    private var animeAdapter: AnimeListAdapter<AnimeModel>? = null
    /**
     * Read from prefs in onResume; when non-null, fetches go to the per-user endpoint instead of
     * the anonymous one.
     */
    private var currentUser: UserModel? = null
    private var loadingDialog: AlertDialog? = null
    /**
     * True after search(), reset by clearFilters and onPause; the observer shows the request
     * prompt only while it is true.
     */
    private var isSearching = false
    /**
     * Only the anonymous fetch is stored here, so it is the only call onDestroy can cancel.
     */
    private var animeCall: Call<AnimeListResponse>? = null
    /**
     * Mirrors listType == 1 and is refreshed on every setupRecyclerView call; onClick uses it to
     * decide which way to toggle.
     */
    private var isListLayout = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_search, container, false)
        binding = FragmentSearchBinding.bind(view)
        viewModel = ViewModelProviders.of(this).get(AnimeSearchViewModel::class.java)
        // Needs binding to be set first because it reads binding.menu.
        setupFabAnimations()

        //Tint the header texts when highlighting is on
        if (App.instance.myPrefs.theme) {
            activity?.let {
                binding.genreText.setTextColor(ContextCompat.getColor(it, R.color.soft_red))
                binding.layoutToggle.setColorFilter(ContextCompat.getColor(it, R.color.soft_red))
                binding.message.setTextColor(ContextCompat.getColor(it, R.color.soft_red))
            }
        }

        //Show the refreshing dialog once when it is pending
        if (App.instance.myPrefs.searchRun) {
            // The searchRun pref is one-shot: it is cleared right after, even when
            // showLoadingDialog returns early without a dialog.
            showLoadingDialog()
            App.instance.myPrefs.searchRun = false
        }

        // Hidden until the observer sees an empty result during a search.
        binding.message.visibility = View.GONE

        binding.fabGenres.setOnClickListener(this)
        binding.fabTop.setOnClickListener(this)
        binding.dub.setOnClickListener(this)
        binding.fabClear.setOnClickListener(this)
        binding.fabLatest.setOnClickListener(this)
        binding.fabAiring.setOnClickListener(this)
        binding.menu.visibility = View.VISIBLE
        binding.layoutToggle.setOnClickListener(this)
        binding.swipeLayout.setOnRefreshListener(this)

        //Hide dub button when the flag is off
        if (!App.appConfigOrDefault.releaseMode) binding.dub.visibility = View.GONE

        setupRecyclerView()

        // The config decides whether swipe-to-refresh is allowed; checkForLoadingDataFromNetwork
        // may still enable it when it starts a fetch.
        binding.swipeLayout.isEnabled = App.appConfigOrDefault.animeRefreshEnabled

        // The staleness check queries the DAO count, so it runs on IO; its UI work hops back to
        // Main.
        launch(Dispatchers.IO) {
            checkForLoadingDataFromNetwork()
        }
        // Observing starts at once with the current filters (all empty on first creation), so
        // cached rows appear before any fetch completes.
        observeAnimeList()
        return view
    }

    private fun observeAnimeList() {
        // Non-empty text becomes a LIKE substring pattern, e.g. "naru" becomes "%naru%"; empty or
        // null text is passed as null.
        val searchTextModified = if (searchText.isNullOrEmpty()) null else "%$searchText%"
        val genreFilterModified = if (genreFilter.isNullOrEmpty()) null else "%$genreFilter%"

        // Detaching first leaves exactly one observer, on the newest query.
        animeLiveData?.removeObservers(this)
        animeLiveData = viewModel?.buildPagedList(
            searchTextModified, genreFilterModified, topFilterSet, latestFilterSet,
            airingFilterSet, popularFilterSet
        )

        animeLiveData?.observe(this, AnimeListObserver<PagedList<AnimeModel>>())
    }


    private fun checkForLoadingDataFromNetwork() {
        // Fetches when the table is empty, no fetch time is stored, or the last fetch was at least
        // 7,200,000 ms ago; e.g. a fetch 90 minutes ago gives 5,400,000, so nothing is fetched.
        if (App.appDatabase.animeDao
                .count < 1 || App.instance.myPrefs.animeLastFetched == 0L || Date().time - App.instance.myPrefs
                .animeLastFetched >= 2 * 60 * 60 * 1000 // 2 hours
        ) {
            // The timestamp is written before the request, so a failed request still counts as a
            // fetch until the next two-hour window.
            App.instance.myPrefs.animeLastFetched = Date().time

            launch(Dispatchers.Main) {
                // Forced on so the spinner can show during this fetch; the response callbacks set
                // it back from config.
                binding.swipeLayout.isEnabled = true
                currentUser?.let {
                    fetchUserAnimeList(it, true)
                } ?: fetchAnimeList(true)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        currentUser = App.instance.myPrefs.user
    }

    private fun setupRecyclerView() {
        // The adapter is created once and reused across layout toggles, so its current list
        // survives a switch.
        if (animeAdapter == null) {
            animeAdapter = AnimeListAdapter(R.layout.search_item, 1)
            // Each insertion scrolls back to the top, so a new query's results are shown from
            // their start.
            animeAdapter?.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                    binding.recyclerView.layoutManager?.scrollToPosition(0)
                    DebugLogger.log("animeAdapter, onItemRangeInserted: positionStart:$positionStart, count:$itemCount")
                }
            })
        }
        // Only listType 1 means list; every other value gives the grid.
        isListLayout = App.instance.myPrefs.listType == 1
        if (isListLayout) {
            binding.layoutToggle.setImageResource(R.drawable.ic_view_grid_white_24dp)
            animeAdapter?.setItemLayout(R.layout.search_item_wide)

            val llm = LinearLayoutManager(context)
            binding.recyclerView.layoutManager = llm
        } else {
            animeAdapter?.setItemLayout(R.layout.search_item)

            if (!gridSpacingAdded) {
                gridSpacingAdded = true
                val spacing = resources.getDimensionPixelSize(R.dimen.home_list_item_padding)

                val itemDecoration = SpacingItemDecoration(spacing)

                binding.recyclerView.addItemDecoration(itemDecoration)
            }
            // Grid with three columns.
            binding.recyclerView.layoutManager = GridLayoutManager(activity, 3)
            binding.recyclerView.adapter = animeAdapter
            binding.layoutToggle.setImageResource(R.drawable.ic_view_list_white_24dp)
        }

        // Set for both layouts; the click listener is also re-registered on every call.
        binding.recyclerView.adapter = animeAdapter
        animeAdapter?.setOnItemClickListener(object : AnimeListAdapter.OnItemClickListener<AnimeModel> {
            override fun onItemClick(view: View, model: AnimeModel?, position: Int) {
                model?.let {
                    openAnimeDetail(view, it, position)
                }
            }
        })
    }

    private fun fetchAnimeList(showRefreshing: Boolean) {
        // Swipe refresh passes false because the swipe layout already shows its own spinner.
        if (showRefreshing) binding.swipeLayout.isRefreshing = true

        animeCall = App.instance.retrofitHelper.apiService.getList()
        animeCall!!.enqueue(object : Callback<AnimeListResponse> {
            override fun onResponse(
                call: Call<AnimeListResponse>,
                response: Response<AnimeListResponse>
            ) {
                // Resets swipe-to-refresh from config, undoing the forced enable from
                // checkForLoadingDataFromNetwork.
                binding?.swipeLayout?.isEnabled = App.appConfigOrDefault.animeRefreshEnabled

                response.body()?.let { body ->
                    if (body.isSuccess()) {
                        // Only a successful, non-empty payload replaces the table; a successful
                        // empty one leaves the cached rows in place.
                        if (body.getData() != null && body.getData()?.isNotEmpty() == true) {
                            // The table is emptied before insertion, so rows missing from the new
                            // payload disappear.
                            App.appDatabase.animeDao.deleteAll()
                            App.appDatabase.animeDao.insertAll(body.getData()!!)
                        }
                    } else {
                        AppHelper.instance.showResponseError(body)
                    }
                } ?: run {
                    // Retrofit gives a null body for non-2xx responses, which lands here as a
                    // server error toast.
                    AppHelper.instance.showToast(getString(R.string.error_server))
                }

                binding.swipeLayout.isRefreshing = false
            }

            // A failure only stops the spinner; no message is shown and the cached rows stay.
            override fun onFailure(call: Call<AnimeListResponse>, t: Throwable) {
                binding.swipeLayout.isRefreshing = false
            }
        })
    }

    /**
     * Same flow as fetchAnimeList but sends the user id and token, with an empty string when the
     * token is null. The genre header is hidden for the duration and restored in both callbacks,
     * and a null body shows no toast here.
     */
    private fun fetchUserAnimeList(model: UserModel, showRefreshing: Boolean) {
        if (showRefreshing) binding.swipeLayout.isRefreshing = true
        binding.genreHeader.visibility = View.INVISIBLE

        App.instance.retrofitHelper.apiService.getListWithUser(model.getUserId(), model.getAuthToken() ?: "")
            .enqueue(object : Callback<AnimeListResponse> {
                override fun onResponse(
                    call: Call<AnimeListResponse>,
                    response: Response<AnimeListResponse>
                ) {
                    binding?.swipeLayout?.isEnabled = App.appConfigOrDefault.animeRefreshEnabled

                    response.body()?.let { body ->
                        if (body.isSuccess()) {
                            if (body.getData() != null && body.getData()?.isNotEmpty() == true) {
                                App.appDatabase.animeDao.deleteAll()
                                App.appDatabase.animeDao.insertAll(body.getData()!!)
                            }
                        } else {
                            AppHelper.instance.showResponseError(body)
                        }
                    }
                    binding.swipeLayout.isRefreshing = false
                    binding.genreHeader.visibility = View.VISIBLE
                }

                override fun onFailure(call: Call<AnimeListResponse>, t: Throwable) {
                    binding.swipeLayout.isRefreshing = false
                    binding.genreHeader.visibility = View.VISIBLE
                }
            })
    }

    fun search(query: String) {
        // Keeps any genre or flag filter already set and adds the trimmed text to the query.
        searchText = query.trim()
        isSearching = true
        binding.genreHeader.visibility = View.GONE
        observeAnimeList()
    }

    /**
     * Every caller that then sets its own filter relies on this resetting all state first, so the
     * query is rebuilt twice: once unfiltered here, then filtered by the caller.
     */
    fun clearFilters() {
        isSearching = false
        genreFilter = null
        searchText = null
        popularFilterSet = false
        topFilterSet = false
        latestFilterSet = false
        airingFilterSet = false

        binding.message.visibility = View.GONE
        binding.sendMessage.visibility = View.GONE
        // search() hid the header; the filters show their name in it again.
        binding.genreHeader.visibility = View.VISIBLE

        observeAnimeList()
    }

    fun openAnimeDetail(animeView: View, model: AnimeModel, position: Int) {
        // The tapped item's image is paired with a transition name for the scene transition into
        // the detail screen.
        val itemPair = Pair.create<View, String>(
            animeView.findViewById<ImageView>(R.id.image),
            "newsImage"
        )

        val options = activity?.let {
            ActivityOptionsCompat.makeSceneTransitionAnimation(
                it,
                itemPair
            )
        }

        // Nothing starts if the fragment is detached; options is also null in that case.
        activity?.let {
            val intent = DetailActivity.createIntent(
                it,
                model.getAnimeId()
            )
            startActivity(intent, options?.toBundle())
        }
    }

    private fun setupFabAnimations() {
        // The menu icon shrinks to 20% in 50 ms, then grows back over 150 ms with an overshoot;
        // the set is handed to the menu to play.
        val set = AnimatorSet()

        val scaleOutX: ObjectAnimator =
            ObjectAnimator.ofFloat(binding.menu.menuIconView, "scaleX", 1.0f, 0.2f)
        val scaleOutY: ObjectAnimator =
            ObjectAnimator.ofFloat(binding.menu.menuIconView, "scaleY", 1.0f, 0.2f)

        val scaleInX: ObjectAnimator =
            ObjectAnimator.ofFloat(binding.menu.menuIconView, "scaleX", 0.2f, 1.0f)
        val scaleInY: ObjectAnimator =
            ObjectAnimator.ofFloat(binding.menu.menuIconView, "scaleY", 0.2f, 1.0f)

        scaleOutX.duration = 50
        scaleOutY.duration = 50

        scaleInX.duration = 150
        scaleInY.duration = 150

        scaleInX.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                // The icon is chosen when the grow phase starts, so it reflects the menu's open
                // state at that moment.
                binding.menu.menuIconView.setImageResource(if (binding.menu.isOpened) R.drawable.ic_close_24dp else R.drawable.ic_genre_white)
            }
        })

        set.play(scaleOutX).with(scaleOutY)
        // The grow pair starts only after the shrink finishes, so the icon swap happens while it
        // is small.
        set.play(scaleInX).with(scaleInY).after(scaleOutX)
        set.interpolator = OvershootInterpolator(2f)

        binding.menu.setIconToggleAnimatorSet(set)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.fabTop -> {
                // The top item's filter is topFilterSet; the header text is set after the filter
                // is applied.
                clearFiltersForSearch()
                binding.menu.close(true)
                binding.genreText.text = getString(R.string.menu_latest_uploads)
            }
            R.id.dub -> {
                binding.genreText.text = getString(R.string.menu_most_popular)
                binding.menu.close(true)
                applyPopularFilter()
            }
            // Requires the host to be HomeActivity; the cast throws ClassCastException otherwise.
            R.id.fabGenres -> {
                (activity as HomeActivity).triggerSearchClick()
                (activity as HomeActivity).setupGenreList()
            }
            R.id.fabLatest -> {
                binding.genreText.text = getString(R.string.menu_recently_added)
                binding.menu.close(true)
                applyLatestFilter()
            }
            R.id.fabAiring -> {
                binding.genreText.text = getString(R.string.menu_ongoing)
                binding.menu.close(true)
                applyAiringFilter()
            }
            R.id.fabClear -> {
                (activity as HomeActivity).triggerSearchClick()
                binding.menu.close(true)
                clearFilters()
                // clearFilters has already rebuilt the query, so this builds the same unfiltered
                // query once more.
                observeAnimeList()
            }
            R.id.layoutToggle -> {
                // The new listType must be stored before setupRecyclerView runs, since that method
                // reads it back.
                if (isListLayout) {
                    App.instance.myPrefs.listType = 0
                    setupRecyclerView()
                } else {
                    App.instance.myPrefs.listType = 1
                    setupRecyclerView()
                }
            }
        }
    }

    private fun clearFiltersForSearch() {
        // Tapping an active filter skips the reset, so any search text stays and the same query is
        // rebuilt.
        if (!topFilterSet) {
            clearFilters()
            topFilterSet = true
        }
        observeAnimeList()
    }

    private fun applyPopularFilter() {
        if (!popularFilterSet) {
            clearFilters()
            popularFilterSet = true
        }
        observeAnimeList()
    }

    private fun applyLatestFilter() {
        if (!latestFilterSet) {
            clearFilters()
            latestFilterSet = true
        }
        observeAnimeList()
    }

    private fun applyAiringFilter() {
        if (!airingFilterSet) {
            clearFilters()
            airingFilterSet = true
        }
        observeAnimeList()
    }

    fun filterByGenre(genreModel: GenreListModel) {
        // Clearing first makes the genre the only filter.
        clearFilters()

        val genreName = genreModel.getGenreTitle()
        // Upper-casing is for the header only; the filter keeps the title's original case, and a
        // null title throws here.
        binding.genreText.text = genreName!!.toUpperCase()
        binding.menu.close(true)
        genreFilter = "%$genreName%"
        observeAnimeList()
    }

    override fun onRefresh() {
        // Passes false because the swipe gesture already shows the spinner.
        currentUser?.let {
            fetchUserAnimeList(it, false)
        } ?: fetchAnimeList(false)
    }

    private inner class AnimeListObserver<T> : Observer<PagedList<AnimeModel>> {
        override fun onChanged(it: PagedList<AnimeModel>) {
            Log.d("SearchFragment", "submitAnimeList: ${it.size}")
            // The request prompt appears only for an empty result while a search is active, and
            // only when App.appConfigOrDefault.releaseMode is false.
            if (it.isEmpty() && isSearching) {
                // Hides the prompt for an empty search result when releaseMode is true and shows
                // it otherwise.
                if (App.appConfigOrDefault.releaseMode) {
                    binding.message.visibility = View.GONE
                    binding.sendMessage.visibility = View.GONE
                } else {
                    binding.message.visibility = View.VISIBLE
                    binding.sendMessage.visibility = View.VISIBLE

                    // The click listener captures the current searchText, so the request screen
                    // gets the query that produced no results.
                    activity?.let { context ->
                        binding.sendMessage.setOnClickListener {
                            // 99: anime request result
                            startActivityForResult(
                                AnimeRequestActivity.createIntent(
                                    context,
                                    searchText
                                ), 99
                            )
                        }
                    }
                }
            } else {
                binding.message.visibility = View.GONE
                binding.sendMessage.visibility = View.GONE
            }
            // The list is submitted in every branch, after the prompt's visibility is decided.
            animeAdapter?.submitList(it)
        }
    }

    private fun showLoadingDialog() {
        // The dialog is shown only when App.appConfigOrDefault.releaseMode is true.
        if (!App.appConfigOrDefault.releaseMode) return

        val builder: AlertDialog.Builder = AlertDialog.Builder(activity)
        val inflater = LayoutInflater.from(activity)
        val dialogView: View =
            inflater.inflate(R.layout.dialog_refreshing, null)
        val okButton: Button = dialogView.findViewById<View>(R.id.buttonDone) as Button
        okButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Dismisses the dialog that was assigned before the button can be pressed.
                loadingDialog!!.dismiss()
            }
        })

        builder.setView(dialogView)
        loadingDialog = builder.create()
        loadingDialog!!.show()
    }

    override fun onStop() {
        super.onStop()
        // Closing here keeps the dialog from outliving the visible fragment.
        loadingDialog?.dismiss()
    }

    override fun onDestroy() {
        super.onDestroy()
        loadingDialog?.dismiss()
        // Stops a pending anonymous fetch from calling back into a destroyed fragment.
        animeCall?.cancel()
    }

    override fun onPause() {
        super.onPause()
        // After returning to this screen, an empty result no longer shows the request prompt until
        // search() runs again.
        isSearching = false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // A successful return from the request screen triggers HomeActivity's search
                // click; this also needs the host to be HomeActivity.
                99 -> (activity as HomeActivity).triggerSearchClick()
            }
        }
    }

    companion object {
    }
}

