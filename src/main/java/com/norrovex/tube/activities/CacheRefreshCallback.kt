/*
 * Replaces every stored genre with the genres of a successful response. A missing body, a non-2xx
 * status or a transport failure leaves the table untouched.
 */
package com.norrovex.tube.activities

import com.norrovex.tube.App
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import unnamed.GenreListResponse

class CacheRefreshCallback : Callback<GenreListResponse> {

	override fun onResponse(call: Call<GenreListResponse>, response: Response<GenreListResponse>) {
		val model = response.body() ?: return
		if (response.isSuccessful) {
			App.appDatabase.genreDao.deleteAll()
			App.appDatabase.genreDao.insertAll(model.genres)
		}
	}

	override fun onFailure(call: Call<GenreListResponse>, t: Throwable) {
	}
}
