/*
 * Handles the reply to an anime list request from VideoPlayerActivity: a successful body with data
 * is saved to Room, the activity's anime is reloaded by id, and the favorite button is updated
 * afterwards. On success and failure alike, a showing progress dialog is dismissed unless the
 * activity is finishing or, from API 17, destroyed.
 */
package com.norrovex.tube.activities

import android.os.Build
import com.norrovex.tube.App
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import unnamed.AnimeListResponse

class SubscribeCallback(private val activity: VideoPlayerActivity) : Callback<AnimeListResponse> {
    override fun onResponse(call: Call<AnimeListResponse>, response: Response<AnimeListResponse>) {
        response.body()?.let {
            // Nothing is stored for a null body, a false isSuccess, or null or empty data, yet the
            // dialog below is still dismissed.
            if (it.isSuccess && !it.data.isNullOrEmpty())
                activity.launch {
                    withContext(BaseActivity.companion.mainDispatcher) {
                        App.appDatabase.animeDao.insertAll(it.data!!)
                        // Throws if the activity's anime is null at this point.
                        activity.anime = App.appDatabase.animeDao.getById(activity.anime!!.animeId)
                    }
                    activity.updateFavoriteButton()
                }
        }
        // isDestroyed exists only from API 17, so older versions check isFinishing alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (!activity.isDestroyed && !activity.isFinishing) {
                if (activity.progressDialog?.isShowing == true) {
                    activity.progressDialog?.dismiss()
                }
            }
        } else {
            if (!activity.isFinishing) {
                if (activity.progressDialog?.isShowing == true) {
                    activity.progressDialog?.dismiss()
                }
            }
        }
    }

    override fun onFailure(call: Call<AnimeListResponse>, t: Throwable) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (!activity.isDestroyed && !activity.isFinishing) {
                if (activity.progressDialog?.isShowing == true) {
                    activity.progressDialog?.dismiss()
                }
            }
        } else {
            if (!activity.isFinishing) {
                if (activity.progressDialog?.isShowing == true) {
                    activity.progressDialog?.dismiss()
                }
            }
        }
    }
}
