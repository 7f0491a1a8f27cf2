/*
 * Logs each outgoing request's URL to standard output, then passes the request on unchanged.
 */
package io.zenlanix.moecosdk.network.retrofit

import okhttp3.Interceptor
import okhttp3.Response

object RequestInterceptor : Interceptor {

  override fun intercept(chain: Interceptor.Chain): Response {
    val request = chain.request()

    println("Outgoing request to ${request.url}")

    return chain.proceed(request)
  }
}
