/*
 * Shows a screen where the user browses anime already requested and searches a movie and TV
 * database to request a new one. onCreate wires two list adapters into one RecyclerView. The
 * requested list loads first from the app's API, and any search switches the view to the search
 * adapter, which the search service fills. A scroll listener pages whichever list is active,
 * chosen by the isLoading flag that a search sets and nothing here clears. Tapping an item in
 * either list asks for confirmation, then calls sendRequest, which checks the local database,
 * posts the request and on success finishes with RESULT_OK.
 */
package com.norrovex.tube.activities

import android.app.Activity
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norrovex.tube.App
import com.norrovex.tube.R
import com.norrovex.tube.helper.ActivityHelper
import com.norrovex.tube.helper.AppHelper
import com.norrovex.tube.helper.EndlessScrollListener
import com.norrovex.tube.model.AnimeRequestedModel
import com.norrovex.tube.model.NewAnimeRequestModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import unnamed.ApiResponse
import unnamed.ChatBinding
import unnamed.DebugLogger
import unnamed.ListResponse
import unnamed.NewAnimeRequestResponse
import unnamed.ResourceState
import java.util.Locale

class AnimeRequestActivity : BaseActivity() {

    lateinit var binding: ChatBinding
    /**
     * Holds search results; the RecyclerView shows it from the first search on.
     */
    private var animeAdapter: ResourceState<NewAnimeRequestModel>? = null
    /**
     * Holds the already-requested anime; it is the adapter set at startup.
     */
    private var requestedAdapter: ResourceState<AnimeRequestedModel>? = null
    /**
     * Kept so onStop can cancel a request that is still in flight.
     */
    private var requestCall: Call<ApiResponse>? = null
    /**
     * True while a request call is outstanding, so a second confirmation does not post another
     * request.
     */
    private var requestInProgress: Boolean = false
    private var progressDialog: ProgressDialog? = null

    /**
     * True from the first search on and never reset here, so it marks search mode for paging
     * rather than an active load.
     */
    private var isLoading: Boolean = false

    /**
     * Total page count from the last search response; it is 0 until one arrives, which blocks
     * search paging.
     */
    private var pageCount: Int = 0
    /**
     * Map from view id to found view, created on first use by findViewCached.
     */
    private var viewCache2: HashMap<Int, View?>? = null
    private val TAG = javaClass.simpleName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intent = intent
        binding = DataBindingUtil.setContentView(this, R.layout.activity_anime_request)
        val layoutManager = LinearLayoutManager(this)
        binding.recyclerView.layoutManager = layoutManager
        animeAdapter = ResourceState(R.layout.new_anime_item, 1)
        // Hides the keyboard before the confirmation dialog; choosing yes requests the tapped
        // search result by its id and mediaType, both of which must be non-null.
        animeAdapter!!.setOnItemClickListener { v, model, pos ->
            val et = binding.searchText
            val imm: InputMethodManager? = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm!!.hideSoftInputFromWindow(et.windowToken, 0)

            AlertDialog.Builder(this@AnimeRequestActivity)
                .setTitle(R.string.request_alert_heading)
                .setMessage(null)
                .setIcon(android.R.drawable.ic_menu_info_details)
                .setPositiveButton(R.string.alert_yes_msg) { dialog, whichButton ->
                    sendRequest(
                        model!!.id,
                        model.mediaType!!
                    )
                }.setNegativeButton(android.R.string.no, null).show()
        }

