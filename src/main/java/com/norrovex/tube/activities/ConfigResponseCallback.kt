/*
 * Saves the message of a response whose body reports success as the session id. A missing or
 * unsuccessful body, or a transport failure, changes nothing.
 */
package com.norrovex.tube.activities

import com.norrovex.tube.App
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import unnamed.ApiResponse

class ConfigResponseCallback : Callback<ApiResponse> {

	override fun onResponse(call: Call<ApiResponse>, response: Response<ApiResponse>) {
		val model = response.body()
		if (model?.isSuccess == true) {
			App.instance.myPrefs.setSessionId(model.message)
		}
	}

	override fun onFailure(call: Call<ApiResponse>, t: Throwable) {
	}
}
