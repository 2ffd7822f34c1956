package com.norrovex.tube.activities

import com.norrovex.tube.App
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import unnamed.ApiResponse

class PreferenceUpdateCallback : Callback<ApiResponse> {

	override fun onResponse(call: Call<ApiResponse>, response: Response<ApiResponse>) {
		// Any HTTP response, even an error status, marks the session synced.
		App.instance.myPrefs.setToken(true)
	}

	override fun onFailure(call: Call<ApiResponse>, t: Throwable) {
	}
}
