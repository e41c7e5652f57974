/*
 * Holds one Gson-mapped exam question whose fields may all be null. The four option fields are
 * gathered into a list, and a true/false check is built on that list and on the answer text.
 */
package com.torsavel.module_motorcycle.entity

import com.google.gson.annotations.SerializedName

/**
 * 单个题目实体
 */
data class QuestionItem(
    @SerializedName("question")
    val question: String?,      // 题目
    @SerializedName("option1")
    val option1: String?,       // 选项1
    @SerializedName("option2")
    val option2: String?,       // 选项2
    @SerializedName("option3")
    val option3: String?,       // 选项3
    @SerializedName("option4")
    val option4: String?,       // 选项4
    @SerializedName("answer")
    val answer: String?,        // 答案
    @SerializedName("explain")
    val explain: String?,       // 解析
    @SerializedName("pic")
    val pic: String?,           // 题目图片
    @SerializedName("type")
    val type: String?,          // 题目类型
    @SerializedName("chapter")
    val chapter: String?        // 章节
) {
    /**
     * 获取所有选项列表（过滤空选项）
     * @return 非空选项列表
     */
    val options: List<String>
        get() {
        // Options keep the order option1 to option4. A null or empty option is dropped and later
        // ones move up, so an empty option2 gives [option1, option3, option4].
        val optionList = mutableListOf<String>()
        if (!option1.isNullOrEmpty()) optionList.add(option1)
        if (!option2.isNullOrEmpty()) optionList.add(option2)
        if (!option3.isNullOrEmpty()) optionList.add(option3)
        if (!option4.isNullOrEmpty()) optionList.add(option4)
        return optionList
    }

    /**
     * 判断是否为判断题
     * 判断题特征：只有两个选项，或者答案为"对/错"
     */
    val isJudgmentQuestion: Boolean
        get() {
        // The options list is rebuilt on every read rather than cached.
        val opts = options
        // Either test is enough: exactly two non-empty options, or an answer of exactly "对" or
        // "错". A four-option item whose answer is "对" still counts.
        return opts.size == 2 || answer == "对" || answer == "错"
    }
}
