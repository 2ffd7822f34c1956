/*
 * The launcher activity. onCreate applies the stored theme, binds the layout and wires the toolbar
 * menu, bottom tabs and search bar, then loadConfig shows a progress dialog and starts
 * ConfigFetchRoutine. onConfigReady picks the first tab when the frame is empty and starts the
 * device check, the genre and anime list refreshes, the push token upload and the update check.
 * onConfigFailed offers a retry. The search field and the genre overlay act on whatever
 * SearchFragment is in the frame at the time. The companion holds the static network calls other
 * code uses.
 */
package com.norrovex.tube.activities

import android.app.AlertDialog
import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.norrovex.tube.App
import com.norrovex.tube.R
import com.norrovex.tube.helper.AppBillingHelper
import com.norrovex.tube.helper.AppHelper
import com.norrovex.tube.model.AppUpdateModel
import com.norrovex.tube.model.GenreListModel
import com.norrovex.tube.provider.AppContentProvider
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import unnamed.AnimeListResponse
import unnamed.CollectionFragment
import unnamed.HomeFeedFragment
import unnamed.HomeFragment
import unnamed.MainChatBinding
import unnamed.MessageResponse
import unnamed.ResourceState
import unnamed.SearchFragment
import unnamed.YoutubeHomeFragment

/**
 * The launcher. It waits for the remote config (ConfigFetchRoutine: Firestore, then a one-shot
 * read, then the realtime database), then refreshes the cached lists and shows the bottom tabs.
 */
class HomeActivity : BaseActivity() {

    lateinit var binding: MainChatBinding
    var loadingDialog: Dialog? = null
    /**
     * Runs on the main looper; onDestroy removes every callback posted here, so a pending timeout
     * cannot fire on a dead activity.
     */
    val timeoutHandler = Handler(Looper.getMainLooper())
    /**
     * Set in onCreate to call onConfigFailed, before loadConfig starts the fetch it guards.
     */
    var timeoutRunnable: (() -> Unit)? = null

