/*
 * Declares the one uplink call, which POSTs a string body with fixed gateway, base64 and
 * octet-stream headers to "uplink", resolved against the Retrofit base URL.
 */
package io.zenlanix.moecosdk.network.retrofit

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface Service {

  @Headers(
    "proto_type: gateway",
    "content-encoding: base64",
    "content-type: application/octet-stream"
  )
  @POST("uplink")
  suspend fun sendData(
    @Body message: String
  ): Response<ResponseBody>

}
