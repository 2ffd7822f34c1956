/*
 * Shows the user's episode watch history as a vertical list under a header that displays total
 * watch time, and starts playback of a tapped episode. Watch time arrives in seconds, through the
 * "watch_time" argument set by newInstance or later through showEpisodes and showTimer. It is
 * multiplied by 1000 before updateTimer formats it into emptyView. showEpisodes fills the adapter
 * only while it is empty, then hides the progress bar and reveals the header. showTimer changes
 * only the time, and hides both progress bar and header when status is false. updateTimer and
 * showTimer dereference binding with !!, so callers must wait until onCreateView has run.
 */
package unnamed

import android.graphics.PorterDuff
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.norrovex.tube.App
import com.norrovex.tube.R
import com.norrovex.tube.activities.VideoPlayerActivity
import com.norrovex.tube.model.EpisodeModel

class WatchHistoryFragment : Fragment() {

    private var binding: ListLayoutBinding? = null
    private var adapter: ResourceState<EpisodeModel>? = null
    /**
     * Seconds, taken from the "watch_time" argument when present.
     */
    private var watchTime: Long = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.user_detail_fragment, container, false)
        binding = ListLayoutBinding.bind(view)
        val bundle = arguments
        if (bundle != null && bundle.containsKey("watch_time")) {
            watchTime = bundle.getLong("watch_time")
            // Seconds to milliseconds, e.g. 125 becomes 125000, which shows as "02m : 05s".
            updateTimer(watchTime * 1000)
        }
        // Reads the font asset again each time the view is created.
        val font = Typeface.createFromAsset(App.instance.assets, "helvetica_bold.ttf")
        binding?.emptyView?.typeface = font
        // Dark mode recolours the title after the base bind; history_item inflates an
        // EpisodeCardBindingBase.
        adapter = object : ResourceState<EpisodeModel>(R.layout.history_item, 4) {
            override fun onBindViewHolder(holder: ResourceState<EpisodeModel>.ViewHolder, i: Int) {
                super.onBindViewHolder(holder, i)
                if (App.instance.myPrefs.theme) {
                    activity?.let {
                        (holder.binding as EpisodeCardBindingBase).episodeView.setTextColor(ContextCompat.getColor(it, R.color.white))
                    }
                }
            }
        }
        if (App.instance.myPrefs.theme) {
            binding!!.emptyView.setTextColor(ContextCompat.getColor(activity!!, R.color.white))
            binding!!.statusView.setTextColor(ContextCompat.getColor(activity!!, R.color.white))
            binding!!.footerView.setTextColor(ContextCompat.getColor(activity!!, R.color.white))
            binding!!.titleView.setTextColor(ContextCompat.getColor(activity!!, R.color.white))
            binding!!.headerLayout.setBackgroundColor(ContextCompat.getColor(activity!!, R.color.darkSecondaryColor))
            binding!!.bottomLayout.setBackgroundColor(ContextCompat.getColor(activity!!, R.color.darkSecondaryColor))
            binding!!.iconView.setColorFilter(ContextCompat.getColor(activity!!, R.color.white), PorterDuff.Mode.SRC_IN)
            binding!!.imageView.setColorFilter(ContextCompat.getColor(activity!!, R.color.white), PorterDuff.Mode.SRC_IN)
        }
        binding!!.recyclerView.layoutManager = LinearLayoutManager(activity)
        binding!!.recyclerView.adapter = adapter
        adapter!!.setOnItemClickListener(object : ResourceState.OnItemClickListener<EpisodeModel> {
            override fun onItemClick(view: View, model: EpisodeModel?, i: Int) {
                model?.let {
                    // Playback starts only when no upgrade is required or the app is purchased;
                    // otherwise the tap is ignored without feedback.
                    if (!App.requiresUpgrade() || App.isPurchased) {
                        activity?.let { a ->
                            VideoPlayerActivity.startWithEpisode(a, it)
                        }
                    }
                }
            }
        })
        return view
    }

    // Shows milliseconds as hours, minutes and seconds; the hours part is left out below one hour
    private fun updateTimer(elapsedTime: Long) {
        // Despite its name, ms holds the seconds part: 3725000 ms gives 3725 s, and 3725 % 60 = 5.
        var ms = (elapsedTime / 1000).toInt() % 60
        // For 3725000 ms this is 62 whole minutes, 62 % 60 = 2.
        var mm = (elapsedTime / (1000*60) % 60).toInt()
        // Hours are not wrapped, so 90000000 ms shows as 25 hours.
        var hh = (elapsedTime / (1000*60*60)).toInt()

        var text = String.format("%dh : %02dm : %02ds", hh, mm, ms)
        // For 3725000 ms the text stays "1h : 02m : 05s"; for 125000 ms it becomes "02m : 05s".
        if (hh < 1){
            text = String.format("%02dm : %02ds", mm, ms)
        }
        binding!!.emptyView.text = text
    }
    fun showEpisodes(list: List<EpisodeModel>, watch: Long) {
        // Zero or negative time shows the fixed "00m : 00s" instead of being formatted.
        if (watch > 0){
            updateTimer(watch * 1000)
        } else {
            binding?.emptyView?.text = "00m : 00s"
        }
        // Later calls keep the first list; the items are not replaced.
        if (adapter?.itemCount == 0) {
            adapter?.setItems(list)
        }
        binding?.progressBar?.visibility = View.GONE
        binding?.headerLayout?.visibility = View.VISIBLE
    }
    fun showTimer(watchTime: Long, status: Boolean) {
        if (watchTime > 0){
            updateTimer(watchTime * 1000)
        } else {
            binding?.emptyView?.text = "00m : 00s"
        }
        // A true status leaves the progress bar and header as they are.
        if (!status) {
            binding!!.progressBar.visibility = View.GONE
            binding?.headerLayout?.visibility = View.GONE
        }
    }

    companion object {
        /**
         * Stores the watch time in seconds under "watch_time" so that onCreateView can show it
         * before any list is supplied.
         */
        fun newInstance(watch: Long): WatchHistoryFragment {
            val bundle = Bundle()
            bundle.putLong("watch_time", watch)
            val fragment = WatchHistoryFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
