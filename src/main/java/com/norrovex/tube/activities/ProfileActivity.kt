/*
 * Shows a user's profile screen: a collapsing header with name, avatar, cover, join time and
 * post/follower/following counts, above a tabbed pager of fragments. onCreate applies the stored
 * theme, binds the layout and finishes at once if no signed-in user is stored; then
 * readIntentExtras picks between a profile passed in through extras and the signed-in user's own
 * profile, and setupTabs builds the pager. Two asynchronous Retrofit calls feed the screen:
 * loadPosts fills counts, subscribed anime and watch time, while fetchProfile, run only for the
 * own profile, fills the watch history. Both callbacks write the shared fields time, loaded,
 * animes and episodes, and push data into a fragment only while it is added. Retrofit runs these
 * callbacks after onCreate has returned, so setupTabs has created the fragments by then.
 */
package com.norrovex.tube.activities

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil

import com.norrovex.tube.App
import com.norrovex.tube.R
import com.norrovex.tube.helper.AppHelper
import com.norrovex.tube.model.AnimeModel
import com.norrovex.tube.model.EpisodeModel
import com.norrovex.tube.model.UserModel
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.google.android.material.tabs.TabLayout

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import unnamed.PageAdapter
import unnamed.ProfileAnimeFragment
import unnamed.ResourceState
import unnamed.TabbedHeaderBinding
import unnamed.UserProfileResponse
import unnamed.ViewBindings
import unnamed.WatchHistoryFragment
import unnamed.WatchHistoryResponse

import java.util.ArrayList
import java.util.Locale
import com.bumptech.glide.request.target.Target as ImageTarget

/**
 * ProfileActivity — shows a user profile with watch time and anime tabs.
 *
 * Receives extras:
 *   - "id": Int
 *   - "type": Int
 *   - "status": Int
 *   - "name", "image", "cover", "timestamp": String?
 *   - "posts", "followers", "following": String?
 *   - "watch_time": Long
 * Without "id" and "type" the signed-in user's own profile is shown.
 */
class ProfileActivity : BaseActivity(), View.OnClickListener, View.OnTouchListener {

    private val TAG = ProfileActivity::class.java.getName()

    private lateinit var binding: TabbedHeaderBinding
    private var pagerAdapter: PageAdapter? = null

    // User data
    private var user: UserModel? = null
    /**
     * Stays 0 for the signed-in user's own profile; setupTabs relies on 0 to decide whether the
     * anime fragment gets an "id" argument.
     */
    private var userId: Int = 0
    private var userName: String? = null

    private var userType: Int = 0
    private var status: Int = 0

    /**
     * Filled only by a successful history response that arrives while watchFragment is added; a
     * null list in the response is replaced by an empty one.
     */
    var episodes: List<EpisodeModel>? = null
    var animes: List<AnimeModel> = ArrayList()
    /**
     * Total watch time from whichever response was handled last, since both loadPosts and
     * fetchProfile overwrite it.
     */
    var time: Long = 0
    /**
     * 0 means no "watch_time" extra was given (getLong defaults to 0), which makes setupTabs
     * create a plain WatchHistoryFragment.
     */
    private var watchTimeId: Long = 0
    /**
     * Set true after any handled profile response, after a successful history response while
     * watchFragment is added, and after a failed history call.
     */
    var loaded: Boolean = false

    // Stats
    private var posts: String? = null
    private var followers: String? = null
    private var following: String? = null

    // Avatar
    private var image: String? = null

    // Fragments
    private var watchFragment: WatchHistoryFragment? = null
    private var postsFragment: ProfileAnimeFragment? = null

    private var touchView: TextView? = null
    private var dialog: Dialog? = null

    private var animeAdapter: ResourceState<AnimeModel>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // setTheme has to run before the layout is inflated on the next line to affect the
        // inflated views.
        if (App.instance.myPrefs.theme) {
            setTheme(R.style.Anime_AppTheme_Dark)
        }
        binding = DataBindingUtil.setContentView<TabbedHeaderBinding>(this, R.layout.activity_profile)

        user = App.instance.myPrefs.user
        // Both branches of readIntentExtras and both network calls need the stored user, so the
        // screen closes without one.
        if (user == null) {
            finish()
            return
        }

