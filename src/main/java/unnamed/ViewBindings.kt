/*
 * Static helpers fill list views: relative times, durations, compact counts, season and episode
 * labels, truncated titles, and images placed inside container layouts. Most text setters first
 * switch the text to the night-mode color when myPrefs.theme is true; when it is false they leave
 * the color as it was. The image helpers scan a ViewGroup's direct children for an image view and
 * a ProgressBar. They show and tint the bar while Glide loads, then hide it from the request
 * listener. Episode images are tried first, and ThumbnailRetryListener switches to the anime image
 * if that load fails.
 */
package unnamed

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Handler
import android.text.TextUtils
import android.text.format.DateUtils
import android.util.Log
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.norrovex.tube.App
import com.norrovex.tube.R
import com.norrovex.tube.helper.AppHelper
import com.norrovex.tube.model.EpisodeModel
import com.norrovex.tube.model.EpisodeWallModel
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.facebook.login.widget.ProfilePictureView
import com.github.curioustechizen.ago.RelativeTimeTextView
import de.hdodenhof.circleimageview.CircleImageView
import org.apache.commons.lang3.StringUtils
import java.util.Locale
import java.util.Random
import com.bumptech.glide.request.target.Target as ImageTarget
import com.bumptech.glide.request.RequestListener as ImageRequestListener

object ViewBindings {
    /**
     * Applies a random color filter when the URL is null or empty, or when the load fails. Red is
     * always 255; green and blue each range over 0..255. A successful load does not clear a filter
     * set by an earlier bind of the same view.
     */
    @JvmStatic
    fun loadImageWithRandomTint(imageView: ImageView, imgUrl: String?) {
        if (!imgUrl.isNullOrEmpty()) {
            AppHelper.loadImage(imageView, imgUrl, object : ImageRequestListener<Drawable> {
                override fun onLoadFailed(e: GlideException?, model: Any?, target: ImageTarget<Drawable>, isFirstResource: Boolean): Boolean {
                    val mRandom = Random()
                    imageView.setColorFilter(Color.rgb(255, mRandom.nextInt(256), mRandom.nextInt(256)))
                    return false
                }

                override fun onResourceReady(resource: Drawable, model: Any?, target: ImageTarget<Drawable>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                    return false
                }
            })
        } else {
            val mRandom = Random()
            imageView.setColorFilter(Color.rgb(255, mRandom.nextInt(256), mRandom.nextInt(256)))
        }
    }

    /**
     * A value containing any whitespace is parsed as a UTC date-time; a value without whitespace
     * is parsed as a UTC date only. Either result goes through AppHelper.clampToNow before
     * becoming the reference time. A null or empty value, or any parse exception, leaves the
     * view's previous time in place, and an exception is only logged.
     */
    @JvmStatic
    fun setTimeAgo(timeTextView: RelativeTimeTextView, time: String?) {
        if (App.instance.myPrefs.theme) {
            timeTextView.setTextColor(ContextCompat.getColor(App.getInstance(), R.color.nightModeTextColor))
        }
        try {
            if (!time.isNullOrEmpty()) {
                if (StringUtils.containsWhitespace(time)) {
                    timeTextView.setReferenceTime(AppHelper.clampToNow(AppHelper.utcDateTimeToLocal(time).time))
                } else {
                    timeTextView.setReferenceTime(AppHelper.clampToNow(AppHelper.utcDateToLocalDate(time).time))
                }
            }
        } catch (e: Exception) {
            Log.e(ProfilePictureView.TAG, "setTimeAgo: " + e.message)
        }
    }

    /**
     * The value is always parsed as a date only. If that local date falls on the current day, the
     * text becomes the literal "Today" instead of a relative time; any other day gets a clamped
     * reference time. Empty input and parse errors are handled as in setTimeAgo.
     */
    @JvmStatic
    fun setTimeAgoOrToday(timeTextView: RelativeTimeTextView, time: String?) {
        if (App.instance.myPrefs.theme) {
            timeTextView.setTextColor(ContextCompat.getColor(App.getInstance(), R.color.nightModeTextColor))
        }
        try {
            if (!time.isNullOrEmpty()) {
                val date = AppHelper.utcDateToLocalDate(time)
                if (DateUtils.isToday(date.time)) {
                    timeTextView.text = "Today"
                } else {
                    timeTextView.setReferenceTime(AppHelper.clampToNow(date.time))
                }
            }
        } catch (e: Exception) {
            Log.e(ProfilePictureView.TAG, "setTimeAgo: " + e.message)
        }
    }

