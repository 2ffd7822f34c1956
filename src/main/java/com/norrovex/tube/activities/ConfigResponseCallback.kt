package com.norrovex.tube.activities

import com.norrovex.tube.App
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import unnamed.TokenResponse

class ConfigResponseCallback : Callback<TokenResponse> {

	override fun onResponse(call: Call<TokenResponse>, response: Response<TokenResponse>) {
		val model = response.body()
		// Only a body flagged successful replaces the stored session token; failures keep the old
		// one.
		if (model?.isSuccess == true) {
			App.myPrefs.session.token = model.message
		}
	}

	override fun onFailure(call: Call<TokenResponse>, t: Throwable) {
	}
}
