/*
 * Shows a list of latest episodes, first from the local database cache and then from a paged
 * network request, with ad placeholder rows added for users who have not paid. The "dub" argument
 * decides which cache rows are read and replaced and the flag sent with each request. A refresh
 * (isAppend true) resets page to 0, replaces the list and rewrites the cache. A load-more appends
 * items and advances page by the page size. Each new loadPage cancels the call still in flight,
 * and cancelled callbacks return early.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.norrovex.tube.App
import com.norrovex.tube.R
import com.norrovex.tube.activities.BaseActivity
import com.norrovex.tube.activities.DetailActivity
import com.norrovex.tube.activities.VideoPlayerActivity
import com.norrovex.tube.helper.AppBillingHelper
import com.norrovex.tube.helper.AppHelper
import com.norrovex.tube.helper.EndlessScrollListener
import com.norrovex.tube.model.EpisodeWallModel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class HomeLatestFragment: CoroutineFragment(), SwipeRefreshLayout.OnRefreshListener {

    companion object {
        private val TAG = HomeLatestFragment::class.java.simpleName
    }

    /**
     * Item offset sent to the server, not a page number: a refresh requests 0 and then sets it to
     * 20, and each later load-more requests the current value and then adds 20 (20, 40, …).
     */
    private var page: Int = 0
    private var dubbed: Boolean = false
    private var paused: Boolean = false
    /**
     * Set by the scroll listener before a load-more and cleared by every callback that is not
     * cancelled, so only one load-more is queued at a time.
     */
    private var loading: Boolean = false
    private val pageSize = 20
    /**
     * Index of the last placeholder inserted; addPlaceholders resumes scanning after it following
     * an append.
     */
    private var offset = 0
    private var episodesCall : Call<EpisodeWallResponse>? = null
    private var adapter : BindingBaseMultiAdapter<EpisodeWallModel>? = null
    private var scrollListener: EndlessScrollListener?= null

    private var binding: FragmentLatestBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_latest, container, false)

        // The presence of the "dub" key is enough to set dubbed, whatever value it holds.
        arguments?.let {
            if(it.containsKey("dub")) {
                dubbed = true
            }
        }

        binding = FragmentLatestBinding.bind(view)

        setupAdapter()

        // Cached rows are shown first and then replaced by the network result. The request starts
        // even when the cache is empty.
        launch {
            binding?.swipeLayout?.isRefreshing = true

            val episodesList = withContext(BaseActivity.companion.mainDispatcher) {
                loadFromDb()
            }

            Log.d(TAG, "history; ${episodesList.size}, $episodesList")
            if(episodesList.isNotEmpty()) {
                adapter?.updateItems(episodesList)
                offset = 0
                addPlaceholders()
            }

            loadPage(pageSize, true)
        }

        return view
    }

    private fun setupAdapter() {
        adapter = object : BindingBaseMultiAdapter<EpisodeWallModel>(R.layout.home_fragment_video_item, 1) {

            override fun onBindViewHolder(holder: ViewHolder, position: Int) {
                super.onBindViewHolder(holder, position)

                val binding = holder.binding

                // Progress and ad rows carry no episode, so they get no click handler.
                if(binding is ProgressBindingBase || binding is AdBindingBase) return

                binding as EpisodeWallBindingBase
                binding.layoutRoot.setOnClickListener {
                    // The position is checked at click time because rows can move or be removed
                    // after binding, for example when placeholders are inserted or the list is
                    // cleared.
                    if (holder.adapterPosition == RecyclerView.NO_POSITION ||
                        itemCount <= holder.adapterPosition
                    ) { return@setOnClickListener }

                    getItem(holder.adapterPosition)?.let { model ->
                        launch {
                            // The row root opens the detail screen by animeId. The adapter's item
                            // click listener below opens the player instead.
                            activity?.let { it1 ->
                                startActivity(DetailActivity.createIntent(it1, model.animeId))
                            }
                        }
                    }
                }
            }
        }

        adapter?.setItemClickListener(object : BindingBaseMultiAdapter.ItemClickListener<EpisodeWallModel> {
            override fun onItemClick(view: View, item: EpisodeWallModel, position: Int) {
                activity?.let {
                    startActivity(VideoPlayerActivity.createIntent(it, item, position, dubbed))
                }
            }
        })

        val layoutManager = LinearLayoutManager(activity)
        binding!!.swipeLayout.setOnRefreshListener(object: SwipeRefreshLayout.OnRefreshListener{
            override fun onRefresh() {
                Log.d(TAG, "setOnRefreshListener")

                // The loading row is added and the request started in a posted block, after the
                // current frame. Each outcome path in loadPage removes that row again.
                binding!!.recyclerView.post {
                    adapter?.addLoadingItem()
                    loadPage(pageSize, true)
                }
            }
        })

        binding!!.recyclerView.layoutManager = layoutManager

        scrollListener = object : EndlessScrollListener(layoutManager){

            override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
                binding?.recyclerView?.post {
                    // Triggered only when new data needs to be appended to the list
                    if(!loading){
                        loading = true
                        adapter?.addLoadingItem()
                        loadPage(pageSize, false)
                    }
                }
            }
        }

        binding?.recyclerView?.addOnScrollListener(scrollListener!!)
        binding?.recyclerView?.adapter = adapter
    }

    private fun addPlaceholders() {
        // if there are any items in the list then...
        if((adapter?.itemCount ?: 0) > 0) {
            val billingHelper = AppBillingHelper.companion.instance

            // Placeholders are skipped only when a billing helper exists and isUserPaid2 is true.
            if(billingHelper == null || !billingHelper.isUserPaid2()) {
                // placeholders go at fixed positions and at every seventh position after 16
                for (i in offset + 1 until (adapter?.itemCount ?: 0)) {
                    // Example: 20 rows and offset 0 give inserts at 2, 7, 13 and 17, leaving
                    // offset 17 and 24 rows. After 20 more are appended there are 44 rows, and the
                    // scan from 18 inserts at 21, 28, 35 and 42. Position 14 is skipped because
                    // the modulo rule only applies above 16.
                    if (i == 2 || i == 7 || i == 13 || i == 17 || (i > 16 && i % 7 == 0)) {
                        EpisodeWallModel().also {
                            it.itemType = 2
                            offset = i
                            adapter?.insertItem(i, it)
                        }
                    }
                }
            }
        }
    }

    private fun loadFromDb() : List<EpisodeWallModel> {
        Log.d(TAG, "loadFromDB")

        // The dubbed and plain lists come from different DAO queries.
        return if(dubbed) App.appDatabase.episodeWallDao.getLatestWalls() else App.appDatabase.episodeWallDao.getAllEpisodeWalls()
    }

    private fun loadPage(itemCount: Int, isAppend: Boolean){
        if(isAppend) {
            page = 0
            binding?.swipeLayout?.isRefreshing = true
        }

        // Cancelling the previous call makes its callback return on isCanceled, so a refresh
        // supersedes a pending load-more.
        episodesCall?.cancel()
        episodesCall = App.instance.retrofitHelper.apiService.getRecentVideos(page, itemCount, if (dubbed) 1 else 0)
        episodesCall?.enqueue(object: Callback<EpisodeWallResponse> {
            override fun onResponse(
                call: Call<EpisodeWallResponse?>,
                response: Response<EpisodeWallResponse?>
            ) {
                if (call.isCanceled) return
                val res: EpisodeWallResponse? = response.body()
                if (res != null) {
                    handleEpisodesResponse(res, isAppend, itemCount)
                } else {
                    // Refresh and load-more both add a loading row, so it is removed in either case.
                    adapter?.removeLoadingItem()
                    try {
                        AppHelper.showToast(App.getInstance().getString(R.string.error_try_again))
                    } catch (ignore: Exception) {
                    }
                    // The scroll listener's state is reset after a refresh, or while paused, so
                    // scrolling can trigger loading again.
                    if(!isAppend || paused) scrollListener!!.resetState()
                }

                binding?.swipeLayout?.isRefreshing = false
                loading = false
            }

            override fun onFailure(
                call: Call<EpisodeWallResponse?>,
                t: Throwable
            ) {
                if (call.isCanceled) return
                // Unlike onResponse, this uses binding!!, and the callback does nothing once it
                // sees a cancelled call.
                binding!!.swipeLayout.isRefreshing = false

                if(!isAppend || paused) scrollListener?.resetState()

                // The loading row is cleared and loading reset after any failure, so a later scroll
                // or refresh can load again.
                adapter?.removeLoadingItem()
                loading = false
            }
        })
    }

    private fun handleEpisodesResponse(
        response: EpisodeWallResponse,
        isAppend: Boolean,
        itemCount: Int
    ) {
        Log.d(TAG, "handleEpisodesResponse")

        if (response.isSuccess) {
            val episodesList = response.episodeWalls
            Log.d(TAG, "handleEpisodesResponse: success: epsodesList: ${episodesList.size}, firstRun: $isAppend")
            if(isAppend) {
                // The next load-more starts after the first itemCount items.
                page = itemCount
                scrollListener?.resetState()
                // The cache is rewritten in a coroutine that is not awaited, so the adapter is
                // updated without waiting for the database.
                if(adapter!!.itemCount > 0) adapter!!.clearItems()

                // save into db
                launch(BaseActivity.companion.mainDispatcher) {
                    Log.d(TAG, "start launch IO add episodesWall")

                    if(dubbed) {
                        // Dubbed rows are stored with type 1 after deleteById(1). Others are
                        // stored as they arrive after deleteById(0).
                        App.appDatabase.episodeWallDao.deleteById(1)
                        for(i in episodesList.indices) episodesList[i].type = 1
                    }
                    else App.appDatabase.episodeWallDao.deleteById(0)

                    App.appDatabase.episodeWallDao.insertAll(episodesList)
                    Log.d(TAG, "start launch IO all inserted: {${episodesList.size}}")
                }

                adapter?.updateItems(episodesList)
                // After a full replace, the placeholder scan restarts from position 1.
                offset = 0

                addPlaceholders()
            } else {
                // The loading row is removed before appending, so the new items and placeholder
                // positions are counted without it.
                adapter?.removeLoadingItem()
                // page only advances on a successful append. A failed load-more retries the same
                // offset.
                page += itemCount
                adapter?.appendItems(episodesList)

                addPlaceholders()
            }
        } else {
            adapter?.removeLoadingItem()
            AppHelper.showResponseError(response)
            // A response with isSuccess false clears the loading row but leaves page and the list
            // unchanged.
            if(!isAppend || paused) scrollListener?.resetState()
        }
    }

    override fun onRefresh() {
        // Reloads the first page without adding a loading row.
        loadPage(pageSize, true)
    }

    override fun onPause() {
        super.onPause()
        paused = true
    }

    override fun onResume() {
        super.onResume()
        paused = false
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        paused = false
    }

    override fun onDestroyView() {
        // Cancelling first makes any late callback return early. Callbacks that reach binding?.
        // after binding is set to null do nothing.
        episodesCall?.cancel()
        super.onDestroyView()
        binding = null
    }
}