    /**
     * Parses an ISO date string through AppHelper.parseIsoDate. Null, empty or unparsable input
     * leaves the view unchanged.
     */
    @JvmStatic
    fun setYoutubeTimeAgo(timeTextView: RelativeTimeTextView, isoDate: String?) {
        if (App.instance.myPrefs.theme) {
            timeTextView.setTextColor(ContextCompat.getColor(App.getInstance().applicationContext, R.color.nightModeTextColor))
        }
        try {
            if (!isoDate.isNullOrEmpty()) {
                timeTextView.setReferenceTime(AppHelper.clampToNow(AppHelper.parseIsoDate(isoDate).time))
            }
        } catch (e: Exception) {
            Log.e(ProfilePictureView.TAG, "setYoutubeTimeAgo: " + e.message)
        }
    }

    /**
     * The hours field appears only when the duration is at least one hour. For example, 3725 gives
     * hours 1, minutes 2, seconds 5, shown as "01:02:05", while 125 gives "02:05". Locale.US fixes
     * the digits and padding regardless of the device locale.
     */
    @JvmStatic
    fun setDurationText(textView: TextView, totalSecs: Long) {
        if (App.instance.myPrefs.theme) {
            textView.setTextColor(ContextCompat.getColor(App.getInstance(), R.color.nightModeTextColor))
        }
        val hours = totalSecs / 3600
        val minutes = totalSecs % 3600 / 60
        val seconds = totalSecs % 60
        textView.text = if (hours == 0L) String.format(Locale.US, "%02d:%02d", minutes, seconds) else String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds)
    }

    /**
     * A null episode leaves the view untouched. Otherwise the short "Ep" label is always used.
     */
    @JvmStatic
    fun setEpisodeText(textView: TextView, episode: EpisodeModel?) {
        if (episode == null) return
        setSeasonEpisodeText(textView, episode.seasonType, episode.seasonNumber, episode.episode, false)
    }

    /**
     * Same as setEpisodeText, for the wall model.
     */
    @JvmStatic
    fun setEpisodeWallText(textView: TextView, episode: EpisodeWallModel?) {
        if (episode == null) return
        setSeasonEpisodeText(textView, episode.seasonType, episode.seasonNumber, episode.episode, false)
    }

    // Shown only for season type 1; fullEpisodeLabel picks "Episode " over "Ep" when a season number is present
    @JvmStatic
    fun setSeasonEpisodeText(textView: TextView, seasonType: Int?, seasonNumber: Int, episodeNumber: Int, fullEpisodeLabel: Boolean) {
        // Any seasonType other than 1, including null, hides the view.
        if (seasonType != null && seasonType == 1) {
            textView.visibility = VISIBLE
            val episodePrefix = if (fullEpisodeLabel) "Episode " else "Ep"
            // Season 0 always shows "Episode NN" with no season part, whatever fullEpisodeLabel
            // is. For example, season 2, episode 7 gives "S02 Ep07", or "S02 Episode 07" with the
            // full label. Numbers of 10 or more are not padded.
            if (seasonNumber == 0) {
                textView.text = if (episodeNumber < 10) "Episode 0$episodeNumber" else "Episode $episodeNumber"
            } else {
                val seasonStr = if (seasonNumber < 10) "S0$seasonNumber" else "S$seasonNumber"
                val episodeStr = if (episodeNumber < 10) "${episodePrefix}0$episodeNumber" else episodePrefix + episodeNumber.toString()
                textView.text = "$seasonStr $episodeStr"
            }
        } else {
            textView.visibility = GONE
        }
    }

    /**
     * Exactly 1 takes the singular string, and every other value below 1000, including 0, takes
     * the plural. The million branch must stay before the thousand branch, or millions would be
     * shown in K. The value is divided, rounded to one decimal by AppHelper.roundFloat, and a
     * trailing ".0" is cut. For example, "2.0" becomes "2", giving "2M views", while "1.5" stays
     * as "1.5K views".
     */
    @JvmStatic
    fun setCompactViewCount(textView: TextView, views: Long) {
        if (App.instance.myPrefs.theme) {
            textView.setTextColor(ContextCompat.getColor(App.getInstance(), R.color.nightModeTextColor))
        }
        when {
            views == 1L -> textView.text = "$views ${App.getInstance().getString(R.string.view)}"
            views >= 1000000 -> {
                var formatted = AppHelper.roundFloat(views.toFloat() / 1000000, 1).toString()
                if (formatted.endsWith(".0")) formatted = formatted.substring(0, formatted.length - 2)
                textView.text = "${formatted}M ${App.getInstance().getString(R.string.views)}"
            }
            views >= 1000 -> {
                var formatted = AppHelper.roundFloat(views.toFloat() / 1000, 1).toString()
                if (formatted.endsWith(".0")) formatted = formatted.substring(0, formatted.length - 2)
                textView.text = "${formatted}K ${App.getInstance().getString(R.string.views)}"
            }
            else -> textView.text = "$views ${App.getInstance().getString(R.string.views)}"
        }
    }

    /**
     * Same rules as setCompactViewCount, using the like and likes strings.
     */
    @JvmStatic
    fun setCompactCountLabel(textView: TextView, count: Long) {
        if (App.instance.myPrefs.theme) {
            textView.setTextColor(ContextCompat.getColor(App.getInstance(), R.color.nightModeTextColor))
        }
        when {
            count == 1L -> textView.text = "$count ${App.getInstance().getString(R.string.like)}"
            count >= 1000000 -> {
                var formatted = AppHelper.roundFloat(count.toFloat() / 1000000, 1).toString()
                if (formatted.endsWith(".0")) formatted = formatted.substring(0, formatted.length - 2)
                textView.text = "${formatted}M ${App.getInstance().getString(R.string.likes)}"
            }
            count >= 1000 -> {
                var formatted = AppHelper.roundFloat(count.toFloat() / 1000, 1).toString()
                if (formatted.endsWith(".0")) formatted = formatted.substring(0, formatted.length - 2)
                textView.text = "${formatted}K ${App.getInstance().getString(R.string.likes)}"
            }
            else -> textView.text = "$count ${App.getInstance().getString(R.string.likes)}"
        }
    }

    /**
     * Only the value 1 shows the view; every other value hides it.
     */
    @JvmStatic
    fun setVisibilityFromFlag(textView: TextView, flag: Int) {
        textView.visibility = if (flag == 1) VISIBLE else GONE
    }

    /**
     * Text longer than 50 characters is cut to its first 50 and "..." is appended, so the result
     * is 53 characters long. Null or shorter text is set unchanged.
     */
    @JvmStatic
    fun setTruncatedText(textView: TextView, text: String?) {
        if (App.instance.myPrefs.theme) {
            textView.setTextColor(ContextCompat.getColor(App.getInstance(), R.color.nightModeTextColor))
        }
        var processedText = text
        if (!processedText.isNullOrEmpty() && processedText.length > 50) {
            processedText = processedText.substring(0, 50) + "..."
        }
        textView.text = processedText
    }

    /**
     * Queries the anime DAO synchronously on the calling thread during binding. The night color is
     * applied only when the anime is found.
     */
    @JvmStatic
    fun setAnimeTitle(textView: TextView, animeId: Int) {
        val anime = App.appDatabase.getAnimeDao().getById(animeId)
        if (anime == null) {
            // A recycled row hidden for a missing anime is shown again once its anime is found.
            textView.visibility = GONE
            return
        }
        textView.visibility = VISIBLE
        val title = anime.title
        if (App.instance.myPrefs.theme) {
            textView.setTextColor(ContextCompat.getColor(App.getInstance(), R.color.nightModeTextColor))
        }
        textView.text = title
    }

    @JvmStatic
    fun setColoredText(textView: TextView, text: String?) {
        if (App.instance.myPrefs.theme) {
            textView.setTextColor(ContextCompat.getColor(App.getInstance(), R.color.nightModeTextColor))
        }
        textView.text = text
    }

    /**
     * Same as setTruncatedText, with a limit of 25. A 30-character title becomes its first 25
     * characters plus "...", 28 in all.
     */
    @JvmStatic
    fun setTitleTruncated(textView: TextView, title: String?) {
        if (App.instance.myPrefs.theme) {
            textView.setTextColor(ContextCompat.getColor(App.getInstance(), R.color.nightModeTextColor))
        }
        var processedTitle = title
        if (!processedTitle.isNullOrEmpty() && processedTitle.length > 25) {
            processedTitle = processedTitle.substring(0, 25) + "..."
        }
        textView.text = processedTitle
    }

    /**
     * Uses the anime image stored on the wall model, with no database lookup. An empty episode
     * image loads the anime image directly, with no retry. Otherwise the episode image loads, and
     * the anime image is its fallback.
     */
    @JvmStatic
    fun loadEpisodeWallImage(viewGroup: ViewGroup, episode: EpisodeWallModel?) {
        if (episode == null) return
        val image = episode.image
        if (image.isNullOrEmpty()) {
            loadThumbnail(viewGroup, episode.animeImage)
        } else {
            loadEpisodeThumbnail(viewGroup, image, episode.animeImage)
        }
    }

    /**
     * Looks up the anime synchronously to get its image. With no episode image and no anime found,
     * nothing is loaded and the container keeps its old content. With an episode image but no
     * anime, the episode image loads without any fallback.
     */
    @JvmStatic
    fun loadEpisodeImage(viewGroup: ViewGroup, episode: EpisodeModel?) {
        if (episode == null) return
        val anime = App.appDatabase.getAnimeDao().getById(episode.animeId)
        val episodeImage = episode.image
        if (TextUtils.isEmpty(episodeImage)) {
            if (anime != null) loadThumbnail(viewGroup, anime.image)
        } else {
            if (anime != null) {
                // Non-null here, because TextUtils.isEmpty returned false.
                loadEpisodeThumbnail(viewGroup, episodeImage!!, anime.image)
            } else {
                loadThumbnail(viewGroup, episodeImage)
            }
        }
    }

    /**
     * Only direct children are scanned. The first image view is kept, and the loop stops once both
     * an image view and a progress bar are found. With no image view, nothing happens, and the
     * progress bar is left as it was.
     */
    fun loadEpisodeThumbnail(viewGroup: ViewGroup, episodeImage: String, fallbackImage: String?) {
        var mProgressBar: ProgressBar? = null
        var mImageView: ImageView? = null
        for (en in 0 until viewGroup.childCount) {
            if (viewGroup.getChildAt(en) is ImageView && mImageView == null) {
                mImageView = viewGroup.getChildAt(en) as ImageView
            } else if (viewGroup.getChildAt(en) is ProgressBar) {
                mProgressBar = viewGroup.getChildAt(en) as ProgressBar
            }
            if (mImageView != null && mProgressBar != null) break
        }
        if (mImageView != null) {
            if (mProgressBar != null) {
                mProgressBar.visibility = VISIBLE
                // The spinner is tinted with app_color_1 in SRC_IN mode on every bind.
                mProgressBar.indeterminateDrawable.setColorFilter(App.getInstance().resources.getColor(R.color.app_color_1), PorterDuff.Mode.SRC_IN)
            }
            val progressBar = mProgressBar
            val imageView = mImageView
            // Handler() binds to the calling thread's Looper, so this must be called on a thread
            // that has one. The fallback load is posted back to that thread.
            AppHelper.loadImage(imageView, episodeImage, ThumbnailRetryListener(imageView, progressBar, Handler(), fallbackImage))
        }
    }

    /**
     * The same child scan as loadEpisodeThumbnail, but with no fallback image. imgUrl is passed on
     * even when null or empty. A failure empties the image view, and either outcome hides the
     * progress bar.
     */
    @JvmStatic
    fun loadThumbnail(viewGroup: ViewGroup, imgUrl: String?) {
        var mProgressBar: ProgressBar? = null
        var mImageView: ImageView? = null
        for (en in 0 until viewGroup.childCount) {
            if (viewGroup.getChildAt(en) is ImageView && mImageView == null) {
                mImageView = viewGroup.getChildAt(en) as ImageView
            } else if (viewGroup.getChildAt(en) is ProgressBar) {
                mProgressBar = viewGroup.getChildAt(en) as ProgressBar
            }
            if (mImageView != null && mProgressBar != null) break
        }
        if (mImageView != null) {
            if (mProgressBar != null) {
                mProgressBar.visibility = VISIBLE
                mProgressBar.indeterminateDrawable.setColorFilter(App.getInstance().resources.getColor(R.color.app_color_1), PorterDuff.Mode.SRC_IN)
            }
            AppHelper.loadImage(mImageView, imgUrl, object : ImageRequestListener<Drawable> {
                override fun onLoadFailed(e: GlideException?, model: Any?, target: ImageTarget<Drawable>, isFirstResource: Boolean): Boolean {
                    mImageView.setImageDrawable(null)
                    if (mProgressBar != null) {
                        mProgressBar.visibility = View.GONE
                        return false
                    }
                    return false
                }

                override fun onResourceReady(resource: Drawable, model: Any?, target: ImageTarget<Drawable>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                    if (mProgressBar != null) {
                        mProgressBar.visibility = View.GONE
                        return false
                    }
                    return false
                }
            })
        }
    }

    /**
     * The CircleImageView test comes before the plain ImageView test. A CircleImageView is itself
     * an ImageView, so this order keeps it from being taken as the plain view. The loop stops once
     * a progress bar plus either kind of image view is found, so an image view placed later may
     * not be seen. If both kinds are found, the URL is loaded into both.
     */
    @JvmStatic
    fun loadCircleThumbnail(viewGroup: ViewGroup, imgUrl: String?) {
        var mProgressBar: ProgressBar? = null
        var mImageView: ImageView? = null
        var mCircleImageView: CircleImageView? = null
        for (en in 0 until viewGroup.childCount) {
            when {
                viewGroup.getChildAt(en) is CircleImageView && mCircleImageView == null -> mCircleImageView = viewGroup.getChildAt(en) as CircleImageView
                viewGroup.getChildAt(en) is ProgressBar -> mProgressBar = viewGroup.getChildAt(en) as ProgressBar
                viewGroup.getChildAt(en) is ImageView && mImageView == null -> mImageView = viewGroup.getChildAt(en) as ImageView
            }
            if (mImageView != null && mProgressBar != null) break
            if (mCircleImageView != null && mProgressBar != null) break
        }
        // Only a non-empty URL shows the spinner. With an empty URL, the circle view gets
        // default_user, the plain image view is left untouched, and the spinner is hidden.
        if (!imgUrl.isNullOrEmpty()) {
            if (mProgressBar != null) mProgressBar.visibility = VISIBLE
            if (mProgressBar != null) mProgressBar.indeterminateDrawable.setColorFilter(App.getInstance().resources.getColor(R.color.app_color_1), PorterDuff.Mode.SRC_IN)
            if (mImageView != null) {
                AppHelper.loadImage(mImageView, imgUrl, object : ImageRequestListener<Drawable> {
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: ImageTarget<Drawable>, isFirstResource: Boolean): Boolean {
                        mImageView.setImageDrawable(null)
                        if (mProgressBar != null) mProgressBar.visibility = View.GONE
                        // A failed load ends on the default_user placeholder rather than an empty
                        // view.
                        mImageView.setImageResource(R.drawable.default_user)
                        return false
                    }

                    override fun onResourceReady(resource: Drawable, model: Any?, target: ImageTarget<Drawable>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                        if (mProgressBar != null) {
                            mProgressBar.visibility = View.GONE
                            return false
                        }
                        return false
                    }
                })
            }
            if (mCircleImageView != null) {
                AppHelper.loadImage(mCircleImageView, imgUrl, object : ImageRequestListener<Drawable> {
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: ImageTarget<Drawable>, isFirstResource: Boolean): Boolean {
                        if (mProgressBar != null) mProgressBar.visibility = View.GONE
                        // The circle view also falls back to default_user when its load fails.
                        mCircleImageView.setImageResource(R.drawable.default_user)
                        return false
                    }

                    override fun onResourceReady(resource: Drawable, model: Any?, target: ImageTarget<Drawable>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                        if (mProgressBar != null) {
                            mProgressBar.visibility = View.GONE
                            return false
                        }
                        return false
                    }
                })
            }
        } else {
            if (mCircleImageView != null) mCircleImageView.setImageResource(R.drawable.default_user)
            if (mProgressBar != null) mProgressBar.visibility = GONE
        }
    }
}
