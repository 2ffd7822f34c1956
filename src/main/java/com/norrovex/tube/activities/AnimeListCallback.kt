/*
 * Replaces the locally stored anime rows with the list from a successful response, and shows a
 * server-reported failure through AppHelper.
 */
package com.norrovex.tube.activities

import com.norrovex.tube.App
import com.norrovex.tube.helper.AppHelper
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import unnamed.AnimeListResponse

class AnimeListCallback : Callback<AnimeListResponse> {

	override fun onResponse(call: Call<AnimeListResponse>, response: Response<AnimeListResponse>) {
		val body = response.body()
		if (body == null) return
		if (body.isSuccess) {
			// A null or empty list keeps the old rows, so a blank reply never clears the table.
			if (body.data?.isNotEmpty() == true) {
				App.appDatabase.animeDao.deleteAll()
				App.appDatabase.animeDao.insertAll(body.data!!)
			}
		} else {
			AppHelper.instance.showResponseError(body)
		}
	}

	override fun onFailure(call: Call<AnimeListResponse>, t: Throwable) {
	}
}
