/*
 * Retrofit callback for ApiResponse calls whose handlers are empty, so both the response and any
 * failure are dropped.
 */
package com.norrovex.tube.activities

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import unnamed.ApiResponse

class EmptyApiCallback : Callback<ApiResponse> {
    override fun onFailure(call: Call<ApiResponse>, t: Throwable) {
    }

    override fun onResponse(call: Call<ApiResponse>, response: Response<ApiResponse>) {
    }
}
