/*
 * Builds a Retrofit service for a given host and port over plain HTTP, reusing one OkHttp client
 * that logs every request, and keeps the client and service in top-level mutable variables.
 */
package io.zenlanix.moecosdk.network.retrofit

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

var retrofit: Retrofit? = null
var service: Service? = null

val okHttpClient: OkHttpClient = OkHttpClient().newBuilder()
  .addInterceptor(RequestInterceptor)
  .build()

fun getRetrofitService(address: String, port: String): Service? {
  // Each call rebuilds both globals and overwrites them; an exception while building, such as from
  // an invalid base URL, is printed and the service is left null.
  try {
    retrofit = Retrofit.Builder()
      .baseUrl("http://$address:$port/")
      .client(okHttpClient)
      .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
      .addConverterFactory(GsonConverterFactory.create())
      .build()

    service = retrofit?.create(Service::class.java)!!
  } catch (e: Exception) {
    e.printStackTrace()
    service = null
  }
  return service
}