        animeAdapter = ResourceState<AnimeModel>(R.layout.subscriber_layout_item, 1)
        readIntentExtras()
        applyTheme()
        setupTabs()
    }

    private fun readIntentExtras() {
        // Extras count as another user's profile only when both "id" and "type" are present;
        // createExtrasIntent sets both, createIntent sets neither.
        if (intent.extras != null && intent.extras!!.containsKey("id") && intent.extras != null && intent.extras!!.containsKey("type")) {
            userId = intent.extras!!.getInt("id")
            userType = intent.extras!!.getInt("type")
            status = intent.extras!!.getInt("status")

            val coverImage = intent.extras!!.getString("cover")
            val timestamp = intent.extras!!.getString("timestamp")

            userName = intent.extras!!.getString("name")
            posts = intent.extras!!.getString("posts")
            followers = intent.extras!!.getString("followers")
            following = intent.extras!!.getString("following")
            watchTimeId = intent.extras!!.getLong("watch_time")
            image = intent.extras!!.getString("image")

            binding.posts.setText(posts)
            binding.followers.setText(followers)
            binding.following.setText(following)

            // Settings and email are hidden because editing applies only to the signed-in user; no
            // click listeners are attached in this branch.
            binding.settings.setVisibility(View.GONE)
            binding.email.setVisibility(View.GONE)

            bindUser(userName, image, coverImage, null, userType, timestamp)
            // Passing false as addedHeader tells watchFragment.showTimer this is not the own
            // profile.
            loadPosts(userId, false)

            binding.posts.setText(posts)
            binding.followers.setText(followers)
            binding.following.setText(following)
        } else {
            userId = 0
            binding.settings.setOnClickListener(this)
            binding.imageLayout.setOnClickListener(this)
            binding.email.setVisibility(View.VISIBLE)

            loadPosts(user?.userId ?: 0, true)
            // The top margin of 10 goes straight to setMargins, which takes pixels, so it is 10
            // px, not 10 dp.
            setMargins2(binding.followingInfoLayout, 0, 10, 0, 0)
            bindUser(user!!.name, user!!.image, user!!.coverImage, user!!.email, user!!.userType, user!!.userTimestamp)
            fetchProfile()

            binding.posts.setText(posts)
            binding.followers.setText(followers)
            binding.following.setText(following)
        }
    }

    /**
     * Does nothing when the view's layout params lack margins, e.g. a parent that supplies plain
     * ViewGroup.LayoutParams.
     */
    private fun setMargins2(view: View, left: Int, top: Int, right: Int, bottom: Int) {
        if (view.getLayoutParams() is ViewGroup.MarginLayoutParams) {
            val p = view.getLayoutParams() as ViewGroup.MarginLayoutParams
            p.setMargins(left, top, right, bottom)
            view.requestLayout()
        }
    }

    /**
     * Must run after readIntentExtras, because both watchTimeId and userId come from the extras.
     */
    private fun setupTabs() {
        watchFragment = if (this.watchTimeId != 0L) {
            WatchHistoryFragment.newInstance(this.watchTimeId)
        } else {
            WatchHistoryFragment()
        }

        // The Bundle named intent holds only the profile id; it is attached only for another
        // user's profile, so the own-profile fragment gets no arguments.
        val intent = Bundle()
        intent.putInt("id", this.userId)
        postsFragment = ProfileAnimeFragment()
        if (this.userId != 0) {
            postsFragment!!.arguments = intent
        }

        binding.tabLayout.setupWithViewPager(binding.vPager)
        binding.backButton.setOnClickListener { onBackPressed() }

        pagerAdapter = PageAdapter(getSupportFragmentManager())
        pagerAdapter!!.addPageAt(null, watchFragment!!, R.drawable.ic_timer_black_24dp)

        // The anime tab is added only on tablets; on phones postsFragment is never added, so
        // loadPosts never calls showAnime.
        if (App.isTablet()) {
            pagerAdapter!!.addPageAt(null, postsFragment!!, R.drawable.ic_fiber_new_white_24dp)
        }

        binding.vPager.setAdapter(pagerAdapter)
        setupTabIcons()

        // Extending ViewPagerOnTabSelectedListener keeps tab clicks switching pages while also
        // tinting the icons: red for the selected tab, grey_50 for the one left. Exceptions, e.g.
        // a tab without an icon, are swallowed and leave the tint unchanged.
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.ViewPagerOnTabSelectedListener(binding.vPager) {
            override fun onTabSelected(tab: TabLayout.Tab) {
                super.onTabSelected(tab)
                try {
                    val selectedColor = ContextCompat.getColor(this@ProfileActivity, R.color.md_red_500)
                    val icon: Drawable = tab.icon!!
                    icon.setColorFilter(selectedColor, PorterDuff.Mode.SRC_IN)
                } catch (e: Exception) {}
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                super.onTabUnselected(tab)
                try {
                    val tabColor = ContextCompat.getColor(this@ProfileActivity, R.color.grey_50)
                    val icon: Drawable = tab!!.icon!!
                    icon.setColorFilter(tabColor, PorterDuff.Mode.SRC_IN)
                } catch (e: Exception) {}
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
                super.onTabReselected(tab)
            }
        })
    }

    /**
     * Tabs were created from the adapter by setupWithViewPager, so tab i takes page i's icon. Tab
     * 0 is tinted red as the initially selected page; the others get grey_50, or grey_800 under
     * the dark theme, whereas the selection listener always uses grey_50. Any exception stops the
     * loop and leaves later tabs untinted.
     */
    private fun setupTabIcons() {
        try {
            for (i in 0 until binding.tabLayout.getTabCount()) {
                val tab = binding.tabLayout.getTabAt(i)
                tab!!.setIcon(pagerAdapter!!.getPages().get(i).icon)

                val color: Int
                if (i == 0) {
                    color = ContextCompat.getColor(this, R.color.md_red_500)
                    val selectedFrag = binding.tabLayout.getTabAt(i)
                    val drawable: Drawable = selectedFrag!!.icon!!
                    drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN)
                } else {
                    var tabColor = ContextCompat.getColor(this, R.color.grey_50)
                    if (App.instance.myPrefs.theme) {
                        tabColor = ContextCompat.getColor(this, R.color.grey_800)
                    }
                    val unselectedFrag = binding.tabLayout.getTabAt(i)
                    val drawable: Drawable = unselectedFrag!!.icon!!
                    drawable.setColorFilter(tabColor, PorterDuff.Mode.SRC_IN)
                }
            }
        } catch (e: Exception) {}
    }

    /**
     * Only the dark theme changes colors; the light theme keeps the layout's own colors.
     */
    private fun applyTheme() {
        if (App.instance.myPrefs.theme) {
            binding.toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.color_primary_dark))
            binding.tabLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.color_primary_dark))
            binding.vPager.setBackgroundColor(ContextCompat.getColor(this, R.color.color_primary_dark))
            binding.collapsingToolbar.setContentScrimResource(R.color.color_primary_dark)

            // Window.setStatusBarColor exists only from API 21, hence the version check.
            if (Build.VERSION.SDK_INT >= 21) {
                val window = getWindow()
                window.setStatusBarColor(getResources().getColor(R.color.color_primary_dark))
            }
        }
    }

    /**
     * The join time is parsed as UTC, converted to local time and clamped to now; a null or
     * unparsable timestamp throws inside the try and leaves the joined time unset.
     */
    private fun bindUser(username: String?, avatar: String?, coverImage: String?, email: String?, userType: Int, timestamp: String?) {
        try {
            binding.joinedTime.setReferenceTime(AppHelper.instance.clampToNow(AppHelper.instance.utcDateTimeToLocal(timestamp!!).getTime()))
        } catch (ignored: Exception) {}

        ViewBindings.loadCircleThumbnail(binding.imageLayout, avatar)

        // A null or empty cover and a failed load both end with the R.drawable.bg background;
        // returning false from the listener lets Glide go on with its default handling.
        if (!TextUtils.isEmpty(coverImage)) {
            AppHelper.loadImage(binding.backgroundImage, coverImage!!, object : RequestListener<Drawable> {
                override fun onLoadFailed(e: GlideException?, model: Any?, target: ImageTarget<Drawable>, isFirstResource: Boolean): Boolean {
                    binding.backgroundImage.setImageResource(R.drawable.bg)
                    return false
                }

                override fun onResourceReady(resource: Drawable, model: Any?, target: ImageTarget<Drawable>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                    return false
                }
            })
        } else {
            binding.backgroundImage.setImageResource(R.drawable.bg)
        }

        // The name view shows the unescaped name, while the toolbar title receives the raw string;
        // userType selects the avatar border style.
        binding.userName.setText(AppHelper.instance.unescapeJavaString(username!!))
        binding.email.setText(email)
        binding.collapsingToolbar.setTitle(username)
        AppHelper.instance.setBorderStyle(this, binding.userImage, userType)
    }

    /**
     * Only the own-profile branch registers these listeners. Request code 56 is the value
     * onActivityResult checks for.
     */
    override fun onClick(v: View) {
        val id = v.getId()
        if (id == R.id.imageLayout || id == R.id.settings) {
            startActivityForResult(EditProfileActivity.createIntent(this), 56)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // After a successful edit the user is reloaded from preferences and the header rebound;
        // the counts and tabs are not refreshed.
        if (resultCode == Activity.RESULT_OK && requestCode == 56) {
            user = App.instance.myPrefs.user
            binding.email.setVisibility(View.VISIBLE)
            val u = user!!
            bindUser(u.name, u.image, u.coverImage, u.email, u.userType, u.userTimestamp)
        }
    }

    /**
     * Requests the signed-in user's watch history, sending the default locale's language code
     * lowercased.
     */
    private fun fetchProfile() {
        if (user == null) return

        App.instance.retrofitHelper.apiService.getHistory(
            user?.userId ?: 0,
            user?.authToken ?: "",
            Locale.getDefault().getLanguage().lowercase(Locale.getDefault())
        ).enqueue(object : Callback<WatchHistoryResponse> {
            override fun onResponse(call: Call<WatchHistoryResponse>, response: Response<WatchHistoryResponse>) {
                val watchHistoryResponse = response.body()
                // A missing body, e.g. from an HTTP error response, is ignored without setting
                // loaded.
                if (watchHistoryResponse == null) {
                    return
                }
                if (watchHistoryResponse.isSuccess()) {
                    // The response is kept only while watchFragment is added; otherwise
                    // episodes, time and loaded stay unchanged.
                    if (watchFragment!!.isAdded()) {
                        episodes = watchHistoryResponse.episodes
                        if (episodes == null) {
                            episodes = ArrayList<EpisodeModel>()
                        }
                        time = watchHistoryResponse.totalWatchTime
                        if (watchFragment != null && watchFragment!!.isAdded()) {
                            if (watchFragment != null) {
                                // Passes the response's own episodes, which may be null, rather
                                // than the empty-list substitute stored in episodes.
                                watchFragment!!.showEpisodes(watchHistoryResponse.episodes, watchHistoryResponse.totalWatchTime)
                            }
                        }
                        loaded = true
                    }
                } else {
                    AppHelper.instance.showResponseError(watchHistoryResponse)
                }
            }

            override fun onFailure(call: Call<WatchHistoryResponse>, t: Throwable) {
                loaded = true
            }
        })
    }

    /**
     * Requests the profile of profileUserId as the signed-in user; addedHeader is forwarded to
     * watchFragment.showTimer.
     */
    private fun loadPosts(profileUserId: Int, addedHeader: Boolean) {
        if (user == null) return

        App.instance.retrofitHelper.apiService.getProfile(
            user?.userId ?: 0,
            user?.authToken ?: "",
            profileUserId
        ).enqueue(object : Callback<UserProfileResponse> {
            override fun onResponse(call: Call<UserProfileResponse>, response: Response<UserProfileResponse>) {
                val profileResponse = response.body()
                if (profileResponse != null) {
                    if (!profileResponse.isSuccess()) {
                        AppHelper.instance.showResponseError(profileResponse)
                    } else {
                        // getUser() may be null, and toString on a null Int gives the text "null",
                        // so a response without a user object shows "null" in all three counts.
                        binding.posts.setText(profileResponse.getUser()?.totalPosts.toString())
                        binding.followers.setText(profileResponse.getUser()?.totalFollowers.toString())
                        binding.following.setText(profileResponse.getUser()?.totalFollowing.toString())
                    }

                    // Subscribed anime reach the fragment only when the list is non-empty and the
                    // fragment is added, which happens only on tablets.
                    if (profileResponse.getSubscribedAnime().size > 0 && postsFragment!!.isAdded()) {
                        postsFragment!!.showAnime(profileResponse.getSubscribedAnime())
                    }

                    // Watch time and the anime list are stored even when isSuccess() is false,
                    // right after the error has been shown.
                    time = profileResponse.totalWatchTime
                    animes = profileResponse.getSubscribedAnime()
                    if (watchFragment != null && watchFragment!!.isAdded()) {
                        if (watchFragment != null) {
                            watchFragment!!.showTimer(profileResponse.totalWatchTime, addedHeader)
                        }
                    }
                    loaded = true
                }
            }

            // A failed profile call changes nothing, so loaded keeps its previous value.
            override fun onFailure(call: Call<UserProfileResponse>, t: Throwable) {}
        })
    }

    /**
     * Pressing down gives touchView the R.drawable.ripple_oval background; releasing clears it and
     * dismisses the dialog if one is set. Returning true consumes every event, so no click fires
     * through this listener.
     */
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchView!!.setBackgroundResource(R.drawable.ripple_oval)
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            touchView!!.setBackgroundResource(android.R.color.transparent)
            if (dialog != null) dialog!!.dismiss()
        }
        return true
    }

    companion object {

        /**
         * Carries no extras, so the screen shows the signed-in user's own profile.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, ProfileActivity::class.java)
        }

        /**
         * Sets both "id" and "type", which selects the extras branch; "posts", "followers",
         * "following" and "watch_time" are not set, so the counts start empty and a plain
         * WatchHistoryFragment is created.
         */
        fun createExtrasIntent(context: Context, userId: Int, userName: String, userImage: String?, coverImage: String?, userType: Int, status: Int, timestamp: String): Intent {
            val intent = Intent(context, ProfileActivity::class.java)
            intent.putExtra("id", userId)
            intent.putExtra("name", userName)
            intent.putExtra("image", userImage)
            intent.putExtra("cover", coverImage)
            intent.putExtra("type", userType)
            intent.putExtra("status", status)
            intent.putExtra("timestamp", timestamp)
            return intent
        }
    }
}
