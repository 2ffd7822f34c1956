package com.norrovex.tube.activities

import retrofit2.b
import retrofit2.d
import retrofit2.q
import unnamed.ApiResponse

/**
 * Both the success and failure results of the call are ignored.
 */
class EmptyApiCallback : d<ApiResponse> {
    override fun a(call: b<ApiResponse>, t: Throwable) {
    }

    override fun a(call: b<ApiResponse>, response: q<ApiResponse>) {
    }
}