    /**
     * onConfigFailed checks this because showing a dialog on a finishing or destroyed activity
     * fails with a bad window token.
     */
    val isDestroyedOrFinishing: Boolean
        get() = isDestroyed || isFinishing

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme has to be set before setContentView on the next line inflates the views, or
        // they keep the default theme.
        setTheme(if (App.instance.myPrefs.theme) R.style.Anime_AppTheme_Dark else R.style.Anime_AppTheme)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_home)
        binding.toolbar.inflateMenu(R.menu.home_toolbar)
        binding.toolbar.setOnMenuItemClickListener { onOptionsItemSelected(it) }
        binding.attachButton.setOnClickListener { binding.toolbar.showOverflowMenu() }
        // Returning showTab's result means an item with no tab returns false, and the bar does not
        // select it.
        binding.bottomNav.setOnNavigationItemSelectedListener { showTab(it.itemId) }
        setupSearchBar()
        timeoutRunnable = { onConfigFailed() }
        loadConfig()
    }

    /** Puts the tab's fragment in the frame; false for an item that has no tab. */
    private fun showTab(itemId: Int): Boolean {
        // Each call builds a new fragment, so showing a tab again drops the state of the fragment
        // it replaces.
        val fragment: Fragment = when (itemId) {
            R.id.nav_home -> HomeFragment()
            R.id.nav_catalogue -> SearchFragment()
            R.id.nav_subscriptions -> HomeFeedFragment()
            R.id.nav_trending -> YoutubeHomeFragment()
            // Only the copy of CollectionFragment shown as a tab gets the "home" argument.
            R.id.nav_movies -> CollectionFragment().apply { arguments = Bundle().apply { putString("home", "home") } }
            else -> return false
        }
        // No back stack entry, so Back leaves the activity rather than stepping through earlier
        // tabs.
        supportFragmentManager.beginTransaction().replace(R.id.frame, fragment).commit()
        return true
    }

    /** Shows the catalogue tab (the list of all anime). */
    fun showListTab() {
        // Setting selectedItemId runs showTab; the check keeps an open catalogue and its search
        // from being replaced by a fresh fragment.
        if (binding.bottomNav.selectedItemId != R.id.nav_catalogue) binding.bottomNav.selectedItemId = R.id.nav_catalogue
    }

    /**
     * Null while another tab is in the frame, and then typing and genre picks do nothing.
     */
    private val searchFragment: SearchFragment?
        get() = supportFragmentManager.findFragmentById(R.id.frame) as? SearchFragment

    /** The toolbar's search: the icon opens the field on the catalogue tab; typing searches it. */
    private fun setupSearchBar() {
        binding.sendButton.setOnClickListener { triggerSearchClick() }
        binding.emojiButton.setOnClickListener { triggerSearchClick() }
        binding.micButton.setOnClickListener { hideSearchOverlay() }
        binding.inputField.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                searchFragment?.search(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })
    }

    /** A tap on the search icon: opens the search field, or closes and empties an open one. */
    fun triggerSearchClick() {
        if (binding.inputBar.visibility == View.VISIBLE) {
            // Clears only non-empty text, which avoids an extra empty search.
            if (binding.inputField.text.isNotEmpty()) binding.inputField.setText("")
            // INVISIBLE rather than GONE, so the bar keeps its space in the toolbar.
            binding.inputBar.visibility = View.INVISIBLE
            binding.emojiButton.visibility = View.GONE
            hideSearchOverlay()
        } else {
            // commit is asynchronous, so the catalogue fragment is in the frame only once the
            // transaction has run.
            showListTab()
            binding.inputBar.visibility = View.VISIBLE
            binding.emojiButton.visibility = View.VISIBLE
            binding.inputField.requestFocus()
        }
    }

    /** Lists the cached genres over the tabs; picking one filters the catalogue by it. */
    fun setupGenreList() {
        // 1 is the BR.episode variable id, the one the rows bind their model under.
        val adapter = ResourceState<GenreListModel>(R.layout.layout_genre_item, 1)
        adapter.setItems(App.appDatabase.genreDao.allGenres)
        adapter.setOnItemClickListener { _, model, _ ->
            hideSearchOverlay()
            if (model != null) searchFragment?.filterByGenre(model)
        }
        binding.messageList.layoutManager = LinearLayoutManager(this)
        binding.messageList.adapter = adapter
        binding.overlay.visibility = View.VISIBLE
    }

    /** Clears the signed-in user, drops the push instance id off the main thread, redraws the tab. */
    private fun logout() {
        App.instance.myPrefs.user = null
        Thread(TokenDeleteRunnable).start()
        // Shows the current tab again as a new fragment, so it is redrawn without the user.
        showTab(binding.bottomNav.selectedItemId)
    }

    private fun loadConfig() {
        // Kept in loadingDialog so onConfigReady, onConfigFailed and onDestroy can dismiss it; a
        // retry replaces the reference with a new dialog.
        loadingDialog = ProgressDialog.show(this, null, getString(R.string.please_wait), true)
        AppContentProvider.fetchConfigs()
        launch { ConfigFetchRoutine(this@HomeActivity).run() }
    }

    fun onConfigReady() {
        loadingDialog?.dismiss()
        // Only selects a tab when the frame is empty. After a recreate the fragment manager
        // restores the old fragment and the tab is kept; the size check covers an empty menu.
        if (supportFragmentManager.findFragmentById(R.id.frame) == null && binding.bottomNav.menu.size() > 0) {
            binding.bottomNav.selectedItemId = binding.bottomNav.menu.getItem(0).itemId
        }
        val api = App.instance.retrofitHelper.apiService
        // A missing session id or referer is sent as "" rather than null.
        api.checkDevice(AppHelper.getDeviceId(this), App.getCountryCode(), App.instance.myPrefs.getSessionId() ?: "",
            App.instance.myPrefs.getReferer() ?: "").enqueue(ConfigResponseCallback())
        api.getGenres().enqueue(CacheRefreshCallback())
        animeListCall().enqueue(AnimeListCallback())
        val user = App.instance.myPrefs.user
        val token = App.instance.myPrefs.fcmToken
        // Sends the token only when someone is signed in, it is not yet marked sent and it is not
        // null or empty.
        if (user != null && !App.instance.myPrefs.isToken && !token.isNullOrEmpty()) updateFcmToken(token)
        AppBillingHelper.companion.instance?.showProPromptIfDue(this)
        App.instance.myPrefs.firstRun = false
        val config = App.appConfigOrDefault
        // Both must hold: with isCheckUpdate true, an updateVersion of 27 fetches the update file
        // and 26 does not.
        if (config.isCheckUpdate && config.updateVersion > 26) {
            App.instance.retrofitHelper.updateService.getAppUpdate().enqueue(object : Callback<AppUpdateModel> {
                override fun onResponse(call: Call<AppUpdateModel>, response: Response<AppUpdateModel>) {
                    // An error response has no body, and then no update screen opens.
                    response.body()?.let { AppUpdateActivity.start(this@HomeActivity, it) }
                }

                override fun onFailure(call: Call<AppUpdateModel>, t: Throwable) {
                }
            })
        }
    }

    /** Closes the genre list that the catalogue's search opens over the tabs. */
    fun hideSearchOverlay() {
        binding.overlay.visibility = View.GONE
    }

    fun onConfigFailed() {
        // Dismissed before the finishing check, so the dialog does not outlive the activity.
        loadingDialog?.dismiss()
        if (isDestroyedOrFinishing) return
        AlertDialog.Builder(this)
            .setMessage(R.string.config_error)
            .setCancelable(false)
            .setPositiveButton(R.string.retry) { _, _ -> loadConfig() }
            .setNegativeButton(R.string.close) { _, _ -> finish() }
            .show()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_profile -> startActivity(ProfileActivity.createIntent(this))
            R.id.menu_leaderboard -> startActivity(Intent(this, LeaderBoardActivity::class.java))
            R.id.menu_downloads -> startActivity(DownloaderActivity.createIntent(this))
            // The request code lets onActivityResult tell the settings result apart from others.
            R.id.menu_settings -> startActivityForResult(SettingsActivity.launcher.createIntent(this), REQUEST_SETTINGS)
            R.id.menu_logout -> logout()
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The theme changed in the settings
        if (requestCode == REQUEST_SETTINGS && resultCode == RESULT_OK) recreate()
    }

    override fun onDestroy() {
        // A null token removes every callback and message on this handler.
        timeoutHandler.removeCallbacksAndMessages(null)
        loadingDialog?.dismiss()
        super.onDestroy()
    }

    companion object {

        private const val REQUEST_SETTINGS = 7

        /** The anime list, with the user's subscriptions when signed in. */
        private fun animeListCall(): Call<AnimeListResponse> {
            val api = App.instance.retrofitHelper.apiService
            val user = App.instance.myPrefs.user
            // A signed-in user whose authToken is null is sent with "".
            return if (user == null) api.getList() else api.getListWithUser(user.userId, user.authToken ?: "")
        }

        @JvmStatic
        fun createIntent(context: Context): Intent = Intent(context, HomeActivity::class.java)

        /** Sends the push token of the signed-in user; PreferenceUpdateCallback marks it sent. */
        @JvmStatic
        fun updateFcmToken(token: String) {
            // Without a signed-in user nothing is sent.
            val user = App.instance.myPrefs.user ?: return
            App.instance.retrofitHelper.apiService.setFcmToken(user.userId, user.authToken ?: "", token)
                .enqueue(PreferenceUpdateCallback())
        }

        /**
         * A payment push: reads the user's purchase again, stores it and drops the decoded copy, so
         * the next App.isPurchased decodes the new one.
         */
        @JvmStatic
        fun handlePaymentNotification() {
            val user = App.instance.myPrefs.user ?: return
            App.instance.retrofitHelper.apiService.getUserPurchase(user.userId, user.authToken ?: "")
                .enqueue(object : Callback<MessageResponse> {
                    override fun onResponse(call: Call<MessageResponse>, response: Response<MessageResponse>) {
                        val body = response.body() ?: return
                        // The stored payment and the decoded copy change only on a successful
                        // answer; failures keep the old ones.
                        if (body.isSuccess) {
                            App.instance.myPrefs.payment = body.message
                            App.payModel = null
                        }
                    }

                    override fun onFailure(call: Call<MessageResponse>, t: Throwable) {
                    }
                })
        }

        /** Fetches and stores the anime list as AnimeListCallback does, then hands the answer on. */
        @JvmStatic
        fun loadUserAnimeList(callback: Callback<AnimeListResponse>) {
            animeListCall().enqueue(object : Callback<AnimeListResponse> {
                override fun onResponse(call: Call<AnimeListResponse>, response: Response<AnimeListResponse>) {
                    // Stores the list before handing the answer on, so the caller's callback
                    // already finds it cached.
                    AnimeListCallback().onResponse(call, response)
                    callback.onResponse(call, response)
                }

                override fun onFailure(call: Call<AnimeListResponse>, t: Throwable) {
                    // A failure is only passed on; nothing is stored.
                    callback.onFailure(call, t)
                }
            })
        }
    }
}
