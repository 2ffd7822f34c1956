/*
 * Sets the stored token flag to true on any HTTP 2xx response, without reading the body. Transport
 * failures leave the flag as it was.
 */
package com.norrovex.tube.activities

import com.norrovex.tube.App
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import unnamed.ApiResponse

class PreferenceUpdateCallback : Callback<ApiResponse> {

	override fun onResponse(call: Call<ApiResponse>, response: Response<ApiResponse>) {
		// A successful HTTP response marks the session synced.
		if (response.isSuccessful) {
			App.instance.myPrefs.setToken(true)
		}
	}

	override fun onFailure(call: Call<ApiResponse>, t: Throwable) {
	}
}
