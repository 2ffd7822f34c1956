/*
 * Shows a signed-in user's feed: a horizontal row of anime items above a vertical, endlessly paged
 * list of recent episode walls, or a prompt when there is nothing to show. onCreateView wires both
 * adapters and listeners, shows episode walls cached in the local database, and starts a server
 * refresh. The scroll listener, swipe refresh and network callbacks share the page and loading
 * fields. Each LiveData update to the anime row reruns refreshLoginState, which picks one of four
 * screen states. A login started from the button comes back through onActivityResult, which
 * re-observes the list and refreshes the feed.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.core.util.Pair
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norrovex.tube.App
import com.norrovex.tube.activities.DetailActivity
import com.norrovex.tube.activities.HomeActivity
import com.norrovex.tube.activities.LoginActivity
import com.norrovex.tube.activities.VideoPlayerActivity
import com.norrovex.tube.helper.AppHelper
import com.norrovex.tube.helper.EndlessScrollListener
import com.norrovex.tube.model.AnimeModel
import com.norrovex.tube.model.EpisodeWallModel
import com.norrovex.tube.model.UserModel
import com.norrovex.tube.room.AppLiveData
import com.theartofdev.edmodo.cropper.R
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class HomeFeedFragment : CoroutineFragment(), View.OnClickListener {
    /**
     * Starts true, so a load-more triggered before the first response arrives is ignored. It is
     * set true whenever a request goes out and cleared in that request's callbacks.
     */
    private var loading = true
    private val pageSize = 10
    private var episodeAdapter: ResourceState<EpisodeWallModel>? = null
    private var animeAdapter: ResourceState<AnimeModel>? = null
    /**
     * Holds the value sent as the page argument and grows by pageSize per loaded page. A refresh
     * requests 0 and leaves 10; the next scroll load requests 10 and leaves 20.
     */
    private var page = 0
    /**
     * Only the anime-list request is kept here, so that onStop can cancel it.
     */
    private var loadCall: Call<AnimeListResponse>? = null
    /**
     * Despite its name, when this is false the button opens LoginActivity. When it is true, the
     * button switches HomeActivity to its list tab.
     */
    private var loginRequired = false
    lateinit var binding: FragmentSubscriberBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(2131492995, container, false)
        binding = FragmentSubscriberBinding.bind(view)

        animeAdapter = ResourceState(
            2131493071,
            1
        )
        animeAdapter?.setOnItemClickListener(object : ResourceState.OnItemClickListener<AnimeModel> {
            override fun onItemClick(view: View, model: AnimeModel?, position: Int) {
                val imageView = view.findViewById<ImageView>(R.id.image)
                // Pairs the tapped image with the shared-element name used by the scene transition
                // into DetailActivity.
                val p = Pair.create<View, String>(imageView, "newsImage")
                if (model != null && activity != null) {
                    val options =
                        ActivityOptionsCompat.makeSceneTransitionAnimation(activity!!, p)
                    startActivity(
                        DetailActivity.createIntent(
                            activity!!,
                            model.animeId
                        ),
                        options.toBundle()
                    )
                }
            }
        })
        // When the theme preference is set, the anime row gets another background. The message
        // colour is applied only while an activity is attached, since getColor needs a context.
        if (App.instance!!.myPrefs.theme) {
            binding!!.recyclerViewSL.setBackgroundResource(2131099726)
            if (activity != null) {
                binding!!.message.setTextColor(
                    ContextCompat.getColor(
                        activity!!,
                        2131099745
                    )
                )
            }
        }
        episodeAdapter = object : ResourceState<EpisodeWallModel>(
            2131493000,
            1
        ) {
            override fun onBindViewHolder(holder: ViewHolder, position: Int) {
                super.onBindViewHolder(holder, position)
                // Progress rows have a different binding, so they are skipped before the cast
                // below.
                if (holder.binding is ProgressBindingBase) return

                val view =
                    (holder.binding as EpisodeWallBindingBase).layoutFrame
                // A click on the row's frame opens the anime detail screen. The adapter's item
                // click listener set below opens the video player instead.
                view.setOnClickListener {
                    val model =
                        getItem(position)
                    if (model != null && activity != null) {
                        startActivity(
                            DetailActivity.createIntent(
                                activity!!,
                                model.animeId
                            )
                        )
                    }
                }
            }
        }
        episodeAdapter?.setOnItemClickListener(object : ResourceState.OnItemClickListener<EpisodeWallModel> {
            override fun onItemClick(view: View, model: EpisodeWallModel?, position: Int) {
                if (model != null && activity != null)
                    startActivity(
                        VideoPlayerActivity.createIntent(
                            activity!!,
                            model,
                            position,
                            false
                        )
                    )
            }
        })
        binding!!.loginButton.setOnClickListener(this)
        val layoutManager = LinearLayoutManager(activity)
        binding!!.recyclerView.layoutManager = layoutManager

        val loadMoreListener: EndlessScrollListener = object : EndlessScrollListener(layoutManager) {
            override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
                // Posting defers the adapter change until after the current scroll callback.
                // RecyclerView does not allow its adapter to be modified while it is scrolling or
                // laying out.
                binding!!.recyclerView.post(Runnable {
                    if (!loading) {
                        loading = true
                        // The placeholder added here is removed by removeLoading when a
                        // non-refresh page succeeds, or on the network failure handled in
                        // onFailure, and also when the page is rejected.
                        episodeAdapter?.showLoading()
                        loadItems(pageSize, false)
                        Log.e(com.facebook.login.widget.ProfilePictureView.TAG, "onLoadMore: ")
                    }
                })
            }
        }
        binding!!.swipeLayout.setOnRefreshListener {
            // A pull-to-refresh is ignored while any page request is in flight, so two requests
            // never race over page.
            if (!loading) {
                loadItems(pageSize, true)
            }
        }
        binding!!.recyclerViewSL.layoutManager =
            LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        binding!!.recyclerViewSL.adapter = animeAdapter
        binding!!.recyclerView.adapter = episodeAdapter
        binding!!.recyclerView.addOnScrollListener(loadMoreListener)

        // The anime LiveData is observed only when a user is stored; otherwise refreshLoginState
        // shows the login prompt.
        if (App.instance!!.myPrefs
                .user != null
        ) observeAnimeList()
        loadItems(pageSize, true)
        refreshLoginState()
        // Cached featured walls are shown right away. The refresh started just above replaces them
        // when its response arrives on the main thread.
        val section = App.appDatabase.episodeWallDao.featuredWalls
        if (section.isNotEmpty()) episodeAdapter!!.setItems(section)

        return view
    }

    private fun observeAnimeList() {
        // The model is scoped to this fragment, so repeated calls from onActivityResult get the
        // same AppLiveData instance.
        val appViewModel: AppLiveData = ViewModelProviders.of(this).get(
            AppLiveData::class.java
        )
        val user: UserModel? =
            App.instance!!.myPrefs.user
        val animes = appViewModel.getUserAnimes(user?.userId ?: 0)
        // Removing earlier observers first keeps observers from stacking when this runs again
        // after a login.
        animes.removeObservers(viewLifecycleOwner)
        animes.observe(viewLifecycleOwner, Observer { data ->
            animeAdapter?.setItems(data)
            // An empty anime list also empties the episode feed before the screen state is
            // rechecked.
            if (data.isEmpty()) episodeAdapter?.clear()
            refreshLoginState()
        })
    }

    /**
     * Picks the screen state: a login prompt with no user, a fetch of the anime list when only
     * episodes are present, an empty-list prompt when both are empty, or the feed itself.
     */
    private fun refreshLoginState() {
        if (App.instance!!.myPrefs
                .user == null
        ) {
            binding!!.message.visibility = View.VISIBLE
            binding!!.message.setText(2131821019)
            binding!!.loginButton.setText(2131821099)
            binding!!.loginButton.visibility = View.VISIBLE
            loginRequired = false
            binding!!.swipeLayout.visibility = View.GONE
        } else if (animeAdapter?.itemCount== 0 && (episodeAdapter?.itemCount?:0) > 0) {
            // The user cannot be null here because the first branch handled that case.
            fetchAnimeList(
                App.instance!!.myPrefs
                    .user
                    ?: throw NullPointerException())
        } else if (animeAdapter?.itemCount== 0) {
            binding!!.swipeLayout.visibility = View.GONE
            binding!!.loginButton.text = getString(2131820610)
            binding!!.message.visibility = View.VISIBLE
            binding!!.loginButton.visibility = View.VISIBLE
            binding!!.message.setText(2131820593)
            // Setting this makes the button lead to the list tab instead of the login screen.
            loginRequired = true
        } else {
            binding!!.swipeLayout.visibility = View.VISIBLE
            binding!!.message.visibility = View.GONE
            binding!!.loginButton.visibility = View.GONE
        }
    }

    private fun loadItems(size: Int, refresh: Boolean) {
        loading = true
        // A refresh restarts from offset 0 and shows the swipe spinner until a callback clears it.
        if (refresh) {
            page = 0
            binding!!.swipeLayout.isRefreshing = true
        }
        val user: UserModel? =
            App.instance!!.myPrefs.user
        // With no stored user no request is sent.
        if (user != null) {
            App.instance!!.retrofitHelper.apiService.getSubscribedRecentVideos(
                user.userId,
                user.authToken ?: "",
                page,
                size
            ).enqueue(object : Callback<EpisodeWallResponse> {
                override fun onResponse(call: Call<EpisodeWallResponse>, response: Response<EpisodeWallResponse>) {
                    val body = response.body()
                    if (body != null) {
                        if (body.isSuccess) {
                            if (refresh) {
                                // After a refresh the next scroll load continues from offset size,
                                // one page past the first.
                                page = size
                                // The old rows are cleared so the refreshed page replaces the list
                                // instead of being appended to it.
                                if (episodeAdapter!!.itemCount > 0) episodeAdapter!!.clear()
                                episodeAdapter!!.setItems(body.episodeWalls)
                                // replace the locally cached first page
                                App.appDatabase.episodeWallDao.deleteById(2)
                                // Tagging every row with type 2 lets the next refresh's
                                // deleteById(2) find and replace them.
                                for (i in 0 until body.episodeWalls!!.size) {
                                    body.episodeWalls!![i].type = 2
                                }
                                App.appDatabase.episodeWallDao.insertAll(body.episodeWalls)
                            } else {
                                episodeAdapter!!.removeLoading()
                                // The offset advances only on a successful page, so a failed page
                                // is requested again on the next scroll.
                                page += size
                                episodeAdapter!!.addItems(body.episodeWalls!!)
                            }
                        } else AppHelper.showToast(body.message ?: "")
                    }
                    // This covers a null body or an unsuccessful response for a scroll load; the
                    // success path already removed the placeholder above.
                    if (!refresh && body?.isSuccess != true) episodeAdapter!!.removeLoading()
                    binding!!.swipeLayout.isRefreshing = false
                    loading = false
                }

                override fun onFailure(call: Call<EpisodeWallResponse>, t: Throwable) {
                    binding!!.swipeLayout.isRefreshing = false
                    // Any failure removes the loading placeholder and clears the
                    // loading flag.
                    if (loading && !refresh) episodeAdapter!!.removeLoading()
                    loading = false
                }
            })
        }
    }

    override fun onClick(view: View) {
        // Request code 6 ties this login launch to the check in onActivityResult.
        if (!loginRequired) {
            startActivityForResult(
                Intent(context, LoginActivity::class.java),
                6
            )
        } else if (activity is HomeActivity) (activity as HomeActivity).showListTab()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed login leaves the screen unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 6) {
                // Logging in makes a user available, so the anime list is observed and the episode
                // feed reloaded from offset 0.
                observeAnimeList()
                loadItems(pageSize, true)
            }
        }
    }

    private fun fetchAnimeList(user: UserModel) {
        // The call is kept in loadCall so onStop can cancel it if the fragment stops first.
        loadCall = App.instance!!.retrofitHelper.apiService
            .getListWithUser(user.userId, user.authToken ?: "")
        loadCall!!.enqueue(object : Callback<AnimeListResponse> {
            override fun onResponse(
                call: Call<AnimeListResponse>,
                response: Response<AnimeListResponse>
            ) {
                val serverResponse = response.body()
                if (serverResponse != null) {
                    if (serverResponse.isSuccess) {
                        // Only a non-empty successful list replaces the cached anime table. An
                        // empty list leaves the old rows in place, and a failed request is
                        // ignored.
                        if (!serverResponse.data.isNullOrEmpty()) {
                            binding!!.swipeLayout.visibility = View.VISIBLE
                            // deleteAll runs before insertAll, so the cached table holds only the
                            // newest list.
                            App.appDatabase.animeDao.deleteAll()
                            App.appDatabase.animeDao.insertAll(serverResponse.data!!)
                        }
                    } else AppHelper.showToast(serverResponse.message ?: "")
                }
            }

            override fun onFailure(call: Call<AnimeListResponse>, t: Throwable) {}
        })
    }

    override fun onStop() {
        super.onStop()
        // Cancelling stops the anime-list callback from touching the binding after the fragment
        // has stopped. Episode page requests are not held in loadCall and keep running.
        if (loadCall != null) loadCall!!.cancel()
    }

    companion object
}
