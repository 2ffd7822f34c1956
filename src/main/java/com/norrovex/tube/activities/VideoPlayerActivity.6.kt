package com.norrovex.tube.activities

import android.app.Dialog
import android.app.ProgressDialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.hardware.SensorEventListener
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.CompoundButton
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.AppCompatRadioButton
import com.norrovex.tube.App
import com.norrovex.tube.R
import com.norrovex.tube.helper.AppHelper
import com.norrovex.tube.model.CommentModel
import com.norrovex.tube.model.EpisodeModel
import com.norrovex.tube.model.LinksWrapperModel
import com.norrovex.tube.model.SeasonModel
import com.norrovex.tube.model.UserModel
import java.util.Locale
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import unnamed.DataResponse
import unnamed.DebugLogger
import unnamed.EpisodeDetailResponse
import unnamed.ItemAdapter
import unnamed.ViewBindings
import unnamed.MainContentBinding

class VideoPlayerActivity : BaseActivity(),
    SensorEventListener,
    View.OnClickListener,
    CompoundButton.OnCheckedChangeListener {
    private var dialog: Dialog? = null
    private var shareLink: String? = null

    private lateinit var binding: MainContentBinding
    private var season = SeasonModel()
    private var user: UserModel? = null
    private var episode: EpisodeModel? = null
    private var episodeAdapter: ItemAdapter<EpisodeModel>? = null
    private var commentAdapter: ItemAdapter<CommentModel>? = null
    private var episodeCall: Call<EpisodeDetailResponse>? = null
    private var confirmDialog: Dialog? = null
    private var linksCall: retrofit2.Call<DataResponse<LinksWrapperModel>>? = null
    private var commentCall: Call<EpisodeDetailResponse>? = null
    private var progressDialog: ProgressDialog? = null
    private var actionButton: ImageButton? = null
    private var statusText: TextView? = null
    private var isReady: Boolean = false
    private var isReported: Boolean = false

    private fun loadEpisode(videoId: Int, isFromEpisodeList: Boolean) {
        binding.content.visibility = View.GONE
        binding.progressEpisode.visibility = View.VISIBLE
        user = App.instance.myPrefs.user
        // 0 stands for "no user" when nobody is logged in.
        val userId = user?.userId ?: 0

        episodeCall = App.instance.apiClient.apiService.getVideoDetail(videoId, userId)
        episodeCall!!.enqueue(object : Callback<EpisodeDetailResponse> {
            override fun onResponse(
                call: Call<EpisodeDetailResponse>,
                response: Response<EpisodeDetailResponse>
            ) {
                if (response.isSuccessful && response.body() != null) {
                    val res = response.body()
                    // Unless the request came from the episode list, drop this response when the
                    // shown episode is gone or has changed since the call was made, so a late
                    // reply cannot overwrite newer data.
                    if (!isFromEpisodeList) {
                        val currentEp = this@VideoPlayerActivity.episode
                        if (currentEp == null || currentEp.videoId != videoId) {
                            return
                        }
                    }
                    // Nothing past here touches views once the activity is finishing.
                    if (isFinishing) return
                    if (res != null && res.isSuccess) {
                        // A true result means the response had no episode. That method has already
                        // restored the content view, so the episode list, the anime status update
                        // and the countdown start below are all skipped.
                        if (handleVideoDetailResponse(res)) return
                    } else {
                        AppHelper.showResponseError(res)
                    }
                    // A null body leaves the list empty rather than keeping the previous season's
                    // episodes.
                    season.episodeModelList = res?.episodes ?: ArrayList()
                    episodeAdapter?.setItems(season.episodeModelList)
                }
                // One-shot flag: it is cleared right after use, so the status update runs for only
                // one load.
                if (App.instance.myPrefs.isAnime) {
                    updateAnimeStatus()
                    App.instance.myPrefs.setAnime(false)
                }
                binding.progressEpisode.visibility = View.GONE
                binding.content.visibility = View.VISIBLE
                binding.scrollView.fullScroll(View.FOCUS_UP)
                binding.scrollView.smoothScrollTo(0, 0)
                binding.header.requestFocus()
                // If a countdown is running, playback starts only after this data arrives.
                if (isCountdownActive) {
                    setEpisodeLoading(false)
                    DebugLogger.log("startVideoPlayProcess#episodeDataLoaded")
                    startVideoPlayProcess()
                }
            }

            // A failure just brings the content back and clears the loading state. The old episode
            // data stays on screen.
            override fun onFailure(call: Call<EpisodeDetailResponse>, t: Throwable) {
                binding.progressEpisode.visibility = View.GONE
                binding.content.visibility = View.VISIBLE
                setEpisodeLoading(false)
            }
        })
    }

    /**
     * Returns true only when the response has no episode. Any exception while filling the views is
     * swallowed, and the method then returns false.
     */
    private fun handleVideoDetailResponse(res: EpisodeDetailResponse): Boolean {
        if (res.episode == null) {
            binding.progressEpisode.visibility = View.GONE
            binding.content.visibility = View.VISIBLE
            return true
        }
        try {
            episode = res.episode
            DebugLogger.log("handleVideoDetailResponse")
            ViewBindings.setTimeAgo(binding.viewers, episode!!.viewers.toLong())
            ViewBindings.setEpisodeText(binding.episode, episode!!)
            // Saving runs on BaseActivity.dispatcher so the UI is not held up.
            launch(BaseActivity.dispatcher) {
                saveVideoDetail(res)
            }

            // Impression 1 marks a like and 2 a dislike. Any other value leaves the counter state
            // untouched.
            when (res.episode?.impression) {
                1 -> updateLikeCounter(true)
                2 -> updateLikeCounter(false)
            }

            binding.likeCounter.text = res.episode?.likeCounter.toString()
            commentAdapter?.setItems(res.comments)
            // No comments hides the counter. Exactly one comment uses the singular label, for
            // example "1 comment". More use the plural.
            if (res.comments.isEmpty()) {
                binding.commentCounter.visibility = View.GONE
            } else if (res.comments.size == 1) {
                binding.commentCounter.visibility = View.VISIBLE
                binding.commentCounter.text = String.format(Locale.getDefault(), "%d %s", res.comments.size, getString(R.string.comment))
            } else {
                binding.commentCounter.visibility = View.VISIBLE
                binding.commentCounter.text = String.format(Locale.getDefault(), "%d %s", res.comments.size, getString(R.string.comments))
            }
            // An empty share link is handed to sendShareLink(null). Otherwise the link is kept for
            // later use.
            if (res.episode?.shareLink.isNullOrEmpty()) {
                launch {
                    sendShareLink(null)
                }
            } else {
                shareLink = res.episode?.shareLink
            }
        } catch (ignored: Exception) {
        }
        return false
    }

    private fun postComment(commentText: String) {
        // Posting does nothing when the API is unsupported or no user is stored.
        if (!isApiSupported) return
        user = App.instance.myPrefs.user
        if (user == null) return
        val model = CommentModel()
        model.comment = commentText
        model.userId = user?.userId ?: 0
        model.image = user!!.image
        model.name = user!!.name
        model.videoId = episode!!.videoId
        // The comment appears at the top before the server confirms it. On success the server list
        // replaces it. On failure the local item stays.
        commentAdapter!!.addItem(0, model)
        binding.scrollView.fullScroll(View.FOCUS_DOWN)
        hideCommentBox()
        binding.commentInput.setText("")
        // The server receives the escaped text, while the local item shows the raw text.
        val safeComment = AppHelper.escapeJavaString(commentText)
        val apiService = App.instance.apiClient.apiService
        val userId = user?.userId ?: 0
        val token = user?.authToken ?: ""
        commentCall = apiService.postComment(userId, token, episode!!.videoId, safeComment)
        commentCall!!.enqueue(object : Callback<EpisodeDetailResponse> {
            override fun onResponse(
                call: Call<EpisodeDetailResponse>,
                response: Response<EpisodeDetailResponse>
            ) {
                if (response.body() != null && response.body()!!.isSuccess) {
                    binding.commentCounter.visibility = View.VISIBLE
                    commentAdapter!!.setItems(response.body()!!.comments)
                    if (response.body()!!.comments.size == 1) {
                        binding.commentCounter.text = String.format(Locale.getDefault(), "%d %s", response.body()!!.comments.size, getString(R.string.comment))
                    } else {
                        binding.commentCounter.text = String.format(Locale.getDefault(), "%d %s", response.body()!!.comments.size, getString(R.string.comments))
                    }
                    binding.scrollView.fullScroll(View.FOCUS_DOWN)
                } else {
                    AppHelper.showResponseError(response.code())
                }
            }

            override fun onFailure(call: Call<EpisodeDetailResponse>, t: Throwable) {
                DebugLogger.error("onFailure: ")
            }
        })
    }

    private var retryCount: Int = 0
    private var radioOption2: AppCompatRadioButton? = null
    private var hdQualityRadio: AppCompatRadioButton? = null
    private var isSupported: Boolean = false
    private var radioOption3: AppCompatRadioButton? = null
    private var submitButton: Button? = null
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // Each option unchecks the other two by hand, so only one stays checked. Any choice makes
        // submit clickable. retryCount records the pick: 1 for HD, 2 for option2, 3 for option3.
        when (buttonView.id) {
            R.id.radio_option3 -> if (isChecked) {
                radioOption2?.isChecked = false
                hdQualityRadio?.isChecked = false
                submitButton?.isClickable = true
                submitButton?.setTextColor(resources.getColor(R.color.teal_700))
                retryCount = 3
            }
            R.id.radio_hd_quality -> if (isChecked) {
                radioOption2?.isChecked = false
                radioOption3?.isChecked = false
                submitButton?.isClickable = true
                submitButton?.setTextColor(resources.getColor(R.color.teal_700))
                retryCount = 1
            }
            R.id.radio_option2 -> if (isChecked) {
                hdQualityRadio?.isChecked = false
                radioOption3?.isChecked = false
                submitButton?.isClickable = true
                submitButton?.setTextColor(resources.getColor(R.color.teal_700))
                retryCount = 2
            }
        }
    }

    private var savedLayoutParams: ViewGroup.LayoutParams? = null
    private var autoHideControls = true
    private var detailsExpaned = false
    /**
     * 480 is the quality used until the user picks another.
     */
    private var defaultQuality = 480

    private fun showQualityDialog() {
        dialog = Dialog(this)
        dialog!!.setContentView(R.layout.language_dialog)
        // The submit view applies the chosen quality through setDefaultQuality and then closes the
        // dialog. The head view only closes it.
        dialog!!.findViewById<View>(R.id.language_lsit).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                setDefaultQuality()
                dialog?.dismiss()
            }
        })
        dialog!!.findViewById<View>(R.id.head).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                dialog?.dismiss()
            }
        })
        // submitButton is the same view as the submit click target above. onCheckedChanged enables
        // it.
        submitButton = dialog!!.findViewById(R.id.language_lsit)
        radioOption2 = dialog!!.findViewById(R.id.radio_option2)
        hdQualityRadio = dialog!!.findViewById(R.id.radio_hd_quality)
        radioOption3 = dialog!!.findViewById(R.id.radio_option3)
        // Listeners are attached after the lookups, so onCheckedChanged always finds all three
        // radios set.
        radioOption2?.setOnCheckedChangeListener(this)
        hdQualityRadio?.setOnCheckedChangeListener(this)
        radioOption3?.setOnCheckedChangeListener(this)
        // A transparent window background lets the layout's own shape show. The width then fills
        // the screen.
        dialog!!.getWindow()!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val layoutParams = dialog!!.getWindow()!!.getAttributes()
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        dialog!!.getWindow()!!.setAttributes(layoutParams)
        dialog!!.show()
    }
}
