/*
 * Retrofit callback for DataResponse calls carrying LinksWrapperModel; both handlers are empty, so
 * returned links, error responses and network failures all go unhandled.
 */
package com.norrovex.tube.activities

import com.norrovex.tube.model.LinksWrapperModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import unnamed.DataResponse

class EmptyLinksCallback : Callback<DataResponse<LinksWrapperModel>> {
    override fun onResponse(
        call: Call<DataResponse<LinksWrapperModel>>,
        response: Response<DataResponse<LinksWrapperModel>>
    ) {
    }

    override fun onFailure(call: Call<DataResponse<LinksWrapperModel>>, t: Throwable) {
    }
}
