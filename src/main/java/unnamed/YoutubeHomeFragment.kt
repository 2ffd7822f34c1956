/*
 * Lists YouTube videos: trending videos for the device's region and language when no title
 * argument is given, otherwise a search for that title. Every load goes through requestVideos,
 * whose callback replaces the list when no page token was sent and otherwise appends the next
 * page. nextPageToken and isLoading are shared by the scroll listener, the refresh gesture and the
 * callbacks, so page loads do not overlap. The first trending page is kept in preferences as JSON
 * together with its page token and a request timestamp. restoreCache shows that copy on the next
 * start and decides whether a fresh request is needed.
 */
package unnamed

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norrovex.tube.App
import com.norrovex.tube.R
import com.norrovex.tube.activities.HomeActivity
import com.norrovex.tube.activities.YoutubeVideoPlayerActivity
import com.norrovex.tube.helper.EndlessScrollListener
import com.norrovex.tube.model.youtube.YoutubeItem
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import java.util.Locale

class YoutubeHomeFragment : Fragment() {
    private lateinit var binding: FragmentYoutubeHomeBinding

    /**
     * Set when a request is issued and cleared when its callback finishes; onLoadMore does nothing
     * while it is true.
     */
    private var isLoading = false
    private var adapter: BindingBaseMultiAdapter<YoutubeItem>? = null
    /**
     * Current search text. Null or empty means the trending list is shown.
     */
    private var query: String? = null
    private var title: String? = null
    private var itemIndex = 0

