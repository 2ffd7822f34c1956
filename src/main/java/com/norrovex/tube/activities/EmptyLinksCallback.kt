package com.norrovex.tube.activities

import com.norrovex.tube.model.LinksWrapperModel
import retrofit2.b
import retrofit2.d
import retrofit2.q
import unnamed.DataResponse

/**
 * The links response and any failure are both dropped without any effect.
 */
class EmptyLinksCallback : d<DataResponse<LinksWrapperModel>> {
    override fun a(
        call: b<DataResponse<LinksWrapperModel>>,
        response: q<DataResponse<LinksWrapperModel>>
    ) {
    }

    override fun a(call: b<DataResponse<LinksWrapperModel>>, t: Throwable) {
    }
}
