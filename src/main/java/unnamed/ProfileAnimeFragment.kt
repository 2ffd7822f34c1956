/*
 * Shows a three-column grid of anime for a profile screen and opens the detail screen when an item
 * is tapped. If the arguments contain an "id" key, the items come from the hosting
 * ProfileActivity's animes list, and each entry is read again by animeId from the app database.
 * Otherwise the grid observes the signed-in user's anime from AppLiveData and replaces the
 * adapter's items on each emission. The adapter is created before either source fills it and is
 * attached to the list afterwards. Dark theme recolours the header, list and action areas.
 */
package unnamed

import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.core.util.Pair
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import com.norrovex.tube.App
import com.norrovex.tube.R
import com.norrovex.tube.activities.DetailActivity
import com.norrovex.tube.activities.ProfileActivity
import com.norrovex.tube.helper.SpacingItemDecoration
import com.norrovex.tube.model.AnimeModel
import com.norrovex.tube.room.AppLiveData

class ProfileAnimeFragment : Fragment(), ResourceState.OnItemClickListener<AnimeModel> {

    /**
     * Set in onCreateView; the many !! uses assume that method has already run.
     */
    private var binding: DetailListBinding? = null
    private var adapter: ResourceState<AnimeModel>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.user_sub_fragment, container, false)
        binding = DetailListBinding.bind(view)
        if (App.instance.myPrefs.theme) {
            activity?.let {
                binding!!.titleView.setTextColor(ContextCompat.getColor(it, R.color.white))
                binding!!.detailsLayout.setBackgroundColor(ContextCompat.getColor(it, R.color.darkSecondaryColor))
                binding!!.coverImage.setColorFilter(ContextCompat.getColor(it, R.color.white), PorterDuff.Mode.SRC_IN)
                binding!!.listView.setBackgroundColor(ContextCompat.getColor(it, R.color.darkPrimaryColor))
                binding!!.actionsLayout.setBackgroundColor(ContextCompat.getColor(it, R.color.darkSecondaryColor))
            }
        }
        adapter = ResourceState(R.layout.search_item, 1)
        val bundle = arguments
        if (bundle != null && bundle.containsKey("id")) {
            // Only the "id" key's presence matters here, not its value; the cast throws if the
            // fragment is hosted by another activity.
            showAnime((activity as ProfileActivity).animes)
        } else {
            loadUserAnime()
        }
        val space = resources.getDimensionPixelSize(R.dimen.dp5)
        val itemDecoration = SpacingItemDecoration(space)
        binding!!.listView.layoutManager = GridLayoutManager(activity, 3)
        binding!!.listView.addItemDecoration(itemDecoration)
        binding!!.listView.adapter = adapter
        adapter!!.setOnItemClickListener(this)
        return view
    }

    private fun loadUserAnime() {
        val viewModel = ViewModelProviders.of(this).get(AppLiveData::class.java)
        // Falls back to user id 0 when no user is stored; observing with viewLifecycleOwner stops
        // updates once this view is destroyed.
        viewModel.getUserAnimes(App.instance.myPrefs.user?.userId ?: 0).observe(viewLifecycleOwner, Observer { value -> adapter?.setItems(value) })
    }

    override fun onItemClick(view: View, model: AnimeModel?, i: Int) {
        // Pairs the tapped row's image view with the transition name "newsImage" for the
        // shared-element animation.
        val pair = Pair.create<View, String>(view.findViewById<ImageView>(com.theartofdev.edmodo.cropper.R.id.image), "newsImage")
        // A null model or a fragment no longer attached to an activity makes the tap do nothing.
        model?.let {
            activity?.let { a ->
                val options = ActivityOptionsCompat.makeSceneTransitionAnimation(a, pair)
                val intent = DetailActivity.createIntent(a, model.animeId)
                startActivity(intent, options.toBundle())
            }
        }
    }

    /**
     * Clears first so repeated calls replace rather than append; a null list leaves the grid
     * empty.
     */
    fun showAnime(list: List<AnimeModel>?) {
        adapter!!.clear()
        list?.let { a ->
            for (model in a) {
                // Adds the copy stored under each animeId rather than the passed model, so the
                // grid shows database contents.
                adapter?.add(App.appDatabase.animeDao.getById(model.animeId))
            }
        }
    }
}
