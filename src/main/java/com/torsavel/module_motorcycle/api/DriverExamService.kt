/*
 * Builds, on first use, the single Retrofit client for the question API, with a Gson converter and
 * an OkHttp client that logs traffic and times out after 15 seconds.
 */
package com.torsavel.module_motorcycle.api

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object DriverExamService {
    private const val BASE_URL = "https://api.jisuapi.com/"
    
    // AppKey 配置
    const val APP_KEY = "YOUR_APP_KEY"

    /**
     * When the system property driverexam.base_url is set, it replaces BASE_URL; the property is
     * read only once, on first access of this lazy value.
     */
    val apiService: DriverExamApi by lazy {
        Retrofit.Builder()
            .client(createClientBuilder().build())
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl(System.getProperty("driverexam.base_url") ?: BASE_URL)
            .build()
            .create(DriverExamApi::class.java)
    }

    private fun createClientBuilder(): OkHttpClient.Builder {
        val logging = HttpLoggingInterceptor()
        // BODY level logs headers and full request and response bodies, including the appkey query
        // parameter.
        logging.level = HttpLoggingInterceptor.Level.BODY
        return OkHttpClient.Builder()
            .readTimeout(15 * 1000, TimeUnit.MILLISECONDS)
            .connectTimeout(15 * 1000, TimeUnit.MILLISECONDS)
            .addInterceptor(logging)
    }
}
