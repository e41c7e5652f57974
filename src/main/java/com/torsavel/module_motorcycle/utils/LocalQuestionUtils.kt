/*
 * Reads one subject's question list from a bundled JSON asset and answers chapter queries over it.
 * Each query reparses the whole file, and no cache is shared between calls. A missing or
 * unparsable asset gives empty results instead of an exception.
 */
package com.torsavel.module_motorcycle.utils

import android.content.Context
import com.google.gson.reflect.TypeToken
import com.lanrania.lib_base.ext.gsonInstance
import com.lanrania.lib_base.utils.AssetsUtils
import com.torsavel.module_motorcycle.entity.QuestionItem

/**
 * 本地题目工具类
 */
object LocalQuestionUtils {

    /**
     * 从assets加载题目数据
     * @param subject 科目，"1"为科目一，其他为科目四
     * @return 题目列表
     */
    fun loadQuestionsFromAssets(context: Context, subject: String): List<QuestionItem> {
        // Only the exact string "1" selects the first file; any other value, including an empty
        // string, loads the subject-four file.
        val fileName = if (subject == "1") "subject1_questions.json" else "subject4_questions.json"
        val jsonString = AssetsUtils.getAssetFileContent(context, fileName) ?: return emptyList()
        return try {
            val result = runCatching {
                gsonInstance(true).fromJson<List<QuestionItem>>(
                    jsonString,
                    object : TypeToken<List<QuestionItem>>() {}.type
                )
            }
            // Parse failures are logged here and become an empty list through the fallback below.
            result.exceptionOrNull()?.printStackTrace()
            result.getOrNull() ?: emptyList()
        } catch (e: Exception) {
            e.printStackTrace()
            emptyList()
        }
    }

    /**
     * 获取所有章节列表
     * @param subject 科目
     * @return 章节名称列表
     */
    fun getChapters(context: Context, subject: String): List<String> {
        val questions = loadQuestionsFromAssets(context, subject)
        // Questions with no chapter are dropped, repeated names collapse to one, and names sort in
        // natural string order.
        return questions.mapNotNull { it.chapter }.distinct().sorted()
    }

    /**
     * 获取指定章节的题目
     * @param subject 科目
     * @param chapter 章节名称
     * @return 题目列表
     */
    fun getQuestionsByChapter(context: Context, subject: String, chapter: String): List<QuestionItem> {
        val questions = loadQuestionsFromAssets(context, subject)
        return questions.filter { it.chapter == chapter }
    }

    /**
     * 获取章节统计信息
     * @param subject 科目
     * @return Map<chapter, count>
     */
    fun getChapterStatistics(context: Context, subject: String): Map<String, Int> {
        val questions = loadQuestionsFromAssets(context, subject)
        // Questions with a null chapter are counted under the empty-string key, so two such
        // questions give "" -> 2.
        return questions.groupBy { it.chapter ?: "" }.mapValues { it.value.size }
    }
}
