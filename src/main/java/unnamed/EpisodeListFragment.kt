/*
 * Shows one anime's episodes in a list that grows by paging as the user scrolls. onCreateView sets
 * up the adapter, whose row click opens the video player, and a scroll listener, and it fills the
 * list at once with the episodes the host DetailActivity already holds. onEpisodesLoaded replaces
 * the whole list and stores the last videoId as the cursor for the next page request. The hasMore
 * flag controls paging: onLoadMore starts loadEpisodes only while it is false, sets it true while
 * the request runs, and both request callbacks set it back to false. Because hasMore starts true,
 * paging begins only after a load receives exactly 10 episodes.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norrovex.tube.App
import com.norrovex.tube.BR
import com.norrovex.tube.R
import com.norrovex.tube.activities.DetailActivity
import com.norrovex.tube.activities.VideoPlayerActivity
import com.norrovex.tube.helper.EndlessScrollListener
import com.norrovex.tube.model.EpisodeModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class EpisodeListFragment : CoroutineFragment() {
    private var cache: HashMap<*, *>? = null
    private var binding: FragmentEpisodeBinding? = null
    private var adapter: BindingBaseMultiAdapter<EpisodeModel>? = null
    private var animeId = 0
    private var lastVideoId = 0
    private var scrollListener: EndlessScrollListener? = null
    private var layoutManager: LinearLayoutManager? = null
    /**
     * The number of episodes asked for on each page request.
     */
    private val pageSize = 15
    /**
     * While true, scrolling to the end starts no request.
     */
    private var hasMore = true
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(R.layout.fragment_episode, container, false)
        val bundle: Bundle? = arguments
        binding = FragmentEpisodeBinding.bind(view)
        // Each episode row inflates next_video_item and is bound through the BR.episode variable.
        adapter = BindingBaseMultiAdapter(R.layout.next_video_item, BR.episode)

        adapter!!.setItemClickListener(object : BindingBaseMultiAdapter.ItemClickListener<EpisodeModel> {
            override fun onItemClick(v: View, model: EpisodeModel, pos: Int) {
                val context: Context = v.context
                VideoPlayerActivity.startWithEpisode(context, model)
            }
        })

        layoutManager = LinearLayoutManager(activity)

        binding!!.recyclerView.setLayoutManager(layoutManager)
        scrollListener = object : EndlessScrollListener(layoutManager!!) {
            override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
                // The adapter change is posted because RecyclerView rejects adapter updates made
                // during its own scroll callback.
                binding!!.recyclerView.post {
                    if (!hasMore) {
                        hasMore = true
                        adapter?.addLoadingItem()
                        loadEpisodes()
                    }
                }
            }
        }
        binding!!.recyclerView.setAdapter(adapter)
        binding!!.recyclerView.addOnScrollListener(scrollListener!!)

        // The host must be a DetailActivity; episodes it has already fetched are shown at once.
        val act = activity as DetailActivity
        if (act.getEpisodes() != null) {
            onEpisodesLoaded(act.getEpisodes())
        }

        // animeId is set only when both keys are present, and otherwise stays 0; it is read later,
        // when loadEpisodes runs on scroll.
        if (bundle != null) {
            if (bundle.containsKey("anime") && bundle.containsKey("isLatest")) {
                animeId = bundle.getInt("anime")
            }
        }
        return view
    }

    /**
     * With enable the text says there are no episodes; otherwise it shows a loading text while
     * DetailActivity is loading, a connection error if the list is empty, and nothing if rows
     * exist.
     */
    fun setEmptyMessageVisible(enable: Boolean) {
        if (enable) {
            binding!!.message.setText(R.string.no_episodes)
            binding!!.message.visibility = View.VISIBLE
        } else if (!DetailActivity.isLoading) {
            if (adapter != null && adapter!!.itemCount == 0) {
                binding!!.message.setText(R.string.connect_error)
                binding!!.message.visibility = View.VISIBLE
            } else {
                binding!!.message.visibility = View.GONE
            }
        } else {
            binding!!.message.setText(R.string.loading)
            binding!!.message.visibility = View.VISIBLE
        }
    }

    private fun loadEpisodes() {
        App.instance.retrofitHelper.apiService.getAnimeVideos(animeId, lastVideoId, pageSize)
            .enqueue(object : Callback<WatchHistoryResponse?> {
                override fun onResponse(
                    call: Call<WatchHistoryResponse?>,
                    response: Response<WatchHistoryResponse?>
                ) {
                    val watch = response.body()
                    // The loading row is removed first, so new rows follow the real last episode
                    // and the cursor is read from a real item.
                    adapter!!.removeLoadingItem()
                    if (watch != null && watch.isSuccess) {
                        adapter!!.appendItems(watch.episodes)
                        if (adapter!!.itemCount > 0) {
                            val item: EpisodeModel? = adapter!!.getItem(adapter!!.itemCount - 1)
                            // The next page starts after this videoId; a null last entry makes the
                            // cursor 0.
                            lastVideoId = item?.videoId ?: 0
                        }
                    }
                    // Resetting the flag on every response, even an empty or failed one, lets the
                    // next scroll try again.
                    hasMore = false
                }

                override fun onFailure(call: Call<WatchHistoryResponse?>, t: Throwable) {
                    adapter!!.removeLoadingItem()
                    hasMore = false
                }
            })
    }

    fun onEpisodesLoaded(episodes: List<EpisodeModel>?) {
        setEmptyMessageVisible(false)
        if (episodes == null) return
        adapter!!.clearItems()
        if (episodes.isNotEmpty()) {
            lastVideoId = episodes[episodes.size - 1].videoId
        }
        adapter!!.updateItems(episodes)
        setEmptyMessageVisible(false)
        // Only a first batch of exactly 10 episodes turns paging on and resets the scroll
        // listener's state.
        if (episodes.size == 10) {
            hasMore = false
            scrollListener!!.resetState()
        }
    }

    override fun clearViewCache() {
        if (cache != null) {
            cache!!.clear()
        }
    }

    /**
     * The view cache is cleared once the view is destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
