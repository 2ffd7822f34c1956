/*
 * Shows upcoming videos grouped under date headers, with a local table acting as the cache. On
 * creation the cached rows appear at once and page 0 is requested. A successful page 0 is
 * annotated with header groups, written over the table and read back into the adapter. Later pages
 * are annotated against the running header state and appended row by row. The page counter, header
 * index and last header text carry across calls, so appended pages continue the numbering left by
 * earlier ones.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norrovex.tube.App
import com.norrovex.tube.R
import com.norrovex.tube.helper.AppHelper
import com.norrovex.tube.model.UpcomingModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.Locale

class LatestFragment : CoroutineFragment() {
    private lateinit var binding: FragmentLatestHomeBinding

    private var adapter: UpcomingAdapter? = null
    /**
     * Next page to request. It starts at 0 and advances only after a successful response, so a
     * failed request is retried with the same number.
     */
    private var page = 0
    /**
     * Group id of the most recent item. setHeaders resets it to 0, and appendHeaders keeps
     * incrementing it.
     */
    private var headerIndex = 0
    /**
     * Header text of the last group opened by appendHeaders. The next appended item is compared
     * with it, ignoring case, to decide whether it starts a new group.
     */
    private var lastHeaderText = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_latest_home, container, false)
        binding = FragmentLatestHomeBinding.bind(view)

        val layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, true)
        layoutManager.stackFromEnd = true
        binding.recyclerView.layoutManager = layoutManager
        adapter = UpcomingAdapter(activity)
        binding.recyclerView.adapter = adapter
        // The adapter itself supplies the sticky headers, so this cast throws at runtime unless
        // UpcomingAdapter implements StickyHeaderProvider.
        binding.recyclerView.addItemDecoration(StickyHeaderDecoration(adapter as StickyHeaderProvider))

        binding.swipeLayout.isRefreshing = true
        binding.swipeLayout.setOnRefreshListener {
            // Refresh requests whatever page the counter holds. Once page 0 has loaded, a pull
            // fetches the next page and appends it rather than reloading.
            loadPage(page)
        }

        // Cached rows show before the network answers, and the spinner set above stays on until
        // loadPage's callback clears it.
        loadCachedItems()
        loadPage(0)

        return view
    }

    private fun loadCachedItems() {
        val items = App.appDatabase.searchDao.all
        if (items.isNotEmpty()) {
            adapter!!.setItems(items)
        }
    }

    private fun loadPage(current: Int) {
        val call = App.instance.retrofitHelper.apiService.getUpcomingVideos(current, "000")
        call.enqueue(object : Callback<UpcomingResponse> {
            override fun onResponse(
                call: Call<UpcomingResponse>,
                response: Response<UpcomingResponse>
            ) {
                val data = response.body()
                if (data != null && data.isSuccess) {
                    // Page 0 replaces the list: the adapter is emptied, setHeaders persists the
                    // annotated items, and the adapter is refilled from the table. The rows shown
                    // are therefore the stored copy, not the response list.
                    if (current == 0) {
                        adapter!!.clearItems()
                        setHeaders(data.upcoming!!)
                        loadCachedItems()
                        binding.recyclerView.scrollToPosition(adapter!!.itemCount - 1)
                    } else {
                        appendHeaders(data.upcoming!!)
                    }

                    // A null body or a false isSuccess leaves page unchanged and only stops the
                    // spinner.
                    page++
                }

                binding.swipeLayout.isRefreshing = false
            }

            override fun onFailure(call: Call<UpcomingResponse>, t: Throwable) {
                binding.swipeLayout.isRefreshing = false
            }
        })
    }

    /**
     * Groups consecutive items by relative date, raising the header index each time the date text
     * differs from the previous item's, ignoring case. For Today, Tomorrow, Tomorrow the indexes
     * become 0, 1, 1, and the highlight loop marks positions 2 and 1. The items are changed in
     * place, replace the table's contents and are returned as the same list.
     */
    private fun setHeaders(items: List<UpcomingModel>): List<UpcomingModel> {
        headerIndex = 0
        var lastItemDate = ""
        for (i in items.indices) {
            val upcomingModel = items[i]
            val itemDate = AppHelper
                .relativeEpisodeDate(upcomingModel.releaseDate!!)
            if (i == 0) {
                items[i].headerText = itemDate
                items[i].currentHeaderItem = headerIndex
            } else {
                if (!itemDate.equals(lastItemDate, ignoreCase = true)) {
                    headerIndex++
                    items[i].headerText = itemDate
                    items[i].currentHeaderItem = headerIndex
                } else {
                    items[i].headerText = itemDate
                    items[i].currentHeaderItem = headerIndex
                }
            }

            lastItemDate = itemDate
        }

        // Highlight every item that belongs to the same header group as the last item
        val lastIndex = items.size - 1
        // A one-item list gets no highlight. The loop stops at the first item, walking back from
        // the end, whose group differs from the last item's.
        if (lastIndex > 0) {
            val lastHeader = items[lastIndex]
            lastHeader.isHighlight = true
            var i = items.size
            while (--i >= 0 && items[i].currentHeaderItem == lastHeader.currentHeaderItem) {
                items[i].isHighlight = true
            }
        }

        // Delete then insert, so the table holds exactly the latest page 0, which loadCachedItems
        // reads back next.
        App.appDatabase.searchDao.deleteAll()
        App.appDatabase.searchDao.insertAll(items)

        return items
    }

    /**
     * Uses the month-day format rather than the relative date. Only the first item of a new group
     * gets upper-cased header text; items continuing a group keep the text as formatted. Items are
     * added one at a time, and only the first addition scrolls to the last adapter position.
     */
    private fun appendHeaders(items: List<UpcomingModel>) {
        var scroll = true
        for (i in items.indices) {
            val releaseDate = items[i].releaseDate!!
            val headerText = AppHelper.formatMonthDay(releaseDate)

            if (headerText.equals(lastHeaderText, ignoreCase = true)) {
                items[i].headerText = headerText
                items[i].currentHeaderItem = headerIndex
            } else {
                headerIndex++
                lastHeaderText = headerText
                items[i].headerText = headerText.uppercase(Locale.getDefault())
                items[i].currentHeaderItem = headerIndex
            }

            adapter?.addItem(items[i])
            if (scroll) {
                scroll = false
                binding.recyclerView.scrollToPosition(adapter!!.itemCount - 1)
            }
        }
    }
}
