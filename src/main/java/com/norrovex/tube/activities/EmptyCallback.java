/*
 * Acts as a Retrofit callback for ApiResponse calls in which both handlers only run Kotlin's null
 * checks on their arguments and then return. A caller can enqueue a request and never react to its
 * outcome.
 */
package com.norrovex.tube.activities;

import kotlin.jvm.internal.Intrinsics;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.ApiResponse;

// The result of the like request is ignored.
public final class EmptyCallback implements Callback<ApiResponse> {
    /**
     * Package-private, so only code in this package can build one; markLiked in the player
     * activity passes a new instance to each like request.
     */
    EmptyCallback() {
    }

    @Override
    public void onFailure(Call<ApiResponse> call, Throwable t) {
        Intrinsics.checkParameterIsNotNull(call, "call");
        Intrinsics.checkParameterIsNotNull(t, "t");
    }

    @Override
    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        Intrinsics.checkParameterIsNotNull(call, "call");
        Intrinsics.checkParameterIsNotNull(response, "response");
    }
}