    /**
     * Starts as an empty string, so onLoadMore stays idle until a response supplies a token. A
     * response without a token also ends paging.
     */
    private var nextPageToken: String? = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_youtube_home, container, false)
        binding = FragmentYoutubeHomeBinding.bind(view)

        val arg = arguments
        if (arg != null && arg.containsKey("title")) {
            title = arg.getString("title")
        }

        // Type 0 rows are video thumbnails with a formatted date and a click that opens the
        // player. Type 3 rows show an image whose click switches the list back to trending.
        adapter = object : BindingBaseMultiAdapter<YoutubeItem>(R.layout.layout_video_thumb_item, 3) {
            override fun onBindViewHolder(holder: ViewHolder, i: Int) {
                super.onBindViewHolder(holder, i)

                val item = if (adapter != null) adapter!!.getItem(i) else null
                if (item != null && item.itemType == 0) {
                    val snippet = item.snippet
                    var date = snippet?.publishedAt
                        // The 'Z' is matched as a literal, so the timestamp is read in the
                        // device's default time zone. A value without milliseconds fails to parse.
                        val sdf1 = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault())
                        val sdf2 = SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss", Locale.getDefault())

                    // On a parse failure the raw publishedAt text is shown unchanged.
                    try {
                        date = sdf2.format(sdf1.parse(date))
                    } catch (e: ParseException) {
                    }

                    val timeView = (holder.binding as LayoutVideoThumbItemBinding).textDate
                    timeView.text = date
                    (holder.binding as LayoutVideoThumbItemBinding).infoLayout.setOnClickListener {
                        if (activity != null) {
                            val activity = activity
                            val intent = if (activity != null) YoutubeVideoPlayerActivity.Companion.createIntent(activity, item) else null
                            startActivity(intent)
                        }
                    }
                } else if (item != null && item.itemType == 3) {
                    val imageView = (holder.binding as ImageTextBindingBase).imageView
                    imageView.setOnClickListener {
                        // Clearing query makes later refreshes and page loads use the trending
                        // endpoint as well.
                        query = null
                        requestVideos(null, null)
                    }
                }
            }
        }

        val layoutManager = LinearLayoutManager(activity)
        val listener: EndlessScrollListener = object : EndlessScrollListener(layoutManager) {
            override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
                // Posted so the adapter changes run after the current scroll callback, since
                // RecyclerView rejects adapter updates during one. A page is loaded only when no
                // request is pending, a next-page token exists and the list already has rows.
                binding.recyclerView.post {
                    if (!isLoading && !TextUtils.isEmpty(nextPageToken) && (if (adapter != null) adapter!!.itemCount else 0) > 0) {
                        isLoading = true
                        adapter?.addLoadingItem()

                        val token = nextPageToken
                        requestVideos(token, query)
                    }
                }
            }
        }

        binding.swipeLayout.setOnRefreshListener {
            binding.recyclerView.post {
                if (adapter != null) {
                    // Refresh reloads the first page of the current list: the search in search mode.
                    requestVideos(null, query)
                }
            }
        }
        binding.recyclerView.addOnScrollListener(listener)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter

        // The cache holds only the trending list, so it is read only when no title was passed;
        // with a title the search starts at once instead.
        if (title.isNullOrEmpty()) {
            restoreCache()
        }

        if (!TextUtils.isEmpty(title)) {
            query = title
            requestVideos(null, title)
        }

        return view
    }

    private fun restoreCache() {
        val json = App.instance.myPrefs.youtubeData

        if (json != null) {
            try {
                // The TypeToken subclass keeps the generic element type so Gson builds YoutubeItem
                // objects. Any parsing error is swallowed and leaves the list empty, which then
                // triggers a request because fewer than ten items are shown.
                val dataList = Gson().fromJson<ArrayList<YoutubeItem>>(json, YoutubeItemListType().type)
                nextPageToken = App.instance.myPrefs.youtubeToken
                // The cache is stored in server order and shuffled on every restore, so each start
                // shows a different ordering.
                Collections.shuffle(dataList)
                adapter?.updateItems(dataList)
                itemIndex = 0
                notifyDataChanged()
            } catch (e: Exception) {
            }
        }

        if (title.isNullOrEmpty()) {
            // Skip the request while the cache is less than an hour old and holds at least ten items
            if (json.isNullOrEmpty() || App.instance.myPrefs.youtubeUpdateTimer == 0L || Date().time - App.instance.myPrefs.youtubeUpdateTimer >= 3600000 || adapter!!.itemCount < 10) {
                requestVideos(null, null)
                // The timestamp is taken when the request is sent, not when it succeeds. A failed
                // request therefore still holds off the next one for the hour, unless fewer than
                // ten items are shown.
                App.instance.myPrefs.youtubeUpdateTimer = Date().time
            }
        }
    }

    private fun requestVideos(pageToken: String?, query: String?) {
        // Only first-page requests show the refresh spinner; page loads rely on the loading row
        // added by onLoadMore.
        if (TextUtils.isEmpty(pageToken)) {
            binding.swipeLayout.isRefreshing = true
        }
        isLoading = true

        // Empty locale parts fall back to US and en, so every request carries a region and a
        // language.
        var region = Locale.getDefault().country
        var language = Locale.getDefault().language

        if (TextUtils.isEmpty(region)) region = "US"
        if (TextUtils.isEmpty(language)) language = "en"

        val call: Call<YoutubeSearchResponse?>
        // An empty query selects the trending endpoint; otherwise the query is searched with the
        // same region and language. A null token is sent as an empty string.
        if (query.isNullOrEmpty()) {
            call = App.instance.retrofitHelper.apiService.getTrendVideos(region, language, pageToken ?: "")
        } else {
            call = App.instance.retrofitHelper.apiService.getTrendEpisodes(region, query, language ?: "", pageToken ?: "")
        }

        call.enqueue(object : Callback<YoutubeSearchResponse?> {
            override fun onResponse(
                call: Call<YoutubeSearchResponse?>,
                response: Response<YoutubeSearchResponse?>
            ) {
                handleResponse(response, pageToken, query)
            }

            override fun onFailure(call: Call<YoutubeSearchResponse?>, t: Throwable) {
                resetResults(pageToken)
            }
        })
    }

    private fun resetResults(pageToken: String?) {
        // Any request from onLoadMore (with or without a token) added the loading row; only a
        // trailing loading row is removed.
        adapter!!.removeLoadingItem()

        isLoading = false
        binding.swipeLayout.isRefreshing = false
    }

    private fun handleResponse(
        response: Response<YoutubeSearchResponse?>,
        pageToken: String?,
        query: String?
    ) {
        val res = response.body()
        if (res != null) {
            // A request without a token is a first page: it takes the new token and replaces all
            // rows.
            if (TextUtils.isEmpty(pageToken)) {
                nextPageToken = res.nextPageToken
                if ((if (adapter != null) adapter!!.itemCount else 0) > 0) {
                    adapter?.clearItems()
                }

                // Only first pages of trending are cached. The items are serialized before
                // shuffling, so the stored copy keeps server order.
                if (TextUtils.isEmpty(query)) {
                    val token = nextPageToken
                    if (token != null) {
                        App.instance.myPrefs.youtubeToken = token
                    }
                    App.instance.myPrefs.youtubeData = Gson().toJson(res.items)
                    Collections.shuffle(res.items)
                }

                adapter?.updateItems(res.items)
                itemIndex = 0
                notifyDataChanged()
            } else {
                // Later pages swap the loading row for the new items and advance the token.
                nextPageToken = res.nextPageToken
                adapter?.removeLoadingItem()
                adapter?.appendItems(res.items)
                notifyDataChanged()
            }
        }

        // A null body, as after an unsuccessful HTTP status, still removes the loading row. The
        // spinner and loading flag are reset in every case.
        if (res == null) adapter?.removeLoadingItem()
        binding.swipeLayout.isRefreshing = false
        isLoading = false
    }

    private fun notifyDataChanged() {

    }

    override fun onResume() {
        if (activity != null && activity is HomeActivity) {
            (activity as HomeActivity).hideSearchOverlay()
        }
        super.onResume()
    }

    class YoutubeItemListType : TypeToken<ArrayList<YoutubeItem>>()

    companion object {
        private val TAG: String = YoutubeHomeFragment::class.java.simpleName

        /**
         * Passing a title puts the fragment in search mode for that text; a fragment created
         * without arguments shows trending videos.
         */
        fun newInstance(animeTitle: String): YoutubeHomeFragment {
            val fragment = YoutubeHomeFragment()
            val bundle = Bundle()
            bundle.putString("title", animeTitle)
            fragment.arguments = bundle
            return fragment
        }
    }
}
