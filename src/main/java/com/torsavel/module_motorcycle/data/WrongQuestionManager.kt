/*
 * Keeps the wrong-answer question list for two subjects as a Gson JSON array in MMKV under one key
 * per subject. Like the favourites store, every operation reads the whole list and every change
 * writes the whole list back.
 */
package com.torsavel.module_motorcycle.data

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lanrania.lib_base.mmkv.MMKVUtils
import com.torsavel.module_motorcycle.entity.QuestionItem

object WrongQuestionManager {

    private const val KEY_WRONG_QUESTIONS_SUBJECT_1 = "wrong_questions_subject_1"
    private const val KEY_WRONG_QUESTIONS_SUBJECT_4 = "wrong_questions_subject_4"
    private val gson = Gson()

    /**
     * Only "1" maps to the subject-1 key; every other subject string, including unexpected ones,
     * lands in the subject-4 list.
     */
    private fun getKey(subject: String): String {
        return if (subject == "1") KEY_WRONG_QUESTIONS_SUBJECT_1 else KEY_WRONG_QUESTIONS_SUBJECT_4
    }

    /**
     * A question already stored with the same text is not added again, and in that case nothing is
     * written.
     */
    fun addWrongQuestion(subject: String, question: QuestionItem) {
        val currentList = getWrongQuestions(subject).toMutableList()
        // 检查是否已存在
        if (!currentList.any { it.question == question.question }) {
            currentList.add(question)
            saveWrongQuestions(subject, currentList)
        }
    }

    /**
     * Every entry whose text matches is removed, and the list is saved whether or not anything
     * changed.
     */
    fun removeWrongQuestion(subject: String, question: QuestionItem) {
        val currentList = getWrongQuestions(subject).toMutableList()
        currentList.removeAll { it.question == question.question }
        saveWrongQuestions(subject, currentList)
    }

    fun getWrongQuestions(subject: String): List<QuestionItem> {
        val key = getKey(subject)
        val json = MMKVUtils.get(key, "")!!
        // An empty stored string returns an empty list at once. A parse failure is printed and
        // also returns an empty list, so corrupt data looks the same as having no wrong questions.
        if (json.isEmpty()) {
            return emptyList()
        }
        return try {
            val type = object : TypeToken<List<QuestionItem>>() {}.type
            gson.fromJson(json, type) ?: emptyList()
        } catch (e: Exception) {
            e.printStackTrace()
            emptyList()
        }
    }

    private fun saveWrongQuestions(subject: String, questions: List<QuestionItem>) {
        val key = getKey(subject)
        MMKVUtils.save(key, gson.toJson(questions))
    }

    // Clear all wrong questions
    fun clearWrongQuestions(subject: String) {
        val key = getKey(subject)
        MMKVUtils.remove(key)
    }

    // Helper to get count of wrong questions
    fun getWrongQuestionCount(subject: String): Int {
        // Parses the full list just to count it.
        return getWrongQuestions(subject).size
    }

    fun isWrongQuestion(subject: String, question: QuestionItem): Boolean {
        return getWrongQuestions(subject).any { it.question == question.question }
    }
}
