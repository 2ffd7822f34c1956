package com.norrovex.tube.activities

import com.norrovex.tube.App
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import unnamed.BaseResponse

class PreferenceUpdateCallback : Callback<BaseResponse> {

	override fun onResponse(call: Call<BaseResponse>, response: Response<BaseResponse>) {
		// Any HTTP response, even an error status, marks the session synced.
		App.myPrefs.session.isSynced = true
	}

	override fun onFailure(call: Call<BaseResponse>, t: Throwable) {
	}
}
