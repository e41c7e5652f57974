/*
 * Declares the Retrofit GET call that fetches driving-exam questions and parses the reply into
 * DriverExamResponse; callers must run it from a coroutine.
 */
package com.torsavel.module_motorcycle.api

import com.torsavel.module_motorcycle.entity.DriverExamResponse
import retrofit2.http.GET
import retrofit2.http.Query

interface DriverExamApi {
    /**
     * Every parameter is sent as a string, and chapter defaults to null, which Retrofit leaves out
     * of the query.
     */
    @GET("driverexam/query")
    suspend fun getQuestions(
        @Query("appkey") appkey: String,
        @Query("type") type: String = "E",
        @Query("subject") subject: String = "1",
        @Query("pagesize") pagesize: String = "1",
        @Query("pagenum") pagenum: String = "1",
        @Query("sort") sort: String = "normal",
        @Query("chapter") chapter: String? = null
    ): DriverExamResponse
}