        requestedAdapter = ResourceState(R.layout.requested_anime_item_layout, 1)
        // Same flow as for search results, but the id is tmdbId and the type comes from the
        // requested record.
        requestedAdapter!!.setOnItemClickListener { v, model, pos ->
            val et = binding.searchText
            val imm: InputMethodManager? =
                getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm!!.hideSoftInputFromWindow(et.windowToken, 0)

            AlertDialog.Builder(this@AnimeRequestActivity)
                .setTitle(R.string.request_alert_heading)
                .setMessage(null)
                .setIcon(android.R.drawable.ic_menu_info_details)
                .setPositiveButton(R.string.alert_yes_msg) { dialog, whichButton ->
                    sendRequest(
                        model!!.tmdbId,
                        model.type!!
                    )
                }.setNegativeButton(android.R.string.no, null).show()
        }
        binding.recyclerView.adapter = requestedAdapter
        // In search mode, a next page is fetched only while page < pageCount, and the request asks
        // for page + 1; e.g. with pageCount 3, page 1 loads page 2 and page 3 loads nothing.
        // Otherwise the requested list grows, passing the current item count as the page argument,
        // e.g. 20 after 20 rows.
        binding.recyclerView.addOnScrollListener(object : EndlessScrollListener(layoutManager) {
            override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
                DebugLogger.log("onLoadMore: page: $page, totalItemsCount: $totalItemsCount")
                if (isLoading) {
                    if (page < pageCount) {
                        val text = binding.searchText.text.toString()
                        if (!text.isBlank())
                            loadSearchResults(binding.searchText.text.toString(), page + 1)
                    }
                } else {
                    loadRequestedPage(totalItemsCount)
                }
            }
        })
        binding.backButton.setOnClickListener { finish() }
        binding.searchButton.setOnClickListener {
            if (!TextUtils.isEmpty(binding.searchText.getText().toString()))
                loadSearchResults(binding.searchText.text.toString())
        }
        // Only IME_ACTION_SEND starts a search and consumes the event; other actions return false
        // so default handling runs.
        binding.searchText.setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_SEND -> {
                    if (!TextUtils.isEmpty(binding.searchText.text.toString()))
                        loadSearchResults(binding.searchText.text.toString())
                    return@OnEditorActionListener true
                }
            }
            false
        })

        // The theme preference switches the toolbar, the content and the search icon to the dark
        // palette.
        if (App.instance.myPrefs.theme) {
            binding.toolbarLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.primaryDark))
            binding.contentLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.primaryDark))
            binding.searchButton.setColorFilter(ContextCompat.getColor(this, R.color.colorControlNormal), android.graphics.PorterDuff.Mode.SRC_IN)
        }

        // Status bar colour can only be set from Lollipop on, so older devices keep the default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && App.instance.myPrefs.theme) {
            val window = window
            window.statusBarColor = resources.getColor(R.color.primaryDark)
        }

        // The search runs once the adapters exist, so its results are the list shown.
        // A non-empty "text" extra fills the search box and starts a search at once.
        if (intent != null && intent.extras != null) {
            val bundle = intent.extras
            val text = bundle!!.getString("text")
            if (!TextUtils.isEmpty(text)) {
                binding.searchText.setText(text)
                loadSearchResults(text!!)
            }
        }
       // Runs after any initial search; its response only updates requestedAdapter, whichever
       // adapter is showing.
       loadRequestedPage()
    }

    /**
     * Page 0 replaces the requested list and any larger value appends to it; null data counts as
     * empty. An unsuccessful HTTP status shows nothing, and the spinner is hidden on every
     * outcome.
     */
    private fun loadRequestedPage(page:Int = 0) {
        binding.progress.visibility = View.VISIBLE
        App.instance.retrofitHelper.apiService.getAnimeRequests(page).enqueue(object : Callback<ListResponse<AnimeRequestedModel>> {
            override fun onResponse(
                call: Call<ListResponse<AnimeRequestedModel>>,
                response: Response<ListResponse<AnimeRequestedModel>>
            ) {
                if (response.isSuccessful) {
                    val lastResponseVal = response.body()
                    if (lastResponseVal?.isSuccess == true) {
                        if (page > 0) {
                            val requestedAdapter = requestedAdapter
                            requestedAdapter?.addItems(lastResponseVal.data?: mutableListOf())
                        } else {
                            val requestedAdapter = requestedAdapter
                            requestedAdapter?.setItems(lastResponseVal.data?: mutableListOf())
                        }
                    } else {
                        AppHelper.showResponseError(lastResponseVal)
                    }
                }
                binding.progress.visibility = View.GONE
            }

            override fun onFailure(call: Call<ListResponse<AnimeRequestedModel>>, t: Throwable) {
                binding.progress.visibility = View.GONE
            }
        })
    }

    /**
     * Page 1 starts a new search: pageCount is zeroed and earlier results are cleared, so later
     * pages append. Each call switches the RecyclerView to animeAdapter and hides the list title
     * and empty message until results arrive.
     */
    private fun loadSearchResults(query: String, page: Int = 1) {
        isLoading = true
        binding.listTitle.visibility = View.GONE
        if (page == 1) {
            pageCount = 0
            animeAdapter?.clear()
        }
        binding.progress.visibility = View.VISIBLE
        binding.message.visibility = View.GONE
        binding.recyclerView.adapter = animeAdapter
        // The query language is the device locale's lowercase language code; a missing API key in
        // the config is replaced by an empty string.
        App.instance.retrofitHelper.tmdbService.searchMulti(page, query, Locale.getDefault().language.toLowerCase(), App.appConfigOrDefault.tmdbApiKey?:"")
            .enqueue(object : Callback<NewAnimeRequestResponse> {

                override fun onResponse(
                    call: Call<NewAnimeRequestResponse>,
                    response: Response<NewAnimeRequestResponse>
                ) {
                    val lastResponseVal = response.body()
                    // A null body, as Retrofit gives for HTTP errors, leaves the list as it is and
                    // only hides the spinner.
                    if (lastResponseVal != null) {
                        // Saved before filtering, so paging follows the server's page total even
                        // when a page adds no items.
                        pageCount = lastResponseVal.totalPages
                        for (model in lastResponseVal.results) {
                            // keep only results tagged with genre id 16
                            if (model.ids.contains(16))
                                animeAdapter?.add(model)
                        }

                        // Checks the whole adapter, so the empty message shows only when no page
                        // so far has matched.
                        if (animeAdapter!!.itemCount == 0)
                            binding.message.visibility = View.VISIBLE
                    }

                    binding.progress.visibility = View.GONE
                }

                override fun onFailure(call: Call<NewAnimeRequestResponse>, t: Throwable) {
                    binding.progress.visibility = View.GONE
                    binding.message.visibility = View.VISIBLE
                }
            })
    }

    /**
     * Stops early with a toast when the local database already holds this tmdbId with animeDub
     * equal to 1. Otherwise it shows the dialog, and then the requestInProgress flag decides
     * whether a new call is sent.
     */
    private fun sendRequest(tmdbId: Int, type: String) {
        val animeModel = App.appDatabase.animeDao.getByTmdbId(tmdbId)
        if (animeModel != null && animeModel.animeDub == 1) {
            AppHelper.showToastRes(R.string.request_duplicate)
            return
        }

        // A cancelable, indeterminate dialog, stored so the callbacks and onStop can dismiss it.
        progressDialog = ProgressDialog.show(this, null, "Sending request...", true, true)

        if (requestInProgress)
            return

        requestInProgress = true

        requestCall =
            App.instance.retrofitHelper.apiService.requestAnime(AppHelper.getDeviceId(this), tmdbId, type)
        // Both callbacks clear requestInProgress and dismiss the dialog, so a later tap can send
        // again.
        requestCall?.enqueue(object : Callback<ApiResponse> {

            override fun onResponse(call: Call<ApiResponse>, response: Response<ApiResponse>) {
                ActivityHelper.dismissDialog(this@AnimeRequestActivity)
                val responseVal = response.body()
                // Success needs a 2xx status, a body and its isSuccess flag; anything else goes to
                // the shared error display. On success the caller gets RESULT_OK and the screen
                // closes.
                if (response.isSuccessful && responseVal != null && responseVal.isSuccess) {
                    Toast.makeText(
                        this@AnimeRequestActivity,
                        "Your anime request has been sent successfully we will process on your request sooner.",
                        Toast.LENGTH_LONG
                    ).show()
                    setResult(Activity.RESULT_OK)
                    finish()
                } else {
                    AppHelper.showResponseError(response.body())
                }

                requestInProgress = false
                progressDialog?.dismiss()
            }

            override fun onFailure(call: Call<ApiResponse>, t: Throwable) {
                AppHelper.showToast("Request failed try again later.")
                requestInProgress = false
                progressDialog?.dismiss()
            }
        })
    }

    /**
     * Cancelling makes Retrofit call onFailure, which resets requestInProgress; the dialog is
     * dismissed so it does not outlive the visible screen.
     */
    override fun onStop() {
        super.onStop()
        progressDialog?.dismiss()
        requestCall?.cancel()
    }

    /**
     * Looks each id up once and reuses the result. A null lookup is stored as null, so the next
     * call runs findViewById again; a view that appears later is then cached.
     */
    override fun findViewCached(resourceId: Int): View? {
        if (viewCache2 == null) {
            viewCache2 = HashMap()
        }
        var cachedView = viewCache2!![resourceId]
        if (cachedView == null) {
            cachedView = findViewById<View>(resourceId)
            viewCache2!![resourceId] = cachedView
        }

        return cachedView
    }

    companion object {

        /**
         * Puts value under the "text" extra that onCreate reads; a null or empty value opens the
         * screen without a search.
         */
        fun createIntent(context: Context, value: String?): Intent {
            val intent = Intent(context, AnimeRequestActivity::class.java)
            intent.putExtra("text", value)
            return intent
        }
    }
}
