package com.torsavel.module_motorcycle.entity

import com.google.gson.annotations.SerializedName

/**
 * 驾照考试题目响应
 */
data class DriverExamResponse(
    @SerializedName("status")
    val status: Int,
    @SerializedName("msg")
    val msg: String,
    @SerializedName("result")
    val result: QuestionResult?
)
