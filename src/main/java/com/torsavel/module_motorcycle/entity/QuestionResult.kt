package com.torsavel.module_motorcycle.entity

import com.google.gson.annotations.SerializedName

/**
 * 题目结果实体
 */
data class QuestionResult(
    @SerializedName("total")
    val total: String? = null,          // 总数
    @SerializedName("pagenum")
    val pagenum: String? = null,        // 当前页码
    @SerializedName("pagesize")
    val pagesize: String? = null,       // 每页条数
    @SerializedName("subject")
    val subject: String? = null,        // 科目
    @SerializedName("type")
    val type: String? = null,           // 类型
    @SerializedName("sort")
    val sort: String? = null,           // 排序方式
    @SerializedName("chapter")
    val chapter: String? = null,        // 章节
    @SerializedName("list")
    val list: List<QuestionItem>?       // 题目列表
)
